/*
 * Implements a verification-code button that counts down before it can be pressed again. A click
 * forwards to the caller's listener and then starts a Timer whose task posts a message every
 * second. The Handler runs on the thread that created it; each message updates the label and
 * decrements the static time until it drops below zero and the button is re-enabled. onDestroy and
 * onCreate save and restore the remaining time through JiHuLianUserApp.map.
 */
package com.bm.jihulianuser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.JiHuLianUserApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button implements View.OnClickListener {
	private View.OnClickListener mOnclickListener;
	private Timer t;
	private TimerTask tt;
	private long lenght = 60 * 1000;
	private String textafter = "秒后重新获取";
	private String textbefore = "点击获取验证码";

	public static long time;
	private final String TIME = "time";
	private final String CTIME = "ctime";
	Map<String, Long> map = new HashMap<String, Long>();
	@SuppressLint("HandlerLeak")
	Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 每秒刷新倒计时，计时完毕时恢复按钮
			setText(time / 1000 + textafter);
			setEnabled(false);
			setBackgroundResource(R.drawable.yzm);
			// With the default 60000 ms, the first tick shows 60 and the tick showing 0 leaves
			// time at -1000. The button is restored on that same tick, 60 seconds after the click.
			time -= 1000;
			if (time < 0) {
				isOver = true;
				setEnabled(true);
				setText("重新发送");
				setBackgroundResource(R.color.button_yellow);
				clearTimer();
			}
		};
	};

	private Context mContext;
	public static boolean isOver = false;

	public TimeButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOnClickListener(this);
	}

	/**
	 * 初始化计时器
	 */
	public void initTimer() {
		time = lenght;
		// A cancelled Timer cannot be scheduled again, so each start builds a new Timer and task.
		t = new Timer();
		tt = new TimerTask() {
			@Override
			public void run() {
				Log.e("yung", "" + (time / 1000));
				han.sendEmptyMessage(1);
			}
		};
	}

	private void clearTimer() {
		if (tt != null) {
			tt.cancel();
			tt = null;
		}
		if (t != null) {
			t.cancel();
		}
		t = null;

	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The constructors register the button itself here; any other listener is kept in
		// mOnclickListener and called from onClick before the countdown starts.
		if (l instanceof TimeButton) {
			super.setOnClickListener(l);
		} else {
			this.mOnclickListener = l;
		}
	}

	@Override
	public void onClick(View v) {
		if (mOnclickListener != null) {
			mOnclickListener.onClick(v);
		}
		initTimer();
		setText(time / 1000 + textafter);
		setEnabled(false);

		t.schedule(tt, 0, 1000);

	}

	
	/**
	 * 和activity的onDestroy()方法同步
	 */
	public void onDestroy() {
		if (JiHuLianUserApp.map == null)
			JiHuLianUserApp.map = new HashMap<String, Long>();
		JiHuLianUserApp.map.put(TIME, time);
		JiHuLianUserApp.map.put(CTIME, System.currentTimeMillis());
		clearTimer();
		Log.e("yung", "onDestroy");

	}

	/**
	 * 和activity的onCreate()方法同步
	 */
	public void onCreate(Bundle bundle) {
		Log.e("yung", "" + JiHuLianUserApp.map);
		if (JiHuLianUserApp.map != null && JiHuLianUserApp.map.size() > 0) {
			// Elapsed time since saving minus the saved remaining time. For example, 40000 ms left
			// and 15000 ms elapsed gives -25000, so the countdown resumes at 25 seconds, while a
			// positive result means it already ran out. This local shadows the static field, hence
			// TimeButton.time below.
			long time = System.currentTimeMillis() - JiHuLianUserApp.map.get(CTIME) - JiHuLianUserApp.map.get(TIME);
			JiHuLianUserApp.map.clear();
			if (time > 0)
				return;
			initTimer();
			TimeButton.time = Math.abs(time);
			t.schedule(tt, 0, 1000);
			// The first label shows the remaining seconds, as the handler's ticks do.
			setText(TimeButton.time / 1000 + textafter);
			setEnabled(false);

		}

	}

	public TimeButton setTextAfter(String text) {
		this.textafter = text;
		return this;
	}

	public TimeButton setTextBefore(String text) {
		this.textbefore = text;
		this.setText(this.textbefore);
		return this;
	}

	public TimeButton setLenght(long lenght) {
		/*
		 * 时间计数器重新赋值
		 */
		this.lenght = lenght;
		return this;
	}
}
