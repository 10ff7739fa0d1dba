/*
 * Presents a bottom-anchored dialog with one wheel picker over four fixed names. The constructor
 * runs initView, which fills the list, configures the wheel from the inflated layout and wraps
 * that view in a Dialog. Callers then use showClearDialog, closeClearDialog and setCancel, and
 * finally recycleClearDialog. Both the cancel and complete buttons only close the dialog.
 */
package com.bm.jihulianuser.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.view.wheel.AbStringWheelAdapter;
import com.bm.jihulianuser.view.wheel.CustomWheelView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCategoryDialog implements View.OnClickListener {

	private Dialog clearBuilder;

	private Context mContext;

	private CustomWheelView wvProvince;

	private CustomWheelView wvCity;

	private List<String> templateItem;

	/**
	 * Name of the selected entry; when empty at setup it is filled from the wheel's current item.
	 */
	private String templateName;
	private View vCitySelector;

	public ChooseCategoryDialog(Context mContext) {
		this.mContext = mContext;
		initView();
	}

	protected void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.v_wheel_selector, null);
		// Stored before the next two calls, since initWheelViewTemplate looks up the wheels and
		// buttons inside this view and needs templateItem already filled by loadTemplateData.
		vCitySelector = view;
		loadTemplateData();
		initWheelViewTemplate();
		clearBuilder = new Dialog(mContext, R.style.dialogs);
		clearBuilder.getWindow().setGravity(Gravity.BOTTOM);
		clearBuilder.setContentView(view);
	}
	
	private void loadTemplateData() {
		templateItem = new ArrayList<String>();
		templateItem.add("长江一号");
		templateItem.add("长城宽带");
		templateItem.add("宽带");
		templateItem.add("电信宽带");
	}
	private void initWheelViewTemplate() {

		int colorGrey = mContext.getResources().getColor(R.color.black);
		int colorLightGrey = mContext.getResources().getColor(R.color.lightgray);

		wvProvince = (CustomWheelView) vCitySelector.findViewById(R.id.wv_one);
		wvCity = (CustomWheelView) vCitySelector.findViewById(R.id.wv_two);
		// Only the first wheel is used; the second is hidden and given no adapter.
		wvCity.setVisibility(View.GONE);

		wvProvince.setItemTextColor(colorLightGrey);
		wvProvince.setValueTextColor(colorGrey);

		TextView view = (TextView) vCitySelector.findViewById(R.id.tv_title);

		/**
		 * adaptive screen set value text size
		 */
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		if (point.x >= 1080) {
			wvProvince.setValueTextSize(40);
		} else {
			wvProvince.setValueTextSize(40);
		}

		AbStringWheelAdapter provinceAdapter = new AbStringWheelAdapter(templateItem);
		wvProvince.setAdapter(provinceAdapter);
		// A preset name moves the wheel to that name's position in the list; otherwise the name is
		// read back from wherever the wheel currently stands.
		if (!TextUtils.isEmpty(templateName)) {
			int indexOf = templateItem.indexOf(templateName);
			wvProvince.setCurrentItem(indexOf);
		} else {
			templateName = templateItem.get(wvProvince.getCurrentItem());
		}


		View vCanvel = vCitySelector.findViewById(R.id.tv_cancel);
		vCanvel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeClearDialog();
			}
		});

		View vComplete = vCitySelector.findViewById(R.id.tv_complete);
		vComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeClearDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * 关闭提示框
	 */
	public void closeClearDialog() {
		if (clearBuilder != null) {
			clearBuilder.dismiss();
		}
	}

	/**
	 * 弹出提示框
	 */
	public void showClearDialog() {
		if (clearBuilder != null) {
			clearBuilder.show();
		}
	}

	public void recycleClearDialog() {
		if (clearBuilder != null) {
			if (clearBuilder.isShowing()) {
				clearBuilder.dismiss();
			}
			// Once this is null, show, close and setCancel all fall through their null checks and
			// do nothing, so the object cannot be shown again.
			clearBuilder = null;
		}
	}

	public void setCancel(boolean flag) {
		if (clearBuilder != null) {
			clearBuilder.setCancelable(flag);
		}
	}

}
