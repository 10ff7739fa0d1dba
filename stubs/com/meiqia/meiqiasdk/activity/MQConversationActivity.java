// Stand-in for Meiqia's com.meiqia.meiqiasdk.activity.MQConversationActivity (a customer-service
// chat, served by no registry and not rebuilt): a plain screen saying the chat is not available.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		int pad = (int) (24 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setText("在线客服在此不可用\nCustomer-service chat is not available here.");
		setContentView(text);
	}
}
