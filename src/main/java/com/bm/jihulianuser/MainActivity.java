/*
 * Hosts the four bottom tabs (home, mall, service, mine) and switches their fragments through
 * FragTabAdp. The checkId extra picks the starting tab, choosing the service or mine tab sends a
 * signed-out user to LoginActivity, and a FloatEvent from EventBus jumps to the mall tab with a
 * preset search. Activity results are forwarded to the home and mall fragments, and two back
 * presses within two seconds end the process.
 */
package com.bm.jihulianuser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.listener.FloatEvent;
import com.bm.jihulianuser.listener.ShoppingFloatEcent;
import com.bm.jihulianuser.main.adapter.FragTabAdp;
import com.bm.jihulianuser.main.fragment.HomePageFragment;
import com.bm.jihulianuser.main.fragment.PersonMyFragment;
import com.bm.jihulianuser.main.fragment.ServiceFragment;
import com.bm.jihulianuser.shopmall.fragment.GrouponFragment;
import com.bm.jihulianuser.shopmall.fragment.MallOneFragment;
import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：主界面
 */
public class MainActivity extends BaseFragmentActivity {
	private RadioGroup radioGroup;
	private RadioButton tab1; // 基础
	private RadioButton tab2; // 商城
	private RadioButton tab3; // 服务App
	private RadioButton tab4; // 我的
	FragTabAdp tabAdapter;
	Intent intent;
	/**
	 * Order sets tab index: 0 home, 1 mall, 2 service, 3 mine, matching the radio children checked
	 * in the tab listener.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private boolean is = false;
	/**
	 * Set to 0, 1 or 3 in onCreate and passed to FragTabAdp as the starting tab.
	 */
	public int checkId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EventBus.getDefault().register(this);
		radioGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		tab1 = (RadioButton) findViewById(R.id.tab_rb_1);
		tab2 = (RadioButton) findViewById(R.id.tab_rb_2);
		tab3 = (RadioButton) findViewById(R.id.tab_rb_3);
		tab4 = (RadioButton) findViewById(R.id.tab_rb_4);
		fragments.clear();
		intent = getIntent();
		// Only 3 also checks the fourth radio button here; 1 relies on the checkId passed to
		// FragTabAdp, and any other value falls back to 0.
		if (intent.getIntExtra("checkId", 0) == 3) {
			checkId = 3;
			tab4.setChecked(true);
		} else if (intent.getIntExtra("checkId", 0) == 1) {
			checkId = 1;
		} else {
			checkId = 0;
		}
		// These two are fields so onActivityResult can reach them; field initializers run at
		// construction, so they already exist here though declared below.
		fragments.add(homePageFragment);
		fragments.add(mallOneFragment);
		fragments.add(new ServiceFragment());
		fragments.add(new PersonMyFragment());
		tabAdapter = new FragTabAdp(this, fragments, R.id.main_content_frame,
				radioGroup, checkId);
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new FragTabAdp.OnRgsExtraCheckedChangedListener() {
					@Override
					public void OnRgsExtraCheckedChanged(
							RadioGroup radioGroup, int checkedId, int index) {
						// Children 3 and 2 are the mine and service tabs; both call isJump(0), so
						// neither runs the address check.
						if (radioGroup.getChildAt(3).getId() == checkedId) {
							isJump(0);
						} else if (radioGroup.getChildAt(2).getId() == checkedId) {
							isJump(0);
						}
					}
				});

	}

	/**
	 * A login flag of "0" or an empty user id opens LoginActivity with isClose "1", so backing out
	 * of it rebuilds this activity; only a nonzero level with an empty province opens
	 * RegisterAddressActivity.
	 */
	private void isJump(int level) {
		if ("0".equals(LoginXml.getIsLogin(this))) {
			startActivity(new Intent(MainActivity.this, LoginActivity.class)
					.putExtra("isClose", "1"));
		} else if ("".equals(UserInfoXml.getUserId(this))) {
			startActivity(new Intent(MainActivity.this, LoginActivity.class)
					.putExtra("isClose", "1"));
		} else if (level != 0) {
			if ("".equals(UserInfoXml.getProvince(this))) {
				startActivity(new Intent(MainActivity.this,
						RegisterAddressActivity.class).putExtra("pofrom",
						"10086"));
			}
		}
	}

	private Fragment homePageFragment = new HomePageFragment();
	private Fragment mallOneFragment = new MallOneFragment();

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		homePageFragment.onActivityResult(requestCode, resultCode, data);
		mallOneFragment.onActivityResult(requestCode, resultCode, data);
	}

	public void onEventMainThread(FloatEvent event) {
		tab2.setChecked(true);
		// The same search term goes into the static fields of both shop fragments and into the
		// posted ShoppingFloatEcent.
		MallOneFragment.seachStr = "宽带";
		GrouponFragment.seachStr = "宽带";
		EventBus.getDefault().post(new ShoppingFloatEcent("宽带"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		fragments = null;
		homePageFragment = null;
	}
	long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: exitTime starts at 0, so the first press always differs by more than 2000
			// ms and only shows the tip; a second press 1500 ms later kills all tracked activities
			// and exits the process.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showTips("再按一次退出程序", 200);
				exitTime = System.currentTimeMillis();
			} else {
				XAtyTask.getInstance().killAllAty();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
