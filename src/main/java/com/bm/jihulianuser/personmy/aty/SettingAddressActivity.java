/*
 * Shows the signed-in user's saved delivery addresses as a paged, pull-to-refresh list. Items can
 * trigger server actions on an address, and the default address can be sent back to the order
 * confirmation screen. onCreate reads the caller's order context, checks the session and requests
 * page 1. The shared fields mPage and type tell callBackSuccess whether a list reply replaces the
 * list or is appended to it. Replies are told apart by action id: 39 is the session check, 111 an
 * address page and 113 an address action. mAdd_id holds the default address's consignee id, which
 * onClickLeft forwards when poFrom is "101".
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.AddressBean;
import com.bm.jihulianuser.bean.AddressInfoBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.personmy.adapter.SettingAddressAdapter;
import com.bm.jihulianuser.shopmall.activity.ConfirmOrderActivity;
import com.bm.jihulianuser.utils.ListUtil;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.meiqia.meiqiasdk.callback.OnAddressAction;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**收货地址 界面
 * 可用于选择地址。
 */
@InjectLayer(R.layout.ac_setting_address)
public class SettingAddressActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    @InjectView
    AbPullToRefreshView ac_setting_address_ll;

    @InjectView
    TextView ac_setting_address_tv;
    @InjectView
    ListView ac_setting_address_lv;

    private SettingAddressAdapter mAdapter;
    private String poFrom;
    private String mContent_id;
    private String mCart_id;
    /**
     * Page number sent with each list request, starting at 1. It is reset to 1 on refresh or after
     * an address action, and incremented on footer load.
     */
    private int mPage = 1;
    /**
     * Only the value 2 makes the next list reply append. Any other value, including the initial 0
     * and the 1 set after onCreate's first request, makes it replace the list.
     */
    private int type = 0;
    /**
     * Backing list shared with the adapter. A replace clears and refills it; an append extends it.
     */
    private List<AddressInfoBean> mLists = new ArrayList<AddressInfoBean>();
    /**
     * Consignee id of the address flagged default, or null when the list is empty or has no
     * default.
     */
    private String mAdd_id;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopLeftIv(R.drawable.dingbuback);
        setLayTopTitle("收货地址管理");
        setLayTopRightTv("新增");

        poFrom = getIntent().getStringExtra("poFrom");
        mContent_id = getIntent().getStringExtra("mContent_id");
        mCart_id = getIntent().getStringExtra("mCart_id");

        ac_setting_address_ll.setOnHeaderRefreshListener(this);
        ac_setting_address_ll.setOnFooterLoadListener(this);

        setUserInfoValidate();
        UserAddressInfo();

        // This is set after the first request is sent. Since callBackSuccess only tests for 2,
        // both 0 and 1 lead to a replace.
        type = 1;

        mAdapter = new SettingAddressAdapter(this, mLists, ac_setting_address_tv);
        // The adapter passes a consignee id and an action string straight to the server. A
        // successful reply (113) reloads page 1.
        mAdapter.setOnAddressAction(new OnAddressAction() {
            @Override
            public void OnClick(String consignee_id, String action) {
                UserAddressAction(consignee_id, action);
            }
        });
        ac_setting_address_lv.setAdapter(mAdapter);



    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();

        // Coming from the order flow, this kills any existing ConfirmOrderActivity and starts a
        // fresh one. That way it receives mAdd_id together with the content and cart ids received
        // in onCreate.
        if (poFrom != null) {
            if (poFrom.equals("101")) {
                XAtyTask.getInstance().killAty(ConfirmOrderActivity.class);
                startActivity(new Intent(this, ConfirmOrderActivity.class).putExtra("mAdd_id", mAdd_id).putExtra("content_id", mContent_id)
                        .putExtra("cart_id", mCart_id));
            }
        }
        finish();
    }

    @Override
    public void onClickRight() {
        super.onClickRight();
        // Opens the editor in add mode (type 0) and forwards the order context. The editor reopens
        // this list with the same extras after saving.
        startActivity(new Intent(this, SettingAddressManageActivity.class).putExtra("type", 0).putExtra("mContent_id", mContent_id)
                .putExtra("mCart_id", mCart_id).putExtra("poFrom", poFrom));
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {

        // The request is sent after a 2 second delay. onFooterLoadFinish runs straight after the
        // request is sent, not when its reply arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取更多数据
                mPage++;
                type = 2;
                UserAddressInfo();
                ac_setting_address_ll.onFooterLoadFinish();
            }

        }, 2000);

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage = 1;
                type = 1;
                UserAddressInfo();
                ac_setting_address_ll.onHeaderRefreshFinish();
            }

        }, 2000);

    }

    /**
     * Asks the server whether the stored user id still has a valid session; the reply is handled
     * under action id 39.
     */
    private void setUserInfoValidate() {
        AjaxParams ajaxParams = new AjaxParams();
        Urls.setAjaxParams(ajaxParams, "Cas", "UserInfoValidate");
        ajaxParams.put("userid", UserInfoXml.getUserId(this));
        httpPost(Urls.API, ajaxParams, 39, true, "");
    }

    private void UserAddressInfo() {
        AjaxParams ajaxParams = new AjaxParams();
        Urls.setAjaxParams(ajaxParams, "Cas", "UserAddressInfo");
        ajaxParams.put("userid", UserInfoXml.getUserId(this));
        ajaxParams.put("page", String.valueOf(mPage));
        // Fixed page size of 10, so a count of 25 takes pages 1, 2 and 3 to load fully.
        ajaxParams.put("perpage", "10");
        httpPost(Urls.API, ajaxParams, 111, true, "");
    }

    private void UserAddressAction(String consignee_id, String action) {
        AjaxParams ajaxParams = new AjaxParams();
        Urls.setAjaxParams(ajaxParams, "Cas", "UserAddressAction");
        ajaxParams.put("userid", UserInfoXml.getUserId(this));
        ajaxParams.put("consignee_id", consignee_id);
        ajaxParams.put("action", action);
        httpPost(Urls.API, ajaxParams, 113, true, "");
    }


    @Override
    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId) {
            // Data "0" means the session is no longer valid: the login screen is opened and the
            // stored user info cleared.
            case 39:  //这个是判断登陆失效的。
                if (entry.getStatus() == 0) {
                    String response = entry.getData();
                    if ("0".equals(response)) {
                        startActivity(new Intent(this, LoginActivity.class));
                        UserInfoXml.cleanUserInfoXmll(this);
                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;
            case 111:
                if (entry.getStatus() == 0) {
                    String response = entry.getData();
                    String mCount = null;
                    Gson gson = new Gson();
                    List<AddressInfoBean> mList = null;
                    AddressBean mAddressBean = gson.fromJson(response, AddressBean.class);
                    mList = mAddressBean.getInfo();
                    mCount = mAddressBean.getCount();
                    if (!ListUtil.isListEmpty(mList) && mList.size() > 0) {
                        // On a replace, the default id is recomputed from the new page. On an
                        // append, it is only filled if still unknown, so a later page without a
                        // default cannot reset a default found earlier to null.
                        if (type != 2 || mAdd_id == null) {
                            mAdd_id = Format(mList);
                        }
                        if (type == 2) {
                            mLists.addAll(mList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mLists.clear();
                            mLists.addAll(mList);
                        }
                        if (mLists != null)
                            mAdapter.setDataList(mLists);
                    } else if (type != 2) {
                        mAdd_id = null;
                        mLists.clear();
                        mAdapter.setDataList(mLists);
                        ac_setting_address_tv.setVisibility(View.VISIBLE);
                    }
                    if (mCount != null) {
                        // Worked example with count "25": after pages 1 and 2, mLists holds 20,
                        // and 25 > 20 enables load-more. After page 3 it holds 25, which disables
                        // it. A non-numeric count makes Integer.valueOf throw
                        // NumberFormatException.
                        if (Integer.valueOf(mCount) > mLists.size()) {
                            ac_setting_address_ll.setLoadMoreEnable(true);
                        } else {
                            ac_setting_address_ll.setLoadMoreEnable(false);
                        }
                    }
                } else {
                    showTips(entry.getMsg(), 2000);
                }
                break;
            case 113:
                if (entry.getStatus() == 0) {
                    // After a successful action, the list is reloaded from page 1 as a replace.
                    // The server message is shown whatever the status.
                    mPage = 1;
                    type = 1;
                    UserAddressInfo();
                }
                showTips(entry.getMsg(), 2000);
                break;

        }
    }

    /**
     * Scans the whole list and returns the consignee id of the last item whose is_default equals
     * "1". It returns null if none matches or the list is null or empty.
     */
    private String Format(List<AddressInfoBean> mList) {

        String mAdd = null;

        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if ("1".equals(mList.get(i).getIs_default())) {
                    mAdd = mList.get(i).getConsignee_id();
                }
            }
            return mAdd;
        } else {
            return mAdd;
        }
    }

}
