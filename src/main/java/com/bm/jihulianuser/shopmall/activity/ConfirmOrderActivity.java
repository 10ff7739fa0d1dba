/*
 * Shows the checkout screen for goods bought either directly or from the cart, then submits the
 * order and moves on to payment. onCreate sends a user-validation request (action 39) and a
 * settlement request (action 124). The 124 callback fills the shared fields total, point, rate,
 * the address and the per-item lists, and renders the address, goods rows and amount. OnClick
 * handles the submit button, which reads the form, computes any points discount and sends action
 * 125; that step depends on the settlement data having arrived first, and its callback opens
 * PaymentActivity. A bottom wheel dialog built by showDialog lets the user pick a reservation date
 * or time, which submit joins into reserve_time.
 */
package com.bm.jihulianuser.shopmall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.ConfirmOrderAddressBean;
import com.bm.jihulianuser.bean.ConfirmOrderBean;
import com.bm.jihulianuser.bean.ConfirmOrderGoodsBean;
import com.bm.jihulianuser.bean.OrderResultBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.personmy.aty.SettingAddressActivity;
import com.bm.jihulianuser.utils.AbDialogUtil;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.MyUtil;
import com.bm.jihulianuser.utils.XTools;
import com.bm.jihulianuser.view.wheel.AbStringWheelAdapter;
import com.bm.jihulianuser.view.wheel.CustomWheelView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 确认购物单
 * 
 */
@InjectLayer(R.layout.ac_product_confirmorder)
public class ConfirmOrderActivity extends BaseFragmentActivity {
	@InjectView(click = "OnClick")
	RelativeLayout ac_product_confirmorder_rl_site;
	@InjectView(click = "OnClick")
	RelativeLayout ac_product_confirmorder_rl_time;
	@InjectView(click = "OnClick")
	RelativeLayout ac_product_confirmorder_rl_newtime;
	@InjectView
	EditText ac_product_confirmorder_et_homephone;
	@InjectView
	EditText ac_product_confirmorder_et_referee;
	@InjectView
	EditText ac_product_confirmorder_et_integral;
	@InjectView
	TextView ac_product_confirmorder_tv_name;
	@InjectView
	TextView ac_product_confirmorder_tv_phone;
	@InjectView
	TextView ac_product_confirmorder_tv_site;
	@InjectView
	TextView ac_product_confirmorder_tv_sum;
	@InjectView
	TextView ac_product_confirmorder_tv_num;
	@InjectView
	TextView ac_product_confirmorder_tv_amount;
	@InjectView
	TextView ac_product_confirmorder_tv_integral;
	@InjectView
	TextView ac_product_confirmorder_tv_year;
	@InjectView
	TextView ac_product_confirmorder_tv_time;
	@InjectView(click = "OnClick")
	TextView ac_product_detail_ll_buy;

	@InjectView
	LinearLayout ac_product_confirmorder_rl_goods;
	@InjectView(click = "OnClick")
	ImageButton ac_product_confirmorder_ib_onsite;

	@InjectView(click = "OnClick")
	RelativeLayout ac_product_confirmorder_rl_year;

	@InjectView
	ImageView ac_product_confirmorder_iv_goods_pic;

	@InjectView(click = "OnClick")
	CheckBox ac_product_confirmorder_rb_integral;

	@InjectView
	TextView ac_product_confirmorder_tv_goods_name;
	@InjectView
	TextView ac_product_confirmorder_tv_goods_sum;
	@InjectView
	TextView ac_product_confirmorder_tv_goods_num;
	@InjectView
	TextView ac_product_confirmorder_tv_goods_label;

	private ConfirmOrderAddressBean cAddressBean;
	private List<ConfirmOrderGoodsBean> cGoodsBean;

	private ConfirmOrderBean confirmOrderBean;
	/**
	 * point, total and rate are numeric strings from the settlement response; every later use
	 * parses them with Double.valueOf or Integer.valueOf.
	 */
	private String point;
	private String total;
	private String rate;
	private String city_id;// 城市编码
	private String community_id;
	private String company_id;

