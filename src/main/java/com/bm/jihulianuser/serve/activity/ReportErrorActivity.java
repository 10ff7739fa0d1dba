/*
 * Shows a repair-request form and sends it to the server. onCreate posts a login check (action 39)
 * and a device-list request (action 21), and presets the date and time fields. callBackSuccess
 * fills eight parallel lists from the device list, one entry per device in the same order. The
 * device row opens a one-wheel picker, whose confirm button copies the same index from every list
 * into the order fields. The date and time fields open a second wheel dialog, and the submit
 * button checks the phone, device and description before posting the order (action 22), which
 * closes the screen on success.
 */
package com.bm.jihulianuser.serve.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.RegisterAddressActivity;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.ReportErrorBean;
import com.bm.jihulianuser.bean.ReportErrorSalesListBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.AbDialogUtil;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.MyUtil;
import com.bm.jihulianuser.view.wheel.AbStringWheelAdapter;
import com.bm.jihulianuser.view.wheel.CustomWheelView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import net.tsz.afinal.http.AjaxParams;

@InjectLayer(R.layout.activity_reporterror)
public class ReportErrorActivity extends BaseFragmentActivity{
	
	/**
	 * Time row: the checkbox listener hides it while the box is checked and shows it while
	 * unchecked.
	 */
	@InjectView(click="OnClick")
	LinearLayout llReporterTime;

	@InjectView(click="OnClick")
	RelativeLayout rlReporteFacility;
	
	@InjectView(click="OnClick")
	private TextView tvRepotrYear,tvRepotrHour;

	
	@InjectView(click="OnClick")
	Button btReporteNext;

	/**
	 * Checked means is_reserve "0" and unchecked means "1". The listener in onCreate keeps the two
	 * in step.
	 */
	@InjectView
	private CheckBox cb_shoppingcar_item;

	private ArrayList<String> tempList = new ArrayList<String>();
	@InjectView
	private TextView tvReporterName;

	private View vListingSelector;

	private WheelView wvProvince;
	/**
	 * Device titles shown on the picker wheel. Index i here matches index i of goodsIdDatas,
	 * cityDatas and the other arrays built in initWheelView.
	 */
	private String[] mProvinceDatas;
	
	
	private WheelView wvCity;
	private View vCitySelector;
	
	private AbStringWheelAdapter oneAdapter;
	private AbStringWheelAdapter twoAdapter;
	private AbStringWheelAdapter threeAdapter;

	private CustomWheelView wvOne;
	private CustomWheelView wvTwo;
	private CustomWheelView wvThree;
	
	private ArrayList<ReportErrorBean> points_list;
	
	
	/**
	 * Set only by the device picker's confirm button, so they stay null until a device is chosen.
	 * A null or empty goods_id blocks submission.
	 */
	private String goods_id, city_id, community_id, company_id, region_community_id, order_goods_type;

	private ArrayList<String> nameList;
	@InjectView
	private EditText etReporterPhone;
	@InjectView
	private EditText etRepotDetails;
	/**
	 * Sent as is with the order. It starts as "0" to match the checkbox, which onCreate checks.
	 */
	private String is_reserve="0";


	/**
	 * Shared list that getYear clears and refills on every call.
	 */
	List<String> yearList=new ArrayList<String>();
	/**
	 * Taken once when the activity is created, so the year wheel starts from that year.
	 */
	int year=Calendar.getInstance().get(Calendar.YEAR);
	
	
	/**
	 * Chooses which wheels showDialog builds and how its confirm button reads them. OnClick sets
	 * it before every showDialog call.
	 */
	private boolean isDate;
	
	private String yearDay;
	private String hourDay;

	/**
	 * The arrays below are snapshots of the matching lists, taken in initWheelView each time the
	 * device picker opens.
	 */
	private String[] goodsIdDatas;
	private ArrayList<String> goodsIdList;
	private String[] cityDatas;
	private ArrayList<String> cityList;
	private ArrayList<String> communityList;
	private String[] communityDatas;
	private ArrayList<String> companyList;
	private String[] companyDatas;

