/*
 * Base fragment that subclasses extend to get shared helpers: a title bar, one reusable tip toast,
 * one loading dialog, WebView loading, image display and FinalHttp GET/POST requests. Taps on the
 * title bar's left and right views go through onClick to the overridable onClickLeft and
 * onClickRight. Requests can show the loading dialog and parse the reply body as a JSON object
 * into a BaseResponse. Results reach callBackSuccess, callBackLoading or callBackFailure, each
 * tagged with the caller's actionId. The title-bar setters look their views up in rootView, so
 * they do nothing until a subclass assigns rootView.
 */
package com.bm.jihulianuser.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.utils.NetManager;
import com.bm.jihulianuser.utils.XTools;
import com.bm.jihulianuser.view.TipsToast;
import com.bm.jihulianuser.view.XDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * Shared by every call to the three-argument setImageDispalay, which rebuilds it before each
	 * display.
	 */
	private DisplayImageOptions options;
	protected View rootView;
	public TipsToast tipsToast;
	/**
	 * One client per fragment; each request sets its timeout to 30 seconds before sending.
	 */
	public FinalHttp fh = new FinalHttp();
	public Gson mGson = new Gson();
	/**
	 * Holds at most one loading dialog; showLoading replaces it and hideLoading sets it back to
	 * null, so extra hideLoading calls do nothing.
	 */
	public XDialog xDialog;
	public FinalBitmap fb;
	/**
	 * Each setter looks its view up again before using it, so these fields only keep the last view
	 * found.
	 */
	TextView layTop_left_tv, layTop_right_tv, layTop_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate rather than at the field because getActivity() is only available
		// once the fragment is attached.
		fb = FinalBitmap.create(getActivity());
		
	}

	public void showTips(String type, int time) {
		// A fragment that has left its screen has no activity to show the tip on.
		if (getActivity() == null) {
			return;
		}
		// The first call creates the toast with this text and time; later calls reuse it and only
		// replace the text, so a different time passed later has no effect. Below API 14 the old
		// toast is cancelled before it is shown again.
		if (tipsToast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				tipsToast.cancel();
			}
		} else {
			tipsToast = TipsToast.makeText_2(getActivity().getBaseContext(),
					type, time);
		}
		tipsToast.show();
		tipsToast.setText(type);

	}

	public void showLoading(String msg) {
		// Dismissing first keeps a single dialog; otherwise the earlier one would stay on screen
		// with no field left to dismiss it.
		hideLoading();
		xDialog = new XDialog(getActivity(), msg);
		xDialog.show();
	}

	public void hideLoading() {
		if (xDialog != null) {
			xDialog.dismiss();
			xDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two title-bar views are dispatched; any other view that uses this fragment as
		// its listener falls to default and is ignored unless a subclass overrides onClick.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any dialog still showing from an unfinished request or page load when the
		// fragment goes away.
		hideLoading();
	}

	public void setLayTopLeftIv(int drawbleId) {
		if (rootView != null) {
			layTop_left_tv = (TextView) rootView.findViewById(R.id.layTop_left_tv);
			// This is the only title-bar setter that checks whether the layout contains the view;
			// if it does not, the call is skipped.
			if (layTop_left_tv != null) {
				layTop_left_tv.setOnClickListener(this);
				Drawable draw = getResources().getDrawable(drawbleId);
				// setCompoundDrawables draws nothing without bounds, so the drawable is sized to
				// its minimum width and height first.
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				layTop_left_tv.setCompoundDrawables(draw, null, null, null);
				layTop_left_tv.setVisibility(View.VISIBLE);

			}
		}
	}

	public void setLayTopRightIv(int drawbleId) {
		if (rootView != null) {
			layTop_right_tv = (TextView) rootView.findViewById(R.id.layTop_right_tv);
			Drawable draw = getResources().getDrawable(drawbleId);
			layTop_right_tv.setOnClickListener(this);
			draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
			layTop_right_tv.setCompoundDrawables(null, null, draw, null);
			layTop_right_tv.setVisibility(View.VISIBLE);
		}
	}

	public void setLayTopLeftTv(String text) {
		if (rootView != null) {
			layTop_left_tv = (TextView) rootView.findViewById(R.id.layTop_left_tv);
			layTop_left_tv.setVisibility(View.VISIBLE);
			layTop_left_tv.setOnClickListener(this);
			XTools.setText(layTop_left_tv, text);
		}
	}

	public void setLayTopRightTv(String text) {
		if (rootView != null) {
			layTop_right_tv = (TextView) rootView.findViewById(R.id.layTop_right_tv);
			layTop_right_tv.setVisibility(View.VISIBLE);
			layTop_right_tv.setOnClickListener(this);
			XTools.setText(layTop_right_tv, text);
		}
	}

	public void setRight() {
		if (rootView != null) {
			layTop_right_tv = (TextView) rootView.findViewById(R.id.layTop_right_tv);
			layTop_right_tv.setVisibility(View.GONE);
		}
	}
	public void setRightVisible() {
		if (rootView != null) {
			layTop_right_tv = (TextView) rootView.findViewById(R.id.layTop_right_tv);
			layTop_right_tv.setVisibility(View.VISIBLE);
			layTop_right_tv.setOnClickListener(this);
		}
	}
	public void setLeft() {
		if (rootView != null) {
			layTop_left_tv = (TextView) rootView.findViewById(R.id.layTop_left_tv);
			layTop_left_tv.setVisibility(View.GONE);
		}
	}
	public void setLeftVisible() {
		if (rootView != null) {
			layTop_left_tv = (TextView) rootView.findViewById(R.id.layTop_left_tv);
			layTop_left_tv.setVisibility(View.VISIBLE);
			layTop_left_tv.setOnClickListener(this);
		}
	}
	//type:是否包含了图片和文字，1表示只显示图片,2表示只显示文字,3表示图文混合
	public void setLayTopRight(String text,int drawableId,int type) {
		if (rootView != null) {
			layTop_right_tv = (TextView) rootView.findViewById(R.id.layTop_right_tv);
			layTop_right_tv.setOnClickListener(this);
			// Type 1 clears the text so only the icon shows, type 2 clears the icon, and type 3
			// shows both. Any other type, such as 0, still registers the click listener but leaves
			// visibility, icon and text as they were.
			if(type==1){
				layTop_right_tv.setVisibility(View.VISIBLE);
				Drawable draw = getResources().getDrawable(drawableId);
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				layTop_right_tv.setCompoundDrawables(null, null, draw, null);
				XTools.setText(layTop_right_tv, "");
			}else if(type==2){
				layTop_right_tv.setVisibility(View.VISIBLE);
				layTop_right_tv.setCompoundDrawables(null, null, null, null);
				XTools.setText(layTop_right_tv, text);
			}else if(type==3){
				layTop_right_tv.setVisibility(View.VISIBLE);
				Drawable draw = getResources().getDrawable(drawableId);
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				layTop_right_tv.setCompoundDrawables(null, null, draw, null);
				XTools.setText(layTop_right_tv, text);
			}
			
		}
	}

	public void setLayTopTitle(String text) {
		if (rootView != null) {
			layTop_title = (TextView) rootView.findViewById(R.id.layTop_title);
			layTop_title.setVisibility(View.VISIBLE);
			XTools.setText(layTop_title, text);
		}
	}

	/**
	 * These capitalized hooks are empty defaults for subclasses; onClick above does not call them.
	 */
	public void OnClick(View v) {

	}

	public void OnLongClick(View v) {

	}

	public boolean OnTouch(View v, MotionEvent event) {
		return false;
	}

	public void OnChecked(CompoundButton buttonView, boolean isChecked) {

	}

	public void OnRadioChecked(RadioGroup buttonView, boolean isChecked) {
	}

	/**
	 * Called from onClick when the left title view is tapped; empty by default.
	 */
	public void onClickLeft() {
	};

	public void onClickRight() {
	};

	/**
	 * 加载web页面
	 * 
	 * @param webview
	 * @param urlAddress
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void loadUrl(WebView webview, String urlAddress) {
		// The dialog shown here is hidden only when progress reaches 100 in onProgressChanged, or
		// by hideLoading or onDestroy.
		showLoading("");
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setDomStorageEnabled(true);
		webSettings.setDefaultTextEncodingName("GBK");// 设置字符编码
		// LOAD_CACHE_ELSE_NETWORK serves cached content even when it has expired and uses the
		// network only when nothing is cached.
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webview.loadUrl(urlAddress);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link opens in this same WebView instead of a separate browser; returning
				// true marks the navigation as handled here.
				view.loadUrl(url);
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					hideLoading();
				}
				super.onProgressChanged(view, newProgress);
			}
		});

	}

	public void httpGet(final String url, AjaxParams params, final int actionId, final boolean isShow,
			String msg) {
		if (params != null) {
			Log.i(url + "---->AjaxParams", url + params.getParamString());
		}
		// Needs the fragment to be attached, since getActivity() supplies the context. When
		// offline, only a tip is shown: no request is sent and no callback runs.
		if (!new NetManager(getActivity().getBaseContext()).isOpenNetwork()) {
			showTips("当前网络不通，请检查网络", 0);
		} else {
			if (isShow) {
				showLoading("");
			}
			fh.configTimeout(30 * 1000);
			fh.get(url, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String strMsg) {
					super.onSuccess(strMsg);
					hideLoading();
					// An empty or null body shows a tip, but neither callBackSuccess nor
					// callBackFailure is called.
					if (strMsg != null && !"".equals(strMsg)) {
						System.out.println(strMsg);
						JSONObject jo;
						try {
							// If the body is not valid JSON, the exception is printed and the
							// request is handled as failed.
							jo = new JSONObject(strMsg);

							BaseResponse entry = new BaseResponse();
							// Only data is copied, so status and msg keep BaseResponse's defaults;
							// optString gives an empty string when the key is missing.
							entry.setData(jo.optString("data"));
							callBackSuccess(entry, actionId);
						} catch (JSONException e) {
							e.printStackTrace();
							// This calls the callback's own onFailure, so a parse error hides the
							// dialog, shows the tip and reaches callBackFailure with errorNo 0.
							onFailure(e, 0, e.getMessage());
						}
					} else {
						showTips("网络错误", 0);
					}

				}

				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					// Passes the progress counts through unchanged, adding actionId.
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
	 * The network check applies only when params is non-null, so a post with null params is sent
	 * even while offline. Unlike httpGet, this copies status and msg as well as data, and an empty
	 * response shows no tip.
	 */
	public void httpPost(String url, AjaxParams params, final int actionId,
			final boolean isShow, String msg) {
		if (params != null && !new NetManager(getActivity().getBaseContext()).isOpenNetwork()) {
			showTips("当前网络不通，请检查网络", 0);
		} else {
			if (isShow) {
				showLoading("");
			}
			fh.configTimeout(30 * 1000);
			fh.post(url, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String strMsg) {
					super.onSuccess(strMsg);
					hideLoading();

					if (strMsg != null && !"".equals(strMsg)) {
						System.out.println(strMsg);
						JSONObject jo;
						try {
							jo = new JSONObject(strMsg);

							BaseResponse entry = new BaseResponse();
							entry.setData(jo.optString("data"));
							// optInt gives 0 when status is missing or not a number, so a subclass
							// cannot tell a missing status from 0.
							entry.setStatus(jo.optInt("status"));
							entry.setMsg(jo.optString("msg"));
							callBackSuccess(entry, actionId);
						} catch (JSONException e) {
							e.printStackTrace();
							onFailure(e, 0, e.getMessage());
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
					System.out.println("-----------" + errorNo
							+ "---------" + strMsg);
					showTips("网络错误", 0);
					callBackFailure(t, errorNo, strMsg, actionId);
				}
			});
		}
	}

	/**
	 * Runs from the request callbacks; a subclass overrides it and switches on actionId. For
	 * example, httpPost(url, p, 2, true, "") later arrives here as callBackSuccess(entry, 2).
	 */
	protected void callBackSuccess(BaseResponse entry, int actionId) {

	}

	protected void callBackLoading(long count, long current, int actionId) {

	}

	protected void callBackFailure(Throwable t, int errorNo, String strMsg,
			int actionId) {

	}
	private void ImageLoad(int drawableId) {
		// The same drawable is used while loading, on failure and for an empty URI. RGB_565 stores
		// 2 bytes per pixel with no alpha channel, and decoded images are kept in the memory
		// cache.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(drawableId)
				.showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId).cacheInMemory(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public void setImageDispalay(String imgUrl,
			ImageView imageView) {
		// No options are passed, so ImageLoader's configured defaults apply; the library must be
		// initialized before getInstance() can display.
		ImageLoader.getInstance().displayImage(imgUrl, imageView);
	}
	public void setImageDispalay(String imgUrl,
			ImageView imageView,int drawableId) {
		// Builds the shared options for this placeholder first, so each call displays with its own
		// drawableId.
		ImageLoad(drawableId);
		ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
	}

}
