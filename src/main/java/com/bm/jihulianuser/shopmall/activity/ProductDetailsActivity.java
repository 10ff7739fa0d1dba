/*
 * Shows one shop goods item by content_id, drives its requests and handles its buttons. onCreate
 * fires the login check, cart, details and comment requests through httpPost, each tagged with an
 * action id that callBackSuccess switches on: 39 login check, 120 cart, 119 details, 116 comments,
 * 122 add to cart and 14 share points. The details reply fills mCurrent and the other fields,
 * which setGoodsData and doGoodsProperty then render. For group-buy items (type 1), a Runnable and
 * a Handler pass a ticking countdown back and forth every second. Sharing goes through ShareSDK,
 * and a completed share requests points.
 */
package com.bm.jihulianuser.shopmall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.RegisterAddressActivity;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.CartBean;
import com.bm.jihulianuser.bean.EvaluateBean;
import com.bm.jihulianuser.bean.EvaluateListBean;
import com.bm.jihulianuser.bean.GDChildren;
import com.bm.jihulianuser.bean.GDCurrent;
import com.bm.jihulianuser.bean.GDProperty;
import com.bm.jihulianuser.bean.GoodsDetailsBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.shopmall.adapter.GoodsImageAdapter;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.ImageUtil;
import com.bm.jihulianuser.utils.StringUtils;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
@InjectLayer(R.layout.ac_product_details)
public class ProductDetailsActivity extends BaseFragmentActivity implements PlatformActionListener {
	/**
	 * Shown only when the goods has related items; its text view gets the numbered list built by
	 * Format.
	 */
	@InjectView
	LinearLayout ac_product_detail_ll_combo;
	@InjectView
	TextView ac_product_detail_tv_content;
	@InjectView
	LinearLayout ac_product_detail_ll_goods;
	/**
	 * Loads the goods detail page from mDetail_url; the whole block is hidden when the reply has
	 * no URL.
	 */
	@InjectView
	WebView ac_product_detail_wv_goods;

	// 顶部返回
	@InjectView(click = "OnClick")
	ImageView ac_product_detail_left_iv;
	/**
	 * Cart badge, set from the cart count: hidden at 0, the number for 1 to 9, and "9+" above
	 * that.
	 */
	@InjectView
	TextView ac_product_detail_right_one_tv_tips;
	// 顶部购物车
	@InjectView(click = "OnClick")
	RelativeLayout ac_product_detail_right_one_rl;
	// 顶部分享
	@InjectView(click = "OnClick")
	ImageView ac_product_detail_right_iv;

	/** 滑动界面 **********************************************/
	// 滑动界面
	@InjectView
	ViewPager ac_product_detail_vp;
	// 滑动图片总数
	@InjectView
	TextView ac_product_detail_tv_img;

	/** 商品详情 **********************************************/
	// 图片界面
	@InjectView
	RelativeLayout ac_product_detail_rl_img;
	@InjectView
	TextView ac_product_detail_tv_name;
	@InjectView
	TextView ac_product_detail_tv_service;
	@InjectView
	TextView ac_product_detail_tv_price;
	/**
	 * Filled with the stock count only for type 1 items.
	 */
	@InjectView
	TextView ac_product_detail_tv_surplus;

	/**
	 * Second spec row, shown only when the property string yields at least four parts.
	 */
	@InjectView
	LinearLayout ac_product_detail_ll_time;
	/**
	 * Visible for every non-zero type from the intent; hidden for type 0.
	 */
	@InjectView
	LinearLayout ac_product_detail_ll_surplus;
	/**
	 * Same visibility rule as the surplus row; the text inside is driven by updateThread and
	 * updateHandler.
	 */
	@InjectView
	LinearLayout ac_product_detail_ll_countdown;
	@InjectView
	TextView ac_product_detail_tv_purchase;
	@InjectView
	TextView ac_product_detail_tv_countdown;

