/*
 * The constructor adds only the starting fragment, checks its button, and then starts listening.
 * Every other fragment is added the first time its button is chosen. Each switch is a single
 * transaction that hides the fragment in currentTab and shows the chosen one. Buttons and
 * fragments are paired by position, so only the first min(buttons, fragments) positions can
 * switch.
 */
package com.bm.jihulianuser.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 底部RadioGroup切换Fragment：第i个RadioButton对应fragments的第i个，显示在fragmentContentId容器中，
 * 同一时间只显示一个（show/hide，已添加的不重建）。切回已添加的Fragment时调用它的onResume()让它刷新数据。
 */
public class FragTabAdp implements RadioGroup.OnCheckedChangeListener {

	private List<Fragment> fragments;
	private RadioGroup rgs;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	/** 当前显示的Fragment下标 */
	private int currentTab;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragTabAdp(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId,
			RadioGroup rgs, int checkedIndex) {
		this.fragments = fragments;
		this.rgs = rgs;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
		// An out-of-range start falls back to the first tab; for example, 5 with three fragments
		// shows fragment 0.
		if (checkedIndex < 0 || checkedIndex >= fragments.size()) {
			checkedIndex = 0;
		}
		currentTab = checkedIndex;
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		ft.add(fragmentContentId, fragments.get(checkedIndex));
		ft.commit();
		// 先选中对应的按钮再注册监听，避免重复切换
		if (checkedIndex < rgs.getChildCount()) {
			// With fewer buttons than fragments, the fragment is shown but no button is checked.
			rgs.check(rgs.getChildAt(checkedIndex).getId());
		}
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		for (int i = 0; i < rgs.getChildCount() && i < fragments.size(); i++) {
			// Buttons are matched by id, and the loop position doubles as the fragment index:
			// choosing the third button gives i = 2.
			if (rgs.getChildAt(i).getId() != checkedId) {
				continue;
			}
			// Choosing the tab that is already showing skips the transaction, but the extra
			// listener still runs.
			if (i != currentTab) {
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
				if (fragment.isAdded()) {
					// onResume is called before the transaction commits, so the fragment refreshes
					// while it is still hidden.
					fragment.onResume();
				} else {
					ft.add(fragmentContentId, fragment);
				}
				// Hide and show go into the same transaction, so two fragments are never visible
				// together.
				ft.hide(fragments.get(currentTab));
				ft.show(fragment);
				ft.commit();
				// currentTab moves only after the commit, so the next switch hides the fragment
				// that was just shown.
				currentTab = i;
			}
			if (onRgsExtraCheckedChangedListener != null) {
				onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
			}
			break;
		}
	}

	/**
	 * Passing null stops the extra callback, because onCheckedChanged checks for null before
	 * calling it.
	 */
	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 切换tab后的额外回调（选中的按钮id及其下标）
	 */
	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
