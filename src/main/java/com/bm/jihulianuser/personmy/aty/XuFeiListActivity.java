/*
 * Shows the signed-in user's renewal records as a paged list with pull-to-refresh and
 * pull-to-load-more. Each request goes through httpPost with an action id, and callBackSuccess
 * uses that id to pick the handler. The page counter p is set by onResume, the refresh and load
 * callbacks, and the data list is shared with the adapter. Cancelling a row runs in two steps:
 * setCancel saves the row position in index and shows a dialog, and the status-update response
 * later removes that row.
 */
package com.bm.jihulianuser.personmy.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.RenewDataBean;
import com.bm.jihulianuser.bean.RenewListBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.interfaces.XuFeiInterface;
import com.bm.jihulianuser.personmy.adapter.XuFeiListAdapter;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 描述：     续费记录
 */
@InjectLayer(R.layout.activity_xufeilist)
public class XuFeiListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,XuFeiInterface {

    @InjectView
    private ListView lvXufeiList;
    @InjectView
    private AbPullToRefreshView pullRefreshView;

    XuFeiListAdapter adpter;
    /**
     * Page size sent with every list request.
     */
    private int psize = 10;
    /**
     * Current page number: set to 1 by onResume and header refresh, and raised by one on each
     * footer load.
     */
    private int p = 1;
    ArrayList<RenewListBean> renewList;
    /**
     * Runs the delayed refresh and load tasks on the thread that created it, which is the UI
     * thread because it is built in onCreate.
     */
    private Handler handle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopLeftIv(R.drawable.dingbuback);
        setLayTopTitle("续费列表");
        handle=new Handler();
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterLoadListener(this);
        // The adapter gets this same list, and setDataList is called after each change so the rows
        // are redrawn.
        renewList = new ArrayList<RenewListBean>();
        adpter=new XuFeiListAdapter(this,renewList,this);
        lvXufeiList.setAdapter(adpter);
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground: it checks the login and reloads
        // from page 1, which drops the pages loaded before.
        setUserInfoValidate();
        p = 1;
        setOrder_an_UserRenewList(p);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
            // After two seconds this asks for the next page and then ends the footer animation at
            // once, without waiting for the response.
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    p++;
                  setOrder_an_UserRenewList(p);
                    pullRefreshView.onFooterLoadFinish();
                }
            }, 2000);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    p=1;
                    setOrder_an_UserRenewList(p);
                    pullRefreshView.onHeaderRefreshFinish();
                }
            }, 2000);
    }
    /**
     * The response arrives in callBackSuccess under action id 34.
     */
    private void setOrder_an_UserRenewList(int p){
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Order", "Order_an_UserRenewList");
        params.put("userid", UserInfoXml.getUserId(this));
        params.put("renew_type", "all");
        params.put("psize",psize+"");
        params.put("p", p + "");
        httpPost(Urls.API_ONE, params, 34, true, "");
    }
    /**
     * The response arrives under action id 39.
     */
    private void setUserInfoValidate() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
        params.put("userid", UserInfoXml.getUserId(this));
        httpPost(Urls.API_ONE, params, 39, true, "");
    }
    /**
     * The response arrives under action id 35; setCancel sends status "2" here.
     */
    private void setOrder_an_UserReneUpdateStatus(String renew_id,String status) {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Order", "Order_an_UserReneUpdateStatus");
        params.put("renew_id", renew_id); // 订单id
        params.put("userid", UserInfoXml.getUserId(this));
        params.put("renew_status",status); //0表示待付款 1交易成功 2取消交易
        httpPost(Urls.API_ONE, params, 35, true, "");
    }

    @Override
    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId){
            case 34:
                if (entry.getStatus() == 0) {
                    String backinfo = entry.getData();
                    Gson gson = new Gson();
                    if (!"".equals(backinfo) && backinfo != null) {
                       RenewDataBean  renewdatabean = gson.fromJson(backinfo,RenewDataBean.class);
                        ArrayList<RenewListBean> renew_list =renewdatabean.getRenew_list();
                        // The page number in the server response, not the local p, decides between
                        // replacing and appending. Example: page 1 with 10 rows replaces the list;
                        // page 2 with 3 rows grows it to 13; an empty page 3 turns load-more off.
                        if (renewdatabean.getP() == 1) {
                            renewList.clear();
                            pullRefreshView.setLoadMoreEnable(true);
                            if (renew_list != null) {
                                renewList.addAll(renew_list);
                            }
                        } else {
                            if (renew_list != null) {
                                renewList.addAll(renew_list);
                            }
                        }
                        adpter.setDataList(renewList);
                        if (renew_list==null || renew_list.size()==0){
                            pullRefreshView.setLoadMoreEnable(false);
                        }
                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;
            case 35:
                if (entry.getStatus() == 0) {
                    // Removes the row whose position setCancel stored in index.
                    renewList.remove(index);
                    adpter.setDataList(renewList);
                }else {
                    showTips(entry.getMsg(), 200);
                }
                break;
            case 39:
                if (entry.getStatus()==0) {
                    String result = entry.getData();
                    // Data "0" opens the login screen and clears the stored user info.
                    if ("0".equals(result)){
                        startActivity(new Intent(this,LoginActivity.class));
                        UserInfoXml.cleanUserInfoXmll(this);
                    }
                }else{
                    showTips(entry.getMsg(), 200);
                }
                break;
        }

    }
    /**
     * Written by setCancel and read when the action-35 response arrives, so a second setCancel
     * before that response replaces the position.
     */
    int index;
    @Override
    public void setCancel(final String renew_id, int position) {
        index=position;
        MyDialog.showAlertView(this, 0, "是否确认完成", null, "确定", new String[]{"取消"}, new MyDialog.OnAlertViewClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void confirm(String msg) {
                if (msg.equals("取消")) {

                }

            }

            @SuppressLint("ShowToast")
            @Override
            public void cancel() {
                setOrder_an_UserReneUpdateStatus(renew_id,"2");
            }
        });
    }
}
