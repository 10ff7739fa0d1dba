/*
 * Shows a pageable grid of shop goods, filtered by an optional search keyword and category, and
 * opens a product's details when an item is tapped. Every load sends a user-validation request and
 * a goods-list request for the current page, keyword, category and stored city. callBackSuccess
 * handles both replies, told apart by action id. The fields page and type carry state from a
 * request to its reply: type 2 appends the new page to the shown list, and any other value
 * replaces it. Each goods reply also rebuilds the category names for the picker, whose choice
 * comes back to mHander as message 101.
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

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseFragment;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.GoodsBean;
import com.bm.jihulianuser.bean.GoodsCategoriesListBean;
import com.bm.jihulianuser.bean.GoodsListBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.listener.ShoppingFloatEcent;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;
import com.bm.jihulianuser.shopmall.adapter.GoodsListAdapter;
import com.bm.jihulianuser.utils.ListUtil;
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

public class MallFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {

    View view;
    @InjectView
    private EditText et_search;
    @InjectView(click = "onClick")
    private ImageView iv_category;
    @InjectView
    private GridView gv_goods;
    @InjectView
    private AbPullToRefreshView pull_refresh_view;

    /**
     * Page number starting at 1, sent with each goods request; the load-more check compares the
     * server's total against 10 times this value.
     */
    private int page = 1;
    /**
     * Read by the goods reply when it arrives, so each load sets it just before sending: 2 means
     * append, 1 means replace.
     */
    private int type = 0;
    /**
     * This is the list the adapter was built on, so it is changed in place and never replaced.
     */
    private List<GoodsListBean> mNormal = new ArrayList<>();
    /**
     * Category beans from the last goods reply, headed by an entry with an empty id; mGoodsStr
     * holds their names at the same indices.
     */
    private List<GoodsCategoriesListBean> mCategoriesListBeans = new ArrayList<>();
    private GoodsListAdapter adapter;
    /**
     * Names shown by the category picker; the list stays empty until the first goods reply, and
     * until then the category button does nothing.
     */
    private List<String> mGoodsStr = new ArrayList<>();
    /**
     * Sent as category_id; it starts empty and is set to null by every reset.
     */
    private String mCategoryId = "";
    /**
     * Static, so one value is shared by every instance of this class; holds the keyword sent as
     * key.
     */
    public static String seachStr = "";
    @InjectView
    private TextView tv_no_data;

    /**
     * EventBus calls this on the main thread when a ShoppingFloatEcent is posted. It clears the
     * search text and the category, then reloads the list from page 1.
     */
    public void onEventMainThread(ShoppingFloatEcent event) {
        //刷新自己
        seachStr = null;
        et_search.setText(seachStr);
        mCategoryId = null;
        page = 1;
        type = 1;
        setUserInfoValidate();
        GoodsLists(mCategoryId, seachStr);
    }

    /**
     * Every resume throws away the typed search and the chosen category and reloads. The user
     * comes back to an unfiltered list, from page 1, each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        seachStr = null;
        et_search.setText(seachStr);
        mCategoryId = null;
        page = 1;
        type = 1;
        setUserInfoValidate();
        GoodsLists(mCategoryId, seachStr);
    }

    /**
     * Only writes the current keyword back into the box; it sends no request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        et_search.setText(seachStr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fg_mall_list, null);
        Ioc_Util.injectView(this, view);
        // Paired with the unregister in onDestroyView, so the event handler only runs while the
        // views it writes to exist.
        EventBus.getDefault().register(this);
        type = 1;

        adapter = new GoodsListAdapter(getActivity(), mNormal);
        gv_goods.setAdapter(adapter);
        gv_goods.setOnItemClickListener(this);
        pull_refresh_view.setOnHeaderRefreshListener(this);
        pull_refresh_view.setOnFooterLoadListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a load. Returning false leaves the
                // action unconsumed, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    seachStr = v.getText().toString().trim();
                    // A typed search drops the category, so the results match the keyword alone.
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_category:
                // The picker opens only after a goods reply has filled in the names.
                if (mGoodsStr.size() > 0) {
                    WheelView.initOneWheel(getActivity(), mHander, null, mGoodsStr);
                }
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView pullRefreshView) {
        // After 2 seconds, asks for the next page in append mode. The spinner is closed as soon as
        // the requests are sent, not when the reply arrives.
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
        // After 2 seconds, reloads page 1 in replace mode, keeping the current category and
        // keyword.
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
        // The item comes from the adapter over mNormal; its content_id and a type of 0 go to the
        // details screen.
        GoodsListBean goodsListBean = (GoodsListBean) parent.getItemAtPosition(position);
        String content_id = goodsListBean.getContent_id();
        startActivity(new Intent(getActivity(), ProductDetailsActivity.class).putExtra("content_id", content_id).putExtra("type", 0));
    }

    /**
     * The parameters shadow the fields of the same names, while page is read from the field.
     * Action id 118 is the one callBackSuccess parses as a goods page.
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
     * Sends the stored user id for checking; callBackSuccess handles the reply under action id 39.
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
            case 118:
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    Gson gson = new Gson();
                    GoodsBean goodsBean = gson.fromJson(json, GoodsBean.class);
                    List<GoodsListBean> mList = goodsBean.getNormal();
                    List<GoodsCategoriesListBean> mBeans = goodsBean.getCategories();

                    // An empty or null page leaves mNormal unchanged; on a first page that empty or
                    // null list goes to the adapter, on a further page the display stays as it is.
                    if (!ListUtil.isListEmpty(mList)) {
                        // Append mode adds the page after what is already shown; any other mode
                        // replaces the whole list.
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
                    } else if (type != 2) {
                        adapter.setDataList(mList);
                    }


                    // Load-more stays enabled while the server's total count is above the pages
                    // loaded so far, 10 each, so it goes off at the last page.
                    // Integer.valueOf throws if the count is not numeric.
                    if (!StringUtils.isEmpty(goodsBean.getNormal_count()) && Integer.valueOf(goodsBean.getNormal_count()) > 10 * page) {
                        // With a count of "25": page 2 gives 25 > 20, so load-more stays on; page
                        // 3 gives 25 > 30, which is false, so it goes off.
                        pull_refresh_view.setLoadMoreEnable(true);
                    } else {
                        pull_refresh_view.setLoadMoreEnable(false);
                    }
                    mCategoriesListBeans.clear();
                    // The first picker entry stands for all categories; its empty id goes out as
                    // category_id when it is picked.
                    mCategoriesListBeans.add(new GoodsCategoriesListBean("", "全部"));
                    mCategoriesListBeans.addAll(mBeans);


                    if (mCategoriesListBeans != null) {
                        // Rebuilt from scratch so that name i always belongs to bean i;
                        // getCategory_Id relies on this.
                        mGoodsStr.clear();
                        for (int i = 0; i < mCategoriesListBeans.size(); i++) {
                            mGoodsStr.add(mCategoriesListBeans.get(i).getCategory_name());
                        }
                    }


                } else {
                    // A non-zero status leaves the list and the categories as they are and only
                    // shows the server's message.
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
        // Every failed request, whatever its action id, only shows and logs the message; the list
        // is not changed.
        showTips(strMsg, 200);
        Log.e("---", strMsg);
    }

    // 分类选择结果
    private Handler mHander = new Handler() {
        // Message 101 carries the picked category name in obj. The pick clears the keyword and
        // reloads page 1 of that category.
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

            }
        }
    };

    /**
     * Scans the names in order and the first match wins. For example, picking the first entry
     * returns its empty id. A name that is not found also gives "".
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
