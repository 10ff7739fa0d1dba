/*
 * Shows the user's orders filtered by an order_type string and lets the adapter trigger order
 * actions. The launching intent supplies orderName, an index into the title array that is also
 * passed to the adapter, and name, the type sent to the server (defaulting to "all"). Each
 * onResume re-runs the login check and reloads page 1. Pull-down and pull-up change the shared
 * page p, and the list reply (action 40) replaces or appends accordingly. Status changes (urge,
 * confirm, cancel) share one request under action 41, and a successful reply reloads page 1. The
 * OrderInterface callbacks open the payment, product detail or broadband account screens.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.OrderBean;
import com.bm.jihulianuser.bean.OrderSalesBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.interfaces.OrderInterface;
import com.bm.jihulianuser.personmy.adapter.OrderAdapter;
import com.bm.jihulianuser.shopmall.activity.PaymentActivity;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的订单（按状态：all 全部 / daifukuan 待付款 / daichuli 待安装 / yipaidan 已派单 / daiqueren 待确认 / daipingjia 待评价）
 */
@InjectLayer(R.layout.activity_order)
public class OrderActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener, OrderInterface {

	@InjectView
	ListView lvOrder;
	@InjectView
	AbPullToRefreshView pullRefreshView;

	OrderAdapter adapter;
	ArrayList<OrderBean> orderList = new ArrayList<OrderBean>();
	/**
	 * Index chosen by the caller. It picks the title and is handed to OrderAdapter, while the
	 * server filter comes from name.
	 */
	int orderName;
	/**
	 * Sent as order_type with every list request.
	 */
	String name;
	int psize = 10;
	int p = 1;
	private Handler handle = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		// The default 6 maps to the last title, which also reads 全部订单.
		orderName = getIntent().getIntExtra("orderName", 6);
		name = getIntent().getStringExtra("name");
		if (name == null) {
			name = "all";
		}
		String[] titles = { "全部订单", "待付款", "待安装", "已派单", "待确认", "待评价", "全部订单" };
		// Out-of-range indexes, for example -1 or 9, fall back to titles[0] instead of throwing.
		setLayTopTitle(orderName >= 0 && orderName < titles.length ? titles[orderName] : titles[0]);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterLoadListener(this);
		adapter = new OrderAdapter(this, orderList, orderName, this);
		lvOrder.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUserInfoValidate();
		// Reset before loading so that the reply handler clears the list instead of appending to
		// pages already shown.
		p = 1;
		setOrder_an_UserNewsOrderList(p);
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				p = 1;
				setOrder_an_UserNewsOrderList(p);
				pullRefreshView.onHeaderRefreshFinish();
			}
		}, 2000);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Because p is no longer 1, the reply handler appends this page.
				p++;
				setOrder_an_UserNewsOrderList(p);
				pullRefreshView.onFooterLoadFinish();
			}
		}, 2000);
	}

	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, params, 39, true, "");
	}

	/**
	 * 订单列表
	 */
	private void setOrder_an_UserNewsOrderList(int p) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_UserNewsOrderList");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("order_type", name);
		params.put("psize", String.valueOf(psize));
		params.put("p", String.valueOf(p));
		httpPost(Urls.API, params, 40, true, "");
	}

	/**
	 * 催单 urge / 确认完成 confirm / 取消订单 cancel
	 */
	private void setOrder_an_UpdateNewsOrderStatus(String order_id, String order_type) {
		// order_type here carries the action keyword (urge, confirm or cancel), not the list
		// filter held in name.
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_UpdateNewsOrderStatus");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("order_id", order_id);
		params.put("order_type", order_type);
		httpPost(Urls.API, params, 41, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 40:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				ArrayList<OrderBean> list = null;
				if (json != null && !"".equals(json)) {
					list = new Gson().fromJson(json, new TypeToken<ArrayList<OrderBean>>() {
					}.getType());
				}
				// Example: on page 3, ten new orders are added below the 20 already shown.
				if (p == 1) {
					orderList.clear();
				}
				if (list != null) {
					orderList.addAll(list);
				}
				adapter.setDataList(orderList);
				// Pull-up stays on only after a full page of psize orders.
				pullRefreshView.setLoadMoreEnable(list != null && list.size() >= psize);
				if (orderList.isEmpty()) {
					showTips("暂无订单", 200);
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		case 41:
			// The server message is shown whether or not the status change succeeded.
			showTips(entry.getMsg(), 200);
			if (entry.getStatus() == 0) {
				// After a successful change the list reloads from page 1, because the changed
				// order may no longer match the current filter.
				p = 1;
				setOrder_an_UserNewsOrderList(p);
			}
			break;
		case 39:
			if (entry.getStatus() == 0) {
				if ("0".equals(entry.getData())) {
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
	public void setPutPay(OrderBean orderBean) {
		// Builds a comma-joined string of goods titles; for example, titles A and B give "A,B",
		// and a null goods list gives an empty string.
		StringBuilder names = new StringBuilder();
		if (orderBean.getOrder_new_goods() != null) {
			for (OrderSalesBean goods : orderBean.getOrder_new_goods()) {
				names.append(names.length() == 0 ? "" : ",").append(goods.getGoods_title());
			}
		}
		Intent intent = new Intent(this, PaymentActivity.class);
		// Here tag 0 goes with an OrderBean extra, whereas the details screen sends tag 1 with a
		// GZDetailBean.
		intent.putExtra("tag", 0);
		intent.putExtra("orderBean", orderBean);
		intent.putExtra("mGoodsNames", names.toString());
		startActivity(intent);
	}

	/**
	 * OrderAdapter passes (order_id, is_urge, order_status).
	 */
	@Override
	public void setCuiDan(String order_id, int is_urge, int order_status) {
		// is_urge and order_status are ignored; every call sends an urge request.
		setOrder_an_UpdateNewsOrderStatus(order_id, "urge");
	}

	@Override
	public void setSureComplete(final String order_id, String order_status) {
		// The confirm request is sent from the listener's cancel() callback, and confirm() does
		// nothing.
		MyDialog.showAlertView(this, 0, "是否确认完成", null, "确定", new String[] { "取消" },
				new MyDialog.OnAlertViewClickListener() {
					@Override
					public void confirm(String result) {
					}

					@Override
					public void cancel() {
						setOrder_an_UpdateNewsOrderStatus(order_id, "confirm");
					}
				});
	}

	@Override
	public void setMyJYWC(ArrayList<OrderSalesBean> array) {
		// Only the first goods in the array is opened; a null or empty array does nothing.
		if (array != null && !array.isEmpty()) {
			Intent intent = new Intent(this, ProductDetailsActivity.class);
			intent.putExtra("content_id", array.get(0).getGoods_id());
			intent.putExtra("type", 0);
			startActivity(intent);
		}
	}

	@Override
	public void setMyZH() {
		startActivity(new Intent(this, MyBroadAccountActivity.class));
	}

	/**
	 * OrderAdapter passes (order_id, order_status) for "取消订单".
	 */
	@Override
	public void setDilog(final String order_id, String order_status) {
		// As in setSureComplete, the request is sent from cancel(), and confirm() is empty.
		MyDialog.showAlertView(this, 0, "是否取消订单", null, "确定", new String[] { "取消" },
				new MyDialog.OnAlertViewClickListener() {
					@Override
					public void confirm(String result) {
					}

					@Override
					public void cancel() {
						setOrder_an_UpdateNewsOrderStatus(order_id, "cancel");
					}
				});
	}
}
