/*
 * Points mall screen. The login check runs once on create. Balance, categories and goods for the
 * selected category reload on every resume, after each category tap and after each successful
 * exchange. Responses are told apart by action id in callBackSuccess: 2 is the mall home, 3 is an
 * exchange and 39 is the login check. The goods adapter calls back into setDH to ask for an
 * exchange, and it is handed the current balance string.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.HotSaleBean;
import com.bm.jihulianuser.bean.PointCategoryBean;
import com.bm.jihulianuser.bean.PointsDHBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.personmy.adapter.PointsAdapter;
import com.bm.jihulianuser.personmy.adapter.PointsCategoryAdapter;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 */
@InjectLayer(R.layout.activity_points)
public class PointsActivity extends BaseActivity implements PointsAdapter.PointsInterface {

	@InjectView
	TextView tvPointsNumber;
	@InjectView
	GridView gvPointsCategory;
	@InjectView
	GridView gvPoints;

	PointsCategoryAdapter categoryAdapter;
	ArrayList<PointCategoryBean> categoryList = new ArrayList<PointCategoryBean>();
	ArrayList<HotSaleBean> goodsList = new ArrayList<HotSaleBean>();
	/**
	 * Balance as text. It stays "0" until the first mall-home reply, so the adapter built in
	 * onCreate starts with "0".
	 */
	String user_points = "0";
	/** 选中的分类名称，空为全部 */
	String category = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("积分商城");
		setLayTopRightTv("积分明细");
		categoryAdapter = new PointsCategoryAdapter(this, categoryList);
		gvPointsCategory.setAdapter(categoryAdapter);
		// The string passed here does not change later, so the adapter is rebuilt with the new
		// balance each time data arrive.
		gvPoints.setAdapter(new PointsAdapter(this, goodsList, this, user_points));
		gvPointsCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String title = categoryList.get(position).getTitle();
				// Tapping the selected category again clears the filter. With category "A",
				// tapping "A" sets "" (all) and tapping "B" sets "B". The mall then reloads.
				category = title.equals(category) ? "" : title;
				setPoints_an_PointsMallHome();
			}
		});
		// onResume follows onCreate and loads the mall data, so only the login check is started
		// here.
		setUserInfoValidate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume brings the balance up to date after the user returns from
		// another screen, such as the points detail.
		setPoints_an_PointsMallHome();
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		startActivity(new Intent(this, PointsSalesActivity.class));
	}

	@Override
	public void setDH(String points_goods_id, String use_points, String title) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Points", "Points_an_PointsExchangeGoods");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("points_goods_id", points_goods_id);
		params.put("use_points", use_points);
		params.put("goods_title", title);
		httpPost(Urls.API, params, 3, true, "");
	}

	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, params, 39, true, "");
	}

	/**
	 * 积分商城首页：余额、分类、商品
	 */
	private void setPoints_an_PointsMallHome() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Points", "Points_an_PointsMallHome");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("category", category);
		httpPost(Urls.API, params, 2, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 2:
			if (entry.getStatus() == 0) {
				try {
					JSONObject jo = new JSONObject(entry.getData());
					Gson gson = new Gson();
					user_points = jo.optString("points", "0");
					tvPointsNumber.setText(user_points);
					ArrayList<PointCategoryBean> categories = gson.fromJson(jo.optString("category"),
							new TypeToken<ArrayList<PointCategoryBean>>() {
							}.getType());
					ArrayList<HotSaleBean> goods = gson.fromJson(jo.optString("hot_sale"),
							new TypeToken<ArrayList<HotSaleBean>>() {
							}.getType());
					categoryList.clear();
					// A missing "category" or "hot_sale" key gives "" from optString, and Gson
					// returns null for that. The list is then left empty instead of failing.
					if (categories != null) {
						categoryList.addAll(categories);
					}
					// The same list instance is handed back after it has been refilled.
					categoryAdapter.setDataList(categoryList);
					goodsList.clear();
					if (goods != null) {
						goodsList.addAll(goods);
					}
					// the adapter hands the balance on to the detail screen, so it is rebuilt with it
					gvPoints.setAdapter(new PointsAdapter(this, goodsList, this, user_points));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		case 3:
			showTips(entry.getMsg(), 200);
			// The server message is shown whether or not the exchange worked. On success the new
			// balance is shown at once and the whole mall reloads.
			if (entry.getStatus() == 0) {
				PointsDHBean pointsDHBean = new Gson().fromJson(entry.getData(), PointsDHBean.class);
				tvPointsNumber.setText(pointsDHBean.getPoint());
				setPoints_an_PointsMallHome();
			}
			break;
		case 39:
			if (entry.getStatus() == 0) {
				// Data "0" from the login check opens the login screen and clears the stored user
				// info. This screen itself stays open.
				if ("0".equals(entry.getData())) {
					startActivity(new Intent(this, LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(this);
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		}
	}
}