	private String repair_detail;
	private String[] repairDetailDatas;
	private ArrayList<String> repairDetailList;
	
	private String[] orderGoodsTypeDatas;
	
	private ArrayList<String> orderGoodsTypeList;
	private String[] regionCommunityIdDatas;
	private ArrayList<String> regionCommunityIdList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopTitle("维修");
		setLayTopLeftIv(R.drawable.dingbuback);
		nameList=new ArrayList<>();
		goodsIdList=new ArrayList<>();
		cityList=new ArrayList<>();
		communityList=new ArrayList<>();
		companyList=new ArrayList<>();
		repairDetailList=new ArrayList<>();
		regionCommunityIdList=new ArrayList<>();
		orderGoodsTypeList=new ArrayList<>();
		setUserInfoValidate();
		// The reply lands in callBackSuccess case 21, which fills the parallel lists. Until it
		// arrives, the device picker shows an empty wheel.
		setOrder_an_UserRepairGoodsList();
		// Called before the listener is attached, so the listener doesn't run for this initial
		// state and is_reserve keeps its default "0".
		cb_shoppingcar_item.setChecked(true);
		cb_shoppingcar_item
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							is_reserve="0";
							llReporterTime.setVisibility(View.GONE);
						} else {
							llReporterTime.setVisibility(View.VISIBLE);
							is_reserve="1";
						}
					}
				});
		int mintes = Calendar.getInstance().get(Calendar.MINUTE);
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

		int year = Calendar.getInstance().get(Calendar.YEAR);// 获取年
		int month = Calendar.getInstance().get(Calendar.MONTH);// 获取月
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);// 获取日

		// Month is zero-based, hence +1. The text is not zero-padded (month index 2 gives "3"),
		// unlike the "03" form the picker writes. Both forms parse the same way in the time check.
		tvRepotrYear.setText(year+"-"+(month + 1)+"-"+day);
		// The default time is the next hour, with minutes snapped to the picker's two choices. At
		// 14:20 this gives "15:00", and at 14:45 it gives "15:30".
		if (mintes <= 30) {
			tvRepotrHour.setText((hour + 1) + ":" + "00");
		}
		if (mintes > 30) {
			tvRepotrHour.setText((hour + 1) + ":" + "30");
		}
		
	}
	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}
	@Override
	public void OnClick(View view) {
		super.OnClick(view);
		switch (view.getId()) {
		// A fresh picker view is inflated on each tap, so the wheel always reflects the lists as
		// they stand now.
		case R.id.rlReporteFacility:	

			vListingSelector = View.inflate(this,
					R.layout.item_pointslisting, null);
			initWheelView();
			AbDialogUtil.showDialog(vListingSelector, Gravity.BOTTOM);
			
			
			break;
		case R.id.tvRepotrYear:	
			isDate=true;
			showDialog();
			break;
		case R.id.tvRepotrHour:
			isDate=false;
			showDialog();
			
			break;
		case R.id.btReporteNext:	
			// getText().toString() does not return null, so the empty-string test is the check
			// that matters.
			String text = etReporterPhone.getText().toString();
			String detials = etRepotDetails.getText().toString();
			if (text != null
					&& !"".equals(text)) {	
				if (goods_id==null||"".equals(goods_id)) {
					showTips("请选择您要维修的设备", 200);
					return;
				}
				if (detials==null||"".equals(detials)) {
					showTips("请填写故障描述", 200);
					return;
				}
				// Anchored pattern: the whole string must be "1", one character from the bracket
				// class, then nine digits, 11 characters in all. For example, "13812345678"
				// passes.
				String Exp = "^1[3|4|5|7|8][0-9]\\d{8}$";   
		        Pattern p = Pattern.compile(Exp);   
		        Matcher m = p.matcher(text);   
		        if (!m.find()) { 
		             showTips("请输入正确的手机号码!", 0); 
		             return;
		        }else{
		        	// The reserve time is built from the displayed date and time, for example
		        	// "...-3-5 15:30", and it is sent even when is_reserve is "0". The description
		        	// sent is the typed text, not the selected device's repair_detail.
		        	setOrder_an_AddRepairOrder(tvRepotrYear.getText().toString()+" "+tvRepotrHour.getText().toString(), text, is_reserve, city_id, community_id, company_id, goods_id, detials, region_community_id, order_goods_type);
		        }
				
			} else {

				showTips("请填写手机号", 200);
			}
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 初始化轮子Listing
	 * 
	 */
	@SuppressLint("NewApi")
	private void initWheelView() {
		wvProvince = (WheelView) vListingSelector.findViewById(R.id.wv_province);
		wvCity = (WheelView) vListingSelector.findViewById(R.id.wv_city);
		// The second wheel of the shared layout is hidden, so the user picks from a single list.
		wvCity.setVisibility(View.GONE);
		wvProvince.setVisibleItems(7);
		TextView tv_title = (TextView) vListingSelector
				.findViewById(R.id.tv_title);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		wvProvince.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			
			}
		});
		// All eight lists are appended in the same loop, so they share nameList's length. toArray
		// with an exact-size array fills and returns that array.
		int size = nameList.size();
		goodsIdDatas=goodsIdList.toArray(new String[size]);
		mProvinceDatas = nameList.toArray(new String[size]);
		cityDatas = cityList.toArray(new String[size]);
		companyDatas= companyList.toArray(new String[size]);
		communityDatas = communityList.toArray(new String[size]);
		repairDetailDatas = repairDetailList.toArray(new String[size]);
		regionCommunityIdDatas  = regionCommunityIdList.toArray(new String[size]);
		orderGoodsTypeDatas = orderGoodsTypeList.toArray(new String[size]);
		// With no devices the wheel is empty, and the confirm handler returns early through its
		// bounds check.
		wvProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,mProvinceDatas));
		View tv_cancel = vListingSelector.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
		View tv_complete = vListingSelector.findViewById(R.id.tv_complete);
		tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first. The wheel is still referenced through wvProvince,
				// so its position can still be read.
				AbDialogUtil.removeDialog(v.getContext());
				int pCurrent = wvProvince.getCurrentItem();
				// Guards the empty-list case: index 0 against length 0 returns early and leaves
				// the previous selection untouched.
				if (pCurrent >= mProvinceDatas.length) {
					return;
				}
					String provinceName = mProvinceDatas[pCurrent];
					// The same index is used for every array because each device added exactly one
					// entry to each list, in the same order.
					goods_id = goodsIdDatas[pCurrent];
					city_id = cityDatas[pCurrent];
					company_id = companyDatas[pCurrent];
					community_id = communityDatas[pCurrent];
					repair_detail = repairDetailDatas[pCurrent];
					region_community_id = regionCommunityIdDatas[pCurrent];
					order_goods_type = orderGoodsTypeDatas[pCurrent];
					tvReporterName.setText(provinceName);
					
			}

		});
	}
	/**
	 * 对话框
	 */
	@SuppressWarnings("deprecation")
	private void showDialog() {
		// Inflated anew each time, so the wheels and listeners below are built for the current
		// isDate value.
		vCitySelector = View.inflate(this, R.layout.view_city_selector, null);
		initWheelViewYear();
		AbDialogUtil.showDialog(vCitySelector, Gravity.BOTTOM);
	}
	/**
	 * 初始化轮子
	 * 
	 */
	@SuppressLint("NewApi")
	private void initWheelViewYear() {
		int colorBlack = getResources().getColor(R.color.black);
		int lightgray = getResources().getColor(R.color.lightgray);
		wvOne = (CustomWheelView) vCitySelector
				.findViewById(R.id.wv_one);
		wvTwo = (CustomWheelView) vCitySelector
				.findViewById(R.id.wv_two);
		wvThree = (CustomWheelView) vCitySelector
				.findViewById(R.id.wv_three);
		// The date mode uses three wheels (year, month, day), and the time mode uses two (hour,
		// minute).
		if (isDate) {
			wvThree.setVisibility(View.VISIBLE);
		} else {
			wvThree.setVisibility(View.GONE);
		}
		wvOne.setItemTextColor(lightgray);
		wvOne.setValueTextColor(colorBlack);
		wvTwo.setItemTextColor(lightgray);
		wvTwo.setValueTextColor(colorBlack);
		wvThree.setItemTextColor(lightgray);
		wvThree.setValueTextColor(colorBlack);
		
		TextView tv_title = (TextView) vCitySelector
				.findViewById(R.id.tv_title);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (isDate) {
			// The wheels' current positions are read before any adapter is set, only to decide the
			// size of the first day list.
			String year = getYear().get(wvOne.getCurrentItem());
			String month = getMonth().get(wvTwo.getCurrentItem());
			oneAdapter=new AbStringWheelAdapter(getYear());
			twoAdapter=new AbStringWheelAdapter(getMonth());
			threeAdapter=new AbStringWheelAdapter(getDay(Integer.valueOf(year), Integer.valueOf(month)));
			wvThree.setAdapter(threeAdapter);
		} else {
			oneAdapter=new AbStringWheelAdapter(getHour());
			twoAdapter=new AbStringWheelAdapter(getMinute());
		}
		wvOne.setAdapter(oneAdapter);
		wvTwo.setAdapter(twoAdapter);
		
		// In date mode, changing the year rebuilds the day adapter, so the day count follows the
		// chosen year and month.
		wvOne.addChangingListener(new CustomWheelView.AbOnWheelChangedListener() {

			@Override
			public void onChanged(CustomWheelView wheel, int oldValue, int newValue) {
				if (isDate) {			
					
					String year = getYear().get(wvOne.getCurrentItem());
					String month = getMonth().get(wvTwo.getCurrentItem());
					
					threeAdapter=new AbStringWheelAdapter(getDay(Integer.valueOf(year), Integer.valueOf(month)));
					wvThree.setAdapter(threeAdapter);
				}
			}
		});
		// Same rebuild for a month change, since month length decides how many days getDay lists.
		wvTwo.addChangingListener(new CustomWheelView.AbOnWheelChangedListener() {

			@Override
			public void onChanged(CustomWheelView wheel, int oldValue, int newValue) {
				if (isDate) {			
					
					String year = getYear().get(wvOne.getCurrentItem());
					String month = getMonth().get(wvTwo.getCurrentItem());
					
					threeAdapter=new AbStringWheelAdapter(getDay(Integer.valueOf(year), Integer.valueOf(month)));
					wvThree.setAdapter(threeAdapter);
				}
			}
		});
		
		
		View tv_cancel = vCitySelector.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
		View tv_complete = vCitySelector.findViewById(R.id.tv_complete);
		tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first and second wheel positions mean year/month in date mode and
				// hour/minute in time mode.
				int pCurrent = wvOne.getCurrentItem();
				int pCity = wvTwo.getCurrentItem();
				if (isDate) {
					String year = getYear().get(pCurrent);
					String month = getMonth().get(pCity);
					int pDay  = wvThree.getCurrentItem();
					// The day list is regenerated with the same year and month to turn the day
					// wheel's index back into its label.
					String day = getDay(Integer.valueOf(year), Integer.valueOf(month)).get(pDay);
					yearDay = year + "-" + month + "-" + day;
					int currentYear = Calendar.getInstance().get(Calendar.YEAR);
					int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
					int currentDay = Calendar.getInstance().get(Calendar.DATE);
					// compare as yyyyMMdd; Calendar.MONTH is zero-based
					int selectedDate = Integer.parseInt(year) * 10000 + Integer.parseInt(month) * 100
							+ Integer.parseInt(day);
					int today = currentYear * 10000 + (currentMonth + 1) * 100 + currentDay;
					// Month 5 day 3 gives ...0503, which is below ...0504 on the 4th and is
					// rejected. Today itself compares equal and is accepted. On rejection the
					// dialog stays open.
					if (selectedDate < today) {
						showTips("不能选择当前日之前的时间", 200);
					} else {
						tvRepotrYear.setText(year + "-" + month + "-" + day);
						AbDialogUtil.removeDialog(v.getContext());
					}
				} else {
					String hour = getHour().get(pCurrent);
					String minute = getMinute().get(pCity);
					int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
					int mintes = Calendar.getInstance().get(Calendar.MINUTE);
					hourDay = hour + ":" + minute;
					// the time is checked against now only on the day itself
					String[] date = tvRepotrYear.getText().toString().split("-");
					Calendar now = Calendar.getInstance();
					boolean isToday = Integer.parseInt(date[0]) == now.get(Calendar.YEAR)
							&& Integer.parseInt(date[1]) == now.get(Calendar.MONTH) + 1
							&& Integer.parseInt(date[2]) == now.get(Calendar.DATE);
					// Times are compared as minutes since midnight. At 14:40 (880), choosing 14:30
					// (870) is rejected and 15:00 (900) is accepted. On any other day every time
					// passes.
					if (isToday && Integer.parseInt(hour) * 60 + Integer.parseInt(minute) < currentHour * 60 + mintes) {
						showTips("不能选择当前日之前的时间", 200);
					} else {
						AbDialogUtil.removeDialog(v.getContext());
						tvRepotrHour.setText(hour + ":" + minute);
					}
					
				}
			
				
			
			}

		});
	}
	/**
	 * 获取小时
	 */
	private List<String> getHour() {
		// Hours "0" to "23" without padding, so a choice can show as "9:30".
		List<String> HourList=new ArrayList<String>();
		HourList.clear();
		for(int i=0;i<24;i++){
			HourList.add(i+"");
		}
		return HourList;
	}
	/**
	 * 分钟
	 */
	private List<String> getMinute() {
		// Only two minute choices, matching the half-hour snap used for the default time in
		// onCreate.
		List<String> MinuteList=new ArrayList<String>();
		MinuteList.clear();
			MinuteList.add("00");
			MinuteList.add("30");
		return MinuteList;
	}
	/**
	 * 获取年份
	 */
	private List<String> getYear() {
		// Rebuilds 51 entries, from year up to year+50. The caller gets the shared field list, not
		// a new one.
		yearList.clear();
		for(int i=year;i<=year+50;i++){
			yearList.add(i+"");
		}
		return yearList;
	}
	/**
	 * 获取月份
	 */
	private List<String> getMonth() {
		// Zero-padded "01" to "12". Integer.valueOf turns "03" into 3 before getDay is called.
		List<String> MonthList=new ArrayList<String>();
		MonthList.clear();
		for (int i = 1; i <= 12; i++) {
			if (i < 10) {
				MonthList.add("0" + i);
			} else {
				MonthList.add(i + "");
			}
		}
		return MonthList;
	}
	/**
	 * 获取天数
	 * @param y 年
	 * @param m 月
	 */
	private List<String> getDay(int y,int m) {
		// Lists "1" up to the count returned by MyUtil.tianshu for the given year and month,
		// without padding.
		List<String> DayList=new ArrayList<String>();
		DayList.clear();
		for (int i = 1; i <= MyUtil.tianshu(y, m); i++) {
			DayList.add(i + "");
		}
		return DayList;
	}
	/**
	 * 	我要维修
	 */
	private void setOrder_an_AddRepairOrder( String reserve_time, String phone, String is_reserve, String city_id, String community_id, String company_id, String repair_goods_id, String repair_detail, String region_community_id, String order_goods_type) {
		AjaxParams params = new AjaxParams();
		// The module and action names go through Urls.setAjaxParams. Action id 22 sends the reply
		// to callBackSuccess case 22.
		Urls.setAjaxParams(params, "Order", "Order_an_AddRepairOrder");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("reserve_time", reserve_time);
		params.put("phone", phone);
		params.put("is_reserve", is_reserve);
		params.put("city_id", city_id);
		params.put("community_id", community_id);
		params.put("company_id", company_id);
		params.put("repair_goods_id", repair_goods_id);
		params.put("repair_detail", repair_detail);
		params.put("region_community_id", region_community_id);
		params.put("order_goods_type", order_goods_type);
		httpPost(Urls.API, params, 22, true, "");
	}
	/**
	 * 	报修中设备列表
	 */
	private void setOrder_an_UserRepairGoodsList() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_UserRepairGoodsList");
		// Called only from onCreate, so the parallel lists are filled once per activity instance.
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, params, 21, true, "");
	}
	/**
	 * 判断是否登录
	 */
	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		// Action id 39 routes the reply to the login check in callBackSuccess.
		httpPost(Urls.API, params, 39, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 21:
			// Status 0 is treated as success. Any other status shows the empty-device message and
			// runs doIsData.
			if (entry.getStatus() == 0) {
				String data = entry.getData();
				// A null, empty or "0" payload means no devices. The break leaves the switch
				// before any JSON parsing.
				if (data==null||data.equals("0")||"".equals(data)) {
					tvReporterName.setText("暂无设备");
					doIsData();
					break;
				}
				Gson gson = new Gson();
				ReportErrorSalesListBean reportListBean = gson.fromJson(data, ReportErrorSalesListBean.class);
				points_list = reportListBean.getPoints_list();
				// An empty or missing points_list also leads to doIsData. The loop below then adds
				// nothing.
				if (points_list != null
						&& points_list.size() != 0) {
					tvReporterName.setText("请选择故障的设备");
				}else{
					tvReporterName.setText("暂无设备");
					doIsData();
				}
				// Appends without clearing. Each device adds one entry to each of the eight lists,
				// keeping their indexes aligned.
				for (int i = 0; points_list != null && i < points_list.size(); i++) {
					nameList.add(points_list.get(i).getGoods_title());
					goodsIdList.add(points_list.get(i).getOrder_goods_id());
					cityList.add(points_list.get(i).getCity_id());
					regionCommunityIdList.add(points_list.get(i).getRegion_community_id());
					orderGoodsTypeList.add(points_list.get(i).getOrder_goods_type());
					String companyId = points_list.get(i).getCompany_id();
					// A missing company id is sent as "1".
					if (companyId==null||"".equals(companyId)) {
						companyId="1";
					}
					companyList.add(companyId);
					String communityId = points_list.get(i).getCommunity_id();
					// A missing community id likewise defaults to "1".
					if (communityId==null||"".equals(communityId)) {
						communityId="1";
					}
					communityList.add(communityId);
					repairDetailList.add(points_list.get(i).getGoods_attr());
				}		
			}else{
				tvReporterName.setText("暂无设备");
				doIsData();
			}
			break;
		case 22:
			// On success the screen closes and the server's message is shown. On failure the user
			// stays on the form and sees the message.
			if (entry.getStatus() == 0) {
				finish();
				showTips(entry.getMsg(), 200);
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
			
			
		case 39:// 验证是否登录
			if (entry.getStatus() == 0) {
				String data = entry.getData();
				// When the data is "0", the login screen opens and the stored user info is
				// cleared.
				if ("0".equals(data)) {
					startActivity(new Intent(this, LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(this);
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		default:
			break;
		}
	}

	
	
	/**
	 * Decides where to send a user who has no devices. An empty stored user id opens login. An
	 * empty stored province opens address registration with a "pofrom" extra. Otherwise a prompt
	 * asks whether to add goods.
	 */
	private void doIsData() {
		if ("".equals(UserInfoXml.getUserId(this))) {
			startActivity(new Intent(this, LoginActivity.class));				
		} else {
			if ("".equals(UserInfoXml.getProvince(this))) {
				startActivity(new Intent(this,RegisterAddressActivity.class).putExtra("pofrom", "10086"));
			}else{
				DialogUtils.dialog_Prompt(this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						// A message with what == 0 from the prompt opens MainActivity with checkId
						// 1 and closes this screen.
						case 0:
							startActivity(new Intent(ReportErrorActivity.this,
									MainActivity.class).putExtra("checkId", 1));
							finish();
							break;
						default:
							break;
						}
					};
				}, "提示", "是否去添加商品", "确定", 0);
			}
			
			}
	}
}
