/*
 * Walks the user through a three-level region picker (province, then city, then district), using
 * one request and one list view for every level. mType holds the level on screen. An item click
 * records the chosen id and name, advances mType and requests the next level. callBackSuccess then
 * parses the reply into that level's list and rebinds the adapter. The two header labels act as
 * breadcrumbs that step back to province or city level. Picking a district bundles the chosen ids
 * and names, plus the incoming extras, into a map and opens the next screen for a result.
 */
package com.bm.jihulianuser;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.adapter.AddressAdapter;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.AddressListBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.personmy.aty.SettingAddressManageActivity;
import com.bm.jihulianuser.utils.JumpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

@InjectLayer(R.layout.ac_select_address)
public class SelectAddressActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	@InjectView(click = "OnClick")
	TextView ac_select_address_tv_province;
	@InjectView(click = "OnClick")
	TextView ac_select_address_tv_city;
	@InjectView
	ListView ac_select_address_lv;

	/** 状态： 0代表省， 1 代表 市 ，2 代表区(县） */
	private int mType = 0;
	private AddressAdapter mAdapter;
	private List<AddressListBean> mPro;
	private List<AddressListBean> mCity;
	private List<AddressListBean> mRegion;
	private String region_Name;
	private String region_Id;
	/** 地址条ID */
	private String pro_Id;
	private String city_Id;
	/** 地址条名称 */
	private String pro_Name;
	private String city_Name;
	private String poForm;
	/**
	 * Built fresh on each district pick; its keys repeat the field names, and it is the only thing
	 * handed to the next screen.
	 */
	private Map<String, String> mSiteparam;
	private String mContent_id;
	private String mCart_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("选择城市");
		// The field is spelled poForm; the intent and map key are "poFrom". The value "100" sends the
		// result to the address-management screen.
		poForm = getIntent().getStringExtra("poFrom");
		mContent_id = getIntent().getStringExtra("mContent_id");
		mCart_id = getIntent().getStringExtra("mCart_id");
		ac_select_address_tv_province.setVisibility(View.GONE);
		ac_select_address_tv_city.setVisibility(View.GONE);
		// Empty ids ask for the top level; mType is still 0, so the reply is stored in mPro.
		UserRegFour("", "", "");
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.ac_select_address_tv_province:
			// Going back to province level clears all three lists so the old rows vanish before
			// the new reply arrives; notifyDataSetChanged relies on mAdapter having been built by
			// an earlier reply.
			mType = 0;
			if (mPro != null) {
				mPro.clear();
			}
			if (mCity != null) {
				mCity.clear();
			}
			if (mRegion != null) {
				mRegion.clear();
			}
			mAdapter.notifyDataSetChanged();
			ac_select_address_tv_province.setVisibility(View.GONE);
			ac_select_address_tv_city.setVisibility(View.GONE);
			UserRegFour("", "", "");
			break;
		case R.id.ac_select_address_tv_city:
			// Keeps pro_Id from the earlier province pick and reloads only that province's cities.
			mType = 1;
			if (mCity != null) {
				mCity.clear();
			}
			if (mRegion != null) {
				mRegion.clear();
			}
			mAdapter.notifyDataSetChanged();
			ac_select_address_tv_province.setVisibility(View.VISIBLE);
			ac_select_address_tv_city.setVisibility(View.GONE);
			UserRegFour(pro_Id, "", "");
			break;

		default:

			break;
		}
	}

	/**
	 * Every level uses this one request with action id 103, and which level comes back depends on
	 * which ids are non-empty. callBackSuccess therefore uses mType, not the request, to decide
	 * which list to fill.
	 */
	private void UserRegFour(String pro_id, String city_id, String region_id) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserRegFour");
		params.put("pro_id", pro_id);
		params.put("city_id", city_id);
		params.put("region_id", region_id);
		httpPost(Urls.API, params, 103, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 103:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<AddressListBean>>() {
				}.getType();
				// mType is advanced before the request is sent, so here it names the level this
				// reply belongs to; e.g. tapping a province sets mType to 1, so the cities go to
				// mCity and the province label shows pro_Name.
				switch (mType) {
				case 0:
					mPro = gson.fromJson(json, type);
					mAdapter = new AddressAdapter(this, mPro);
					break;
				case 1:
					ac_select_address_tv_province.setVisibility(View.VISIBLE);
					ac_select_address_tv_city.setVisibility(View.GONE);
					ac_select_address_tv_province.setText(pro_Name);
					mCity = gson.fromJson(json, type);
					mAdapter = new AddressAdapter(this, mCity);
					break;

				case 2:
					ac_select_address_tv_province.setVisibility(View.VISIBLE);
					ac_select_address_tv_city.setVisibility(View.VISIBLE);
					ac_select_address_tv_province.setText(pro_Name);
					ac_select_address_tv_city.setText(city_Name);
					mRegion = gson.fromJson(json, type);
					mAdapter = new AddressAdapter(this, mRegion);
					break;
				default:
					break;
				}
				// A new adapter is set on every reply instead of swapping data in the old one, and
				// the click listener is attached again each time.
				ac_select_address_lv.setAdapter(mAdapter);
				ac_select_address_lv.setOnItemClickListener(this);
			} else {
				// A non-zero status shows the server message for 2000 ms and leaves the list as it
				// was.
				showTips(entry.getMsg(), 2000);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (mType) {
		case 0:
			mType = 1;
			// getItemAtPosition returns the AddressListBean behind the tapped row of the current
			// adapter.
			AddressListBean pro = (AddressListBean) parent.getItemAtPosition(position);
			pro_Id = pro.getRegion_id();
			pro_Name = pro.getRegion_name();
			UserRegFour(pro_Id, "", "");
			break;
		case 1:
			// pro_Id is kept from the province pick, so the district request carries both the
			// province and city ids.
			mType = 2;
			AddressListBean city = (AddressListBean) parent.getItemAtPosition(position);
			city_Id = city.getRegion_id();
			city_Name = city.getRegion_name();
			UserRegFour(pro_Id, city_Id, "");
			break;

		case 2:
			// 传参数
			AddressListBean region = (AddressListBean) parent.getItemAtPosition(position);
			region_Id = region.getRegion_id();
			region_Name = region.getRegion_name();
			// A district pick does not change mType, so tapping another district builds a new map
			// with the same province and city.
			mSiteparam = new HashMap<String, String>();
			mSiteparam.put("pro_Id", pro_Id);
			mSiteparam.put("pro_Name", pro_Name);
			mSiteparam.put("city_Id", city_Id);
			mSiteparam.put("city_Name", city_Name);
			mSiteparam.put("region_Id", region_Id);
			mSiteparam.put("region_Name", region_Name);
			mSiteparam.put("mContent_id", mContent_id);
			mSiteparam.put("mCart_id", mCart_id);
			mSiteparam.put("poFrom", poForm);
			// Both targets are started for a result with request code 100 and the map under the
			// key "mSiteparam"; only the target class depends on poForm.
			if ("100".equals(poForm)) {
				JumpUtils.gotoResultActivity(this, SettingAddressManageActivity.class, false, 100, "mSiteparam",
						mSiteparam);
			} else {
				JumpUtils.gotoResultActivity(this, RegisterAddressActivity.class, false, 100, "mSiteparam",
						mSiteparam);
			}
			break;
		default:
			break;

		}
	}

}
