/*
 * Shows the signed-in user's shopping cart as a paged, pull-to-refresh list and lets the user
 * select items to check out or, in edit mode, to delete or update them. Every network call goes
 * through httpPost with an action id, and its reply returns through callBackSuccess keyed by that
 * id (39 login check, 120 cart page, 123 cart change). The fields isChange and OK together mark
 * edit mode, and a successful cart reload leaves edit mode. The field type tells the cart reply
 * whether to append a page or replace the list. mCart_id and mNum are rebuilt from the adapter's
 * checked rows before each cart request.
 */
package com.bm.jihulianuser.shopmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.RegisterAddressActivity;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.CartBean;
import com.bm.jihulianuser.bean.CartListBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.shopmall.adapter.CartAdapter;
import com.bm.jihulianuser.utils.StringUtils;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 购物车
 * 
 */
@InjectLayer(R.layout.ac_product_cart)
public class CartActivity extends BaseFragmentActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	@InjectView
	AbPullToRefreshView fg_product_cart_ll;// 购物车
	@InjectView
	ListView fg_product_cart_lv;// 购物车商品列表
	@InjectView(click = "OnClick")
	CheckBox ac_product_cart_rb_all;// 全选
	@InjectView(click = "OnClick")
	TextView ac_product_cart_tv_balance; // 结算
	@InjectView
	TextView ac_product_cart_tv_sum; // 总额
	@InjectView
	RelativeLayout ac_product_cart_rl_sum; // 总额布局
	/**
	 * Static, so the value is shared by every instance of this screen; it is set by the select-all
	 * box and cleared when edit mode ends.
	 */
	public static boolean isChoice = false; // 是否全选
	private boolean isChange; // 是否修改
	private CartAdapter mAdapter; // 适配器
	/**
	 * 0 means normal mode and 2 means edit mode; onClickRight and the cart reply check it
	 * alongside isChange.
	 */
	private int OK = 0;
	private List<CartListBean> mLists = new ArrayList<CartListBean>(); // 购物车商品集合
	private List<String> mCart_id = new ArrayList<String>();// 选中的ID
	private List<String> mNum = new ArrayList<String>();// 选中的数量
	private int mPage = 1;// PAGE
	/**
	 * Any value other than 2 makes the cart reply replace mLists rather than append to it, so the
	 * initial 0 and the value 1 both give a full reload.
	 */
	private int type = 0;// 区分是否是分页
	private Handler mHander = new Handler();// 延时处理


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("购物车");
		setLayTopRightTv("编辑");

		setUserInfoValidate();
		// The request is sent before the adapter below exists, and the reply fills the same mLists
		// that the adapter is given.
		GetCart();
		type = 1;
		initAdapter(0);
		fg_product_cart_ll.setOnHeaderRefreshListener(this);
		fg_product_cart_ll.setOnFooterLoadListener(this);
	}

	/**
	 * Mode 0 is the normal list and mode 1 the edit list; the adapter also gets the select-all box
	 * and the total view so it can update them itself. Recreating it is how the screen switches
	 * modes.
	 */
	private void initAdapter(int mode) {
		mAdapter = new CartAdapter(CartActivity.this, mLists, mode,
				ac_product_cart_rb_all, ac_product_cart_tv_sum);
		fg_product_cart_lv.setAdapter(mAdapter);
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.ac_product_cart_rb_all:// 全选的几种状态
			// The click handler runs after the box has already toggled, so an unchecked box here
			// means the user just cleared it and every row is deselected.
			if (!ac_product_cart_rb_all.isChecked()) {
				isChoice = false;
				CheckAll(1);
			} else {
				isChoice = true;
				CheckAll(0);
			}
			ac_product_cart_tv_sum.setText(CartAdapter.getSum(mLists));
			break;
		case R.id.ac_product_cart_tv_balance: // 点击结算和删除
			if (isChange) { //删除
				// The selection is rebuilt first, so the emptiness checks below reflect the rows
				// checked at this moment.
				doCartAction();
				if (mCart_id.size() > 0 && mNum.size() > 0) {
					CartAction("1", Format(mCart_id), Format(mNum));
				} else {
					showTips("你还没有选中", 2000);
				}
			} else { //结算
				doCartAction();
				if (mCart_id.size() > 0) {
					// With no stored province the user is sent to fill in an address instead of
					// the order screen.
					if (StringUtils.isEmpty(UserInfoXml
							.getProvince(CartActivity.this))) {
						startActivity(new Intent(CartActivity.this,
								RegisterAddressActivity.class).putExtra(
								"pofrom", ""));
					} else {
						startActivity(new Intent(CartActivity.this,
								ConfirmOrderActivity.class).putExtra(
								"cart_id", Format(mCart_id)).putExtra(
								"mSum",
								ac_product_cart_tv_sum.getText().toString()
										.trim()));
					}
				} else {
					showTips("请选择结算的商品", 2000);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加入cart_id
	 */
	private void doCartAction() {

		if (mCart_id != null) {
			mCart_id.clear();
		}
		if (mNum != null) {
			mNum.clear();
		}

		// For example, two checked rows with ids 5 and 8 and quantities 2 and 1 give mCart_id
		// ["5","8"] and mNum ["5:2","8:1"]; unchecked rows are skipped.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (mAdapter.getItem(i).isChoices() == true) {
				mCart_id.add(mAdapter.getItem(i).getCart_id());
				mNum.add(mAdapter.getItem(i).getCart_id() + ":"
						+ mAdapter.getItem(i).getGoods_num());
			}
		}
	}

	/**
	 * Joins the strings with commas and no trailing comma, e.g. ["5:2","8:1"] becomes "5:2,8:1";
	 * an empty list yields an empty string.
	 */
	private String Format(List<String> data) {
		String mData = "";
		for (int i = 0; i < data.size(); i++) {
			if (mData.length() > 0) {
				mData += ",";
			}
			mData += data.get(i);
		}
		return mData;
	}

	
	   /**
	    * 
	    * @param checkType 0为true，1为false
	    */
		private void CheckAll(int checkType) {
		      // A checkType of 0 selects every row, and any other value deselects every row; the
		      // adapter is then told to redraw.
		      for (int i = 0; i < mLists.size(); i++) {
		    	  if(checkType==0){
		    		  mLists.get(i).setChoices(true);
		    		}else{
		    		  mLists.get(i).setChoices(false);
		    	  }
		      }
		      mAdapter.notifyDataSetChanged();
		}

	/**
	 * 返回键和编辑和完成
	 */
	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		if (mLists.size() > 0) {
			// The first press enters edit mode; a later press while OK is 2 submits the checked
			// rows with action "2".
			if (!isChange && OK == 0) {
					setLayTopRightTv("完成");
					initAdapter(1);
					ac_product_cart_rl_sum.setVisibility(View.INVISIBLE);
					ac_product_cart_tv_balance.setText("删除");
					isChange = true;
					OK = 2;
			} else if (OK == 2) {
				if (isChange == true) {// 完成
					doCartAction();
					if (mCart_id.size() > 0 && mNum.size() > 0) {
						CartAction("2", Format(mCart_id), Format(mNum));
					} else {
						showTips("你还没有选中", 2000);
						// With nothing checked the screen stays in edit mode, and the adapter is
						// recreated in mode 1 to redraw the list.
						OK = 2;
						isChange = true;
						setLayTopRightTv("完成");
						initAdapter(1);
						ac_product_cart_rl_sum.setVisibility(View.INVISIBLE);
						ac_product_cart_tv_balance.setText("删除");
					}
				}
			}
			// The total is reset after any press while the cart is non-empty, whichever branch
			// ran.
			ac_product_cart_tv_sum.setText("0.00");
		} else {
			showTips("购物车为空不可编辑", 2000);
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {//上拉 加载更多
		mHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page advances before the request is sent, and type 2 makes the reply append
				// to the list. The footer is marked finished as soon as the request is sent,
				// without waiting for the reply.
				mPage++;
				type = 2;
				GetCart();
				fg_product_cart_ll.onFooterLoadFinish();
			}
		}, 2000);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {//下拉刷新
		mHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Returns to page 1 with type 1 so the reply replaces the whole list.
				mPage = 1;
				type = 1;
				GetCart();
				fg_product_cart_ll.onHeaderRefreshFinish();
			}
		}, 2000);
	}

	// ======================================网络请求===================================
	/**
	 * 获取购物车列表
	 */
	private void GetCart() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Goods", "GetCart");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("page", String.valueOf(mPage));
		// The page size of 10 matches the threshold the cart reply uses to enable loading more
		// pages.
		params.put("perpage", "10");
		httpPost(Urls.API, params, 120, true, "");
	}
	
	/**
	 * 购物车商品数量操作
	 */
	private void CartAction(String action, String cart_id, String num) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Goods", "CartAction");
		params.put("action", action);// action，1 删除购物车 2增加购物车
		params.put("cart_id", cart_id);// 更新的cart_id，以逗号分隔
		params.put("num", num);//更新的商品数量 格式 cart_id:商品数量,cart_id:商品数量
		httpPost(Urls.API, params, 123, true, "");
	}

	/**
	 * 登录验证
	 */
	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, params, 39, true, "");
	}

	// ===================================回调设置===========================================
	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 120:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				CartBean cartBean = gson.fromJson(json, CartBean.class);
				List<CartListBean> mList = cartBean.getInfo();
				String count = cartBean.getCount();
				// A reload while in edit mode, which follows a successful delete or update through
				// action 123, switches the screen back to normal mode and clears the selection and
				// the total.
				if (isChange && OK == 2) {
					OK = 0;
					isChange = false;
					isChoice = false;
					setLayTopRightTv("编辑");
					initAdapter(0);
					ac_product_cart_rl_sum.setVisibility(View.VISIBLE);
					ac_product_cart_tv_balance.setText("结算");
					ac_product_cart_rb_all.setChecked(false);
					ac_product_cart_tv_sum.setText("0.00");
				}
		
				  	// 添加数据集合
					if (type == 2) {
						mLists.addAll(mList);
						mAdapter.notifyDataSetChanged();
					} else {
						mLists.clear();
						mLists.addAll(mList);
					}
					if (mLists != null) {
						mAdapter.setDataList(mLists);
					}
					if (count != null) {
						// More load-more pages are offered only when the total exceeds one page of
						// 10; for example, "25" enables loading and "10" disables it.
						if (Integer.valueOf(count) > 10) {
							fg_product_cart_ll.setLoadMoreEnable(true);
						} else {
							fg_product_cart_ll.setLoadMoreEnable(false);
						}
					}
			} else {
				showTips(entry.getMsg(), 2000);
			}
			break;
		case 123:
			if (entry.getStatus() == 0) {
				// After a successful change the list is emptied and page 1 is reloaded, and that
				// reply also leaves edit mode.
				mLists.clear();
				showTips(entry.getMsg(), 2000);
				mPage = 1;
				type = 1;
				GetCart();
			} else {
				showTips(entry.getMsg(), 2000);
			}
			break;
		case 39:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				// A data value of "0" from the login check opens the login screen and clears the
				// stored user info.
				if ("0".equals(json)) {
					startActivity(new Intent(CartActivity.this,
							LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(CartActivity.this);
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		}
	}
}
