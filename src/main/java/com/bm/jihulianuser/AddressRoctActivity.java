/*
 * Shows a city picker: on creation it posts one request for the city list and starts a location
 * client at the same time. When the list reply (request id 26) arrives, initViews turns each city
 * into a SortModel keyed by its first pinyin letter, sorts the models and binds them to the list,
 * with a letter side bar for jumping. The location listener separately writes the detected city
 * into the top label and LoginXml. Tapping the label or a list row hands the chosen name to
 * JumpUtils.gotoResultActivity with request code 100 under the key cityName.
 */
package com.bm.jihulianuser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.CityBean;
import com.bm.jihulianuser.bean.HomePageBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.JumpUtils;
import com.bm.jihulianuser.utils.StringUtils;
import com.bm.jihulianuser.view.sort.CharacterParser;
import com.bm.jihulianuser.view.sort.PinyinComparator;
import com.bm.jihulianuser.view.sort.SideBar;
import com.bm.jihulianuser.view.sort.SortAdapter;
import com.bm.jihulianuser.view.sort.SortModel;
import com.bm.jihulianuser.xml.LoginXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 类描述：选择地址
 */
@InjectLayer(R.layout.ac_address_sort)
public class AddressRoctActivity extends BaseActivity {

	@InjectView(click = "OnClick")
	TextView ac_address_sort_tv_name;
	@InjectView
	SideBar sidrbar;
	@InjectView
	ListView sortListView;
	@InjectView
	TextView dialog;
	private SortAdapter adapter;
	private LocationClient mLocationClient; // 定位客户端


	private CharacterParser characterParser;
	/**
	 * Full sorted list built from the server cities; filterData filters from this list and, on an
	 * empty query, sorts and shows it directly.
	 */
	private List<SortModel> SourceDateList;
	
	/**
	* 根据拼音来排列ListView里面的数据类
	*/
	private PinyinComparator pinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("选择城市");
		setAdvertr_an_AdvertHomeList();
		// 位置接口
		mLocationClient = new LocationClient(this); // 声明LocationClient类
		mLocationClient.registerLocationListener(new MyLocationListener()); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先,默认gps优先
		option.setAddrType("all");
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		// Stopped before super so no further location callbacks write into this activity's views
		// after it is torn down.
		mLocationClient.stop();
		super.onDestroy();
	}
	private String mCity;// 我的城市
	private void setAdvertr_an_AdvertHomeList() {
		AjaxParams params=new AjaxParams();
		Urls.setAjaxParams(params, "Advert", "Advertr_an_AdvertHomeList");
		// The city id saved in LoginXml is sent with the request; the reply comes back through
		// callBackSuccess with request id 26.
		params.put("city_id", LoginXml.getCityId(this));
		httpPost(Urls.API, params, 26, true, "");
		
	}
	ArrayList<CityBean>advert_city;
	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 26:
			// Only status 0 builds the list; any other status just shows the server message and
			// leaves the list empty.
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				HomePageBean homePageBean = gson.fromJson(json,HomePageBean.class);
				advert_city = homePageBean.getAdvert_city();
				initViews();
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		}
	}
	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}
	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.ac_address_sort_tv_name://我的城市
			JumpUtils.gotoResultActivity(this, MainActivity.class, false, 100, "cityName", ac_address_sort_tv_name.getText().toString());
			break;
		}
	}
	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sidrbar.setTextView(dialog);
		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(final String s) {
				// Only the first character of the touched letter is used; -1 means no city starts
				// with it, and the list then stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0)); // 该字母首次出现的位置
				if(position != -1){
					sortListView.setSelection(position);
				}
				
			}
		});
		
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				SortModel sModel= (SortModel)parent.getItemAtPosition(position);
				String cityName=sModel.getName();
				JumpUtils.gotoResultActivity(AddressRoctActivity.this, MainActivity.class, false, 100, "cityName", cityName);
			}
		});
		
		// Converted and then sorted by pinyin before the adapter is built, so rows of one letter
		// sit together.
		SourceDateList = filledData(advert_city);
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
		
		
	}

	private List<SortModel> filledData(List<CityBean>date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.size(); i++) {
			CityBean cityBean = date.get(i);
			String name =cityBean.getRegion_name();
			SortModel sortModel = new SortModel();
			sortModel.setName(name);
			String pinyin = characterParser.getSelling(name);
			// Example: a name whose pinyin reads "beijing" gives "B"; a first character that is
			// not A to Z after upper-casing, such as a digit, puts the city in the "#" group.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		// An empty query shows the whole source list itself, which is then sorted in place because
		// no copy is made.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A row matches if the raw name contains the query or its pinyin starts with it;
				// the pinyin match is case-sensitive as written.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			location.getAddrStr(); // 获取详细地址信息
			String city = location.getCity();
			// An empty city from the fix falls back to a fixed default city name, which is still
			// saved and shown.
			if (StringUtils.isEmpty(city)) {
				mCity = "成都市";
			} else {
				mCity = city;
			}
			LoginXml.setCityName(AddressRoctActivity.this, mCity);
			ac_address_sort_tv_name.setText(mCity);
			// A network result without an address keeps the client running for another try; a
			// network result with an address, or any other result type, stops it.
			if (location.getLocType() == 161) { // 网络定位结果
				if (TextUtils.isEmpty(location.getAddrStr()) == false) {
					mLocationClient.stop();
				}
			} else {
				mLocationClient.stop();
			}
		}
	}

}
