/*
 * Builds and shows bottom-anchored picker dialogs with one, two or three scroll wheels of strings,
 * writes the chosen text into a TextView and can post it to a Handler. Each method inflates its
 * layout and binds each wheel to an AbStringWheelAdapter over the given list. Change listeners
 * record the picked index and string in a method-local holder. The complete button reads that
 * holder, fills in defaults and formats the output, while cancel only removes the dialog.
 */
package com.bm.jihulianuser.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.utils.AbDialogUtil;
import com.bm.jihulianuser.view.wheel.AbStringWheelAdapter;
import com.bm.jihulianuser.view.wheel.CustomWheelView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class WheelView {
	/**
	 * Shows the three-wheel picker. The three lists are read by index from the listeners, so they
	 * must keep the same contents and order as the wheels until the dialog closes. num chooses the
	 * text format written on completion.
	 */
	public static void initWheel(Activity poActivity, final Handler poHandler,
			final TextView mEditText, final int num,
			final List<String> mOne, final List<String> mTwo, final List<String> mThree) {
		final View vCitySelector = View.inflate(poActivity, R.layout.view_city_selector, null);
		final int colorGrey = poActivity.getResources().getColor(R.color.black);
		final int colorLightGrey = poActivity.getResources().getColor(
				R.color.lightgray);
		final CustomWheelView wvOne = (CustomWheelView) vCitySelector.findViewById(R.id.wv_one);
		CustomWheelView wvTwo = (CustomWheelView) vCitySelector.findViewById(R.id.wv_two);
		CustomWheelView wvThree = (CustomWheelView)vCitySelector.findViewById(R.id.wv_three);
		// Each wheel starts at index 5, set before its adapter is attached.
		wvOne.setCurrentItem(5);
		wvTwo.setCurrentItem(5);
		wvThree.setCurrentItem(5);
		wvOne.setItemTextColor(colorLightGrey);
		wvOne.setValueTextColor(colorGrey);
		wvTwo.setItemTextColor(colorLightGrey);
		wvTwo.setValueTextColor(colorGrey);
		wvThree.setItemTextColor(colorLightGrey);
		wvThree.setValueTextColor(colorGrey);
		TextView view = (TextView) vCitySelector.findViewById(R.id.tv_title);
		WindowManager wm = (WindowManager) poActivity.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		// The value text size is 40 on both sides of the 1080-pixel width check, so screen width
		// does not change the result here.
		if (point.x >= 1080) {
			wvOne.setValueTextSize(40);
		} else {
			wvOne.setValueTextSize(40);
		}
		// Holder shared by every listener of this one dialog; the Id fields store wheel indexes.
		// Each call creates a new holder, so separate dialogs do not share a selection.
		class Vo {
			public String sProvince = null;
			public String sCity = null;
			public String sArea = null;
			public int sProvinceId = 0;
			public int sCityId = 0;
			public int sAreaId = 0;
		}
		final Vo vo = new Vo();
		AbStringWheelAdapter oneAdapter = new AbStringWheelAdapter(mOne); 
		AbStringWheelAdapter twoAdapter = new AbStringWheelAdapter(mTwo); 
		AbStringWheelAdapter threeAdapter = new AbStringWheelAdapter(mThree);
		wvOne.setAdapter(oneAdapter);
		wvTwo.setAdapter(twoAdapter);
		wvThree.setAdapter(threeAdapter);
		// 设置1变化事件监听器
		wvOne.addChangingListener(new CustomWheelView.AbOnWheelChangedListener() {
			@Override
			public void onChanged(CustomWheelView wheel, int oldValue, int newValue) {
				// Looks up the new selection by index, so newValue must be a valid position in
				// mOne.
				vo.sProvince = mOne.get(newValue);
				vo.sProvinceId = newValue;
			}
		});
		// 设置2变化事件监听器
		wvTwo.addChangingListener(new CustomWheelView.AbOnWheelChangedListener() {
			@Override
			public void onChanged(CustomWheelView wheel, int oldValue, int newValue) {
				vo.sCity = mTwo.get(newValue);
				vo.sCityId = newValue;
			}
		});
		//设置3变化事件监听器
		wvThree.addChangingListener(new CustomWheelView.AbOnWheelChangedListener() {
			@Override
			public void onChanged(CustomWheelView wheel, int oldValue, int newValue) 
			{
				vo.sArea = mThree.get(newValue);
				vo.sAreaId = newValue;
			}
		});
		
		View vCanvel = vCitySelector.findViewById(R.id.tv_cancel);
		vCanvel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
		View vComplete = vCitySelector.findViewById(R.id.tv_complete);
		vComplete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is removed before the result is computed, so the output below is
				// still produced after dismissal.
				AbDialogUtil.removeDialog(v.getContext());
				// A recorded index of 0 and the case where no change was recorded both fall back
				// to the first item, so every list needs at least one entry when complete is
				// pressed.
				if (vo.sProvinceId <= 0) {
					vo.sProvince = mOne.get(0);
				}
				if (vo.sCityId <= 0) {
					vo.sCity = mTwo.get(0);
				}
				if(vo.sAreaId <= 0){
					vo.sArea = mThree.get(0);
				}
				// With "A", "A", "B", num 0 gives "AB" because the repeated first value is
				// dropped; any other num gives "A-A-B". equals is called on sProvince, which the
				// fallback above sets when no change was recorded.
				if(num == 0){
					if(vo.sProvince.equals(vo.sCity)){
						mEditText.setText(vo.sCity + vo.sArea);
					}else{
						mEditText.setText(vo.sProvince + vo.sCity + vo.sArea);
					}
					
				}else{
					mEditText.setText(vo.sProvince + "-" + vo.sCity + "-" + vo.sArea);
				}
				// The list order is first wheel, second wheel, third wheel.
				List<String> mList = new ArrayList<String>();
				mList.add(vo.sProvince);
				mList.add(vo.sCity);
				mList.add(vo.sArea);
				
				// The handler is optional; when present it receives what 100 with the three-string
				// list as obj.
				if (poHandler != null) {
					Message loMsg = new Message();
					loMsg.what = 100;
					loMsg.obj = mList;
					poHandler.sendMessage(loMsg);
				}
			}
		});
		AbDialogUtil.showDialog(vCitySelector,Gravity.BOTTOM);
	}
	
	/**
	 * Two-wheel variant with no handler and no format switch; completion writes "first:second",
	 * and mEditText must be non-null.
	 */
	public static void initTwoWheel(Activity poActivity, 
			final TextView mEditText, final List<String> mOne, final List<String> mTwo) {
		final View vCitySelector = View.inflate(poActivity, R.layout.view_selector_two, null);
		final int colorGrey = poActivity.getResources().getColor(R.color.black);
		final int colorLightGrey = poActivity.getResources().getColor(
				R.color.lightgray);
		final CustomWheelView wvOne = (CustomWheelView) vCitySelector.findViewById(R.id.wv_one);
		CustomWheelView wvTwo = (CustomWheelView) vCitySelector.findViewById(R.id.wv_two);
		// Both wheels start at index 2.
		wvOne.setCurrentItem(2);
		wvTwo.setCurrentItem(2);
		wvOne.setItemTextColor(colorLightGrey);
		wvOne.setValueTextColor(colorGrey);
		wvTwo.setItemTextColor(colorLightGrey);
		wvTwo.setValueTextColor(colorGrey);
		TextView view = (TextView) vCitySelector.findViewById(R.id.tv_title);
		WindowManager wm = (WindowManager) poActivity.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		if (point.x >= 1080) {
			wvOne.setValueTextSize(40);
		} else {
			wvOne.setValueTextSize(40);
		}
		class Vo {
			public String sProvince = null;
			public String sCity = null;
			public int sProvinceId = 0;
			public int sCityId = 0;
		}
		final Vo vo = new Vo();
		AbStringWheelAdapter oneAdapter = new AbStringWheelAdapter(mOne); 
		AbStringWheelAdapter twoAdapter = new AbStringWheelAdapter(mTwo); 
		wvOne.setAdapter(oneAdapter);
		wvTwo.setAdapter(twoAdapter);
		// 设置1变化事件监听器
		wvOne.addChangingListener(new CustomWheelView.AbOnWheelChangedListener() {
			@Override
			public void onChanged(CustomWheelView wheel, int oldValue, int newValue) {
				vo.sProvince = mOne.get(newValue);
				vo.sProvinceId = newValue;
			}
		});
		// 设置2变化事件监听器
		wvTwo.addChangingListener(new CustomWheelView.AbOnWheelChangedListener() {
			@Override
			public void onChanged(CustomWheelView wheel, int oldValue, int newValue) {
				vo.sCity = mTwo.get(newValue);
				vo.sCityId = newValue;
			}
		});
		
		View vCanvel = vCitySelector.findViewById(R.id.tv_cancel);
		vCanvel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
		View vComplete = vCitySelector.findViewById(R.id.tv_complete);
		vComplete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
				// Same fallback as the three-wheel picker: an index of 0 or no recorded change
				// takes the first item of each list.
				if (vo.sProvinceId <= 0) {
					vo.sProvince = mOne.get(0);
				}
				if (vo.sCityId <= 0) {
					vo.sCity = mTwo.get(0);
				}
				mEditText.setText(vo.sProvince + ":" + vo.sCity );
				
			}
		});
		AbDialogUtil.showDialog(vCitySelector,Gravity.BOTTOM);
	}
	
	/**
	 * Single-wheel variant; both mEditText and poHandler may be null and are checked before use.
	 */
	public static void initOneWheel(Activity poActivity, 
			final Handler poHandler, final TextView mEditText, final List<String> mOne) {
		final View vCitySelector = View.inflate(poActivity, R.layout.view_selector_one, null);
		final int colorGrey = poActivity.getResources().getColor(R.color.black);
		final int colorLightGrey = poActivity.getResources().getColor(
				R.color.lightgray);
		final CustomWheelView wvOne = (CustomWheelView) vCitySelector.findViewById(R.id.wv_one);
		wvOne.setCurrentItem(5);
		wvOne.setItemTextColor(colorLightGrey);
		wvOne.setValueTextColor(colorGrey);
		TextView view = (TextView) vCitySelector.findViewById(R.id.tv_title);
		WindowManager wm = (WindowManager) poActivity.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		if (point.x >= 1080) {
			wvOne.setValueTextSize(40);
		} else {
			wvOne.setValueTextSize(40);
		}
		class Vo {
			public String sProvince = null;
			public int sProvinceId = 0;
		}
		final Vo vo = new Vo();
		AbStringWheelAdapter oneAdapter = new AbStringWheelAdapter(mOne); 
		wvOne.setAdapter(oneAdapter);
		// 设置1变化事件监听器
		wvOne.addChangingListener(new CustomWheelView.AbOnWheelChangedListener() {
			@Override
			public void onChanged(CustomWheelView wheel, int oldValue, int newValue) {
				vo.sProvince = mOne.get(newValue);
				vo.sProvinceId = newValue;
			}
		});
		View vCanvel = vCitySelector.findViewById(R.id.tv_cancel);
		vCanvel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
		View vComplete = vCitySelector.findViewById(R.id.tv_complete);
		vComplete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
				// Falls back to mOne's first item when the index is 0 or unchanged, so mOne must
				// be non-empty.
				if (vo.sProvinceId <= 0) {
					vo.sProvince = mOne.get(0);
				}
				if(mEditText != null){
					mEditText.setText(vo.sProvince);
				}
				
				if (poHandler != null) {
					Message loMsg = new Message();
					loMsg.what = 101;
					// String.valueOf turns a null item into the text "null" instead of sending a
					// null obj.
					loMsg.obj = String.valueOf(vo.sProvince);
					poHandler.sendMessage(loMsg);
				}
			}
		});
		AbDialogUtil.showDialog(vCitySelector,Gravity.BOTTOM);
	}
}
