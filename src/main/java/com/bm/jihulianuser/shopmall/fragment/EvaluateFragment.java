/*
 * Shows one product's comments in a pull-to-refresh list, filtered by the type argument, which is
 * mapped to a server comment_type. onCreateView binds the views, reads the product id from the
 * hosting activity's intent and requests page 1. Header refresh resets to page 1 and footer load
 * moves to the next page, each after a 2-second delay. Every request uses action id 116, and
 * callBackSuccess either replaces or extends the shared mList, depending on pull. page and pull
 * are read when the reply arrives, not when the request is sent, so they must be set before each
 * request.
 */
package com.bm.jihulianuser.shopmall.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseFragment;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.EvaluateBean;
import com.bm.jihulianuser.bean.EvaluateListBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.shopmall.adapter.EvaluateAdapter;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.google.gson.Gson;
import com.syranor.ioc.Ioc_Util;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 产品评论
 */
public class EvaluateFragment extends BaseFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener,
		AdapterView.OnItemClickListener {

	private View view;
	@InjectView
	private ListView fg_product_evaluate_lv;
	@InjectView
	private AbPullToRefreshView fg_product_evaluate_ll;

	private EvaluateAdapter adapter;
	/**
	 * 1-based page number, sent as "p". callBackSuccess also multiplies it by the page size of 10
	 * to decide whether load-more stays on.
	 */
	private int page = 1;
	/**
	 * Reply mode: 2 makes the next reply append to mList, and any other value clears mList first.
	 * It stays 0 until onCreateView sets it to 1.
	 */
	private int pull = 0;

	private Handler mHandler = new Handler();

	/**
	 * The list the adapter displays. It is kept across view recreation, so data already loaded
	 * survives while the new view is built.
	 */
	private List<EvaluateListBean> mList = new ArrayList<EvaluateListBean>();

	private int type;

	/** For the system, which makes the fragment again with its arguments. */
	public EvaluateFragment() {
	}

	/**
	 * @param type
	 *            0 全部, 1 推荐, 2 一般, 3 差评; kept in the arguments
	 */
	public EvaluateFragment(int type) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	/**
	 * Product id taken from the activity's intent extra "content_id" and sent as goods_id.
	 */
	private String content_id;
	private String count_rubbish;
	private String count;
	private String p;
	private String goods_id;
	private String psize;
	private String count_medium;
	private String comment_type;
	private String count_love;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_product_evaluate, null);
		// A view made again (the pager drops the pages beyond its neighbours) starts from page 1 and
		// is bound afresh, as the injection fills only empty fields.
		page = 1;
		fg_product_evaluate_lv = null;
		fg_product_evaluate_ll = null;
		Ioc_Util.injectView(this, view);
		content_id = getActivity().getIntent().getStringExtra("content_id");
		type = getArguments().getInt("type");
		// Maps the argument type 0..3 to the server's comment_type all/love/medium/rubbish; any
		// other type sends no request and the list stays empty.
		switch (type) {
		case 0:
			Comment_an_GoodsCommentList("all");
			break;
		case 1:
			Comment_an_GoodsCommentList("love");
			break;
		case 2:
			Comment_an_GoodsCommentList("medium");
			break;
		case 3:
			Comment_an_GoodsCommentList("rubbish");
			break;
		}
		// The adapter is created only once, so a recreated view reuses the same adapter and the
		// same mList.
		if (adapter == null) {
			adapter = new EvaluateAdapter(getActivity(), mList);
		}

		fg_product_evaluate_lv.setAdapter(adapter);
		pull = 1;
		fg_product_evaluate_ll.setOnHeaderRefreshListener(this);
		fg_product_evaluate_ll.setOnFooterLoadListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		default:
			break;
		}

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The request is sent after 2000 ms. onFooterLoadFinish runs as soon as the request is
		// sent, not when its reply arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// page goes up before the request is sent, so "p" asks for the next page. pull 2
				// then makes the reply append.
				page++;
				pull = 2;
				switch (type) {
				case 0:
					Comment_an_GoodsCommentList("all");
					break;
				case 1:
					Comment_an_GoodsCommentList("love");
					break;
				case 2:
					Comment_an_GoodsCommentList("medium");
					break;
				case 3:
					Comment_an_GoodsCommentList("rubbish");
					break;
				}

				fg_product_evaluate_ll.onFooterLoadFinish();
			}
		}, 2000);

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// Resetting page to 1 with pull 1 makes the reply replace the whole list.
				page = 1;
				pull = 1;
				switch (type) {
				case 0:
					Comment_an_GoodsCommentList("all");
					break;
				case 1:
					Comment_an_GoodsCommentList("love");
					break;
				case 2:
					Comment_an_GoodsCommentList("medium");
					break;
				case 3:
					Comment_an_GoodsCommentList("rubbish");
					break;
				}
				fg_product_evaluate_ll.onHeaderRefreshFinish();
			}
		}, 2000);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * @param comment_type
	 *            全部的type为 all,推荐 type为 love,一般为 medium, 差评为 rubbish
	 */
	private void Comment_an_GoodsCommentList(String comment_type) {

		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Comment", "Comment_an_GoodsCommentList");
		params.put("comment_type", comment_type);
		params.put("goods_id", content_id);
		// The page size of 10 must match the factor 10 used in the load-more check in
		// callBackSuccess.
		params.put("psize", "10");
		params.put("p", String.valueOf(page));

		// Action id 116 is what routes the reply to the matching case in callBackSuccess.
		httpPost(Urls.API, params, 116, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 116:
			// Only status 0 is handled. Any other status leaves the list and load-more unchanged.
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				EvaluateBean evaluateBean = gson.fromJson(json,
						EvaluateBean.class);

				List<EvaluateListBean> mLists = evaluateBean.getComment_list();
				count_rubbish = evaluateBean.getCount_rubbish();
				count = evaluateBean.getCount();
				p = evaluateBean.getP();
				goods_id = evaluateBean.getGoods_id();
				psize = evaluateBean.getPsize();
				count_medium = evaluateBean.getCount_medium();
				comment_type = evaluateBean.getComment_type();
				count_love = evaluateBean.getCount_love();
				// Example: with page 2 and pull 2, ten new comments follow the first ten, giving
				// 20. A refresh clears the list and keeps only the new page.
				if (pull == 2) {
					mList.addAll(mLists);
					adapter.notifyDataSetChanged();
				} else {
					mList.clear();
					mList.addAll(mLists);
				}
				if (mList != null) {
					adapter.setDataList(mList);
				}

				if (count != null) {
					// Load-more stays on while the total count exceeds the pages loaded so far, 10
					// each; e.g. count 25 turns it off on page 3. A non-numeric count throws
					// NumberFormatException.
					if (Integer.valueOf(count) > 10 * page) {
						fg_product_evaluate_ll.setLoadMoreEnable(true);
					} else {
						fg_product_evaluate_ll.setLoadMoreEnable(false);
					}
				}

			}
			break;

		}
	}

}
