/*
 * Shows the details of one repair order. The "number" intent extra is the order status code:
 * onCreate uses it to set the header colour, which panels are visible and the labels of the two
 * bottom buttons, then requests the details (action 9). The response fills the views and stores
 * order_info, repair_goods, phone and urge, which later clicks read; clicks that need order_info
 * do nothing until it has arrived. Depending on the status, the buttons urge the order, call the
 * service person, confirm completion through a dialog or open the evaluation screen. Status
 * updates post with action 23, and the details are then reloaded.
 */
package com.bm.jihulianuser.serve.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.GZDetailBean;
import com.bm.jihulianuser.bean.GZOrderInfoBean;
import com.bm.jihulianuser.bean.GZServiceInfoBean;
import com.bm.jihulianuser.bean.GZUserinfoBean;
import com.bm.jihulianuser.bean.RepaiGoodBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.interfaces.HotchInterface;
import com.bm.jihulianuser.personmy.aty.BaiDuMapActivity;
import com.bm.jihulianuser.personmy.aty.ServicePersonActivity;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

/**
 * Title: GzDetailActivity.java
 * Description: 维修详情
 */
@InjectLayer(R.layout.activity_gzdetails)
public class GzDetailActivity extends BaseActivity implements HotchInterface {


    @InjectView
    private TextView tvGzState;
    @InjectView(click = "OnClick")
    private RelativeLayout rlgzOrderDetail;
    @InjectView
    private TextView tvGzDetailName;
    @InjectView(click = "OnClick")
    private TextView tvGzDetailPhone;
    @InjectView
    private TextView tvGzDetailPersonPhone;
    @InjectView
    private TextView tvOrderDetailsAddress;
    @InjectView
    private LinearLayout llGzBettom;
    @InjectView
    private LinearLayout llGzComplete;
    @InjectView(click = "OnClick")
    private LinearLayout llGzTopPerson;

    /**
     * 上门人员头像
     */
    @InjectView(click = "OnClick")
    private ImageView ivOrderDetailHeader;

    /**
     * 联系人姓名
     */
    @InjectView(click = "OnClick")
    private TextView tvGzDetrailName;
    /**
     * 联系人电话
     */
    @InjectView(click = "OnClick")
    private TextView tvGZDetailsLianPhone;
    @InjectView(click = "OnClick")
    private TextView tvGZDetailCtime;
    /**
     * 预约时间
     */
    @InjectView(click = "OnClick")
    private TextView tvGZDetailRecervetime;

    @InjectView(click = "OnClick")
    private Button btGzLeft;
    @InjectView(click = "OnClick")
    private Button btGzRight;


    /**
     * Order status from the intent, or -1 when the extra is missing; -1 and 5 match no branch in
     * onCreate, so the layout keeps its defaults.
     */
    private int number;
    private String reserve_time;
    private String order_id;
    /**
     * 服务人电话
     */
    private String phone;

    /**
     * Reset to 0 by handler message 1.
     */
    private int flag = 0;
    private Timer timer;

    /**
     * 立即上门时间
     */
    @InjectView
    private TextView tvOrderDetailLok;
    /**
     * 维修明细
     */
    @InjectView(click = "OnClick")
    private TextView tvGZDetailRepairDetails;
    /**
     * Null until the action 9 response succeeds; the click branches guard on it.
     */
    private GZOrderInfoBean order_info;

    /**
     * 商品信息
     */
    RepaiGoodBean repair_goods;
    /**
     * 维修商品
     */
    @InjectView(click = "OnClick")
    private TextView tvGZDetailSB;