	/**
	 * First spec row, shown when the property string yields at least two parts; hidden when the
	 * property name is empty.
	 */
	@InjectView
	LinearLayout ac_product_detail_ll_spec;
	@InjectView
	TextView ac_product_detail_tv_spec_hint;
	@InjectView
	TextView ac_product_detail_tv_spec_;

	@InjectView
	TextView ac_product_detail_tv_time_hint;
	@InjectView
	TextView ac_product_detail_tv_time_;

	/** 商品评价 **********************************************/
	@InjectView
	LinearLayout ac_product_detail_ll_evaluate;
	// 评论数量
	@InjectView
	TextView ac_product_detail_tv_evaluate;
	@InjectView
	ImageView ac_product_detail_last_iv_header;
	@InjectView
	TextView ac_product_detail_last_tv_nick;
	// 评论内容
	@InjectView
	TextView ac_product_detail_last_tv_content;
	// 更多评论
	@InjectView(click = "OnClick")
	TextView ac_product_detail_last_tv_more;

	// 联系客服
	@InjectView(click = "OnClick")
	RelativeLayout ac_product_detail_ll_kefu;
	// 联系专家
	@InjectView(click = "OnClick")
	RelativeLayout ac_product_detail_rl_call;

	// 加入购物车
	@InjectView(click = "OnClick")
	TextView ac_product_detail_ll_add_cart;
	// 立即购买
	@InjectView(click = "OnClick")
	TextView ac_product_detail_ll_buy;

	// 轮换图
	private GoodsImageAdapter mAdapter;
	/**
	 * Image URLs from the current goods; onPageSelected reads its size, so it must be set before
	 * paging starts.
	 */
	private List<String> mList;
	// 当前商品详情
	private GDCurrent mCurrent;
	private List<GDChildren> mChildren;
	private List<GDProperty> mProperty;
	/**
	 * Set only from the details reply; null hides the web view block.
	 */
	private String mDetail_url;
	/**
	 * Phone number offered in the contact-expert dialog and dialled when it is chosen.
	 */
	private String mTel;
	// 拼团 type == 1
	private int type;
	/**
	 * Goods id from the intent, sent with the details, comment, add-to-cart and confirm-order
	 * requests.
	 */
	private String content_id;

	// 倒计时时间
	int time, dayInt, hoursInt, minutesInt, secondsInt;

	/**
	 * Last cart count parsed from the cart reply.
	 */
	private int count;

