/*
 * Shows the comments the user has written, fetched page by page from Comment_an_UserCommentList
 * under action id 44. Pull-down sets the page p back to 1 and pull-up increments it, each after a
 * two-second delay on the main-thread handler. The reply handler clears evaluateList only for page
 * 1 and otherwise appends. It then enables pull-up only when a full page came back. A login check
 * (action 39) is sent from onCreate alongside the first page request.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.MyEvaluateBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.personmy.adapter.MyEvaluateAdapter;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的评价
 */
@InjectLayer(R.layout.activity_myevaluate)
public class MyEvaluateActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	@InjectView
	ListView lvMyEvaluate;
	@InjectView
	AbPullToRefreshView pullRefreshView;

	MyEvaluateAdapter adapter;
	ArrayList<MyEvaluateBean> evaluateList = new ArrayList<MyEvaluateBean>();
	/**
	 * Items per page, and also the full-page test that keeps pull-up loading enabled.
	 */
	int psize = 10;
	/**
	 * Page to request. The reply handler reads the same field, so it must still hold the page of
	 * the request being answered.
	 */
	int p = 1;
	private Handler handle = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("我的评价");
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterLoadListener(this);
		adapter = new MyEvaluateAdapter(this, evaluateList);
		lvMyEvaluate.setAdapter(adapter);
		setUserInfoValidate();
		// Both requests are sent together; neither waits for the other's reply.
		setComment_an_UserCommentList(p);
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				p = 1;
				setComment_an_UserCommentList(p);
				// Called right after the request is sent, so the header closes before the new data
				// arrives.
				pullRefreshView.onHeaderRefreshFinish();
			}
		}, 2000);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: after the first page, a pull-up requests p=2, and its items are
				// appended below the first ten.
				p++;
				setComment_an_UserCommentList(p);
				pullRefreshView.onFooterLoadFinish();
			}
		}, 2000);
	}

	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, params, 39, true, "");
	}

	private void setComment_an_UserCommentList(int p) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Comment", "Comment_an_UserCommentList");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("psize", String.valueOf(psize));
		params.put("p", String.valueOf(p));
		httpPost(Urls.API, params, 44, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 44:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				ArrayList<MyEvaluateBean> list = null;
				// Here the data string itself is the JSON array; null or empty data counts as no
				// items.
				if (json != null && !"".equals(json)) {
					list = new Gson().fromJson(json, new TypeToken<ArrayList<MyEvaluateBean>>() {
					}.getType());
				}
				if (p == 1) {
					evaluateList.clear();
				}
				if (list != null) {
					evaluateList.addAll(list);
				}
				adapter.setDataList(evaluateList);
				// Example: 10 items keep pull-up on, while 4 items turn it off.
				pullRefreshView.setLoadMoreEnable(list != null && list.size() >= psize);
				// The tip checks the whole list, so an empty later page after earlier items shows
				// no tip.
				if (evaluateList.isEmpty()) {
					showTips("暂无评价", 200);
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		case 39:
			if (entry.getStatus() == 0) {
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