    /**
     * Created with the default constructor, so it uses the Looper of the thread that builds the
     * activity; only message what == 1 is acted on.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    flag = 0;
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * Copied from the last detail response; it picks the tip shown after an urge request.
     */
    private int urge = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopTitle("维修详情");
        setLayTopLeftIv(R.drawable.dingbuback);
        Intent intent = getIntent();
        number = intent.getIntExtra("number", -1);
        reserve_time = intent.getStringExtra("reserve_time");
        order_id = intent.getStringExtra("order_id");
        // Each status sets which rows and buttons appear; statuses 4 and 6 hide the whole bottom
        // bar, and the state text set here is later overwritten by the server's status name in the
        // detail callback.
        switch (number) {
            case 0:// 待派单
                tvGzState.setTextColor(getResources().getColor(R.color.oranges));
                llGzTopPerson.setVisibility(View.GONE);
                llGzComplete.setVisibility(View.GONE);
                btGzLeft.setVisibility(View.VISIBLE);
                btGzRight.setVisibility(View.GONE);
                btGzLeft.setText("催单");
                break;
            case 1:// 已派单
                tvGzState.setTextColor(getResources().getColor(R.color.yipai));
                llGzTopPerson.setVisibility(View.VISIBLE);
                llGzComplete.setVisibility(View.GONE);
                btGzLeft.setVisibility(View.VISIBLE);
                btGzRight.setVisibility(View.VISIBLE);
                btGzLeft.setText("联系服务人员");
                btGzRight.setText("确认完成");
                break;
            case 2:// 待上门
                tvGzState.setTextColor(getResources().getColor(R.color.daipingjia));
                llGzTopPerson.setVisibility(View.VISIBLE);
                llGzComplete.setVisibility(View.GONE);
                btGzLeft.setVisibility(View.VISIBLE);
                btGzRight.setVisibility(View.GONE);
                btGzLeft.setText("确认完成");
                break;
            case 3:// 待评价
                tvGzState.setTextColor(getResources().getColor(R.color.daipingjia));
                llGzTopPerson.setVisibility(View.VISIBLE);
                llGzComplete.setVisibility(View.VISIBLE);
                btGzLeft.setVisibility(View.VISIBLE);
                btGzRight.setVisibility(View.GONE);
                btGzLeft.setText("评价");
                break;
            case 4:// 维修完成
                tvGzState.setText("维修完成");
                tvGzState.setTextColor(getResources().getColor(R.color.daipingjia));
                llGzTopPerson.setVisibility(View.VISIBLE);
                llGzComplete.setVisibility(View.VISIBLE);
                llGzBettom.setVisibility(View.GONE);
                break;
            case 6:// 维修失败
                tvGzState.setText("维修失败");
                tvGzState.setTextColor(getResources().getColor(R.color.daipingjia));
                llGzTopPerson.setVisibility(View.VISIBLE);
                llGzComplete.setVisibility(View.VISIBLE);
                llGzBettom.setVisibility(View.GONE);
                break;
        }
        // Must run after the intent is read, because the request sends order_id and number.
        setOrder_an_UserRepairOrderInfo();
    }

    @Override
    public void OnClick(View view) {
        super.OnClick(view);
        switch (view.getId()) {
            case R.id.llGzTopPerson:
                if (order_info == null) {
                    break;
                }
                // Every listed status opens the service-person screen with the same extras; the
                // "address" extra carries the status number. Status 0 opens nothing.
                switch (number) {
                    case 1:// 已派单

                        Intent intents = new Intent(GzDetailActivity.this, ServicePersonActivity.class);
                        intents.putExtra("address", number);
                        intents.putExtra("order_id", order_id);
                        intents.putExtra("server_id", order_info.getServer_id());
                        startActivity(intents);
                        break;
                    case 2:// 待上门
                        Intent intents2 = new Intent(GzDetailActivity.this, ServicePersonActivity.class);
                        intents2.putExtra("address", number);
                        intents2.putExtra("order_id", order_id);
                        intents2.putExtra("server_id", order_info.getServer_id());
                        startActivity(intents2);
                        break;
                    case 3:// 待评价
                        Intent intents3 = new Intent(GzDetailActivity.this, ServicePersonActivity.class);
                        intents3.putExtra("address", number);
                        intents3.putExtra("order_id", order_id);
                        intents3.putExtra("server_id", order_info.getServer_id());
                        startActivity(intents3);
                        break;
                    case 4:// 维修完成
                        Intent intents4 = new Intent(GzDetailActivity.this, ServicePersonActivity.class);
                        intents4.putExtra("address", number);
                        intents4.putExtra("order_id", order_id);
                        intents4.putExtra("server_id", order_info.getServer_id());
                        startActivity(intents4);
                        break;
                    case 6:// 维修失败
                        Intent intents5 = new Intent(GzDetailActivity.this, ServicePersonActivity.class);
                        intents5.putExtra("address", number);
                        intents5.putExtra("order_id", order_id);
                        intents5.putExtra("server_id", order_info.getServer_id());
                        startActivity(intents5);
                        break;
                    default:
                        break;
                }

                break;
            case R.id.rlgzOrderDetail:
                Intent intent = null;
                if (order_info == null) {
                    break;
                }
                // For status 1 with a reserve time of exactly "立即上门", the map screen opens with
                // only server_id; every other case opens the service-person screen.
                if (number == 1) {
                    if ("立即上门".equals(order_info.getReserve_time())) {
                        intent = new Intent(GzDetailActivity.this, BaiDuMapActivity.class);
                        intent.putExtra("server_id", order_info.getServer_id());
                    } else {
                        intent = new Intent(GzDetailActivity.this, ServicePersonActivity.class);
                        intent.putExtra("address", number);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("server_id", order_info.getServer_id());
                    }

                } else {
                    intent = new Intent(GzDetailActivity.this, ServicePersonActivity.class);
                    intent.putExtra("address", number);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("server_id", order_info.getServer_id());
                }
                startActivity(intent);
                break;

            case R.id.tvGzDetailPhone:// 联系服务人员
                // Status 0 shows no call dialog, because that status hides the person panel.
                if (number != 0) {
                    setPhone(phone);
                }
                break;
            case R.id.btGzLeft:// 左
                switch (number) {
                    case 0:// 待派单
                        // 催单
                        setReminder(order_id, String.valueOf(number), urge);
                        break;
                    case 1:// 已派单
                        setPhone(phone);
                        break;
                    case 2:// 待上门
                        // Status 2 confirms completion through the same dialog that the right
                        // button uses for status 1.
                        setDialog(0, order_id, String.valueOf(number));
                        break;
                    case 3:// 待评价
                        // repair_goods is filled by the same response as order_info, so this guard
                        // covers both.
                        if (order_info == null) {
                            break;
                        }
                        Intent it = new Intent(GzDetailActivity.this, GzEvaluateActivity.class);
                        it.putExtra("goods_id", order_info.getRepair_goods_id());
                        it.putExtra("order_id", order_id);
                        it.putExtra("goods_title", repair_goods.getGoods_title());
                        it.putExtra("server_id", order_info.getServer_id());
                        startActivity(it);
                        break;
                }

                break;
            case R.id.btGzRight:
                switch (number) {
                    // Only status 1 shows the right button, so only that case is handled.
                    case 1:
                        setDialog(0, order_id, String.valueOf(number));
                        break;
                }

                break;
        }
    }

    private void setPhone(final String phone) {
        // The dialog lists a label and the phone number; confirm receives the chosen text, and
        // only picking the number starts an ACTION_CALL, which dials directly and needs the
        // CALL_PHONE permission.
        MyDialog.ShowDialog(GzDetailActivity.this, "", new String[]{"联系服务人员", phone}, new MyDialog.DialogItemClickListener() {

            @Override
            public void confirm(String result) {
                if (result.equals(phone)) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        XAtyTask.getInstance().killAty(GzDetailActivity.this);
    }

    @Override
    public void setDialog(int position, final String order_id, final String order_status) {


        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        // The back key does not close this dialog, but a touch outside it does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        View viewUp = LayoutInflater.from(this).inflate(
                R.layout.v_yipaidan, null);
        dialog.setContentView(viewUp);
        Button btYiPaiCancel = (Button) viewUp.findViewById(R.id.btYiPaiCancel);
        Button btYiPaiSure = (Button) viewUp.findViewById(R.id.btYiPaiSure);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // The dialog is stretched to the full screen width before it is shown.
        lp.width = MyDialog.getScreenWidth(this);
        mWindow.setWindowAnimations(R.style.dialogAnim);
        mWindow.setAttributes(lp);
        dialog.show();

        btYiPaiCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        btYiPaiSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Statuses "1" and "2" both move to "3"; for example, confirming at status 1 posts
                // order_status "3" with order type "repair". Any other status posts a null status.
                String status = null;
                if (order_status.equals("1")) {
                    status = "3";
                } else if (order_status.equals("2")) {
                    status = "3";
                }
                setOrder_an_UpdateNewRepairStatus(order_id, status, "repair");
            }
        });
    }

    private void setSureDialog() {
        // Shows a full-width dialog using the v_yipaicaozuo layout with no listeners attached, so
        // it closes only on an outside touch.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        View viewUp = LayoutInflater.from(this).inflate(R.layout.v_yipaicaozuo, null);
        dialog.setContentView(viewUp);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = MyDialog.getScreenWidth(this);
        mWindow.setWindowAnimations(R.style.dialogAnim);
        mWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void setReminder(String order_id, String order_status, int is_urge) {
        setOrder_an_UpdateNewRepairStatus(order_id, order_status, "urge");

    }

    @Override
    public void setOnPhone(String phone) {
        // Delegates to the same call dialog that the buttons use.
        setPhone(phone);
    }

    /**
     * 催单 代联系并确认
     */
    private void setOrder_an_UpdateNewRepairStatus(String order_id, String order_status, String ordertype) {
        AjaxParams pram = new AjaxParams();
        Urls.setAjaxParams(pram, "Order", "Order_an_UpdateNewRepairStatus");
        pram.put("order_type", ordertype);
        pram.put("order_id", order_id);
        pram.put("order_status", order_status);
        httpPost(Urls.API, pram, 23, true, "");
    }

    /**
     * 获取订单详情
     */
    private void setOrder_an_UserRepairOrderInfo() {
        // Sends the current status along with the user and order ids; the response returns on
        // action 9.
        AjaxParams pram = new AjaxParams();
        Urls.setAjaxParams(pram, "Order", "Order_an_UserRepairOrderInfo");
        pram.put("userid", UserInfoXml.getUserId(this));
        pram.put("order_id", order_id);
        pram.put("order_status", String.valueOf(number));
        httpPost(Urls.API, pram, 9, true, "");
    }

    @Override
    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId) {
            case 9:// 维修详情
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    Gson gson = new Gson();
                    // Assumes the data holds user_info, server_info, order_info and repair_goods;
                    // their getters are used below without null checks.
                    GZDetailBean listBean = gson.fromJson(json, GZDetailBean.class);
                    GZUserinfoBean userinfo = listBean.getUser_info();
                    GZServiceInfoBean server_info = listBean.getServer_info();
                    order_info = listBean.getOrder_info();
                    // Kept for the call dialog opened by the phone text and the status-1 left
                    // button.
                    phone = server_info.getPhone();
                    tvGzDetrailName.setText(server_info.getUsername());
                    tvGzDetailPhone.setText(phone);
                    repair_goods = listBean.getRepair_goods();
                    tvGzState.setText(listBean.getOrder_status_name());
                    tvGzDetailName.setText(userinfo.getUsername());
                    tvGzDetailPersonPhone.setText(userinfo.getUser_phone());
                    tvOrderDetailsAddress.setText(userinfo.getAddress());
                    tvGZDetailsLianPhone.setText(order_info.getPhone());
                    tvGZDetailCtime.setText(order_info.getCtime());
                    tvGZDetailRecervetime.setText(order_info.getReserve_time());
                    tvGZDetailSB.setText(repair_goods.getGoods_title());
                    // Stored so that the tip after the next urge request reflects the server's
                    // urge flag.
                    urge = order_info.getIs_urge();
                    tvGZDetailRepairDetails.setText(order_info.getRepair_detail());
                    setImageDispalay(server_info.getAvatar(), ivOrderDetailHeader, R.drawable.toux);

                    // The immediate-visit line shows only for status 1 with the reserve time
                    // "立即上门"; other statuses hide it, and a different non-null time at status 1
                    // leaves its layout default.
                    if (number == 1) {
                        if (order_info.getReserve_time() == null) {
                            tvOrderDetailLok.setVisibility(View.GONE);
                        } else {
                            if (order_info.getReserve_time().equals("立即上门")) {
                                tvOrderDetailLok.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        tvOrderDetailLok.setVisibility(View.GONE);
                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }

                break;
            case 23:
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    // At status 0 the tip depends on urge from the last load: 1 shows the
                    // arranging message, 0 shows the wait message, and any other value shows none.
                    // Other statuses show the server message and close.
                    if (number == 0) {
                        if (urge == 1) {
                            showTips("催单成功，正在安排服务人员中", 200);
                        } else if (urge == 0) {
                            showTips("不要着急，休息一下", 200);
                        }

                    } else {
                        showTips(entry.getMsg(), 200);
                        finish();
                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }
                // The details are reloaded after every update response, success or not, even when
                // finish() was just called, so urge is refreshed before the next tap.
                setOrder_an_UserRepairOrderInfo();
                break;


        }
    }

}