	/**
	 * Parallel lists filled in doGoodsBean, one entry per goods item in the same order, so index i
	 * in each list refers to the same item once Format joins them with commas.
	 */
	private List<String> mGoods_id = new ArrayList<String>();
	private List<String> mGoods_num = new ArrayList<String>();
	private List<String> mGoods_Cart_id = new ArrayList<String>();// 传送商品的购物车id
	private List<String> mGoods_property = new ArrayList<String>();// 传送商品的属性

	private String mContent_id;
	private String mCart_id;
	private String mAdd_id;
	private String cart_id;
	private String mGoodsNames = "";// 商品名称
	private OrderResultBean oResultBean;

	/**
	 * discount_fee stays "" when points are not used, since only the points branch of submit
	 * assigns it.
	 */
	private String discount_fee = "";// 积分抵扣金额
	private String payable_amount = "";// 实付金额
	/**
	 * Null until the reservation button is first pressed; it then becomes "0" when the time row is
	 * shown and "1" when it is hidden.
	 */
	private String is_reserve;// 是否预约（0:预约服务
	private String consignee_id;// 收货人地址
	private String reserve_time;// 预约时间
	private String phone;// 用户电话
	private String consignee_phone;// 收货人手机号
	private String consignee_name;// 收货人姓名
	private String recommended_mobile;
	private boolean isChoice;
	private String points_used;// 使用积分
	private String region_community_id;// 小区域id
	private List<String> mGoods_Name = new ArrayList<String>();;// 商品名称

	/**
	 * True means no reservation: the time row is hidden and submit stamps reserve_time with the
	 * current moment. False means the picked date and time are used.
	 */
	private boolean isChange = true;
	/**
	 * Selects which picker showDialog builds: true for year, month and day wheels, false for hour
	 * and minute wheels.
	 */
	private boolean isDate;
	private Handler mHander;
	private View vCitySelector;
	private CustomWheelView wvOne;
	private CustomWheelView wvTwo;
	private CustomWheelView wvThree;
	private AbStringWheelAdapter oneAdapter;
	private AbStringWheelAdapter twoAdapter;
	private AbStringWheelAdapter threeAdapter;

	/**
	 * yearList is rebuilt in place by getYear on every call, and year is the calendar year read
	 * once when the activity object is created.
	 */
	List<String> yearList = new ArrayList<String>();
	int year = Calendar.getInstance().get(Calendar.YEAR);
	private String yearDay;
	private String hourDay;

