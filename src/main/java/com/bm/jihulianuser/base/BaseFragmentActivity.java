/*
 * Base activity that registers itself with XAtyTask on create and removes itself on destroy. It
 * binds the title bar's left and right TextViews to its own onClick, which forwards to the
 * onClickLeft and onClickRight hooks. httpGet and httpPost send FinalHttp requests, turn a JSON
 * object body into a BaseResponse and hand it to callBackSuccess, callBackLoading or
 * callBackFailure along with the caller's requestCode. One loading dialog, held in xDialog, is
 * shown by requests and WebView loads and hidden when they end.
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
import com.syranor.ioc.IocFragmentActivity;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragmentActivity extends IocFragmentActivity implements View.OnClickListener {

    /**
     * One client is shared by every request, and its timeout is set again to 30000 ms before each
     * get or post.
     */
    public FinalHttp fh = new FinalHttp();
    public Gson mGson = new Gson();
    /**
     * Created in onCreate, so it is null until then.
     */
    public FinalBitmap fb;
    /**
     * Holds at most one tracked dialog: showLoading dismisses the previous one first, and
     * hideLoading sets this back to null.
     */
    public XDialog xDialog;
    /**
     * Each title bar setter looks these views up again, so they stay null until a setter runs, and
     * stay null if the layout lacks the IDs.
     */
    TextView layTop_left_tv, layTop_right_tv, layTop_title;
    /**
     * Created on the first showTips call and reused afterwards.
     */
    public TipsToast tipsToast;
    /**
     * Rebuilt by ImageLoad on every three-argument setImageDispalay call.
     */
    private DisplayImageOptions options;

    /**
     * 在OnCreate中调用加入链表中处理
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is added after super.onCreate and removed in onDestroy, so it stays in
        // XAtyTask's list for its lifetime.
        XAtyTask.getInstance().addAty(this);
        fb = FinalBitmap.create(this);
    }

    /**
     * 显示吐司提示
     *
     * @param msg      吐司的显示内容
     * @param duration 吐司显示时间
     */
    public void showTips(String msg, int duration) {
        // Only the first call builds the toast, from msg and duration; later calls reuse it,
        // ignore duration and change only its text. Below API 14 the old toast is cancelled before
        // it is shown again.
        if (tipsToast != null) {
            if (Build.VERSION.SDK_INT < 14) {
                tipsToast.cancel();
            }
        } else {
            // Built on the application's base context rather than this activity.
            tipsToast = TipsToast.makeText_2(getApplication().getBaseContext(), msg, duration);
        }
        tipsToast.show();
        tipsToast.setText(msg);
    }

    /**
     * 显示Loading框
     */
    public void showLoading(String msg) {
        // Hiding first means a second showLoading does not leave an earlier dialog on screen with
        // no reference to dismiss it.
        hideLoading();
        xDialog = new XDialog(this, msg);
        xDialog.show();
    }

    /**
     * 关闭Loading框
     */
    public void hideLoading() {
        // The null check lets request callbacks and onDestroy call this when no dialog is open.
        if (xDialog != null) {
            xDialog.dismiss();
            xDialog = null;
        }
    }

    /**
     * view对象初始化
     *
     * @param act
     * @param resId
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(Activity act, int resId) {
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the result is
        // assigned; an ID that is not found gives null.
        return (T) act.findViewById(resId);
    }

    /**
     * Empty default hooks for subclasses to override.
     */
    public boolean OnTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 长按事件
     *
     * @param v
     */
    public void OnLongClick(View v) {
    }

    /**
     * 开关按钮事件
     *
     * @param buttonView
     * @param isChecked
     */
    public void OnChecked(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * 单选事件
     *
     * @param buttonView
     * @param checkedId
     */
    public void OnRadioChecked(RadioGroup buttonView, boolean checkedId) {
    }

    /**
     * 图标点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // 通过View的ID来匹配事件响应
        switch (v.getId()) {
            // The title bar setters register this activity as the listener, so taps on the left
            // and right views land here. A subclass that overrides onClick for its own views must
            // still route these two IDs.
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

    /**
     * 图标点击事件
     *
     * @param v
     */
    public void OnClick(View v) {
        // 通过View的ID来匹配事件响应
        switch (v.getId()) {
            // Uses the same ID matching as onClick, under a capitalised name.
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

    /**
     * Empty until overridden, so a visible left or right button does nothing by default.
     */
    public void onClickLeft() {
    }

    public void onClickRight() {
    }

    /**
     * 在OnDestroy中调用删除链表处理
     */
    @Override
    protected void onDestroy() {
        // Removal comes before super.onDestroy. hideLoading runs after it and dismisses a dialog
        // left open by a request still in flight; that request's later callback then finds xDialog
        // null.
        XAtyTask.getInstance().killAty(this);
        super.onDestroy();
        hideLoading();
    }

    /**
     * 退出应用程序
     */
    public void exitApplication() {
        // Alert titled "退出程序" with a cancel button and one confirm button. Both callbacks only
        // show a toast, and the tapped button's text arrives as result.
        MyDialog.showAlertView(this, 0, "退出程序", null, "取消", new String[]{"确认"},
                new MyDialog.OnAlertViewClickListener() {
                    @SuppressLint("ShowToast")
                    @Override
                    public void confirm(String result) {
                        if (result.equals("确认")) {
                            Toast.makeText(BaseFragmentActivity.this, result, Toast.LENGTH_LONG).show();
                        }
                    }

                    @SuppressLint("ShowToast")
                    @Override
                    public void cancel() {
                        Toast.makeText(BaseFragmentActivity.this, "取消", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 给标题栏确定图标
     *
     * @param norId
     */
    public void setLayTopLeftIv(int norId) {
        // Does nothing if the layout lacks the ID. setCompoundDrawables draws nothing for a
        // drawable without bounds, so the bounds are set to its minimum size; the drawable goes in
        // the left slot.
        layTop_left_tv = (TextView) findViewById(R.id.layTop_left_tv);
        if (layTop_left_tv != null) {
            layTop_left_tv.setOnClickListener(this);
            Drawable drawable = getResources().getDrawable(norId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            layTop_left_tv.setCompoundDrawables(drawable, null, null, null);
            layTop_left_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 给标题栏右确定图标
     *
     * @param norId
     */
    public void setLayTopRightIv(int norId) {
        layTop_right_tv = (TextView) findViewById(R.id.layTop_right_tv);
        if (layTop_right_tv != null) {
            layTop_right_tv.setOnClickListener(this);
            Drawable drawable = getResources().getDrawable(norId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Third argument is the right slot, so the icon sits after the text.
            layTop_right_tv.setCompoundDrawables(null, null, drawable, null);
            layTop_right_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 给标题栏左侧设置文字
     */
    public void setLayTopLeftTv(String text) {
        // The text setters register the click listener just as the icon setters do.
        layTop_left_tv = (TextView) findViewById(R.id.layTop_left_tv);
        if (layTop_left_tv != null) {
            layTop_left_tv.setOnClickListener(this);
            layTop_left_tv.setVisibility(View.VISIBLE);
            XTools.setText(layTop_left_tv, text);
        }
    }

    /**
     * 给标题栏右侧设置文字
     */
    public void setLayTopRightTv(String text) {
        layTop_right_tv = (TextView) findViewById(R.id.layTop_right_tv);
        if (layTop_right_tv != null) {
            layTop_right_tv.setOnClickListener(this);
            layTop_right_tv.setVisibility(View.VISIBLE);
            XTools.setText(layTop_right_tv, text);
        }
    }

    /**
     * Unlike the setters above, these four skip the null check, so they throw a
     * NullPointerException if the layout lacks the ID.
     */
    public void setRight() {
        layTop_right_tv = (TextView) findViewById(R.id.layTop_right_tv);
        layTop_right_tv.setVisibility(View.GONE);
    }

    /**
     * The listener is registered again here, so a view shown this way still reaches onClickRight.
     */
    public void setRightVisible() {
        layTop_right_tv = (TextView) findViewById(R.id.layTop_right_tv);
        layTop_right_tv.setVisibility(View.VISIBLE);
        layTop_right_tv.setOnClickListener(this);
    }

    public void setLeft() {
        layTop_left_tv = (TextView) findViewById(R.id.layTop_left_tv);
        layTop_left_tv.setVisibility(View.GONE);
    }

    public void setLeftVisible() {
        layTop_left_tv = (TextView) findViewById(R.id.layTop_left_tv);
        layTop_left_tv.setVisibility(View.VISIBLE);
        layTop_left_tv.setOnClickListener(this);
    }

    /**
     * 给标题栏确定图标或文字提示
     * type: 1 仅图标, 2 仅文字, 3 图标和文字
     */
    public void setLayTopRight(String text, int id, int type) {
        // The listener is set for every type, but a type other than 1, 2 or 3 leaves visibility,
        // icon and text unchanged. Example: a type 1 call followed by type 2 clears the icon and
        // shows text; type 1 blanks any earlier text.
        layTop_right_tv = (TextView) findViewById(R.id.layTop_right_tv);
        if (layTop_right_tv != null) {
            layTop_right_tv.setOnClickListener(this);
            if (type == 1) {
                layTop_right_tv.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(id);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                layTop_right_tv.setCompoundDrawables(null, null, drawable, null);
                XTools.setText(layTop_right_tv, "");
            } else if (type == 2) {
                layTop_right_tv.setVisibility(View.VISIBLE);
                layTop_right_tv.setCompoundDrawables(null, null, null, null);
                XTools.setText(layTop_right_tv, text);
            } else if (type == 3) {
                layTop_right_tv.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(id);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                layTop_right_tv.setCompoundDrawables(null, null, drawable, null);
                XTools.setText(layTop_right_tv, text);
            }
        }
    }

    /**
     * 给标题栏设置文字标题
     */
    public void setLayTopTitle(String text) {
        // The title gets no click listener, so taps on it never reach onClick.
        layTop_title = (TextView) findViewById(R.id.layTop_title);
        if (layTop_title != null) {
            layTop_title.setVisibility(View.VISIBLE);
            XTools.setText(layTop_title, text);
        }
    }

    /**
     * 加载url
     *
     * @param webview
     * @param url
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    public void loadUrl(final WebView webview, final String url) {
        // The dialog is hidden only when progress reaches 100; a page that never gets there keeps
        // it open until another hideLoading or onDestroy.
        showLoading("");
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // GBK is used for pages that do not declare a charset.
        settings.setDefaultTextEncodingName("GBK");

        // A cached copy is used whenever one exists, even an expired one; the network is used only
        // when nothing is cached.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.loadUrl(url);
        // The chrome client is attached after loadUrl has started; progress reported before that
        // point is not seen by this callback.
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

    /**
     * HTTP Get的请求
     */
    public void httpGet(String route, AjaxParams params, final int requestCode, boolean isLoading, String loadMsg) {
        if (params != null) {
            // The log line is the route followed directly by the encoded parameter string.
            Log.i(route + "---->AjaxParams", route + params.getParamString());
        }
        // When offline, only a tip is shown: no dialog, request or callback follows.
        if (!new NetManager(getApplication().getBaseContext()).isOpenNetwork()) {
            showTips("当前网络不通，请检查网络", 0);
        } else {
            if (isLoading) {
                showLoading("");
            }
            fh.configTimeout(30000);
            fh.get(route, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    hideLoading();
                    // An empty or null body shows a tip and calls no callBack method.
                    if (s != null && !"".equals(s)) {
                        System.out.println(s);
                        try {
                            // optString and optInt give "" and 0 for missing keys, so {"msg":"x"}
                            // yields status 0 and data "". A data object arrives as its JSON text,
                            // ready for mGson. A body that is not a JSON object goes to this
                            // callback's own onFailure with errorNo 0, which hides the dialog,
                            // shows the tip and calls callBackFailure.
                            JSONObject jo = new JSONObject(s);
                            BaseResponse entry = new BaseResponse();
                            entry.setData(jo.optString("data"));
                            entry.setStatus(jo.optInt("status"));
                            entry.setMsg(jo.optString("msg"));
                            callBackSuccess(entry, requestCode);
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
                    // Byte progress is passed on unchanged, tagged with the requestCode.
                    callBackLoading(count, current, requestCode);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // Every failure ends with the tip, even when the subclass's callBackFailure
                    // shows its own message.
                    hideLoading();
                    showTips("网络错误", 0);
                    callBackFailure(t, errorNo, strMsg, requestCode);
                }

            });
        }
    }

    /**
     * HTTP POST的请求
     */
    public void httpPost(String route, AjaxParams params, final int requestCode, boolean isLoading, String loadMsg) {
        if (params != null) {
            // Network state is checked only when params is non-null; with null params the request
            // is sent whatever the connection.
            if (!new NetManager(getApplication().getBaseContext()).isOpenNetwork()) {
                showTips("当前网络不通，请检查网络", 0);
                return;
            }
        }
        if (isLoading) {
            showLoading("");
        }
        fh.configTimeout(30000);
        fh.post(route, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                hideLoading();
                // Unlike httpGet, an empty or null body only hides the dialog: no tip and no
                // callback.
                if (s != null && !"".equals(s)) {
                    System.out.println(s);
                    try {
                        // Same parsing as httpGet: missing keys default to "" and 0, and a
                        // JSONException goes to this callback's onFailure with errorNo 0.
                        JSONObject jo = new JSONObject(s);
                        BaseResponse entry = new BaseResponse();
                        entry.setData(jo.optString("data"));
                        entry.setStatus(jo.optInt("status"));
                        entry.setMsg(jo.optString("msg"));
                        callBackSuccess(entry, requestCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(e, 0, e.getMessage());
                    }
                }
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                // Forwards upload or download progress with the requestCode.
                callBackLoading(count, current, requestCode);
            }

            // A failure hides the dialog, prints errorNo and strMsg, shows the tip and hands the
            // error to callBackFailure, as httpGet does.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                System.out.println("-----------" + errorNo + "---------" + strMsg);
                showTips("网络错误", 0);
                callBackFailure(t, errorNo, strMsg, requestCode);
            }

        });
    }

    /**
     * Http请求成功调用
     */
    protected void callBackSuccess(BaseResponse entry, int requestCode) {

    }

    /**
     * Http请求返回加载调用
     *
     * @param count
     * @param current
     */
    protected void callBackLoading(long count, long current, int requestCode) {

    }

    /**
     * Http请求错误调用
     *
     * @param t
     * @param errorNo
     * @param strMsg
     */
    protected void callBackFailure(Throwable t, int errorNo, String strMsg, int requestCode) {

    }

    /**
     * 图片显示方法
     */
    public void setImageDispalay(String url, ImageView view) {
        // Uses ImageLoader's default display options, so no placeholder is shown.
        ImageLoader.getInstance().displayImage(url, view);
    }

    /**
     * DisplayImageOption参设
     *
     * @param drawableId 图片错误默认ID
     */
    private void ImageLoad(int drawableId) {
        // One drawable serves as the failure, loading and empty-URI image. RGB_565 takes 2 bytes
        // per pixel instead of ARGB_8888's 4 and drops alpha. Memory caching is on and EXIF
        // orientation is applied.
        this.options = new DisplayImageOptions.Builder().showImageOnFail(drawableId).showImageOnLoading(drawableId)
                .showImageForEmptyUri(drawableId).cacheInMemory(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 图片显示方法
     *
     * @param drawableId 默认图片
     */
    public void setImageDispalay(String url, ImageView view, int drawableId) {
        // The options are rebuilt on every call, so the last drawableId passed wins for the shared
        // options field.
        ImageLoad(drawableId);
        ImageLoader.getInstance().displayImage(url, view, this.options);
    }
}
