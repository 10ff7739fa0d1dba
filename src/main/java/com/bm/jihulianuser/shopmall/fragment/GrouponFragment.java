/*
 * Shows group-buy goods in a grid with search, a category picker and pull-to-refresh. GoodsLists
 * posts the current page, category id and static search text under action id 118. callBackSuccess
 * then fills mGroupBuy, replacing it when type is 1 and appending when type is 2, and rebuilds the
 * category names used by the wheel picker. A search can start from the keyboard's search action,
 * from an EventBus event, or from the static seachStr on resume. Choosing a category in the wheel
 * sends message 101 to mHander, which maps the name back to an id. Every trigger except footer
 * load resets page to 1 and type to 1.
 */
package com.bm.jihulianuser.shopmall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.Ioc_Util;
import com.syranor.ioc.annotation.InjectView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 *团购
 */
public class GrouponFragment extends BaseFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener,
		AdapterView.OnItemClickListener {
	
	View view;
	@InjectView(click="onClick")
	private ImageView iv_category;
	@InjectView
	private GridView gv_goods;
	@InjectView
	private AbPullToRefreshView pull_refresh_view;
	@InjectView
	private TextView tv_no_data;
	@InjectView
	private EditText et_search;
	private GoodsListAdapter adapter;
	private List<GoodsListBean> mGroupBuy = new ArrayList<GoodsListBean>();
	/**
	 * Category entries from the last reply, with a leading "全部" entry whose id is empty.
	 */
	private List<GoodsCategoriesListBean> mCategoriesListBeans = new ArrayList<GoodsCategoriesListBean>();
	/**
	 * Category names in the same order as mCategoriesListBeans, so index i names entry i.
	 * getCategory_Id relies on this pairing.
	 */
	private List<String> mGoodsStr = new ArrayList<String>();
	/**
	 * Sent as category_id. It stays empty until a category is chosen, and choosing "全部" sets it
	 * back to empty.
	 */
	private String mCategoryId = "";
	private int page = 1;
	/**
	 * Reply mode: 2 appends the reply to mGroupBuy, and 1 replaces mGroupBuy.
	 */
	private int type = 0;

	/**
	 * 接收Event事件，更新搜索关键字并从第1页刷新列表
	 */
	public void onEventMainThread(ShoppingFloatEcent event) {
		seachStr=event.msg;
		et_search.setText(seachStr);
		page = 1;
		type=1;
		GoodsLists();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		et_search.setText(seachStr);
		// Reloads the list from page 1 on every resume with the shared static search text, so a
		// keyword set elsewhere is applied when this screen returns.
		page = 1;
		type=1;
		GoodsLists();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fg_mall_list, null);
		Ioc_Util.injectView(this, view);
		/**
		 * 注册Event事件
		 */
		EventBus.getDefault().register(this);
		type=1;
		adapter=new GoodsListAdapter(getActivity(), mGroupBuy);
		gv_goods.setAdapter(adapter);
		gv_goods.setOnItemClickListener(this);
		pull_refresh_view.setOnHeaderRefreshListener(this);
		pull_refresh_view.setOnFooterLoadListener(this);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
			  
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                if (actionId == EditorInfo.IME_ACTION_SEARCH)  {
                	seachStr=v.getText().toString().trim();
                	page = 1;
                	type=1;
                	GoodsLists();
                }  
               // Returning false leaves the action unconsumed, so the editor's default handling
               // still runs after the search request.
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
			// The wheel opens only after a successful reply has filled mGoodsStr. Before that,
			// tapping the category icon does nothing.
			if (mGoodsStr.size() > 0) {
				// The chosen name comes back to mHander as a message with what 101 and the name in
				// obj.
				WheelView.initOneWheel(getActivity(), mHander, null, mGoodsStr);
			}
			break;
		}
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page goes up and type becomes 2 so the reply is appended. onFooterLoadFinish
				// runs without waiting for that reply.
				page++;
				type=2;
				GoodsLists();
				pull_refresh_view.onFooterLoadFinish();
			}
		}, 2000L);
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				type=1;
				GoodsLists();
				pull_refresh_view.onHeaderRefreshFinish();
			}
		}, 2000L);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GoodsListBean goodsListBean = (GoodsListBean) parent
				.getItemAtPosition(position);
		String content_id = goodsListBean.getContent_id();
		startActivity(new Intent(getActivity(),ProductDetailsActivity.class).putExtra("content_id", content_id).putExtra("type", 1));
	}
	
	/**
	 * This handler serves two jobs: it schedules the delayed pull actions and receives the wheel
	 * selection.
	 */
	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 101:
				// Turns the displayed category name back into an id. An unmatched name gives "",
				// which removes the category filter.
				mCategoryId=getCategory_Id(String.valueOf(msg.obj));
				page = 1;
				type=1;
				GoodsLists();
				break;
			}
		}
	};
	
	private void GoodsLists() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Goods", "GoodsLists");
		params.put("userid", UserInfoXml.getUserId(getActivity()));
		params.put("page", String.valueOf(page));
		params.put("perpage", "10");
		params.put("category_id", mCategoryId);
		// The search text is static, so every instance sends the same text and it survives the
		// view being rebuilt.
		params.put("key", seachStr);
		httpPost(Urls.API, params, 118, true, "");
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
				List<GoodsListBean> mList = goodsBean.getGroupBuy();
				List<GoodsCategoriesListBean> mBeans=goodsBean.getCategories();
				// When the page is empty, mGroupBuy is left unchanged; a first page gives the adapter
				// the empty list, while an empty footer page leaves the display as it is.
				if (!ListUtil.isListEmpty(mList)) {
					if (type == 2) {
						mGroupBuy.addAll(mList);
						adapter.notifyDataSetChanged();
					} else {
						mGroupBuy.clear();
						mGroupBuy.addAll(mList);
					}
					if (mGroupBuy != null) {
						adapter.setDataList(mGroupBuy);
					} else {
						showTips("数据为空", 2000);
					}
				}else if (type != 2) {
					adapter.setDataList(mList);
				}
				//分类
				mCategoriesListBeans.clear();
				// The list is rebuilt from each reply with "全部" first. Index 0 of the wheel
				// therefore always maps to an empty id.
				mCategoriesListBeans.add(new GoodsCategoriesListBean("", "全部"));
				mCategoriesListBeans.addAll(mBeans);
				if (mCategoriesListBeans != null) {
					mGoodsStr.clear();
					for (int i = 0; i < mCategoriesListBeans.size(); i++) {
						mGoodsStr.add(mCategoriesListBeans.get(i).getCategory_name());
					}
				}
				//上拉是否加载更多
				if(!StringUtils.isEmpty(goodsBean.getGroupBuy_count())){
					// One page is 10 items (perpage), so load-more is enabled only when the
					// group-buy total exceeds the pages loaded so far; a non-numeric count throws.
					if (Integer.valueOf(goodsBean.getGroupBuy_count()) > 10 * page) {
						pull_refresh_view.setLoadMoreEnable(true);
					} else {
						pull_refresh_view.setLoadMoreEnable(false);
					}
				}
			} else {
				showTips(String.valueOf(entry.getMsg()), 2000);
			}
			break;
		}
	}
	@Override
	protected void callBackFailure(Throwable t, int errorNo, String strMsg,
			int actionId) {
		super.callBackFailure(t, errorNo, strMsg, actionId);
		// Shows the failure message for 200 ms and also logs it.
		showTips(strMsg, 200);
		Log.e("---", strMsg);
	}
	
	/**
	 * Searches by name through as many entries as mGoodsStr holds, which matches
	 * mCategoriesListBeans because both are rebuilt together. The first match wins when names
	 * repeat, and no match returns "".
	 */
	private String getCategory_Id(String Category_Name) {
		if (mCategoriesListBeans != null) {
			for (int i = 0; i < mGoodsStr.size(); i++) {
				if (Category_Name.equals(mCategoriesListBeans.get(i)
						.getCategory_name())) {
					return mCategoriesListBeans.get(i).getCategory_id();
				}
			}
		}
		return "";
	}
	/**
	 * Holds the current search text for all instances. It is trimmed when set from the keyboard
	 * and used as given when it comes from an event.
	 */
	public static String seachStr="";
}