	private String order_goods_type;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("确认订单");
		// The intent carries either content_id for a direct purchase or cart_id for cart items;
		// both go to GoodsSettle and are reused when opening the address screen.
		mContent_id = this.getIntent().getStringExtra("content_id");
		mCart_id = this.getIntent().getStringExtra("cart_id");
		mAdd_id = this.getIntent().getStringExtra("mAdd_id");
		setUserInfoValidate();
		// A missing mAdd_id is sent as an empty string so the add_id parameter is always present.
		if (mAdd_id == null) {
			GoodsSettle(mContent_id, mCart_id, "");
		} else {
			GoodsSettle(mContent_id, mCart_id, mAdd_id);
		}

	}

	@Override
	public void OnClick(View v) {
		// Click target for the views injected with click = "OnClick".
		switch (v.getId()) {
		case R.id.ac_product_detail_ll_buy:// 提交订单
			// With a reservation, both picker labels must have been set; a label that still
			// contains the 请选择 prompt means the user skipped it, and submission stops.
			if (!isChange) {
				reserve_time = ac_product_confirmorder_tv_year.getText()
						.toString().trim()
						+ " "
						+ ac_product_confirmorder_tv_time.getText().toString()
								.trim();
				if (reserve_time.contains("请选择")) {
					showTips("请选择服务时间", 2000);
					break;
				}
			} else {
				// Immediate service: reserve_time is the current moment in yyyy-MM-dd HH:mm:ss
				// form.
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				reserve_time = df.format(new Date());
			}

			phone = ac_product_confirmorder_et_homephone.getText().toString()
					.trim();
			if (TextUtils.isEmpty(phone)) {
				showTips("请输入上门联系电话", 2000);
				break;
			}
			recommended_mobile = ac_product_confirmorder_et_referee.getText()
					.toString().trim();
			points_used = ac_product_confirmorder_et_integral.getText()
					.toString().trim();
			// Points apply only when the checkbox state is on and a number was typed. Example:
			// point "500", points_used "100", rate "0.01", total "30" gives price min(1.0, 30.0) =
			// 1.0, so discount_fee is 1.0 and payable_amount is 29.0, both formatted by
			// XTools.formatMoney. Capping at total keeps the payable amount from going below zero.
			if (isChoice && !TextUtils.isEmpty(points_used)) {
				if (Double.valueOf(point) >= Double.valueOf(points_used)) {
					Double price = Math.min(Double.valueOf(points_used)
							* Double.valueOf(rate), Double.valueOf(total));
					discount_fee = XTools.formatMoney(price);
					payable_amount = XTools.formatMoney(
							Double.valueOf(total) - price.doubleValue());
				} else {
					// Typing more points than the balance blocks submission.
					showTips("超出积分", 2000);
					break;
				}
			} else {
				// Without points the payable amount is the full total, and points_used is sent as
				// "0".
				points_used = "0";
				payable_amount = total;
			}

			// A direct purchase sends an empty cart_id; a cart checkout sends the cart ids of all
			// listed items joined with commas.
			if (mContent_id != null) {
				cart_id = "";
			} else {
				cart_id = Format(mGoods_Cart_id);
			}
			mGoodsNames = Format(mGoods_Name);// 得到提交信息的商品名称
			
			// These three fields are set only by doAddressBean, so they stay null when the
			// settlement response had no address.
			if (consignee_id==null||consignee_phone==null||consignee_name==null) {
				showTips("送货地址不能为空！", 2000);
				break;
			}
			Order_an_AddNewsOrder();
			break;
		case R.id.ac_product_confirmorder_rl_site:
			// Opens address selection with the current content and cart ids; poFrom "101" is
			// passed as given.
			startActivity(new Intent(this, SettingAddressActivity.class)
					.putExtra("poFrom", "101").putExtra("mContent_id",
							mContent_id).putExtra("mCart_id", mCart_id));// 选择地址
			break;
		case R.id.ac_product_confirmorder_ib_onsite:// 预约服务、选择时间
			// Each press flips between immediate service and reservation, swapping the button
			// image and showing or hiding the time row.
			if (isChange) {
				is_reserve = "0";
				ac_product_confirmorder_ib_onsite
						.setImageResource(R.drawable.weizhong_circle);
				ac_product_confirmorder_rl_newtime.setVisibility(View.VISIBLE);
				isChange = false;
			} else {
				is_reserve = "1";
				ac_product_confirmorder_ib_onsite
						.setImageResource(R.drawable.xuanzhong_circle);
				ac_product_confirmorder_rl_newtime.setVisibility(View.GONE);
				isChange = true;
			}

			break;
		case R.id.ac_product_confirmorder_rl_year:
			isDate = true;
			showDialog();
			break;
		case R.id.ac_product_confirmorder_rl_time:
			isDate = false;
			showDialog();
			break;
		case R.id.ac_product_confirmorder_rb_integral:
			// The CheckBox toggles itself on click, so the code sets its checked state explicitly
			// to match isChoice. Turning it on requires a total above 20 and a positive point
			// balance parsed as an integer; otherwise the box is unchecked and a message is shown.
			if (isChoice) {
				isChoice = false;
				ac_product_confirmorder_rb_integral.setChecked(false);
			} else {
				if (Double.valueOf(total) > 20) {
					if (Integer.valueOf(point) > 0) {
						ac_product_confirmorder_rb_integral.setChecked(true);
						isChoice = true;
					} else {
						ac_product_confirmorder_rb_integral.setChecked(false);
						showTips("您没有积分可用", 2000);
						isChoice = false;
					}

				} else {
					ac_product_confirmorder_rb_integral.setChecked(false);
					showTips("使用积分，总金额不小于20元", 2000);
					isChoice = false;
				}
			}

			break;
		}
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		this.finish();
	}

	/**
	 * 验证用户id有效性
	 */

	private void setUserInfoValidate() {
		AjaxParams ajaxParams = new AjaxParams();
		Urls.setAjaxParams(ajaxParams, "Cas", "UserInfoValidate");
		ajaxParams.put("userid", UserInfoXml.getUserId(this));
		// The response comes back to callBackSuccess as action 39.
		httpPost(Urls.API, ajaxParams, 39, true, "");
	}

	/**
	 * 获取订单结算信息
	 * 
	 * @param content_id
	 *            所选商品表ID
	 */
	private void GoodsSettle(String content_id, String cart_id, String add_id) {
		AjaxParams ajaxParams = new AjaxParams();
		Urls.setAjaxParams(ajaxParams, "Goods", "GoodsSettle");
		ajaxParams.put("userid", UserInfoXml.getUserId(this));
		ajaxParams.put("content_id", content_id);
		ajaxParams.put("cart_id", cart_id);
		ajaxParams.put("add_id", add_id);
		// Handled as action 124, which fills the fields that submit depends on.
		httpPost(Urls.API, ajaxParams, 124, true, "");
	}

	/**
	 * 添加新订单
	 * 
	 */
	private void Order_an_AddNewsOrder() {
		AjaxParams ajaxParams = new AjaxParams();
		Urls.setAjaxParams(ajaxParams, "Order", "Order_an_AddNewsOrder");
		ajaxParams.put("userid", UserInfoXml.getUserId(this));
		// Amounts are sent as the strings computed in OnClick; total is the settlement total
		// unchanged.
		ajaxParams.put("total_amount", total);
		ajaxParams.put("recommended_mobile", recommended_mobile);
		ajaxParams.put("points_used", points_used);
		ajaxParams.put("discount_fee", discount_fee);
		ajaxParams.put("consignee_id", consignee_id);
		ajaxParams.put("reserve_time", reserve_time);
		ajaxParams.put("phone", phone);
		ajaxParams.put("payable_amount", payable_amount);
		ajaxParams.put("is_reserve", is_reserve);

		ajaxParams.put("city_id", city_id);
		ajaxParams.put("community_id", community_id);
		ajaxParams.put("company_id", company_id);

		// Format joins each list with commas, in the item order set by doGoodsBean.
		ajaxParams.put("goods_id", Format(mGoods_id));// 商品id 多个用,隔开
		ajaxParams.put("goods_num", Format(mGoods_num));// 商品数量
														// 多个商品用,隔开
		ajaxParams.put("goods_attr", Format(mGoods_property));// 属性
		ajaxParams.put("cart_id", cart_id);
		ajaxParams.put("consignee_phone", consignee_phone);
		ajaxParams.put("consignee_name", consignee_name);
		ajaxParams.put("region_community_id", region_community_id);
		ArrayList<String> goodsList = new ArrayList<>();
		for (int i = 0; i < cGoodsBean.size(); i++) {
			goodsList.add(cGoodsBean.get(i).getCategory());
		}
		// Handled as action 125 in callBackSuccess.
		httpPost(Urls.API, ajaxParams, 125, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		// Dispatches on the action id passed to each httpPost call: 39 for validation, 124 for
		// settlement, 125 for order creation.
		switch (actionId) {
		case 39:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				// A data value of "0" from validation opens the login screen and clears the stored
				// user info.
				if ("0".equals(json)) {
					startActivity(new Intent(this, LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(this);
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		case 124:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				// The fields must be assigned before doIntegral, doAddressBean and doGoodsBean
				// run, since those read point, rate, the address and the goods list.
				confirmOrderBean = gson.fromJson(json, ConfirmOrderBean.class);
				cAddressBean = confirmOrderBean.getAddress();
				region_community_id = confirmOrderBean
						.getRegion_community_id();
				cGoodsBean = confirmOrderBean.getGoods();
				total = confirmOrderBean.getTotal();

				city_id = confirmOrderBean.getCity_id();
				point = confirmOrderBean.getPoint();
				rate = confirmOrderBean.getRate();
				company_id = confirmOrderBean.getAgents_id();
				community_id = confirmOrderBean.getCommunity_id();

				doIntegral();
				doAddressBean(cAddressBean);
				doGoodsBean(cGoodsBean);
				// A null total shows 0.00 instead of being parsed.
				if (total != null) {
					ac_product_confirmorder_tv_amount.setText(XTools
							.formatMoney(Double.valueOf(total)));
				} else {
					ac_product_confirmorder_tv_amount.setText("0.00");
				}

			} else {
				showTips(entry.getMsg(), 2000);
				// A failed settlement closes the screen, since nothing can be submitted without
				// its data.
				this.finish();
			}
			break;
		case 125:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				oResultBean = gson.fromJson(json, OrderResultBean.class);
				if (oResultBean != null) {
					String is_one = oResultBean.getIs_one();
					String is_one_points = oResultBean.getIs_one_points();
					// When is_one is "1", a prompt announces is_one_points points, and its handler
					// opens payment when the message what is 0. Otherwise payment opens directly.
					// Both paths pass mGoodsNames and the parsed result.
					if ("1".equals(is_one)) {
						DialogUtils.dialog_Prompt(this, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								case 0:		// 进入支付
									startActivity(new Intent(ConfirmOrderActivity.this, PaymentActivity.class)
											.putExtra("mGoodsNames", mGoodsNames)
											.putExtra("oResultBean", oResultBean));
									break;
								}
							}
						}, "提示", "客官感谢您的支持，送您" + is_one_points + "积分，聊表心意，完成支付更有大礼哦",
								"我知道了", 0);
					} else {
						startActivity(new Intent(this, PaymentActivity.class)
								.putExtra("mGoodsNames", mGoodsNames)
								.putExtra("oResultBean", oResultBean));
					}

				}

			} else {
				showTips(entry.getMsg(), 2000);
			}
			break;
		}
	}

	private void doIntegral() {
		// Displays the balance and its full money value point * rate; for example, 500 points at
		// rate 0.01 shows -￥ followed by 5.0 formatted. This is the most the points could deduct,
		// before submit caps the discount at total.
		ac_product_confirmorder_tv_integral.setText("我的积分" + "(" + point + ")");
		Double mRate = Double.valueOf(point) * Double.valueOf(rate);
		ac_product_confirmorder_tv_sum.setText("-￥"
				+ XTools.formatMoney(mRate));

	}

	/**
	 * 配置地址信息
	 * 
	 * @param mAddressBean
	 */
	private void doAddressBean(ConfirmOrderAddressBean mAddressBean) {
		// Without an address the consignee fields stay null, which submit reports as an empty
		// delivery address.
		if (mAddressBean == null) {
			return;
		}
		// consignee_id is the area and street text concatenated, the same string shown in the site
		// label.
		consignee_id = mAddressBean.getArea() + mAddressBean.getAddress();
		consignee_phone = mAddressBean.getMobile();
		consignee_name = mAddressBean.getName();
		ac_product_confirmorder_tv_name.setText(mAddressBean.getName());

		ac_product_confirmorder_tv_phone.setText(mAddressBean.getMobile());
		ac_product_confirmorder_tv_site.setText(mAddressBean.getArea()
				+ mAddressBean.getAddress());
	}

	/**
	 * 配置购买商品列表
	 * 
	 * @param mGoodsBean
	 */
	private void doGoodsBean(List<ConfirmOrderGoodsBean> mGoodsBean) {
		// Each item gets its own inflated row appended to the goods container, and the count label
		// shows the list size.
		if (mGoodsBean != null) {
			ac_product_confirmorder_tv_num.setText("共" + mGoodsBean.size() + "件");
			for (int i = 0; i < mGoodsBean.size(); i++) {
				View view = getLayoutInflater().inflate(
						R.layout.item_confirmorder_goods, null);
				ImageView mPic = (ImageView) view
						.findViewById(R.id.ac_product_confirmorder_iv_goods_pic);
				TextView mName = (TextView) view
						.findViewById(R.id.ac_product_confirmorder_tv_goods_name);
				TextView mSum = (TextView) view
						.findViewById(R.id.ac_product_confirmorder_tv_goods_sum);
				TextView mNumc = (TextView) view
						.findViewById(R.id.ac_product_confirmorder_tv_goods_num);
				TextView mLabel = (TextView) view
						.findViewById(R.id.ac_product_confirmorder_tv_goods_label);
				setImageDispalay(mGoodsBean.get(i).getImage_default(), mPic,
						R.drawable.moren);
				mName.setText(mGoodsBean.get(i).getName());
				mSum.setText("￥" + mGoodsBean.get(i).getGoods_fee());
				mNumc.setText("x" + mGoodsBean.get(i).getGoods_num());
				mLabel.setText(mGoodsBean.get(i).getProperty());
				ac_product_confirmorder_rl_goods.addView(view);
				// These appends keep the five lists aligned by index.
				mGoods_Name.add(mGoodsBean.get(i).getName());
				mGoods_id.add(mGoodsBean.get(i).getGoods_id());// 商品id
				mGoods_num.add(mGoodsBean.get(i).getGoods_num());// 商品数量
				mGoods_Cart_id.add(mGoodsBean.get(i).getCart_id());// 购物车id
				mGoods_property.add(mGoodsBean.get(i).getProperty());// 属性

			}
		}
	}

	/**
	 * 传过来的数据进行组装
	 * 
	 * @param data
	 *            传过来的数据
	 * @return
	 */
	private String Format(List<String> data) {
		// Example: ["12","7"] gives "12,7"; an empty list gives "".
		String mData = "";
		for (int i = 0; i < data.size(); i++) {
			if (mData.length() > 0) {
				mData += ",";
			}
			mData += data.get(i);
		}
		return mData;
	}

	// -----------------------------选择服务时间-----------------------------
	private void showDialog() {
		// A fresh selector view is inflated each time the dialog opens, so wheel state from an
		// earlier opening is not kept.
		vCitySelector = View.inflate(this, R.layout.view_city_selector, null);

		initWheelViewYear();// 配置年时间

		AbDialogUtil.showDialog(vCitySelector, Gravity.BOTTOM);// 显示据底部（中）的dialog
	}

	/**
	 * @Description: 配置年时间
	 */
	@SuppressLint("NewApi")
	private void initWheelViewYear() {
		// The selected value is drawn in black and the other items in light grey.
		int colorGrey = getResources().getColor(R.color.black);
		int colorLightGrey = getResources().getColor(R.color.lightgray);

		wvOne = (CustomWheelView) vCitySelector.findViewById(R.id.wv_one);
		wvTwo = (CustomWheelView) vCitySelector.findViewById(R.id.wv_two);
		wvThree = (CustomWheelView) vCitySelector.findViewById(R.id.wv_three);
		// The third wheel is shown only for the date picker.
		if (isDate) {
			wvThree.setVisibility(View.VISIBLE);
		} else {
			wvThree.setVisibility(View.GONE);
		}
		wvOne.setItemTextColor(colorLightGrey);
		wvOne.setValueTextColor(colorGrey);
		wvTwo.setItemTextColor(colorLightGrey);
		wvTwo.setValueTextColor(colorGrey);
		wvThree.setItemTextColor(colorLightGrey);
		wvThree.setValueTextColor(colorGrey);

		TextView view = (TextView) vCitySelector.findViewById(R.id.tv_title);

		WindowManager systemService = (WindowManager) this.getSystemService(Activity.WINDOW_SERVICE);

		// Date mode reads the wheels' current indices to size the day list for that year and month
		// before it is shown.
		if (isDate) {
			String year = getYear().get(wvOne.getCurrentItem());
			String month = getMonth().get(wvTwo.getCurrentItem());
			oneAdapter = new AbStringWheelAdapter(getYear());
			twoAdapter = new AbStringWheelAdapter(getMonth());
			threeAdapter = new AbStringWheelAdapter(getDay(
					Integer.valueOf(year), Integer.valueOf(month)));
			wvThree.setAdapter(threeAdapter);
		} else {
			oneAdapter = new AbStringWheelAdapter(getHour());
			twoAdapter = new AbStringWheelAdapter(getMinute());
		}

		wvOne.setAdapter(oneAdapter);
		wvTwo.setAdapter(twoAdapter);

		// 年月
		wvOne.addChangingListener(new CustomWheelView.AbOnWheelChangedListener() {
			@Override
			public void onChanged(CustomWheelView wheel, int oldValue, int newValue) {

				// Changing the year or month rebuilds the day adapter, so the day wheel has as
				// many entries as MyUtil.tianshu returns for that month.
				if (isDate) {
					String year = getYear().get(wvOne.getCurrentItem());
					String month = getMonth().get(wvTwo.getCurrentItem());
					threeAdapter = new AbStringWheelAdapter(getDay(
							Integer.valueOf(year), Integer.valueOf(month)));
					wvThree.setAdapter(threeAdapter);
				}
			}
		});

		wvTwo.addChangingListener(new CustomWheelView.AbOnWheelChangedListener() {
			@Override
			public void onChanged(CustomWheelView wheel, int oldValue, int newValue) {

				if (isDate) {
					String year = getYear().get(wvOne.getCurrentItem());
					String month = getMonth().get(wvTwo.getCurrentItem());
					threeAdapter = new AbStringWheelAdapter(getDay(
							Integer.valueOf(year), Integer.valueOf(month)));
					wvThree.setAdapter(threeAdapter);
				}
			}
		});

		// 点击取消
		View vCanvel = vCitySelector.findViewById(R.id.tv_cancel);
		vCanvel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only dismisses the dialog and leaves the labels unchanged.
				AbDialogUtil.removeDialog(v.getContext());
			}
		});

		// 点击确定
		View vComplete = vCitySelector.findViewById(R.id.tv_complete);
		vComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());

				// Confirm maps wheel indices back to text by regenerating the same lists. Date
				// example: indices 0, 2 and 4 give the current year, "03" and "5", so yearDay
				// becomes year-03-5. Days and hours are not zero-padded; months are.
				int item_one = wvOne.getCurrentItem();
				int item_two = wvTwo.getCurrentItem();

				if (isDate) {
					String one = getYear().get(item_one);
					String two = getMonth().get(item_two);
					int item_three = wvThree.getCurrentItem();
					String three = getDay(Integer.valueOf(one),
							Integer.valueOf(two)).get(item_three);
					yearDay = one + "-" + two + "-" + three;
					ac_product_confirmorder_tv_year.setText(yearDay);
				} else {
					String one = getHour().get(item_one);
					String two = getMinute().get(item_two);
					hourDay = one + ":" + two;
					ac_product_confirmorder_tv_time.setText(hourDay);
				}
			}
		});
	}

	/**
	 * @Description: 时
	 */
	private List<String> getHour() {
		List<String> hourList = new ArrayList<String>();
		hourList.clear();
		// Hours "0" to "23", without leading zeros.
		for (int i = 0; i < 24; i++) {
			hourList.add(i + "");
		}
		return hourList;
	}

	/**
	 * @Description: 分
	 */
	private List<String> getMinute() {
		List<String> minuteList = new ArrayList<String>();
		minuteList.clear();
		// Minutes are offered only on the half hour.
		minuteList.add("00");
		minuteList.add("30");
		return minuteList;
	}

	/**
	 * @Description: 年
	 */
	private List<String> getYear() {
		yearList.clear();
		// Years run from the current year through 50 years later, 51 entries. The shared yearList
		// is cleared first so repeated calls don't grow it.
		for (int i = year; i <= year+ 50; i++) {
			yearList.add(i + "");
		}
		return yearList;
	}

	/**
	 * @Description: 月
	 */
	private List<String> getMonth() {
		List<String> monthList = new ArrayList<String>();
		monthList.clear();
		// Months "01" to "12", zero-padded below 10.
		for (int i = 1; i <= 12; i++) {
			if (i < 10) {
				monthList.add("0" + i);
			} else {
				monthList.add(i + "");
			}
		}
		return monthList;
	}

	/**
	 * @Description: 日
	 */
	private List<String> getDay(int year, int month) {
		List<String> dayList = new ArrayList<String>();
		dayList.clear();
		// The day count comes from MyUtil.tianshu for the given year and month, and days start at
		// "1".
		for (int i = 1; i <= MyUtil.tianshu(year, month); i++) {
			dayList.add(i + "");
		}
		return dayList;
	}
}
