/*
 * Form for adding a delivery address or editing an existing one, saved to the server with one
 * request. The caller's "type" extra picks the mode: 0 starts with an empty consignee_id, and any
 * other value pre-fills the fields from the AddressInfoBean in the "address" extra. The area text
 * is filled from SelectAddressActivity's result under request code 100. After a successful save
 * (112), the existing address list screen is closed and a new one is started with the order
 * context, so the list is fetched again.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.SelectAddressActivity;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.AddressInfoBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**对收货地址的新增和更改
 */

@InjectLayer(R.layout.ac_setting_address_manage)
public class SettingAddressManageActivity extends BaseFragmentActivity {

	@InjectView(click = "OnClick")
	LinearLayout setting_address_manage_ll;

	@InjectView
	EditText setting_address_manage_et_name;

	@InjectView
	EditText setting_address_manage_et_phone;

	@InjectView(click = "OnClick")
	TextView setting_address_manage_et_add;

	@InjectView
	EditText setting_address_manage_et_detail;
	private String mName;
	private String mPhone;
	private String mAdd;
	private String mDetail;
	/**
	 * 0 means add; any other value means edit.
	 */
	private int type = 0;
	/**
	 * Empty string in add mode and the bean's id in edit mode. It is passed as-is to
	 * UserAddressAdd, where it is the only thing that tells the server add from edit.
	 */
	private String consignee_id;
	/**
	 * poFrom, mContent_id and mCart_id are order context carried through this screen. The area
	 * picker's result can replace them.
	 */
	private String poFrom;
	private String mContent_id;
	private String mCart_id;
	private String pro_Id;
	private String pro_Name;
	private String city_Id;
	private String city_Name;
	private String region_Id;
	private String region_Name;
	private Intent mIntent;
	private AddressInfoBean address;
	private Handler mHander;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		mIntent = getIntent();
		type = mIntent.getIntExtra("type", 0);
		mContent_id = getIntent().getStringExtra("mContent_id");
		mCart_id = getIntent().getStringExtra("mCart_id");
		poFrom = getIntent().getStringExtra("poFrom");
		if (type == 0) {
			setLayTopTitle("新增地址");
			consignee_id = "";
		} else {
			setLayTopTitle("编辑地址");
			// Edit mode requires the "address" extra; if it is absent, the getName call below
			// throws NullPointerException.
			address = (AddressInfoBean) (mIntent.getSerializableExtra("address"));
			setting_address_manage_et_name.setText(address.getName());
			setting_address_manage_et_phone.setText(address.getMobile());
			setting_address_manage_et_add.setText(address.getArea());
			setting_address_manage_et_detail.setText(address.getAddress());
			consignee_id = address.getConsignee_id();
		}
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the area picker's request code 100 is handled. A cancelled picker returning null
		// data leaves every field unchanged.
		if (requestCode == 100 && data != null) {
			Map<String, String> mSiteparam = (Map<String, String>) data
					.getSerializableExtra("mSiteparam");
			if (mSiteparam != null) {
				pro_Id = mSiteparam.get("pro_Id");
				pro_Name = mSiteparam.get("pro_Name");
				city_Id = mSiteparam.get("city_Id");
				city_Name = mSiteparam.get("city_Name");
				region_Id = mSiteparam.get("region_Id");
				region_Name = mSiteparam.get("region_Name");
				// The picker returns the order context as well, overwriting the values read in
				// onCreate.
				mContent_id = mSiteparam.get("mContent_id");
				mCart_id = mSiteparam.get("mCart_id");
				poFrom = mSiteparam.get("poFrom");

				// Province, city and region names are joined with no separator, and this text
				// rather than the ids is later sent as "area". Java string concatenation turns a
				// missing name into "null".
				setting_address_manage_et_add.setText(pro_Name + city_Name
						+ region_Name);
			}
		}
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.setting_address_manage_ll:
			mName = setting_address_manage_et_name.getText().toString().trim();
			mPhone = setting_address_manage_et_phone.getText().toString()
					.trim();
			mAdd = setting_address_manage_et_add.getText().toString().trim();
			mDetail = setting_address_manage_et_detail.getText().toString()
					.trim();
			// All four trimmed fields must be non-empty; the phone's format is not checked.
			if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mPhone)
					&& !TextUtils.isEmpty(mAdd) && !TextUtils.isEmpty(mDetail)) {
				// The session check and the save are sent back to back, so the save does not wait
				// for the session reply.
				setUserInfoValidate();
				// Both branches make the same call; only consignee_id, empty or set, distinguishes
				// add from edit.
				if (type == 0) {
					UserAddressAdd(consignee_id);
				} else {
					UserAddressAdd(consignee_id);
				}
			} else {
				DialogUtils.dialog_Prompt(SettingAddressManageActivity.this,
						new Handler(), "提示", "请输入正确的地址信息", "确定", 0);
			}
			break;

		case R.id.setting_address_manage_et_add:
			// Request code 100 must match the check in onActivityResult.
			startActivityForResult(
					new Intent(this, SelectAddressActivity.class).putExtra(
							"poFrom", poFrom).putExtra("mContent_id",
							mContent_id).putExtra("mCart_id", mCart_id), 100);
			break;
		default:
			break;
		}
	}

	private void setUserInfoValidate() {
		AjaxParams ajaxParams = new AjaxParams();
		Urls.setAjaxParams(ajaxParams, "Cas", "UserInfoValidate");
		ajaxParams.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, ajaxParams, 39,true,"");
	}
	
	private void UserAddressAdd(String consignee_id) {
		AjaxParams ajaxParams = new AjaxParams();
		Urls.setAjaxParams(ajaxParams, "Cas", "UserAddressAdd");
		ajaxParams.put("userid", UserInfoXml.getUserId(this));
		ajaxParams.put("consignee_id", consignee_id);
		ajaxParams.put("name", mName);
		ajaxParams.put("mobile", mPhone);
		ajaxParams.put("address", mDetail);
		ajaxParams.put("area", mAdd);
		httpPost(Urls.API, ajaxParams, 112,true,"");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 39:
			if(entry.getStatus() == 0){
				String response = entry.getData();
				if("0".equals(response)){
					startActivity(new Intent(this, LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(this);
				}
			}else{
				showTips(entry.getMsg(),200);
			}
			break;
		case 112:  //保存成功后重新进入地址列表页面
			if(entry.getStatus() == 0){
				// Any open list screen is closed before a fresh one is started, so going back does
				// not land on a stale list.
				XAtyTask.getInstance().killAty(SettingAddressActivity.class);
				showTips(entry.getMsg(),2000);
				startActivity(new Intent(this, SettingAddressActivity.class).putExtra("poFrom",
						poFrom).putExtra("mContent_id",
						mContent_id).putExtra("mCart_id", mCart_id));
				finish();
			}
			// On failure this tip is the only feedback, and the form stays open for correction.
			showTips(entry.getMsg(),2000);
			break;
		}
	}
}
