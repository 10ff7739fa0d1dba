/*
 * Shows the user's points history as a paged list, with pull-to-refresh and pull-to-load-more.
 * onCreate first asks the server to validate the session (action 39), then requests page 1 (action
 * 15). Both replies arrive in callBackSuccess and are told apart by action id. Each page is merged
 * into the shared pointsList, which the adapter was given in onCreate, and the points balance is
 * written into a TextView added as the list header. The field p is the page cursor shared by the
 * request builder, the reply handler and both pull callbacks: a header refresh resets it to 1, and
 * a footer load increments it.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.PointsRuleBean;
import com.bm.jihulianuser.bean.PointsRuleListBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.personmy.adapter.PointsRuleAdapter;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 积分赚取、积分消费明细
 * 
 */
@InjectLayer(R.layout.activity_pointssales)
public class PointsSalesActivity extends BaseActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	@InjectView
	private ListView lvPointsMX;
	@InjectView
	private AbPullToRefreshView pullRefreshView;
	private Handler handle;

	TextView tvLeftPointsNumber;
	PointsRuleAdapter adapter;
	ArrayList<PointsRuleBean> pointsList;

	// 设置变量
	int psize = 10;
	/**
	 * Page cursor. callBackSuccess reads it to replace the list on page 1 and to append on later
	 * pages, so it must hold the page whose reply is being handled.
	 */
	int p = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("积分明细");
		// Created before the adapter, which is handed this same list, so the later clear and
		// addAll calls change what the adapter shows.
		pointsList = new ArrayList<PointsRuleBean>();
		setUserInfoValidate();
		setPoints_an_UserPointsList(p);
		// 添加头部
		View vPointsTop = LayoutInflater.from(this).inflate(
				R.layout.vpointstop, null);
		tvLeftPointsNumber = (TextView) vPointsTop
				.findViewById(R.id.tvLeftPointsNumber);

		handle = new Handler();
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterLoadListener(this);
		lvPointsMX.addHeaderView(vPointsTop);
		adapter = new PointsRuleAdapter(this, pointsList);
		lvPointsMX.setAdapter(adapter);
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	/**
	 * 校验Session
	 */
	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API_ONE, params, 39, true, "");
	}

	/**
	 * 积分明细
	 * 
	 * @param p
	 */
	private void setPoints_an_UserPointsList(int p) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Points", "Points_an_UserPointsList");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("psize", String.valueOf(psize));
		params.put("p", String.valueOf(p));
		httpPost(Urls.API_ONE, params, 15, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 15:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				if (!"".equals(json) && json != null) {
					PointsRuleListBean pointsMXListBean = gson.fromJson(json,
							PointsRuleListBean.class);
					ArrayList<PointsRuleBean> list = pointsMXListBean
							.getPoints_list();
					// An empty list is accepted on page 1, so a refresh that returns no records
					// clears the old rows. On later pages an empty list means there is no more
					// data, and only a tip is shown. For example, with psize 10, a page 3 reply
					// with 0 items leaves pointsList unchanged.
					if (null != list && (p == 1 || !list.isEmpty())) {
						pointsMXListBean.getP();
						if (p == 1) {
							pointsList.clear();
							pointsList.addAll(list);
						} else {
							pointsList.addAll(list);
						}
						// The balance comes from the same reply, so it is refreshed on every page
						// load, not only the first.
						tvLeftPointsNumber.setText(pointsMXListBean.getPoints());
						adapter.setDataList(pointsList);
					} else {
						showTips("沒有数据了", 200);
					}
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		case 39:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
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

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The next page is requested after a 2000 ms delay on the Handler created in onCreate. The
		// footer spinner is stopped right after the request is sent, not when its reply arrives.
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				p++;
				setPoints_an_UserPointsList(p);
				pullRefreshView.onFooterLoadFinish();
			}
		}, 2000);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resetting to 1 makes the reply replace the whole list instead of appending to
				// it.
				p = 1;
				setPoints_an_UserPointsList(p);
				pullRefreshView.onHeaderRefreshFinish();
			}
		}, 2000);
	}

}
