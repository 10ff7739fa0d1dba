/*
 * Shows a service worker's name, phone, address, longitude/latitude and a time as plain text,
 * fetched from the Order_an_ServiceUserLocation action for the server_id given in the launching
 * intent. The request is sent once from onCreate and again each time the top-right 刷新 button is
 * pressed. Both replies arrive in callBackSuccess under action id 17, which fills the five text
 * views.
 */
package com.bm.jihulianuser.personmy.aty;

import android.os.Bundle;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.config.Urls;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务人员位置（地图只是显示方式，这里直接显示位置）
 */
@InjectLayer(R.layout.activity_baidumap)
public class BaiDuMapActivity extends BaseActivity {

	@InjectView
	TextView tvMapName, tvMapPhone, tvMapAddress, tvMapPosition, tvMapTime;

	String server_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("服务人员位置");
		setLayTopRightTv("刷新");
		// Read before the first request because the request sends it as userid; if the extra is
		// absent it stays null and is passed to params.put as is.
		server_id = getIntent().getStringExtra("server_id");
		setOrder_an_ServiceUserLocation();
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		setOrder_an_ServiceUserLocation();
	}

	private void setOrder_an_ServiceUserLocation() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_ServiceUserLocation");
		params.put("userid", server_id);
		// Action id 17 routes the reply to the matching branch in callBackSuccess.
		httpPost(Urls.API, params, 17, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		if (actionId == 17) {
			if (entry.getStatus() == 0) {
				try {
					JSONObject jo = new JSONObject(entry.getData());
					// optString returns an empty string for a missing key, so absent fields show
					// blank text instead of throwing.
					tvMapName.setText(jo.optString("username"));
					tvMapPhone.setText(jo.optString("phone"));
					tvMapAddress.setText(jo.optString("address"));
					tvMapPosition.setText("经度 " + jo.optString("longitude") + "，纬度 " + jo.optString("latitude"));
					tvMapTime.setText(jo.optString("mtime"));
				} catch (JSONException e) {
					// A malformed data payload is only logged, and the views keep whatever text
					// they showed before.
					e.printStackTrace();
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
		}
	}
}