	/**
	 * The requests are sent without waiting on each other, and their replies arrive in
	 * callBackSuccess in any order. The comment request is sent even when content_id is empty, but
	 * the details request is skipped in that case.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUserInfoValidate();
		GetCart();
		content_id = getIntent().getStringExtra("content_id");
		if (!StringUtils.isEmpty(content_id)) {
			// 商品详情
			GoodsInfo();
		}
		// 评论列表
		Comment_an_GoodsCommentList("all");

		// type defaults to 0 when the extra is absent. Any non-zero value shows the countdown and
		// stock rows, but setGoodsData starts the countdown only for type 1.
		type = getIntent().getIntExtra("type", 0);
		if (type == 0) {// 普通
			ac_product_detail_ll_countdown.setVisibility(View.GONE);
			ac_product_detail_ll_surplus.setVisibility(View.GONE);
		} else {// 拼团
			ac_product_detail_ll_countdown.setVisibility(View.VISIBLE);
			ac_product_detail_ll_surplus.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Several actions first check for a stored user id and open the login screen when there is
	 * none. Buying and adding to cart also need a stored province; without one they open address
	 * registration.
	 */
	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		// 立即购买
		   case R.id.ac_product_detail_ll_buy:
			if (StringUtils.isEmpty(UserInfoXml.getUserId(this))) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				if (StringUtils.isEmpty(UserInfoXml.getProvince(this))) {
					startActivity(new Intent(this, RegisterAddressActivity.class).putExtra("pofrom", ""));
				}else{
					startActivity(new Intent(this, ConfirmOrderActivity.class).putExtra("content_id", content_id));
				}
			}
			break;
		// 返回键
		   case R.id.ac_product_detail_left_iv:// 返回键
			// Stops a pending countdown tick before closing.
			updateHandler.removeCallbacks(updateThread);
			finish();
			break;
		// 购物车
		   case R.id.ac_product_detail_right_one_rl:
			if (StringUtils.isEmpty(UserInfoXml.getUserId(this))) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				startActivity(new Intent(this, CartActivity.class));
			}
			break;
		// 分享
		   case R.id.ac_product_detail_right_iv:
			// mCurrent stays null until the details reply (id 119) arrives, so a share tap before
			// then does nothing.
			if (mCurrent == null) {
				break;
			}
			// Builds the share parameters with an empty URL and keeps them in the oks field for
			// the platform buttons in setDialog.
			oks = showShare(mCurrent.getName(), "", mCurrent.getImage_default());
			setDialog(this);
			break;
		// 联系客服
		   case R.id.ac_product_detail_ll_kefu:
			if (StringUtils.isEmpty(UserInfoXml.getUserId(this))) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				// 美洽聊天界面
				startActivity(new Intent(this, MQConversationActivity.class));
			}
			break;
		// 加入购物车
		   case R.id.ac_product_detail_ll_add_cart:
			if (StringUtils.isEmpty(UserInfoXml.getUserId(this))) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				if (StringUtils.isEmpty(UserInfoXml.getProvince(this))) {
					startActivity(new Intent(this, RegisterAddressActivity.class).putExtra("pofrom", ""));
				}else{
					setUserInfoValidate();
					// 加入购物车
					AddCart();
				}
			}
			break;
		// 联系专家
		   case R.id.ac_product_detail_rl_call:
			// Opens a two-item dialog whose second item is the phone number.
			MyDialog.ShowDialog(ProductDetailsActivity.this, "", new String[] { "联系驻场化服务专家", mTel },
				new MyDialog.DialogItemClickListener() {
					@Override
					public void confirm(String result) {
						// Dials only when the chosen item equals mTel. If mTel is null,
						// equals(null) is false, so nothing is dialled. ACTION_CALL needs the
						// CALL_PHONE permission.
						if (result != null && result.equals(mTel)) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTel));
							startActivity(intent);
						}
					}
				});
			break;
			// 更多评论
		   case R.id.ac_product_detail_last_tv_more:
			startActivity(new Intent(this, EvaluateActivity.class).putExtra("content_id", content_id));
			break;
		}
	}
	
	/**
	 * Refreshes the cart badge each time the screen returns, for example after the cart or order
	 * screens. On first launch this repeats the request already sent in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GetCart();
	}

	/** 图片轮换 **/
	private void initViewPage() {
		// Called from setGoodsData once mCurrent is set. The adapter is always attached, but
		// images go in only when the list is not null.
		mList = mCurrent.getPic_url();
		mAdapter = new GoodsImageAdapter(this);
		ac_product_detail_vp.setAdapter(mAdapter);
		if (mList == null) {
			ac_product_detail_rl_img.setVisibility(View.GONE);
		} else {
			mAdapter.setData(mList);
			// The counter starts at "1/N" and onPageSelected rewrites it; page index 2 of 5 shows
			// "3/5".
			ac_product_detail_tv_img.setText("1/" + String.valueOf(mList.size()));
			ac_product_detail_rl_img.setVisibility(View.VISIBLE);
		}
		// 监听滑动到哪个
		ac_product_detail_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				ac_product_detail_tv_img.setText(String.valueOf(position + 1) + "/" + String.valueOf(mList.size()));
			}
		});
	}

	/** 获取购物车 **/
	private void GetCart() {
		// Requests page 1 with 10 per page, but the reply handler reads only the total count for
		// the badge.
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Goods", "GetCart");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("page", "1");
		params.put("perpage", "10");
		httpPost(Urls.API, params, 120, true, "");
	}

	/** 商品详情 **/
	private void GoodsInfo() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Goods", "GoodsInfo");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("content_id", content_id);
		httpPost(Urls.API, params, 119, true, "");
	}

	/** 获取评论列表 **/
	private void Comment_an_GoodsCommentList(String comment_type) {
		// comment_type is "all" from onCreate; only the first of up to 10 comments on page 1 is
		// displayed.
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Comment", "Comment_an_GoodsCommentList");
		params.put("comment_type", comment_type);
		params.put("goods_id", content_id);
		params.put("psize", "10");
		params.put("p", "1");
		httpPost(Urls.API, params, 116, true, "");
	}

	/** 添加购物车 **/
	private void AddCart() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Goods", "AddCart");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("content_id", content_id);
		httpPost(Urls.API, params, 122, true, "");
	}

	/** 验证用户是否登录 **/
	private void setUserInfoValidate() {
		// Reply id 39 sends the user to login and clears stored info when the server answers data
		// "0".
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, params, 39, true, "");
	}

	/**
	 * Calls the base handler first, then switches on the id that was passed to httpPost.
	 */
	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		/** 验证用户是否登录 **/
		   case 39:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				// Only a status-0 reply whose data is exactly "0" logs the user out; any other
				// data is ignored.
				if ("0".equals(json)) {
					startActivity(new Intent(this, LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(this);// 清空用户数据
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		/** 分享送积分 **/
		   case 14:
			// A status-0 reply must carry a JSON object with a "points" key; on a parse failure
			// the points dialog is skipped. The server message tip is shown for every status.
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				try {
					JSONObject jsonObj = new JSONObject(json);
					String points = jsonObj.getString("points");
					DialogUtils.dialog_Prompt(ProductDetailsActivity.this, new Handler(), "提示", "爱上网，爱分享，极互联分享送好礼，积分 +" + points + "!", "我知道了", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			showTips(entry.getMsg(), 2000);
			break;
		/** 获取购物车 **/
		   case 120:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				// Empty or "[]" data leaves the badge as it was.
				if (!StringUtils.isEmpty(json) && !"[]".equals(json)) {
					Gson gson = new Gson();
					CartBean mCart = gson.fromJson(json, CartBean.class);
					// Integer.valueOf throws NumberFormatException if the count is not numeric.
					count = Integer.valueOf(mCart.getCount());
					if (count != 0) {
						ac_product_detail_right_one_tv_tips.setVisibility(View.VISIBLE);
						if (count <= 9) {
							ac_product_detail_right_one_tv_tips.setText(count + "");
						} else {
							ac_product_detail_right_one_tv_tips.setText("9+");
						}
					} else {
						ac_product_detail_right_one_tv_tips.setVisibility(View.GONE);
					}
				}
			} else {
				showTips(entry.getMsg(), 2000);
			}
			break;
		/** 添加购物车 **/
		   case 122:
			// Shows the server message whatever the status, then re-reads the cart so the badge
			// reflects the addition.
			showTips(entry.getMsg(), 2000);
			GetCart();
			break;
		/** 商品评论列表 **/
		   case 116:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				// Empty or "[]" data leaves the evaluation block at its layout default. Otherwise
				// the header shows the total, e.g. "商品评价(12)".
				if (!StringUtils.isEmpty(json) && !"[]".equals(json)) {
					Gson gson = new Gson();
					EvaluateBean mEvaluateBean = gson.fromJson(json, EvaluateBean.class);
					List<EvaluateListBean> mList = mEvaluateBean.getComment_list();
					String count = mEvaluateBean.getCount();
					ac_product_detail_tv_evaluate.setText("商品评价(" + count + ")");
					ac_product_detail_ll_evaluate.setVisibility(View.VISIBLE);
					// With a count but no list, only the header is updated and the first-comment
					// views keep their old text.
					if (mList == null || mList.isEmpty()) {
						break;
					}
					ImageUtil.showChatCircleImage(mList.get(0).getAvatar(), ac_product_detail_last_iv_header);
					ac_product_detail_last_tv_nick.setText(mList.get(0).getUsername());
					ac_product_detail_last_tv_content.setText(mList.get(0).getDiscuss());
				}
			} else {
				// A non-zero status hides the whole evaluation block.
				ac_product_detail_ll_evaluate.setVisibility(View.GONE);
			}
			break;
		/** 获取商品详情 **/
		   case 119:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				// Stores every part of the details reply before setGoodsData, which reads
				// mCurrent, mDetail_url and type.
				if (!StringUtils.isEmpty(json) && !"[]".equals(json)) {
					Gson gson = new Gson();
					Type type = new TypeToken<GoodsDetailsBean>() {
					}.getType();
					GoodsDetailsBean mGoodsDetails = gson.fromJson(json, type);
					mCurrent = mGoodsDetails.getCurrent();
					mChildren = mGoodsDetails.getChildren();
					mProperty = mGoodsDetails.getProperty();
					mDetail_url = mGoodsDetails.getDetail_url();
					mTel = mGoodsDetails.getTel();

					setGoodsData();
					// An empty or null property name hides both spec rows; otherwise
					// doGoodsProperty decides which rows show.
					String property_name = mCurrent.getProperty_name();
					if (property_name == null || "".equals(property_name)) {
						ac_product_detail_ll_spec.setVisibility(View.GONE);
						ac_product_detail_ll_time.setVisibility(View.GONE);
					} else {
						doGoodsProperty(property_name);
					}
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		}
	}

	/**
	 * Needs mCurrent to be non-null; it is called only from the details reply.
	 */
	private void setGoodsData() {
		// An is_shelf of "0" shows a tip and calls finish(). finish() only schedules the close, so
		// the rest of the method still fills the views.
		if ("0".equals(mCurrent.getIs_shelf())) {
			showTips("该商品已下架", 2000);
			finish();
		}
		initViewPage();
		ac_product_detail_tv_name.setText(mCurrent.getName());
		ac_product_detail_tv_price.setText(mCurrent.getPrice());
		ac_product_detail_tv_service.setText(mCurrent.getServer_detail());

		// A null or empty related list hides the combo block, so Format never gets an empty list.
		if (mCurrent.getRelated_content() == null || mCurrent.getRelated_content().size() <= 0) {
			ac_product_detail_ll_combo.setVisibility(View.GONE);
		} else {
			ac_product_detail_ll_combo.setVisibility(View.VISIBLE);
			ac_product_detail_tv_content.setText(Format(mCurrent.getRelated_content()));
		}
		if (mDetail_url != null) {
			ac_product_detail_ll_goods.setVisibility(View.VISIBLE);
			loadUrl(ac_product_detail_wv_goods, mDetail_url);
		} else {
			ac_product_detail_ll_goods.setVisibility(View.GONE);
		}
		// Only type 1 gets a countdown, stock and buyer count. The timestamp is taken as remaining
		// seconds; Long.parseLong throws on null or non-numeric text, and the int cast wraps
		// values past the int range.
		if (type == 1) {
			long times = Long.parseLong(mCurrent.getTimestamp());
			time = (int) times;
			if (time <= 0) {
				ac_product_detail_tv_countdown.setText("0天0时0分0秒");
			} else {
				// The first tick runs one second later and keeps itself going through
				// updateHandler.
				updateHandler.postDelayed(updateThread, 1000);
			}
			ac_product_detail_tv_surplus.setText("还剩 " + mCurrent.getStock() + "个");
			ac_product_detail_tv_purchase.setText("已有 " + mCurrent.getBuy_people() + " 人购买");
		}
	}

	/**
	 * Numbers each entry from 1 and puts a newline between entries but not after the last.
	 * ["A","B"] gives "1.A\n2.B" and ["A"] gives "1.A".
	 */
	private String Format(List<String> data) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.size(); i++) {
			if (data.size() > 1) {
				if (i + 1 == data.size()) {
					sb.append(String.valueOf(i + 1) + "." + data.get(i));
				} else {
					sb.append(String.valueOf(i + 1) + "." + data.get(i) + "\n");
				}
			} else {
				sb.append(String.valueOf(i + 1) + "." + data.get(i));
			}
		}
		return sb.toString();
	}

	/** 处理规格 **/
	private void doGoodsProperty(String json) {
		// Splits on commas, then each piece on colons, into one flat list. "a:b,c:d" gives [a, b,
		// c, d]: a and b fill the first row, c and d the second.
		List<String> mSpec = new ArrayList<String>();
		if (!StringUtils.isEmpty(json)) {
			String[] sourceStrArray = json.split(",");
			for (int j = 0; j < sourceStrArray.length; j++) {
				String[] str = sourceStrArray[j].split(":");
				for (int o = 0; o < str.length; o++) {
					mSpec.add(str[o]);
				}
			}
			if (mSpec != null) {
				if (mSpec.size() >= 4) {
					ac_product_detail_ll_spec.setVisibility(View.VISIBLE);
					ac_product_detail_ll_time.setVisibility(View.VISIBLE);
					ac_product_detail_tv_spec_hint.setText(mSpec.get(0));
					ac_product_detail_tv_spec_.setText(mSpec.get(1));
					ac_product_detail_tv_time_hint.setText(mSpec.get(2));
					ac_product_detail_tv_time_.setText(mSpec.get(3));
				} else if (mSpec.size() >= 2) {
					ac_product_detail_ll_spec.setVisibility(View.VISIBLE);
					ac_product_detail_ll_time.setVisibility(View.GONE);
					ac_product_detail_tv_spec_hint.setText(mSpec.get(0));
					ac_product_detail_tv_spec_.setText(mSpec.get(1));
				}
			}
		}
	}

	/** 点击分享 **/
	public void setDialog(Context ctx) {
		// Bottom-anchored, screen-wide share sheet. The back key cannot cancel it, but a touch
		// outside closes it.
		final Dialog dialog = new Dialog(ctx, R.style.DialogStyle);

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);

		View view = LayoutInflater.from(ctx).inflate(R.layout.item_viewshare, null);
		dialog.setContentView(view);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = MyDialog.getScreenWidth(ctx);
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);
		dialog.show();

		LinearLayout llPointsOne, llPointsTwo, llPointsThree, llPointsFour;
		llPointsOne = (LinearLayout) view.findViewById(R.id.llPointsOne);
		llPointsTwo = (LinearLayout) view.findViewById(R.id.llPointsTwo);
		llPointsThree = (LinearLayout) view.findViewById(R.id.llPointsThree);
		llPointsFour = (LinearLayout) view.findViewById(R.id.llPointsFour);

		// Each of the four entries picks its platform, registers this activity as listener and
		// shares the oks built in OnClick. plat is overwritten on each tap.
		llPointsOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				plat = ShareSDK.getPlatform(Wechat.NAME);
				oks.setShareType(Platform.SHARE_WEBPAGE);
				oks.setShareType(Platform.SHARE_TEXT);
				plat.setPlatformActionListener(ProductDetailsActivity.this);
				plat.share(oks);
			}
		});
		llPointsTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				plat = ShareSDK.getPlatform(WechatMoments.NAME);
				oks.setShareType(Platform.SHARE_WEBPAGE);
				oks.setShareType(Platform.SHARE_TEXT);
				plat.setPlatformActionListener(ProductDetailsActivity.this);
				plat.share(oks);
			}
		});
		llPointsThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				plat = ShareSDK.getPlatform(QQ.NAME);
				oks.setShareType(Platform.SHARE_WEBPAGE);
				oks.setShareType(Platform.SHARE_TEXT);
				plat.setPlatformActionListener(ProductDetailsActivity.this);
				plat.share(oks);
			}
		});
		llPointsFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				plat = ShareSDK.getPlatform(SinaWeibo.NAME);
				oks.setShareType(Platform.SHARE_WEBPAGE);
				oks.setShareType(Platform.SHARE_TEXT);
				plat.setPlatformActionListener(ProductDetailsActivity.this);
				plat.share(oks);
			}
		});
	}

	/**
	 * Share parameters from showShare. They are set on each share tap before the dialog opens, so
	 * the platform handlers never see them unset.
	 */
	Platform.ShareParams oks;
	Platform plat = null;

	/** 分享 **/
	private Platform.ShareParams showShare(String title, String url, String imgUrl) {
		// Initialises ShareSDK before building parameters. The local oks shadows the field; the
		// caller stores the returned object.
		ShareSDK.initSDK(this);
		Platform.ShareParams oks = new Platform.ShareParams();
		oks.setTitle(title);
		// 标题链接
		oks.setTitleUrl(url);
		// 分享文本
		oks.setText(title);

		oks.setUrl(url);

		// 网络图片的url
		oks.setImageUrl(imgUrl);

		oks.setComment("棒极了，我喜欢");
		oks.setSite(getString(R.string.app_name));

		oks.setSiteUrl(url);
		return oks;
	}

	/**
	 * One countdown step, run on the main looper. It takes one second off time unless time is
	 * already 0, splits the rest into day, hour, minute and second fields, and sends a message so
	 * updateHandler draws them. From 90062, the first step gives 90061, which shows 1天1时1分1秒.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			Message msg = updateHandler.obtainMessage();
			if (time > 0) {
				time--;
			}
			// Each unit is what is left after removing the larger ones: 86400 seconds a day, 3600
			// an hour, 60 a minute.
			dayInt = time / (24 * 60 * 60);
			hoursInt = (time - dayInt * (24 * 60 * 60)) / (60 * 60);
			minutesInt = (time - dayInt * (24 * 60 * 60) - hoursInt * (60 * 60)) / 60;
			secondsInt = time - dayInt * (24 * 60 * 60) - hoursInt * (60 * 60) - minutesInt * 60;
			updateHandler.sendMessage(msg);
			// At zero, any queued tick is removed; the message already sent still draws 0天0时0分0秒.
			if (time == 0) {
				updateHandler.removeCallbacks(updateThread);
			}
		}
	};

	/**
	 * Draws the fields that updateThread computed, then schedules the next step only while time is
	 * above 0. The two objects keep the one-second loop going between them.
	 */
	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			ac_product_detail_tv_countdown.setText(new StringBuilder().append(dayInt).append("天").append(hoursInt).append("时").append(minutesInt).append("分").append(secondsInt).append("秒"));
			// 倒计时结束后不再继续
			if (time > 0) {
				updateHandler.postDelayed(updateThread, 1000);
			}
		}
	};

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		// Removing every callback and message with the null token ends the countdown loop, so no
		// tick touches views after destroy.
		updateHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Maps a ShareSDK action constant to its name, and anything else to "UNKNOWN".
	 */
	public static String actionToString(int action) {
		switch (action) {
		case Platform.ACTION_AUTHORIZING:
			return "ACTION_AUTHORIZING";
		case Platform.ACTION_GETTING_FRIEND_LIST:
			return "ACTION_GETTING_FRIEND_LIST";
		case Platform.ACTION_FOLLOWING_USER:
			return "ACTION_FOLLOWING_USER";
		case Platform.ACTION_SENDING_DIRECT_MESSAGE:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case Platform.ACTION_SHARE:
			return "ACTION_SHARE";
		case Platform.ACTION_TIMELINE:
			return "ACTION_TIMELINE";
		case Platform.ACTION_USER_INFOR:
			return "ACTION_USER_INFOR";
		default: {
			return "UNKNOWN";
		}
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		showTips("分享已取消", 0);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Any completed share, on any platform or action, requests share points; the reply comes
		// back as id 14.
		setPoints_an_SignUserPoints();
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		showTips("分享失败", 0);
	}

	/**
	 * The "type" value "share" marks the points request as a share reward for the stored user.
	 */
	private void setPoints_an_SignUserPoints() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Points", "Points_an_SignUserPoints");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("type", "share");
		httpPost(Urls.API, params, 14, true, "");
	}

}
