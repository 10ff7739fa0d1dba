/*
 * Shows the user's repair orders as a paged, pull-to-refresh list, filtered by the "name" extra
 * and titled from the "number" extra. Each resume checks that the user is still valid and reloads
 * page 1. The adapter calls back through the interface methods for dispatching, urging and
 * phoning, and these send status updates. All server replies arrive in callBackSuccess, which
 * branches on the action id: 7 for the list, 23 for status updates and 39 for validation. The page
 * counter p and the urge flag are set before a request and read when its reply arrives.
 */
package com.bm.jihulianuser.serve.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.ServiceOrderBean;
import com.bm.jihulianuser.bean.ServiceOrderListBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.interfaces.HotchInterface;
import com.bm.jihulianuser.serve.adapter.HitchAdapter;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;
import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的订单
 */
@InjectLayer(R.layout.activity_hitch)
public class SendPaperActivity extends BaseActivity implements HotchInterface,
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	@InjectView
	private ListView lvHitch;
	@InjectView
	private AbPullToRefreshView pullRefreshView;
	private ArrayList<ServiceOrderBean> orderGoodsRepairList;
	private HitchAdapter adapter;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				flag = 0;
				break;

			default:
				break;
			}
		}
	};
	/**
	 * psize is the page size sent with each request, and p is the 1-based current page;
	 * callBackSuccess reads p to choose between replacing and appending.
	 */
	private int psize = 10;
	private int p = 1;
	private Timer timer;
	private Handler handle;
	/**
	 * Taken from the "name" extra and sent with every list request as the filter.
	 */
	private String order_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 顶部导航
		setLayTopLeftIv(R.drawable.dingbuback);

		Intent intent = getIntent();
		// Defaults to -1 when the extra is missing, and then no title is set; the adapter also
		// receives this value.
		number = intent.getIntExtra("number", -1);
		order_type = intent.getStringExtra("name");
		handle = new Handler();
		switch (number) {
		case 1:
			setLayTopTitle("维修记录");
			break;
		case 2:
			setLayTopTitle("待受理");
			break;
		case 3:
			setLayTopTitle("已派单");
			break;
		case 4:
			setLayTopTitle("待确认");
			break;
		case 5:
			setLayTopTitle("待评价");
			break;
		default:
			break;
		}
		orderGoodsRepairList = new ArrayList<ServiceOrderBean>();
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterLoadListener(this);
		// The adapter is given the same list instance that callBackSuccess clears and fills, so
		// later calls to setDataList refresh the rows in place.
		adapter = new HitchAdapter(this, orderGoodsRepairList, number, this);
		lvHitch.setAdapter(adapter);

		adapter.setDataList(orderGoodsRepairList);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUserInfoValidate();

		// Resetting to page 1 makes the reply replace the list instead of appending to it, so
		// returning to this screen shows fresh data.
		p = 1;
		setOrder_an_UserRepairOrderList(p);

	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	int flag = 0;

	@Override
	/**
	 * 已派单
	 */
	public void setDialog(int position, final String order_id,
			final String order_status) {

		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		// The width is set to the full screen width, and the changed attributes only take effect
		// once they are written back with setAttributes.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);

		View viewUp = LayoutInflater.from(this).inflate(
				R.layout.v_yipaidan, null);
		dialog.setContentView(viewUp);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = MyDialog.getScreenWidth(this);
		mWindow.setWindowAnimations(R.style.dialogAnim);
        mWindow.setAttributes(lp);
		dialog.show();

		// 找到dialog的布局文件(控件)
		Button btYiPaiCancel = (Button) viewUp.findViewById(R.id.btYiPaiCancel);
		Button btYiPaiSure = (Button) viewUp.findViewById(R.id.btYiPaiSure);
		// 取消设置
		btYiPaiCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 确定设置
		btYiPaiSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Resetting urge to -1 makes the status-update reply show the server message
				// instead of one of the urge tips.
				urge = -1;
				String status = null;
				// Current statuses "1" and "2" both map to "3"; for any other status, null is
				// sent.
				if (order_status.equals("1")) {
					status = "3";
				} else {
					if (order_status.equals("2")) {
						status = "3";
					}
				}
				setOrder_an_UpdateNewRepairStatus(order_id, status, "repair");
			}
		});
	}

	private void setSureDialog() {
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);

		View viewUp = LayoutInflater.from(this).inflate(
				R.layout.v_yipaicaozuo, null);
		dialog.setContentView(viewUp);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = MyDialog.getScreenWidth(this);
		mWindow.setWindowAnimations(R.style.dialogAnim);
        mWindow.setAttributes(lp);
		dialog.show();
	}

	int number;
	/**
	 * 待受理 提醒
	 */
	int urge = -1;
	@Override
	public void setReminder(final String order_id, final String order_status,
			final int is_urge) {
		urge = is_urge;
		// Sends status "1" with order type "urge"; the reply is handled in case 23.
		setOrder_an_UpdateNewRepairStatus(order_id, "1", "urge"); // 催单
	}

	@Override
	public void setOnPhone(final String phone) {
		MyDialog.ShowDialog(this, "",
				new String[] { "联系服务人员", phone },
				new MyDialog.DialogItemClickListener() {
					@Override
					public void confirm(String result) {
						// Only the phone-number item places a call, so choosing the title item
						// does nothing; ACTION_CALL dials at once and needs the CALL_PHONE
						// permission.
						if (result.equals(phone)) {
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + phone));
							startActivity(intent);
						}
					}
				});
	}

	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		// Action id 39 routes the reply to the validation branch.
		httpPost(Urls.API, params, 39, true, "");
	}

	/**
	 * 请求用户当前维修订单列表
	 *
	 * @param p
	 *            页码
	 */
	private void setOrder_an_UserRepairOrderList(int p) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_UserRepairOrderList");

		params.put("userid", UserInfoXml.getUserId(this));
		params.put("order_type", order_type);
		params.put("psize", String.valueOf(psize));
		params.put("p", String.valueOf(p));
		// Action id 7 routes the reply to the list branch, which reads the field p, not this
		// parameter.
		httpPost(Urls.API, params, 7, true, "");
	}

	/**
	 * 更新维修订单状态
	 *
	 * @param order_id
	 *            订单id
	 * @param order_status
	 *            订单状态
	 */
	private void setOrder_an_UpdateNewRepairStatus(String order_id,
			String order_status, String ordertype) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_UpdateNewRepairStatus");
		params.put("order_type", ordertype);
		params.put("order_id", order_id);
		params.put("order_status", order_status);
		// Action id 23 routes the reply to the status-update branch.
		httpPost(Urls.API, params, 23, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 7:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				// Null, empty or "0" data counts as no data and leaves the current list unchanged.
				if (json != null && !"".equals(json) && !json.equals("0")) {
					Gson gson = new Gson();
					ServiceOrderListBean listBean = gson.fromJson(json,
							ServiceOrderListBean.class);
					ArrayList<ServiceOrderBean> order_goods_repair = listBean
							.getOrder_goods_repair();

					// Page 1 clears the list and turns load-more back on; later pages append. For
					// example, if three pages of 10 rows are shown, a refresh sets p to 1 and the
					// reply leaves only the new 10 rows.
					if (p == 1) {
						orderGoodsRepairList.clear();
						pullRefreshView.setLoadMoreEnable(true);
						if (order_goods_repair != null) {
							orderGoodsRepairList.addAll(order_goods_repair);
						}
					} else if (order_goods_repair != null) {
						orderGoodsRepairList.addAll(order_goods_repair);
					}

					adapter.setDataList(orderGoodsRepairList);

					// An empty or null page turns load-more off, so no further footer loads occur
					// until a page-1 reply turns it back on.
					if (order_goods_repair == null
							|| order_goods_repair.size() == 0) {
						showTips("沒有对应订单", 200);
						pullRefreshView.setLoadMoreEnable(false);
					}

				} else {
					showTips("没有数据", 200);
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;

		case 23:
			if (entry.getStatus() == 0) {
				if (urge == 1) {
					showTips("催单成功，正在安排服务人员中", 200);
				} else if (urge == 0) {
					showTips("不要着急，休息一下", 200);
				} else {
					showTips(entry.getMsg(), 200);
				}
				// Reloads from page 1 so that the changed order status is shown.
				p = 1;
				setOrder_an_UserRepairOrderList(p);
			} else {
				showTips(entry.getMsg(), 200);
			}

			break;
		case 39:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				// Data "0" sends the user to the login screen and clears the stored user info.
				if("0".equals(json)){
					startActivity(new Intent(this, LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(this);
				}				
			} else {
				showTips(entry.getMsg(), 200);
			}
			
			break;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// After a 2-second delay, p is advanced and the next page is requested; the footer spinner
		// is stopped right after the request is sent, before its reply arrives.
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				p++;
				setOrder_an_UserRepairOrderList(p);
				pullRefreshView.onFooterLoadFinish();
			}
		}, 2000);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resetting p to 1 makes the reply replace the list instead of appending to it.
				p = 1;
				setOrder_an_UserRepairOrderList(p);
				pullRefreshView.onHeaderRefreshFinish();
			}
		}, 2000);
	}
}
