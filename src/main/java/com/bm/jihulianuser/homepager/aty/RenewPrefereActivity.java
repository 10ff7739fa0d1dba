/*
 * Screen where the user picks a renewal category, then a priced product, enters a device account,
 * and passes the choice on to HomeSurePayActivity. On create it requests the category list with
 * action 38. That callback marks the first category checked and requests its products with action
 * 37, whose callback fills the product grid. Tapping a category clears the current product choice
 * and reloads products for that category. Tapping a product stores its category code, price and
 * property name in device_type, renew_total and renew_time, which the next button checks before
 * starting the payment screen.
 */
package com.bm.jihulianuser.homepager.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.CategoryContentBean;
import com.bm.jihulianuser.bean.CategoryContentData;
import com.bm.jihulianuser.bean.RenCateBean;
import com.bm.jihulianuser.bean.RencategoryBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.main.adapter.RenCategoryAdapter;
import com.bm.jihulianuser.main.adapter.RenewPredereAdapter;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 设备续费产品特惠
 *
 */
@InjectLayer(value = R.layout.activity_renewprefer)
public class RenewPrefereActivity extends BaseActivity {
	@InjectView
	GridView gvRenewPreder;
	@InjectView
	GridView gvRenewCategory;
	@InjectView(click = "OnClick")
	Button btRenNext;
	@InjectView
	RadioGroup rgRenPer;
	@InjectView
	EditText etRenSB;
	RenewPredereAdapter adapter;
	private RenCategoryAdapter categoryAdapter;
	int flag = 1;
	ArrayList<CategoryContentBean> content;
	private ArrayList<RenCateBean> category;
	String renew_cart_id = null;
	String renew_time;
	String points_discount = "0";
	String coupon_discount = "0";
	String coupon_id = "0";
	String renew_total = null;
	String points_count = "0";
	String final_amount = null;
	String account = null;
	String type = "0";
	/**
	 * device_type holds the raw category code of the chosen product; device_types holds the name
	 * derived from it when the next button is pressed.
	 */
	String device_type;
	String device_types;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("续费特惠");
		// The request is asynchronous, so both adapters below are built before any data arrives
		// and only get their lists later through setDataList.
		setRenewCategory();
		categoryAdapter = new RenCategoryAdapter(this, category);
		gvRenewCategory.setAdapter(categoryAdapter);
		gvRenewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RenCateBean group = category.get(position);
				CheckBox ctb = (CheckBox) view.findViewById(R.id.rbRenPerSH);
				// Toggling the box and copying its state into the bean makes each tap flip that
				// category's selection.
				ctb.toggle();
				group.setFlag(ctb.isChecked());
				if (group.isFlag()) {
					ctb.setChecked(true);
					// On select, every other category is cleared and the grid redrawn, so at most
					// one box stays checked.
					for (RenCateBean bean2 : category) {
						bean2.setFlag(false);
					}
					category.get(position).setFlag(true);
					categoryAdapter.notifyDataSetChanged();
				} else {
					ctb.setChecked(false);
				}
				// A product chosen under the old category no longer applies, so the choice is
				// dropped before the new product list loads.
				device_type=null;
				renew_total=null;
				renew_time=null;
				String category_id = group.getCategory_id();
				// Products are requested even when the tap unchecked the category.
				setRenew(category_id);
			}
		});
		adapter = new RenewPredereAdapter(this, content);
		gvRenewPreder.setAdapter(adapter);
		gvRenewPreder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CategoryContentBean group = content.get(position);
				CheckBox ctb = (CheckBox) view.findViewById(R.id.cbQuestionText);
				ctb.toggle();
				group.setFlag(ctb.isChecked());
				if (group.isFlag()) {
					ctb.setChecked(true);
					// Same single-choice rule as the category grid: clear all flags, set this one,
					// then redraw.
					for (CategoryContentBean bean2 : content) {
						bean2.setFlag(false);
					}
					content.get(position).setFlag(true);
					adapter.notifyDataSetChanged();
					device_type=group.getCategory();
					renew_total=group.getPrice();
					renew_time=group.getProperty_name();
				} else {
					// Unchecking the chosen product clears the choice, so the next button then
					// asks for a product again.
					ctb.setChecked(false);
					device_type=null;
					renew_total=null;
					renew_time=null;
				}
			}
		});
	}

	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View view) {
		super.OnClick(view);
		switch (view.getId()) {
		case R.id.btRenNext:
			// Spaces are stripped, so "123 456" is sent as "123456".
			account = etRenSB.getText().toString().replace(" ", "");
			if (account == null || "".equals(account)) {
				showTips("请输入设备账号", 200);
			}else if(device_type == null || "".equals(device_type) || "0".equals(device_type)) {
				showTips("请选择续费产品", 200);
			}else {
				Intent intent = new Intent(RenewPrefereActivity.this, HomeSurePayActivity.class);
				// Code "16" is sent as broadband and "17" as topbox; any other code leaves
				// device_types as it was.
				if(device_type.equals("16")) {
					device_types="broadband";
				}else if(device_type.equals("17")) {
					device_types="topbox";
				}
				intent.putExtra("device_type",device_types);
				intent.putExtra("account",account);
				intent.putExtra("renew_total",renew_total);
				intent.putExtra("renew_time",renew_time);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 续费
	 * 
	 * @param category_id
	 */
	private void setRenew(String category_id) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Goods", "Renew");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("category_id", category_id);
		// Action id 37 routes the reply to the product-list case of callBackSuccess.
		httpPost(Urls.API, params, 37, true, "");
	}
	
	private void setRenewCategory() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Goods", "RenewCategory");
		// Action id 38 routes the reply to the category-list case of callBackSuccess.
		httpPost(Urls.API, params, 38, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 37:
			// Status 0 is taken as success; any other status shows the server's message.
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				if (!"".equals(json) && json != null) {
					CategoryContentData contentData = gson.fromJson(json, CategoryContentData.class);
					// The field is reassigned so the click listener indexes the same list the
					// adapter now shows.
					content = contentData.getContent();
					adapter.setDataList(content);
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		case 38:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				if (!"".equals(json) && json != null) {
					RencategoryBean categoryBean = gson.fromJson(json, RencategoryBean.class);
					category = categoryBean.getCategory();
					categoryAdapter.setDataList(category);
					// Only index 0 is flagged, matching the first category whose products are
					// requested below.
					for(int i=0;i<category.size();i++){
               			if(i==0){
               				category.get(i).setFlag(true);
               			}else{
               				category.get(i).setFlag(false);
               			}
    				}
					// load the first category's products by default
					if (!category.isEmpty()) {
						String category_id = category.get(0).getCategory_id();
						setRenew(category_id);
					}
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		}
	}
}
