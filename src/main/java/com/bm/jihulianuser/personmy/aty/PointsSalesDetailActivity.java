/*
 * Shows one points-redeemable product in a WebView and lets the user exchange points for it. The
 * product URL, id, title, its cost and the user's remaining points all come from the launching
 * Intent, and the remaining points are shown at once. Tapping the button sends a session check
 * (action 39) and then the exchange request (action 3), one after the other, without waiting for
 * the check's reply. callBackSuccess handles each reply by action id: a successful exchange
 * updates the remaining-points text, and a session check returning "0" opens LoginActivity.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.PointsDHBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

/**
 * 积分兑换
 * 
 */
@InjectLayer(R.layout.activity_pointssalesdetail)
public class PointsSalesDetailActivity extends BaseActivity {
	@InjectView
	WebView evPointsSales;
	String goods_url;
	String points_goods_id;
	String goods_title;
	@InjectView
	TextView tvLeftPointsNumber;
	// 扣掉的积分
	String sales_points;
	// 剩余的积分
	String use_points;
	@InjectView(click = "OnClick")
	Button btPonitsSales;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("积分商品详情");

		Intent intent = getIntent();
		use_points = intent.getStringExtra("use_points");
		goods_url = intent.getStringExtra("goods_url");
		goods_title = intent.getStringExtra("title");
		sales_points = intent.getStringExtra("sales_points");
		points_goods_id = intent.getStringExtra("points_goods_id");
		tvLeftPointsNumber.setText(use_points);
		// 加载商品页面
		loadUrl(evPointsSales, goods_url);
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
		case R.id.btPonitsSales:
			setUserInfoValidate();
			// sales_points, the item's cost, is passed as the method's use_points argument and
			// sent under that parameter name, so it is the amount spent, not the remaining
			// balance.
			setPoints_an_PointsExchangeGoods(points_goods_id, sales_points,
					goods_title);
			break;
		}
	}

	/**
	 * 积分兑换
	 * 
	 * @param points_goods_id
	 * @param use_points
	 */
	private void setPoints_an_PointsExchangeGoods(String points_goods_id,
			String use_points, String goods_title) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Points", "Points_an_PointsExchangeGoods");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("points_goods_id", points_goods_id);
		params.put("use_points", use_points);
		params.put("goods_title", goods_title);
		httpPost(Urls.API_ONE, params, 3, true, "");
	}

	/**
	 * 校验Session判断是否需要登录
	 */
	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API_ONE, params, 39, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 3:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				PointsDHBean pointsDHBean = gson.fromJson(json,
						PointsDHBean.class);
				// The balance returned by the server replaces the value that was taken from the
				// Intent.
				tvLeftPointsNumber.setText(pointsDHBean.getPoint());
				showTips(entry.getMsg(), 200);
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		case 39:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				// A data value of "0" marks an invalid session. The login screen is opened and the
				// stored user info is cleared.
				if ("0".equals(json)) {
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
}
