/*
 * Shows the signed-in user's personal page. On each resume it sends a login check (action 39) and
 * a profile-and-order-count request (action 4), and callBackSuccess fills the name, phone, points,
 * avatar, message badge, sign-in button and five order badges from the replies. Taps go through
 * OnClick, which opens the matching activity. Order groups also store their code in orderName, and
 * the personal-info row forwards the last stored code with the cached nickname and phone. The
 * sign-in button posts action 14, and a successful reply sends the profile request again so the
 * shown values refresh.
 */
package com.bm.jihulianuser.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseFragment;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.MessageBean;
import com.bm.jihulianuser.bean.OrderNumBean;
import com.bm.jihulianuser.bean.UserInfoBean;
import com.bm.jihulianuser.bean.UserPersonBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.personmy.aty.InviteFriendsActivity;
import com.bm.jihulianuser.personmy.aty.MessageCenterActivity;
import com.bm.jihulianuser.personmy.aty.MyBroadAccountActivity;
import com.bm.jihulianuser.personmy.aty.MyEvaluateActivity;
import com.bm.jihulianuser.personmy.aty.OrderActivity;
import com.bm.jihulianuser.personmy.aty.PersonMessageActivity;
import com.bm.jihulianuser.personmy.aty.PointsActivity;
import com.bm.jihulianuser.personmy.aty.SettingActivity;
import com.bm.jihulianuser.personmy.aty.XuFeiListActivity;
import com.bm.jihulianuser.view.CircularImage;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.Ioc_Util;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

/**
 * 个人中心
 * 
 */
public class PersonMyFragment extends BaseFragment {

