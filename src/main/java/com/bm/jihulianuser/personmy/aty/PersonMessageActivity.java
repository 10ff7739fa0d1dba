/*
 * Shows the signed-in user's profile without editing. Nickname and phone come from the launching
 * intent when it carries them, otherwise from the stored user info. Username and avatar always
 * come from the stored user info. The back button only closes the screen.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

/**
 * 个人信息
 */
@InjectLayer(R.layout.activity_personmessage)
public class PersonMessageActivity extends BaseActivity {

	@InjectView
	ImageView ivPersonMessageHead;
	@InjectView
	TextView tvPersonMessageNickname, tvPersonMessagePhone, tvPersonMessageUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("个人信息");
		Intent intent = getIntent();
		// "我的" hands over the nickname and phone it last loaded; the stored login data fill the rest
		String nickname = intent.getStringExtra("nickname");
		String phone = intent.getStringExtra("phone");
		// Only a missing extra (null) falls back to the stored value; an empty string sent in the
		// intent is shown as it is.
		if (nickname == null) {
			nickname = UserInfoXml.getValue(this, UserInfoXml.XML_NAME, UserInfoXml.KEY_NICKNAME, "");
		}
		if (phone == null) {
			phone = UserInfoXml.getPhone(this);
		}
		tvPersonMessageNickname.setText(nickname);
		tvPersonMessagePhone.setText(phone);
		tvPersonMessageUsername.setText(UserInfoXml.getValue(this, UserInfoXml.XML_NAME, UserInfoXml.KEY_USERNAME, ""));
		// The stored avatar value goes to setImageDispalay together with the toux drawable, and an
		// empty string is used when nothing is stored.
		setImageDispalay(UserInfoXml.getValue(this, UserInfoXml.XML_NAME, UserInfoXml.KEY_AVATAR, ""),
				ivPersonMessageHead, R.drawable.toux);
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		// Closes the screen after the base class has handled the left button.
		finish();
	}
}
