/*
 * Base for the app's screens: each activity registers with XAtyTask on create and is removed on
 * destroy. It supplies title-bar setters, a tip toast, a loading dialog and FinalHttp GET/POST
 * wrappers. Requests report back through callBackSuccess, callBackLoading and callBackFailure with
 * the actionId the caller chose, so a subclass overrides those hooks and switches on the id.
 * xDialog is shared by showLoading, hideLoading, the HTTP callbacks and loadUrl. Each title-bar
 * setter looks up its view and routes clicks to onClick, which forwards to onClickLeft or
 * onClickRight.
 */
package com.bm.jihulianuser.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.utils.NetManager;
import com.bm.jihulianuser.utils.XTools;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.view.TipsToast;
import com.bm.jihulianuser.view.XDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syranor.ioc.IocActivity;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends IocActivity implements View.OnClickListener {
	public Gson mGson;
	public FinalBitmap fb;
	/**
	 * One FinalHttp serves every request from this activity; each request resets its timeout to 30
	 * seconds before sending.
	 */
	public FinalHttp fh = new FinalHttp();
	public XDialog xDialog;
	public TipsToast tipsToast;

	/**
	 * Rebuilt by ImageLoad on every setImageDispalay call that passes an error drawable.
	 */
	private DisplayImageOptions options;

	public BaseActivity() {
		mGson = new Gson();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XAtyTask.getInstance().addAty(this);
		fb = FinalBitmap.create(this);
	}

	/**
	 * The toast is created once, with the first text and time, and then reused; later calls only
	 * replace its text, so the first call's time stays. Below API 14 the existing toast is
	 * cancelled before being shown again.
	 */
	public void showTips(String type, int time) {
		if (tipsToast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				tipsToast.cancel();
			}
		} else {
			tipsToast = TipsToast.makeText_2(getApplication().getBaseContext(), type, time);
		}
		tipsToast.show();
		tipsToast.setText(type);
	}

	// 等待网络时显示
	public void showLoading(String msg) {
		// Dismissing first keeps a single dialog in xDialog; otherwise a second call would lose
		// the reference to a dialog still on screen.
		hideLoading();
		xDialog = new XDialog(this, msg);
		xDialog.show();
	}

	// 隐藏等待加载
	public void hideLoading() {
		if (xDialog != null) {
			xDialog.dismiss();
			xDialog = null;
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(Activity activity, int id) {
		return (T) activity.findViewById(id);

	}

	public void OnClick(View view) {

	}

	// 点击事件监听
	@Override
	public void onClick(View v) {// 带点击的

		// Only the two title-bar views get this listener, through the setters below; any other id
		// falls to default and is ignored.
		switch (v.getId()) {
		case R.id.layTop_left_tv:
			onClickLeft();
			break;
		case R.id.layTop_right_tv:
			onClickRight();
			break;

		default:

			break;
		}
	}

	public void onClickLeft() {// 顶部左侧点击方法

	}

	public void onClickRight() {// 顶部右侧点击方法

	}

	public void OnLongClick(View view) {

	}

	public boolean OnTouch(View view, MotionEvent eve) {

		return false;
	}

	public void OnChecked(CompoundButton btn, boolean isChecked) {

	}

	public void OnRadioChecked(RadioGroup rg, boolean br) {

	}

	@Override
	protected void onDestroy() {
		// hideLoading runs after super so a dialog still showing when the screen closes is
		// dismissed.
		XAtyTask.getInstance().killAty(this);
		super.onDestroy();
		hideLoading();
	}

	// 弹出退出确认框，确认或取消时仅提示
	public void exitApplication() {
		MyDialog.showAlertView(this, 0, "退出程序", null, "取消", new String[] { "确认" },
				new MyDialog.OnAlertViewClickListener() {

					@SuppressLint("ShowToast")
					@Override
					public void confirm(String result) {
						// The only button offered is "确认", so any confirm lands here.
						if (result.equals("确认")) {
							Toast.makeText(BaseActivity.this, result, Toast.LENGTH_LONG).show();
							return;
						}

					}

					@SuppressLint("ShowToast")
					@Override
					public void cancel() {
						Toast.makeText(BaseActivity.this, "取消", Toast.LENGTH_LONG).show();
						return;

					}
				});
	}

	// 顶部标题栏左侧设置图标
	public void setLayTopLeftIv(int drawable) {
		// Each setter looks up its view again; on a layout without a title bar the lookup is null
		// and the call does nothing.
		layTop_left_tv = (TextView) this.findViewById(R.id.layTop_left_tv);
		if (layTop_left_tv != null) {
			layTop_left_tv.setOnClickListener(this);
			Drawable nav_up = getResources().getDrawable(drawable);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			layTop_left_tv.setCompoundDrawables(nav_up, null, null, null);
			layTop_left_tv.setVisibility(View.VISIBLE);
		}
	}

	// 顶部标题栏右侧设置图标
	public void setLayTopRightIv(int drawable) {
		layTop_right_tv = (TextView) this.findViewById(R.id.layTop_right_tv);
		if (layTop_right_tv != null) {
			layTop_right_tv.setOnClickListener(this);
			Drawable nav_up = getResources().getDrawable(drawable);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			layTop_right_tv.setCompoundDrawables(null, null, nav_up, null);
			layTop_right_tv.setVisibility(View.VISIBLE);
		}
	}

	// 顶部标题栏左侧设置文本
	public void setLayTopLeftTv(String lefttext) {
		layTop_left_tv = (TextView) this.findViewById(R.id.layTop_left_tv);
		if (layTop_left_tv != null) {
			layTop_left_tv.setOnClickListener(this);
			layTop_left_tv.setVisibility(View.VISIBLE);
			XTools.setText(layTop_left_tv, lefttext);
		}
	}

	// 顶部标题栏右侧设置文本
	public void setLayTopRightTv(String righttext) {
		layTop_right_tv = (TextView) this.findViewById(R.id.layTop_right_tv);
		if (layTop_right_tv != null) {
			layTop_right_tv.setOnClickListener(this);
			layTop_right_tv.setVisibility(View.VISIBLE);
			XTools.setText(layTop_right_tv, righttext);
		}
	}

	// 顶部右侧文本框设为不可见
	public void setRight() {
		// Unlike the setters above, setRight, setLeft and their Visible forms do not check for
		// null, so they need a layout that has the view.
		layTop_right_tv = (TextView) this.findViewById(R.id.layTop_right_tv);
		layTop_right_tv.setVisibility(View.GONE);

	}

	public void setRightVisible() {
		layTop_right_tv = (TextView) this.findViewById(R.id.layTop_right_tv);
		layTop_right_tv.setVisibility(View.VISIBLE);
		layTop_right_tv.setOnClickListener(this);
	}

	// 顶部左侧文本框设为不可见
	public void setLeft() {
		layTop_left_tv = (TextView) this.findViewById(R.id.layTop_left_tv);
		layTop_left_tv.setVisibility(View.GONE);

	}

	public void setLeftVisible() {
		layTop_left_tv = (TextView) this.findViewById(R.id.layTop_left_tv);
		layTop_left_tv.setVisibility(View.VISIBLE);
		layTop_left_tv.setOnClickListener(this);
	}

	// 顶部标题栏右侧设置文本和图标
	public void setLayTopRight(String name, int drawable, int flag) {
		layTop_right_tv = (TextView) this.findViewById(R.id.layTop_right_tv);
		if (layTop_right_tv != null) {
			layTop_right_tv.setOnClickListener(this);
			// Flag 1 shows the icon only and clears the text, 2 shows text only and removes any
			// icon, and 3 shows both; any other flag only attaches the click listener.
			if (flag == 1) {
				layTop_right_tv.setVisibility(View.VISIBLE);
				Drawable nav_up = getResources().getDrawable(drawable);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
				layTop_right_tv.setCompoundDrawables(null, null, nav_up, null);
				XTools.setText(layTop_right_tv, "");
			} else if (flag == 2) {
				layTop_right_tv.setVisibility(View.VISIBLE);
				layTop_right_tv.setCompoundDrawables(null, null, null, null);
				XTools.setText(layTop_right_tv, name);
			} else if (flag == 3) {
				layTop_right_tv.setVisibility(View.VISIBLE);
				Drawable nav_up = getResources().getDrawable(drawable);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
				layTop_right_tv.setCompoundDrawables(null, null, nav_up, null);
				XTools.setText(layTop_right_tv, name);
			}
		}
	}

	// 顶部标题栏设置文本
	public void setLayTopTitle(String name) {
		layTop_title = (TextView) this.findViewById(R.id.layTop_title);
		if (layTop_title != null) {
			layTop_title.setVisibility(View.VISIBLE);
			XTools.setText(layTop_title, name);
		}
	}

	TextView layTop_title;// 顶部标题栏文本框
	TextView layTop_right_tv;// 顶部标题右侧栏文本框
	TextView layTop_left_tv;// 顶部标题左侧栏文本框

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void loadUrl(WebView webview, String url) {
		// The loading dialog stays up until page progress reaches 100. Links tapped inside the
		// page load in the same WebView because shouldOverrideUrlLoading loads them and returns
		// true. LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists.
		showLoading("");
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDefaultTextEncodingName("GBK");
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webview.loadUrl(url);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					hideLoading();
				}
				super.onProgressChanged(view, progress);
			}
		});
	}

	/**
	 * @param url
	 *            当前发起请求的地址
	 * @param params
	 *            请求参数
	 * @param actionId
	 *            请求唯一标记
	 * @param isShow
	 *            是否显示旋转等待条
	 * @param loadingMsg
	 *            等待条上的文字（当前未使用）
	 */
	public void httpGet(String url, AjaxParams params, final int actionId, boolean isShow, String loadingMsg) {
		// The params are logged after the URL only when present; a null params still sends the
		// request.
		if (params != null)
			Log.i(url + "---->AjaxParams", url + params.getParamString());
		NetManager mNetManager = new NetManager(getApplication().getBaseContext());
		// With no network the request is dropped after a tip, and no callback reaches the
		// subclass.
		if (!mNetManager.isOpenNetwork()) {
			showTips("当前网络不通，请检查网络", 0);
		} else {
			if (isShow) {
				showLoading("");
			}
			fh.configTimeout(30 * 1000);
			fh.get(url, params, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					hideLoading();
					// GET replies copy only "data" into the response, so status stays at its
					// default. A reply that is not JSON is handled as a failed request.
					if (t != null && !("").equals(t)) {
						System.out.println(t);
						JSONObject jo;
						try {
							jo = new JSONObject(t);
							BaseResponse entry = new BaseResponse();
							entry.setData(jo.optString("data"));
							callBackSuccess(entry, actionId);
						} catch (JSONException e) {
							e.printStackTrace();
							onFailure(e, 0, e.getMessage());
						}
					} else {
						showTips("网络错误", 0);
					}
				}

				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					callBackLoading(count, current, actionId);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					hideLoading();
					showTips("网络错误", 0);
					callBackFailure(t, errorNo, strMsg, actionId);
				}

			});
		}
	}

	public void httpPost(String url, AjaxParams params, final int actionId, boolean isShow, String loadingMsg) {
		// Unlike httpGet, the network check runs only when params is non-null; a null params skips
		// it and posts at once.
		if (params != null && !new NetManager(getApplication().getBaseContext()).isOpenNetwork()) {
			showTips("当前网络不通，请检查网络", 0);
		} else {
			if (isShow) {
				showLoading("");
			}
			fh.configTimeout(30 * 1000);
			fh.post(url, params, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					hideLoading();

					// An empty POST reply hides the dialog and shows nothing; one that is not JSON is
					// handled as a failed request.
					if (t != null) {
						if (!("").equals(t)) {
							JSONObject jo;
							try {
								jo = new JSONObject(t);
								BaseResponse entry = new BaseResponse();
								entry.setData(jo.optString("data"));
								// optInt returns 0 when status is missing, and subclasses such as
								// SelectAddressActivity treat 0 as success.
								entry.setStatus(jo.optInt("status"));
								entry.setMsg(jo.optString("msg"));
								callBackSuccess(entry, actionId);
							} catch (JSONException e) {
								e.printStackTrace();
								// Calls this callback's own onFailure with errorNo 0, so a parse
								// error shows the same tip and reaches callBackFailure like a
								// transport failure.
								onFailure(e, 0, e.getMessage());
							}
						}
					}
				}

				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					callBackLoading(count, current, actionId);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					hideLoading();
					showTips("网络错误", 0);
					callBackFailure(t, errorNo, strMsg, actionId);
				}

			});
		}
	}

	/**
	 * These hooks do nothing by default, so overriding them is the only way a subclass sees
	 * results; actionId is the value the subclass passed, e.g. 103 for the region list.
	 */
	protected void callBackSuccess(BaseResponse entry, int actionId) {

	}

	protected void callBackLoading(long count, long current, int actionId) {

	}

	protected void callBackFailure(Throwable t, int errorNo, String strMsg, int actionId) {

	}

	@SuppressWarnings("deprecation")
	private void ImageLoad(int error) {
		// One drawable serves as the placeholder while loading, for an empty URL and on failure;
		// RGB_565 uses two bytes per pixel instead of four for ARGB_8888.
		options = new DisplayImageOptions.Builder().showImageOnFail(error) // 设置图片下载失败或解析失败时默认显示的图片
				.showImageOnLoading(error)// 在图片下载的过程中显示的默认图片
				.showImageForEmptyUri(error)// 该url地址为空时需要显示的图片，此时showImageOnFail的图片不显示。
				.cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565) // 图片配置，消耗内存可调整
				.build();
	}


	public void setImageDispalay(String url, ImageView iv) {
		// Uses the loader's default display options and ignores the options field.
		ImageLoader.getInstance().displayImage(url, iv);
	}

	public void setImageDispalay(String url, ImageView iv, int error) {
		ImageLoad(error);
		ImageLoader.getInstance().displayImage(url, iv, options);
	}

}
