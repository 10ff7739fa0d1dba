/*
 * Shows a pageable grid of shop goods with mall and group-buy tabs, a keyword search, a category
 * picker, and a way to change the shopping city. Every load sends a user-validation request and a
 * goods-list request for the current page, keyword, category and stored city. callBackSuccess
 * handles the replies by action id; type 2 appends a page and 1 replaces the list. The static
 * keyword is kept across resumes, and the EventBus event can supply a new one. A city change goes
 * from mHander message 10 through AddressRoctActivity and onActivityResult to a city lookup; its
 * reply stores the new city id and reloads.
 */
package com.bm.jihulianuser.shopmall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.jihulianuser.AddressRoctActivity;
import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseFragment;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.CityInfoBean;
import com.bm.jihulianuser.bean.CityInfoDataBean;
import com.bm.jihulianuser.bean.GoodsBean;
import com.bm.jihulianuser.bean.GoodsCategoriesListBean;
import com.bm.jihulianuser.bean.GoodsListBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.listener.ShoppingFloatEcent;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;
import com.bm.jihulianuser.shopmall.adapter.GoodsListAdapter;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.StringUtils;
import com.bm.jihulianuser.view.WheelView;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.Ioc_Util;
import com.syranor.ioc.annotation.InjectView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class MallOneFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {

    View view;
    @InjectView(click = "onClick")
    private TextView tv_mall;
    @InjectView(click = "onClick")
    private TextView tv_groupon;
    @InjectView
    private EditText et_search;
    @InjectView(click = "onClick")
    private ImageView iv_category;
    @InjectView
    private GridView gv_goods;
    @InjectView
    private AbPullToRefreshView pull_refresh_view;

    /**
     * Page number starting at 1; the load-more check compares the server total against 10 per page
     * up to this one.
     */
    private int page = 1;
    /**
     * Read by the goods reply: 2 appends to mNormal and 1 replaces it, so each load sets it just
     * before sending.
     */
    private int type = 0;
    /**
     * Backing list of the adapter, changed in place so the adapter keeps seeing it.
     */
    private List<GoodsListBean> mNormal = new ArrayList<>();
    /**
     * Beans from the last goods reply, with an all-categories entry first; mGoodsStr mirrors their
     * names index for index.
     */
    private List<GoodsCategoriesListBean> mCategoriesListBeans = new ArrayList<>();
    private GoodsListAdapter adapter;
    /**
     * Picker names; while this is empty the category button does nothing.
     */
    private List<String> mGoodsStr = new ArrayList<>();
    /**
     * Sent as category_id; it starts as "" and becomes null on every reset.
     */
    private String mCategoryId = "";
    /**
     * This is static and separate from MallFragment.seachStr. It is kept across resumes, so that
     * the home page's broadband shortcut can hand its keyword on, and nulled on a category pick.
     */
    public static String seachStr = "";
    @InjectView
    private TextView tv_no_data;


    /**
     * EventBus calls this on the main thread when a ShoppingFloatEcent is posted. It takes the
     * event's search text, clears the category, then reloads the list from page 1.
     */
    public void onEventMainThread(ShoppingFloatEcent event) {
        //刷新自己
        seachStr = event.msg;
        et_search.setText(seachStr);
        mCategoryId = null;
        page = 1;
        type = 1;
        setUserInfoValidate();
        GoodsLists(mCategoryId, seachStr);
    }

    /**
     * Unlike a category pick, resume keeps the keyword: the box is refilled from seachStr and that
     * keyword is reloaded from page 1, while the category is dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        et_search.setText(seachStr);
        mCategoryId = null;
        page = 1;
        type = 1;
        setUserInfoValidate();
        GoodsLists(mCategoryId, seachStr);
    }

    /**
     * Only a non-empty keyword is written back, so a null or empty one leaves the box as it is.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!StringUtils.isEmpty(seachStr)) {
            et_search.setText(seachStr);
        }
    }

    /**
     * Read from the hosting activity's intent; any non-empty value shows the city prompt when the
     * view is created.
     */
    private String isFirst;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fg_mall, null);
        Ioc_Util.injectView(this, view);
        EventBus.getDefault().register(this);
        isFirst = getActivity().getIntent().getStringExtra("isFirst");
        if (!StringUtils.isEmpty(isFirst)) {
            // The prompt names the stored city. mHander is handed to it, and a message 10 on
            // mHander opens the city picker.
            DialogUtils.dialog_Prompt(getActivity(), mHander, "提示",
                    "当前商城展示产品为(" + LoginXml.getCityName(getActivity()) + ")区域产品，若你要购买其他区域产品请切换定位",
                    "切换定位", "继续购买");
        }
        // Marks the mall tab as the current one.
        tv_mall.setSelected(true);
        type = 1;

        adapter = new GoodsListAdapter(getActivity(), mNormal);
        gv_goods.setAdapter(adapter);
        gv_goods.setOnItemClickListener(this);
        pull_refresh_view.setOnHeaderRefreshListener(this);
        pull_refresh_view.setOnFooterLoadListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action loads; returning false leaves the action
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A typed keyword replaces the shared one, and the category is dropped so that
                    // only the keyword filters.
                    seachStr = v.getText().toString().trim();
                    mCategoryId = null;
                    page = 1;
                    type = 1;
                    setUserInfoValidate();
                    GoodsLists(mCategoryId, seachStr);
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 100 with a result intent. The city name is stored before the
        // lookup, so later reads of it see the new city.
        if (requestCode == 100 && data != null) {
            String city = data.getStringExtra("cityName");
            LoginXml.setCityName(getActivity(), city);
            setAdvertr_an_AdvertCity(city);
        }
    }

    /**
     * Looks up the city by name under action id 30; that reply turns the region id into the stored
     * city id, which GoodsLists sends as city_id.
     */
    private void setAdvertr_an_AdvertCity(String city) {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Advert", "Advertr_an_AdvertCity");
        params.put("city", city);
        httpPost(Urls.API, params, 30, true, "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the mall tab reloads from page 1 with the current category and search, without
            // the validation request.
            case R.id.tv_mall:
                page = 1;
                type = 1;
                GoodsLists(mCategoryId, seachStr);
                break;
            case R.id.tv_groupon:
                // The group-buy tab only shows a tip and loads nothing.
                showTips("敬请期待", 2000);
                break;
            case R.id.iv_category:
                // The picker opens only once a goods reply has filled in the names.
                if (mGoodsStr.size() > 0) {
                    WheelView.initOneWheel(getActivity(), mHander, null, mGoodsStr);
                }
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView pullRefreshView) {
        // After 2 seconds, requests the next page in append mode. The spinner closes when the
        // requests go out, not when the reply comes.
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                type = 2;
                setUserInfoValidate();
                GoodsLists(mCategoryId, seachStr);
                //刷新完成
                pull_refresh_view.onFooterLoadFinish();
            }
        }, 2000);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView pullRefreshView) {
        // After 2 seconds, reloads page 1 in replace mode with the current filters.
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                type = 1;
                setUserInfoValidate();
                GoodsLists(mCategoryId, seachStr);
                //刷新完成
                pull_refresh_view.onHeaderRefreshFinish();
            }
        }, 2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped bean's content_id and type 0 are passed to the details screen.
        GoodsListBean goodsListBean = (GoodsListBean) parent.getItemAtPosition(position);
        String content_id = goodsListBean.getContent_id();
        startActivity(new Intent(getActivity(), ProductDetailsActivity.class).putExtra("content_id", content_id).putExtra("type", 0));
    }

    /**
     * The parameters shadow the fields; page is read from the field. Action id 118 routes the
     * reply to the goods parsing.
     */
    private void GoodsLists(String mCategoryId, String seachStr) {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Goods", "GoodsLists");
        params.put("userid", UserInfoXml.getUserId(getActivity()));
        params.put("page", String.valueOf(page));
        params.put("perpage", "10");
        params.put("category_id", mCategoryId);
        params.put("key", seachStr);
        params.put("city_id", LoginXml.getCityId(getActivity()));
        httpPost(Urls.API, params, 118, true, "");
    }

    /**
     * Checks the stored user id; callBackSuccess handles the answer under action id 39.
     */
    private void setUserInfoValidate() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
        params.put("userid", UserInfoXml.getUserId(getActivity()));
        httpPost(Urls.API, params, 39, true, "");
    }

    @Override
    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId) {
            // Reply to the city lookup: the region id becomes the stored city id and goods are
            // reloaded with the current page and type, without a reset to page 1.
            case 30:
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    Gson gson = new Gson();
                    CityInfoDataBean cityInfoDataBean = gson.fromJson(json, CityInfoDataBean.class);
                    CityInfoBean city_info = cityInfoDataBean.getCity_info();
                    String city_id = city_info.getRegion_id();
                    city_info.getStatus();
                    LoginXml.setCityId(getActivity(), city_id);
                    GoodsLists(mCategoryId, seachStr);
                }
                break;
            case 118:
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    Gson gson = new Gson();
                    GoodsBean goodsBean = gson.fromJson(json, GoodsBean.class);
                    List<GoodsListBean> mList = goodsBean.getNormal();
                    List<GoodsCategoriesListBean> mBeans = goodsBean.getCategories();
                    // A reply without a list of goods counts as an empty page.
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // Because of the null guard, an empty first page clears the grid, while an
                    // empty appended page leaves it as it was.
                    if (type == 2) {
                        mNormal.addAll(mList);
                        adapter.notifyDataSetChanged();
                    } else {
                        mNormal.clear();
                        mNormal.addAll(mList);
                    }
                    if (mNormal != null) {
                        adapter.setDataList(mNormal);
                    } else {
                        showTips("数据为空", 2000);
                    }


                    // Load-more stays enabled while the server's total count is above the pages
                    // loaded so far, 10 each. Integer.valueOf throws if the count is not numeric.
                    if (!StringUtils.isEmpty(goodsBean.getNormal_count()) && Integer.valueOf(goodsBean.getNormal_count()) > 10 * page) {
                        pull_refresh_view.setLoadMoreEnable(true);
                    } else {
                        pull_refresh_view.setLoadMoreEnable(false);
                    }
                    mCategoriesListBeans.clear();
                    // The first picker entry means all categories, and its empty id is sent when
                    // it is picked.
                    mCategoriesListBeans.add(new GoodsCategoriesListBean("", "全部"));
                    mCategoriesListBeans.addAll(mBeans);


                    if (mCategoriesListBeans != null) {
                        // Rebuilt in the same order as the beans so that getCategory_Id can map an
                        // index in one list to the other.
                        mGoodsStr.clear();
                        for (int i = 0; i < mCategoriesListBeans.size(); i++) {
                            mGoodsStr.add(mCategoriesListBeans.get(i).getCategory_name());
                        }
                    }


                } else {
                    showTips(String.valueOf(entry.getMsg()), 2000);
                }
                break;
            case 39:
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    // A data value of "0" opens the login screen and clears the stored user info.
                    if ("0".equals(json)) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        UserInfoXml.cleanUserInfoXmll(getActivity());
                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;
        }
    }

    @Override
    protected void callBackFailure(Throwable t, int errorNo, String strMsg, int actionId) {
        super.callBackFailure(t, errorNo, strMsg, actionId);
        // Any failed request only shows and logs the message.
        showTips(strMsg, 200);
        Log.e("---", strMsg);
    }

    // 分类选择结果与切换定位
    private Handler mHander = new Handler() {
        // Message 101 carries a picked category name in obj. It clears the keyword, both the
        // static value and the box, and reloads page 1.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 101:
                    mCategoryId = getCategory_Id(String.valueOf(msg.obj));
                    seachStr = null;
                    et_search.setText(seachStr);
                    page = 1;
                    type = 1;
                    setUserInfoValidate();
                    GoodsLists(mCategoryId, seachStr);
                    break;
                case 10:
                    // Request code 100 is the one onActivityResult checks before reading the
                    // chosen city name.
                    startActivityForResult(new Intent(getActivity(), AddressRoctActivity.class), 100);
                    break;
            }
        }
    };

    /**
     * Returns the id of the first bean whose name matches, or "" when nothing matches, which is
     * the same id as the all-categories entry.
     */
    private String getCategory_Id(String Category_Name) {
        if (mCategoriesListBeans != null) {
            for (int i = 0; i < mGoodsStr.size(); i++) {
                if (Category_Name.equals(mCategoriesListBeans.get(i).getCategory_name())) {
                    return mCategoriesListBeans.get(i).getCategory_id();
                }
            }
        }
        return "";
    }


}
