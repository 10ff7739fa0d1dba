/*
 * Shows modal prompt dialogs built from custom layouts and reports the pressed button back to the
 * caller through a Handler message. Each method creates an AlertDialog, swaps in its own layout,
 * and fills the title, content and button labels. It then attaches listeners that dismiss the
 * dialog before posting the message.
 */
package com.bm.jihulianuser.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.jihulianuser.R;

public class DialogUtils {


	public static void dialog_Prompt(final Activity poActivity, final Handler poHandler, String title, String content, String tvbuttn, final int piCloseMsg) {
		final AlertDialog loDialog = new AlertDialog.Builder(poActivity).create();
		loDialog.setView(poActivity.getLayoutInflater().inflate(R.layout.dialog_prompt, null));
		loDialog.show();
		// Set after show(), because AlertDialog installs its own layout when first shown;
		// replacing the window content here keeps the custom layout, and the findViewById lookups
		// below resolve against it.
		loDialog.getWindow().setContentView(R.layout.dialog_prompt);
		// With back-key and outside-tap cancelling disabled, a button press is the only way to
		// close the dialog, so a non-null handler always receives the close message.
		loDialog.setCancelable(false);
		TextView dgTitle = (TextView) loDialog.findViewById(R.id.dg_prompt_tv_title);
		TextView dgContent = (TextView) loDialog.findViewById(R.id.dg_prompt_tv_content);
		TextView dgLeft = (TextView) loDialog.findViewById(R.id.dg_prompt_btn_left);
		dgTitle.setText(title);
		dgContent.setText(content);
		dgLeft.setText(tvbuttn);
		dgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loDialog.dismiss();
				// A null handler is allowed; the button then only dismisses the dialog.
				if(poHandler != null){
					Message loMsg = new Message();
					loMsg.what = piCloseMsg;
					poHandler.sendMessage(loMsg);
				}
			}
		});
	}


	public static void dialog_Prompt(final Activity poActivity, final Handler poHandler, String title, String content, String leftbtn, String rightbtn) {
		final AlertDialog loDialog = new AlertDialog.Builder(poActivity).create();
		loDialog.setView(poActivity.getLayoutInflater().inflate(R.layout.dialog_prompt_two, null));
		loDialog.show();
		loDialog.getWindow().setContentView(R.layout.dialog_prompt_two);
		loDialog.setCancelable(false);
		TextView dgTitle = (TextView) loDialog.findViewById(R.id.dg_prompt_tv_title);
		TextView dgContent = (TextView) loDialog.findViewById(R.id.dg_prompt_tv_content);
		TextView dgLeft = (TextView) loDialog.findViewById(R.id.dg_prompt_btn_left);
		TextView dgRight = (TextView) loDialog.findViewById(R.id.dg_prompt_btn_right);
		dgTitle.setText(title);
		dgContent.setText(content);
		dgLeft.setText(leftbtn);
		dgRight.setText(rightbtn);
		dgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loDialog.dismiss();
				if(poHandler != null){
					Message loMsg = new Message();
					// The two-button form uses fixed codes, 10 for the left button and 11 for the
					// right, which the handler tells apart by msg.what.
					loMsg.what = 10;
					poHandler.sendMessage(loMsg);
				}
			}
		});
		dgRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loDialog.dismiss();
				if(poHandler != null){
					Message loMsg = new Message();
					loMsg.what = 11;
					poHandler.sendMessage(loMsg);
				}
			}
		});
	}
	
}
