/*
 * Lets the user rate, one goods at a time, the goods of one order that have not been commented on
 * yet. onCreate filters the intent's order_goods into goodsList, which the adapter shows. The
 * adapter calls setSubmit with the ratings and the row position, and setSubmit posts
 * Comment_an_AddGoodsComment. A successful reply (action 43) removes that row and closes the
 * screen once no rows are left. A login check (action 39) is sent from onCreate and opens
 * LoginActivity when the server answers with data "0".
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.OrderSalesBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.personmy.adapter.EvaluateSalesAdapter;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 评价订单中的商品
 */
@InjectLayer(R.layout.activity_evaluatesales)
public class EvaluateActivity extends BaseActivity implements EvaluateSalesAdapter.EvaluateInterface {

	@InjectView
	ListView lvEvaluateSales;

	String order_id;
	String server_id;
	ArrayList<OrderSalesBean> goodsList = new ArrayList<OrderSalesBean>();
	EvaluateSalesAdapter adapter;
	/**
	 * Position of the row last submitted, read back when the action 43 reply arrives; a second
	 * submit before the first reply overwrites it.
	 */
	int index;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("评价");
		Intent intent = getIntent();
		order_id = intent.getStringExtra("order_id");
		server_id = intent.getStringExtra("server_id");
		// Unchecked cast: the extra must be an ArrayList of OrderSalesBean. A missing extra leaves
		// goodsList empty.
		ArrayList<OrderSalesBean> order_goods = (ArrayList<OrderSalesBean>) intent.getSerializableExtra("order_goods");
		if (order_goods != null) {
			for (OrderSalesBean goods : order_goods) {
				// goods already commented on are not offered again
				if (!"1".equals(goods.getIs_comment())) {
					goodsList.add(goods);
				}
			}
		}
		adapter = new EvaluateSalesAdapter(this, goodsList, this);
		lvEvaluateSales.setAdapter(adapter);
		setUserInfoValidate();
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void setSubmit(String serve_stars, String discuss, String goods_id, String goods_stars, String goods_title,
			int position) {
		// Stored so that callBackSuccess knows which row to drop, because the request itself
		// carries only goods_id and not the position.
		index = position;
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Comment", "Comment_an_AddGoodsComment");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("order_id", order_id);
		params.put("server_id", server_id);
		params.put("goods_id", goods_id);
		params.put("goods_title", goods_title);
		params.put("goods_stars", goods_stars);
		params.put("server_stars", serve_stars);
		params.put("discuss", discuss);
		httpPost(Urls.API, params, 43, true, "");
	}

	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, params, 39, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 43:
			showTips(entry.getMsg(), 200);
			if (entry.getStatus() == 0) {
				// An index past the end would make remove throw IndexOutOfBoundsException, so in
				// that case the row is left in place.
				if (index < goodsList.size()) {
					goodsList.remove(index);
				}
				adapter.setDataList(goodsList);
				if (goodsList.isEmpty()) {
					// Example: an order with two uncommented goods closes after the second
					// successful submit.
					finish();
				}
			}
			break;
		case 39:
			if (entry.getStatus() == 0) {
				// Data "0" from UserInfoValidate sends the user to log in and clears the stored
				// user info; any other data leaves the screen as it is.
				if ("0".equals(entry.getData())) {
					startActivity(new Intent(this, LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(this);
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		}
	}
}
