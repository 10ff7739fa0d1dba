/*
 * Lists the user's broadband accounts and handles the adapter's button callbacks. The list is
 * requested from Jhl_an_UserAccountList in onResume, and the reply (action 29) replaces
 * accountList completely. Through MyBroadInterface the adapter can ask to renew (opens
 * RenewPrefereActivity), to reset a password (opens ResetPasswardActivity with the account) or to
 * show a secret in a one-button dialog. A login check (action 39) runs once from onCreate.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.MyBroadAmountBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.homepager.aty.RenewPrefereActivity;
import com.bm.jihulianuser.interfaces.MyBroadInterface;
import com.bm.jihulianuser.personmy.adapter.MyBroadaccountAdapter;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的宽带账号
 */
@InjectLayer(R.layout.activity_mybroadaccount)
public class MyBroadAccountActivity extends BaseActivity implements MyBroadInterface {

	@InjectView
	ListView lvMyBroadAccount;

	MyBroadaccountAdapter adapter;
	/**
	 * The adapter was given this same list instance. It is cleared and refilled on every reply.
	 */
	ArrayList<MyBroadAmountBean> accountList = new ArrayList<MyBroadAmountBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("我的宽带");
		adapter = new MyBroadaccountAdapter(this, accountList, this);
		lvMyBroadAccount.setAdapter(adapter);
		setUserInfoValidate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs when the screen is first shown and again after each return from another screen,
		// such as the renewal or password pages.
		setJhl_an_UserAccountList();
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	/**
	 * MyBroadaccountAdapter passes (1 or 2 for the pressed button, account, card_num, password, position).
	 */
	@Override
	public void setIdCard(int requestCode, String account, String card_num, String password, int position) {
		// Codes other than 1 or 2 do nothing; card_num, password and position are not used here.
		if (requestCode == 1) {
			// 续费
			startActivity(new Intent(this, RenewPrefereActivity.class));
		} else if (requestCode == 2) {
			// 重置密码
			Intent intent = new Intent(this, ResetPasswardActivity.class);
			// Only the account is handed to the reset screen.
			intent.putExtra("account", account);
			startActivity(intent);
		}
	}

	@Override
	public void setGetSecrect(String userSecret) {
		// Only shows the text passed in; nothing is sent to the server.
		showInfo("账号密码", userSecret);
	}

	private void showInfo(String title, String message) {
		// One button, no extra buttons and two empty callbacks, so the dialog only displays the
		// message.
		MyDialog.showAlertView(this, 0, title, message, "确定", new String[] {}, new MyDialog.OnAlertViewClickListener() {
			@Override
			public void confirm(String result) {
			}

			@Override
			public void cancel() {
			}
		});
	}

	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, params, 39, true, "");
	}

	private void setJhl_an_UserAccountList() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Jhl", "Jhl_an_UserAccountList");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, params, 29, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 29:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				ArrayList<MyBroadAmountBean> list = null;
				// A null or empty data string leaves list null, which empties the screen instead
				// of passing empty input to Gson.
				if (json != null && !"".equals(json)) {
					list = new Gson().fromJson(json, new TypeToken<ArrayList<MyBroadAmountBean>>() {
					}.getType());
				}
				// Clearing before adding keeps repeated onResume loads from duplicating entries.
				accountList.clear();
				if (list != null) {
					accountList.addAll(list);
				}
				adapter.setDataList(accountList);
				if (accountList.isEmpty()) {
					showTips("暂无宽带账号", 200);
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
