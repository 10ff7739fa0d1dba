/*
 * Shows the service page. On each resume it sends the login check (action 39) and a repair-service
 * count request (action 8), and callBackSuccess turns the reply into four count badges and stores
 * a complaint phone number. OnClick opens the activity for each row, passing SendPaperActivity a
 * number from 1 to 5 with a name string. It can also start a chat screen, or show a dialog that
 * places a call to the stored number. The phone field is the only state shared between the reply
 * handler and the click handler.
 */
package com.bm.jihulianuser.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseFragment;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.RepairNumberBean;
import com.bm.jihulianuser.bean.ServiceNumberBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.serve.activity.ComplaintBoxActivity;
import com.bm.jihulianuser.serve.activity.QuestionHpActivity;
import com.bm.jihulianuser.serve.activity.ReportErrorActivity;
import com.bm.jihulianuser.serve.activity.SendPaperActivity;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.syranor.ioc.Ioc_Util;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 服务
 * 
 */
public class ServiceFragment extends BaseFragment {

	/**
	 * Rows bound by view injection, with taps routed to OnClick.
	 */
	@InjectView(click = "OnClick")
	RelativeLayout rlServiceCK, rlServiceWT, rlServiceZXKF,rlServeTSEmail;
	@InjectView(click = "OnClick")
	RelativeLayout  rlServeTS;
	/**
	 * Status groups; each opens SendPaperActivity with its own number and name extras.
	 */
	@InjectView(click = "OnClick")
	LinearLayout llServiceYPD, llServiceDQR, llServiceDPJ,ll_report_error,rlServiceDSL;
	/**
	 * Count badges filled from the action 8 reply, hidden when their count is zero.
	 */
	@InjectView
	Button btServiceDSL, btServiceYPD, btServiceDQR, btServiceDPJ;
	/**
	 * Complaint number, set only by a successful action 8 reply and null until then.
	 */
	String phone;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_serve, null);
		Ioc_Util.injectView(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sets the page title through the base class once the activity exists.
		setLayTopTitle("服务");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both requests are resent on every resume, so the badges and the login check stay
		// current.
		setUserInfoValidate();
		setOrder_an_UserRepairService();
	}

	@Override
	public void OnClick(View view) {
		// The base handler runs first; ids not listed do nothing.
		super.OnClick(view);
		Intent it;
		switch (view.getId()) {
		case R.id.rlServeTSEmail:
			it = new Intent(getActivity(), ComplaintBoxActivity.class);
			startActivity(it);
			break;
			case R.id.rlServiceCK:
				it = new Intent(getActivity(), SendPaperActivity.class);
				// Number 1 pairs with "all"; the groups below use 2 to 5, each with its own name.
				it.putExtra("number", 1);
				it.putExtra("name", "all");
				startActivity(it);
				break;
			case R.id.ll_report_error:
				it = new Intent(getActivity(), ReportErrorActivity.class);
				startActivity(it);
				break;
			case R.id.rlServiceDSL:
				it = new Intent(getActivity(), SendPaperActivity.class);
				it.putExtra("number", 2);
				it.putExtra("name", "daishouli");
				startActivity(it);
				break;
			case R.id.llServiceYPD:
				it = new Intent(getActivity(), SendPaperActivity.class);
				it.putExtra("number", 3);
				it.putExtra("name", "yipaidan");
				startActivity(it);
				break;
			case R.id.llServiceDQR:
				it = new Intent(getActivity(), SendPaperActivity.class);
				it.putExtra("number", 4);
				it.putExtra("name", "daiqueren");
				startActivity(it);
				break;
			case R.id.llServiceDPJ:
				it = new Intent(getActivity(), SendPaperActivity.class);
				it.putExtra("number", 5);
				it.putExtra("name", "daipingjia");
				startActivity(it);
				break;
			case R.id.rlServiceWT:
				it = new Intent(getActivity(), QuestionHpActivity.class);
				startActivity(it);
				break;
			case R.id.rlServiceZXKF:
				// Starts the chat activity from the imported SDK with no extras.
				startActivity(new Intent(getActivity(), MQConversationActivity.class));

				break;
			case R.id.rlServeTS:
				// The dialog items are a fixed label and the stored phone number; confirm receives
				// the text of the chosen item.
				MyDialog.ShowDialog(getActivity(),"" , new String[] {"投诉热线",phone}, new MyDialog.DialogItemClickListener() {

					@Override
					public void confirm(String result) {
						// Only choosing the phone item dials. ACTION_CALL places the call
						// directly, which requires the CALL_PHONE permission.
						if(result.equals(phone)){
						Intent it=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone)); 
						startActivity(it); 
						}
					}
				});
				break;
			}
	
	}
	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(getActivity()));
		httpPost(Urls.API, params, 39, true, "");
	}
	/**
	 * 保修
	 */
	private void setOrder_an_UserRepairService() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_UserRepairService");
		params.put("userid", UserInfoXml.getUserId(getActivity()));
		// Action id 8 must stay in step with case 8 in callBackSuccess.
		httpPost(Urls.API, params, 8, true, "");
	}



	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 8:
			if (entry.getStatus() == 0) {

				String json = entry.getData();

				Gson gson = new Gson();
				ServiceNumberBean numberBean = gson.fromJson(json,
						ServiceNumberBean.class);
				// Read by position, so the list needs at least four entries: 0 goes to
				// btServiceDSL, 1 to btServiceYPD, 2 to btServiceDQR and 3 to btServiceDPJ. A
				// count of 0 hides the badge, and a count of 2 shows "2".
				ArrayList<RepairNumberBean> listNum = numberBean.getOrder_repair_num();

				if (listNum.get(0).getNum() == 0) {
					btServiceDSL.setVisibility(View.INVISIBLE);
				} else {
					btServiceDSL.setVisibility(View.VISIBLE);
					btServiceDSL.setText(String
							.valueOf(listNum.get(0).getNum()));
				}
				if (listNum.get(1).getNum() == 0) {
					btServiceYPD.setVisibility(View.INVISIBLE);
				} else {
					btServiceYPD.setVisibility(View.VISIBLE);
					btServiceYPD.setText(String
							.valueOf(listNum.get(1).getNum()));
				}
				if (listNum.get(2).getNum() == 0) {
					btServiceDQR.setVisibility(View.INVISIBLE);
				} else {
					btServiceDQR.setVisibility(View.VISIBLE);
					btServiceDQR.setText(String
							.valueOf(listNum.get(2).getNum()));
				}
				if (listNum.get(3).getNum() == 0) {
					btServiceDPJ.setVisibility(View.INVISIBLE);
				} else {
					btServiceDPJ.setVisibility(View.VISIBLE);
					btServiceDPJ.setText(String
							.valueOf(listNum.get(3).getNum()));
				}
				// Stored only on success, so a failed reply keeps the previous number.
				phone=numberBean.getiPhone();
			} else {
				// A non-zero status hides all four badges.
				btServiceDPJ.setVisibility(View.INVISIBLE);
				btServiceDQR.setVisibility(View.INVISIBLE);
				btServiceYPD.setVisibility(View.INVISIBLE);
				btServiceDSL.setVisibility(View.INVISIBLE);
			}
			break;
		case 39:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				// When the data is "0", the login screen is started and then the stored user info
				// is cleared, in that order.
				if ("0".equals(json)) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(getActivity());
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		default:
			break;
		}
	}

}
