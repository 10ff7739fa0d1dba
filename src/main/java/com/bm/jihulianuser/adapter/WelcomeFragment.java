/*
 * Builds one guide page from the index and page count kept in the fragment's arguments. The title,
 * text and background come from three parallel arrays picked by index modulo 3. Only the page
 * whose index equals count minus one gets a working enter button; it opens MainActivity with
 * "isFirst" set to "1" and finishes the hosting activity.
 */
package com.bm.jihulianuser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

/**
 * 引导页的一页：标题和说明文字，最后一页显示“立即体验”按钮（进入主界面并关闭引导页）
 */
public class WelcomeFragment extends Fragment {

	private static final String KEY_INDEX = "index";
	private static final String KEY_COUNT = "count";

	/**
	 * TITLES, TEXTS and COLORS are read with the same page number, so all three arrays must keep
	 * the same length.
	 */
	private static final String[] TITLES = { "宽带续费", "故障报修", "商城优惠" };
	private static final String[] TEXTS = { "宽带、电视账号在线续费，随时查看续费记录",
			"设备有问题，一键报修，师傅上门服务", "宽带套餐、智能设备，在线选购更实惠" };
	private static final int[] COLORS = { 0xFF3A9BDC, 0xFF36B37E, 0xFFF5A623 };

	/**
	 * The values go into the arguments rather than fields, so they are still there when the
	 * framework recreates the fragment.
	 */
	public static WelcomeFragment newInstance(int index, int count) {
		WelcomeFragment fragment = new WelcomeFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_INDEX, index);
		args.putInt(KEY_COUNT, count);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_welcome, container, false);
		int index = getArguments().getInt(KEY_INDEX);
		int count = getArguments().getInt(KEY_COUNT);
		// Pages past the array length wrap around: with index 4 the page is 4 % 3 = 1, which shows
		// "故障报修" on the second colour.
		int page = index % TITLES.length;
		view.setBackgroundColor(COLORS[page]);
		((TextView) view.findViewById(R.id.fg_welcome_tv_title)).setText(TITLES[page]);
		((TextView) view.findViewById(R.id.fg_welcome_tv_content)).setText(TEXTS[page]);
		Button btEnter = (Button) view.findViewById(R.id.fg_welcome_bt_enter);
		// With count 3, only index 2 shows the button; with count 0 no index matches and no page
		// shows it.
		if (index == count - 1) {
			btEnter.setVisibility(View.VISIBLE);
			btEnter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Activity activity = getActivity();
					// getActivity() returns null once the fragment is detached, so a late click
					// does nothing.
					if (activity == null) {
						return;
					}
					// 经Activity启动，使用引导页的淡入淡出动画
					activity.startActivity(new Intent(activity, MainActivity.class).putExtra("isFirst", "1"));
					// Finishing the guide screen keeps Back from returning to it after entering
					// the app.
					activity.finish();
				}
			});
		} else {
			// Every other page hides the button explicitly, whatever the layout sets by default.
			btEnter.setVisibility(View.GONE);
		}
		return view;
	}
}
