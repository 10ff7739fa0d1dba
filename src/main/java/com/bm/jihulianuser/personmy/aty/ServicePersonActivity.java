/*
 * Shows a service worker's profile for an order, requested with action id 16 using server_id and
 * order_id from the Intent. The reply fills listBean and service_info, which the avatar tap and
 * the right title button later read. Tapping the avatar opens a full-size image view, and the
 * right button opens BaiDuMapActivity with the worker's user id. The right button is made visible
 * only when the reply's reserve_onsite value equals the checked literal; otherwise setRight is
 * called.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.GZServiceInfoBean;
import com.bm.jihulianuser.bean.ServicePersonBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.serve.activity.BigImageActivity;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

/**
 * 服务人员个人信息
 * 
 */
@InjectLayer(R.layout.activity_serviceperson)
public class ServicePersonActivity extends BaseActivity {
	int number;
	String order_id;
	String server_id;
	@InjectView(click = "OnClick")
	ImageView ivServiceHead;
	@InjectView
	TextView tvServiceName, tvServicePhone, tvServiceGH, tvServiceSex,
			tvServiceAddress;
	@InjectView
	RatingBar rating_servicefen;
	ServicePersonBean listBean;
	GZServiceInfoBean service_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("服务人员信息");
		Intent intent = getIntent();
		number = intent.getIntExtra("address", -1);
		order_id = intent.getStringExtra("order_id");
		server_id = intent.getStringExtra("server_id");
		setOrder_an_ServiceUserInfo();
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		super.OnClick(v);
		switch (v.getId()) {
		case R.id.ivServiceHead:
			// service_info stays null until the profile reply arrives, so a tap before then does
			// nothing.
			if (service_info == null) {
				break;
			}
			Intent intent = new Intent(this, BigImageActivity.class);
			intent.putExtra("avatar", service_info.getAvatar());
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		Intent intent = new Intent(this, BaiDuMapActivity.class);
		// listBean is assigned only in the action-16 reply handler.
		intent.putExtra("server_id", listBean.getUserid());
		startActivity(intent);
	}

	/**
	 * 获得服务人员信息
	 */
	private void setOrder_an_ServiceUserInfo() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_ServiceUserInfo");
		// The worker's id is sent in the userid parameter, not the logged-in user's id.
		params.put("userid", server_id);
		params.put("order_id", order_id);
		httpPost(Urls.API_ONE, params, 16, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 16:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				listBean = gson.fromJson(json, ServicePersonBean.class);
				service_info = listBean.getService_info();
				setImageDispalay(service_info.getAvatar(), ivServiceHead,
						R.drawable.toux);
				tvServiceName.setText(service_info.getUsername());
				tvServicePhone.setText(service_info.getPhone());
				tvServiceGH.setText(service_info.getUser_number());
				tvServiceSex.setText(service_info.getGender_name());
				tvServiceAddress.setText(service_info.getRegion_name());
				String server_mode = service_info.getReserve_onsite();
				// The stars value arrives as a string and is parsed to a float; for example, "4.5"
				// sets a rating of 4.5.
				rating_servicefen.setRating(Float.parseFloat(service_info
						.getUser_stars()));
				// 立即上门时可跟踪服务人员位置
				if (server_mode.equals("立即上门")) {
					setRightVisible();
					setLayTopRightTv("跟踪位置");
				} else {
					setRight();
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		default:
			break;
		}
	}
}
