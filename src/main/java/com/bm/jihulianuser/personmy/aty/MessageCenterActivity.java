/*
 * Lists the user's messages page by page from Message_an_MessageList, with pull-down to reload and
 * pull-up to load the next page. The page number p is shared state: pull-down resets it to 1 and
 * pull-up increments it. The reply handler clears the list only when p is 1 and otherwise appends.
 * Each pull waits two seconds on the main-thread handler before the request is sent, and a login
 * check (action 39) runs once at start.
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
import com.bm.jihulianuser.bean.MessageList;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.personmy.adapter.MessageCenterAdapter;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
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
 * 消息中心
 */
@InjectLayer(R.layout.activity_messagecenter)
public class MessageCenterActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	@InjectView
	ListView lvMessageCenter;
	@InjectView
	AbPullToRefreshView pullRefreshView;

	MessageCenterAdapter adapter;
	ArrayList<MessageList> messageList = new ArrayList<MessageList>();
	/**
	 * Page size sent to the server. It is also the threshold for pull-up: a page with fewer than
	 * psize items disables loading more.
	 */
	int psize = 10;
	/**
	 * Current page, starting at 1. It is read both when the request is built and when the reply
	 * decides whether to clear the list.
	 */
	int p = 1;
	/**
	 * Created during activity construction on the main thread, so the delayed runnables run on the
	 * UI thread where the views may be touched.
	 */
	private Handler handle = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("消息中心");
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterLoadListener(this);
		adapter = new MessageCenterAdapter(this, messageList);
		lvMessageCenter.setAdapter(adapter);
		setUserInfoValidate();
		Message_an_MessageList(p);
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
				Message_an_MessageList(p);
				// The refresh header is finished right after the request is sent, not when its
				// reply arrives.
				pullRefreshView.onHeaderRefreshFinish();
			}
		}, 2000);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Incremented before the request goes out; the reply handler sees p above 1 and
				// appends instead of clearing.
				p++;
				Message_an_MessageList(p);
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

	private void Message_an_MessageList(int p) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Message", "Message_an_MessageList");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("psize", String.valueOf(psize));
		params.put("p", String.valueOf(p));
		// The value "user" is sent as object with every page request.
		params.put("object", "user");
		httpPost(Urls.API, params, 115, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 115:
			if (entry.getStatus() == 0) {
				ArrayList<MessageList> list = null;
				try {
					// The data payload is an object whose message_list field holds the array; a
					// missing field gives an empty string from optString.
					String json = new JSONObject(entry.getData()).optString("message_list");
					list = new Gson().fromJson(json, new TypeToken<ArrayList<MessageList>>() {
					}.getType());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Example: a page 1 reply replaces the list, while a page 2 reply of 10 items
				// takes a 10-item list to 20 entries.
				if (p == 1) {
					messageList.clear();
				}
				if (list != null) {
					messageList.addAll(list);
				}
				adapter.setDataList(messageList);
				// A full page of 10 keeps pull-up enabled; a page of 7 items or an unparsable
				// reply turns it off.
				pullRefreshView.setLoadMoreEnable(list != null && list.size() >= psize);
				if (messageList.isEmpty()) {
					showTips("暂无消息", 200);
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