	/**
	 * Rows bound by view injection; the click attribute routes each tap to OnClick.
	 */
	@InjectView(click = "OnClick")
	RelativeLayout rlPersonAll, rlPersonMessage, rlPersonCenter,
			rlPersonXufei, rlPersonkuandai, rlPersonElement, rlPersonjifen,
			rlPersonferends, rlPersonShezhi;
    /**
     * Text views filled from the action 4 reply; the bt-prefixed ones are order-count badges,
     * hidden when their count is zero.
     */
    @InjectView
	TextView tvPersonName, tvPersonPhone, tvPersonJF, btPersonDAZ, btPersonYPD,
			btPersonDqr, btPersonDPJ, btPersonDFK, tvPersonCenter;
    /**
     * Avatar view, loaded from the profile's avatar URL with the toux drawable as the fallback
     * image.
     */
    @InjectView
    CircularImage civHeader;
    /**
     * Sign-in button; shown when the profile's is_sign is not "0", and hidden after a successful
     * action 14 reply.
     */
    @InjectView(click = "OnClick")
    Button btMustDao;
	/**
	 * Order-status groups; each tap sets orderName to a code from 1 to 5 before opening
	 * OrderActivity.
	 */
	@InjectView(click = "OnClick")
	LinearLayout llPersonDaiFu, llPersonDaiAnzhuang, llPersonYiPai,
			llPersonDaique, llPersonDaiPaingjia;
	/**
	 * Last order code chosen in OnClick: 6 for all, 1 to 5 for the status groups, 0 until a tap.
	 * It keeps its value between taps and is also sent by the personal-info row, so after tapping
	 * llPersonDaiFu that row passes 1.
	 */
	int orderName = 0;
	/**
	 * Cached from the latest successful action 4 reply and null until one arrives, so the
	 * personal-info row can forward null nickname and phone.
	 */
	String nickname, phone, message_count, imageUrl;
	/**
	 * Bitmap loader created in onCreateView; both the loading image and the failure image are the
	 * toux drawable.
	 */
	public FinalBitmap fb;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without a parent and then binds the annotated fields; injection must run before
		// any injected field is touched.
		rootView = inflater.inflate(R.layout.fragment_personmy, null);
		Ioc_Util.injectView(this, rootView);
		fb=FinalBitmap.create(getActivity());
		fb.configLoadingImage(R.drawable.toux);
		fb.configLoadfailImage(R.drawable.toux);
		return rootView;
	}

	@Override
	public void OnClick(View view) {
		// The base class handles the click first, then the view id picks the target; ids not
		// listed fall through with no action.
		super.OnClick(view);
		Intent it;
		switch (view.getId()) {
		case R.id.rlPersonAll:
			// The all-orders row uses code 6 with name "all"; each status group below pairs its
			// own code with a name string, and OrderActivity receives both extras.
			orderName = 6;
			it = new Intent(getActivity(), OrderActivity.class);
			it.putExtra("orderName", orderName);
			it.putExtra("name", "all");
			startActivity(it);
			break;
		case R.id.rlPersonMessage:
			it = new Intent(getActivity(), PersonMessageActivity.class);
			// Sends whatever orderName was last stored, not a fixed code.
			it.putExtra("orderName", orderName);
			it.putExtra("nickname", nickname);
			it.putExtra("phone", phone);
			startActivity(it);
			break;
		case R.id.btMustDao:
			// Posts the sign-in request; case 14 in callBackSuccess handles the reply.
			setPoints_an_SignUserPoints();
			break;
		case R.id.llPersonDaiFu:
			orderName = 1;
			it = new Intent(getActivity(), OrderActivity.class);
			it.putExtra("orderName", orderName);
			it.putExtra("name", "daifukuan");
			startActivity(it);
			break;
		case R.id.llPersonDaiAnzhuang:
			orderName = 2;
			it = new Intent(getActivity(), OrderActivity.class);
			it.putExtra("orderName", orderName);
			it.putExtra("name", "daichuli");
			startActivity(it);
			break;
		case R.id.llPersonYiPai:
			orderName = 3;
			it = new Intent(getActivity(), OrderActivity.class);
			it.putExtra("orderName", orderName);
			it.putExtra("name", "yipaidan");
			startActivity(it);
			break;
		case R.id.llPersonDaique:
			orderName = 4;
			it = new Intent(getActivity(), OrderActivity.class);
			it.putExtra("orderName", orderName);
			it.putExtra("name", "daiqueren");
			startActivity(it);
			break;
		case R.id.llPersonDaiPaingjia:
			orderName = 5;
			it = new Intent(getActivity(), OrderActivity.class);
			it.putExtra("orderName", orderName);
			it.putExtra("name", "daipingjia");
			startActivity(it);
			break;
		case R.id.rlPersonXufei:
			it = new Intent(getActivity(), XuFeiListActivity.class);
			startActivity(it);
			break;
		case R.id.rlPersonkuandai:
			it= new Intent(getActivity(), MyBroadAccountActivity.class);
			startActivity(it);
			break;
		case R.id.rlPersonElement :
			it=new Intent(getActivity(), MyEvaluateActivity.class);
			startActivity(it);
			break;
		case R.id.rlPersonjifen:
			it=new Intent(getActivity(), PointsActivity.class);
			startActivity(it);
			break;
		case R.id.rlPersonferends:
			it=new Intent(getActivity(), InviteFriendsActivity.class);
			startActivity(it);
			break;
		case R.id.rlPersonCenter:
			startActivity(new Intent(getActivity(), MessageCenterActivity.class));
			break;
		case R.id.rlPersonShezhi:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onResume() {
		// Both requests are resent on every resume, so counts are fresh after returning from
		// another screen and the login check runs again.
		super.onResume();
		setUserInfoValidate();
		setOrder_an_UserOrderPointsNum();
	}

	/**
	 * 整个订单的状态列表
	 */
	private void setOrder_an_UserOrderPointsNum() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_UserOrderPointsNum");
		params.put("userid", UserInfoXml.getUserId(getActivity()));
		// Action id 4 must stay in step with case 4 in callBackSuccess; the request carries only
		// the stored user id.
		httpPost(Urls.API, params, 4, true, "");
	}
	/**
	 * 判断是否登录
	 */
	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(getActivity()));
		// Action id 39 is handled by case 39, the same way as in ServiceFragment.
		httpPost(Urls.API, params, 39, true, "");
	}
	/**
	 * 签到奖励
	 */
	private void setPoints_an_SignUserPoints() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Points", "Points_an_SignUserPoints");
		params.put("userid", UserInfoXml.getUserId(getActivity()));
		// type is fixed to "sign"; the reply arrives as action 14.
		params.put("type", "sign");
		httpPost(Urls.API, params, 14, true, "");
	}
	/**
	 * Requests page "1" with 10 items for object "user"; the reply arrives as action 115.
	 */
	private void Message_an_MessageList() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Message", "Message_an_MessageList");
		params.put("userid", UserInfoXml.getUserId(getActivity()));
		params.put("psize", "10");
		params.put("p", "1");
		params.put("object", "user");
		httpPost(Urls.API, params, 115, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		// Runs the base handler, then branches on the action id that the request method passed to
		// httpPost.
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
	
		case 4:
			if (entry.getStatus() == 0) {

				String json = entry.getData();

				Gson gson = new Gson();
				// Parses the data string; user_info and order_num are then read without null
				// checks, so a success reply must contain both.
				UserPersonBean personBean = gson.fromJson(json, UserPersonBean.class);
				UserInfoBean user_info = personBean.getUser_info();
				setImageDispalay(user_info.getAvatar(), civHeader,
						R.drawable.toux);
				// Cached so OnClick can forward the nickname and phone to PersonMessageActivity.
				imageUrl = user_info.getAvatar();
				nickname = user_info.getNickname();
				phone = user_info.getPhone();
				message_count = personBean.getMessage_count();
				tvPersonName.setText(user_info.getNickname());
				tvPersonPhone.setText(user_info.getPhone());
				tvPersonJF.setText(user_info.getPoints());
				// message_count is compared as a string: "0" hides the badge and any other value
				// shows it; the text is set in both cases.
				if (message_count.equals("0")) {
					tvPersonCenter.setVisibility(View.INVISIBLE);
				} else {
					tvPersonCenter.setVisibility(View.VISIBLE);
				}
				tvPersonCenter.setText(message_count);
				// An is_sign value of "0" hides the sign-in button, and any other value shows it.
				if (user_info.getIs_sign().equals("0")) {
					btMustDao.setVisibility(View.INVISIBLE);
				} else {
					btMustDao.setVisibility(View.VISIBLE);
				}
				// Read by position, so the list must hold at least five entries: 0 goes to
				// btPersonDFK, 1 to btPersonDAZ, 2 to btPersonYPD, 3 to btPersonDqr and 4 to
				// btPersonDPJ. A count of 0 hides the badge, and a count of 3 shows it with text
				// "3".
				ArrayList<OrderNumBean> listNum = personBean.getOrder_num();
				if (listNum.get(0).getNum() == 0) {
					btPersonDFK.setVisibility(View.INVISIBLE);
				} else {
					btPersonDFK.setVisibility(View.VISIBLE);
					btPersonDFK.setText(String.valueOf(listNum.get(0).getNum()));
				}
				if (listNum.get(1).getNum() == 0) {
					btPersonDAZ.setVisibility(View.INVISIBLE);
				} else {
					btPersonDAZ.setVisibility(View.VISIBLE);
					btPersonDAZ
							.setText(String.valueOf(listNum.get(1).getNum()));
				}
				if (listNum.get(2).getNum() == 0) {
					btPersonYPD.setVisibility(View.INVISIBLE);
				} else {
					btPersonYPD.setVisibility(View.VISIBLE);
					btPersonYPD.setText(String.valueOf(listNum.get(2).getNum()));
				}
				if (listNum.get(3).getNum() == 0) {
					btPersonDqr.setVisibility(View.INVISIBLE);
				} else {
					btPersonDqr.setVisibility(View.VISIBLE);
					btPersonDqr.setText(String.valueOf(listNum.get(3).getNum()));
				}
				if (listNum.get(4).getNum() == 0) {
					btPersonDPJ.setVisibility(View.INVISIBLE);
				} else {
					btPersonDPJ.setVisibility(View.VISIBLE);
					btPersonDPJ.setText(String.valueOf(listNum.get(4).getNum()));
				}
			} else {
				// On a non-zero status all five badges are hidden, while the name, phone and
				// points keep their previous text.
				btPersonDPJ.setVisibility(View.INVISIBLE);
				btPersonDqr.setVisibility(View.INVISIBLE);
				btPersonYPD.setVisibility(View.INVISIBLE);
				btPersonDAZ.setVisibility(View.INVISIBLE);
				btPersonDFK.setVisibility(View.INVISIBLE);
			}
			break;
			
			case 14:
				if (entry.getStatus() == 0) {
					// The server message is shown in both branches.
					showTips(entry.getMsg(), 200);
					btMustDao.setVisibility(View.INVISIBLE);
					// Sends the profile request again so the points text and badges are refreshed
					// after signing in.
					setOrder_an_UserOrderPointsNum();
				} else {
					showTips(entry.getMsg(), 200);
				}
				break;
			case 39:
				if (entry.getStatus() == 0) {
					String json = entry.getData();
					// When the data is "0", the login screen is started first and the stored user
					// info is cleared after it; any other data leaves the page as it is.
					if ("0".equals(json)) {
						startActivity(new Intent(getActivity(), LoginActivity.class));
						UserInfoXml.cleanUserInfoXmll(getActivity());
					}
				} else {
					showTips(entry.getMsg(), 200);
				}
				break;
			case 115:
				// Parses the message-list reply on success; a failure shows the server message
				// with 2000 instead of the 200 used elsewhere.
				if (entry.getStatus() == 0) {
					String json = entry.getData();

					Gson gson = new Gson();
					MessageBean messageBean = gson.fromJson(json, MessageBean.class);
				} else {
					showTips(entry.getMsg(), 2000);
				}
				break;
			
			default:
				break;
		
		}
	}

}
