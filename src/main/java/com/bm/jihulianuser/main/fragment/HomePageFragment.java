/*
 * Home screen fragment that settles on a city, asks the server about that city, and then loads the
 * carousel, "new" and promotion adverts for it. On each resume it uses the saved city name, or
 * starts a Baidu location client whose listener supplies one. The city request (action 30) stores
 * the returned region id; if the city's status is "1" it sends the home-list request (action 26),
 * otherwise it falls back to 成都市. Both responses arrive in callBackSuccess, keyed by action id.
 * Taps open the city picker, post an event, or open screens that first require a logged-in user.
 */
package com.bm.jihulianuser.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bm.jihulianuser.AddressRoctActivity;
import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseFragment;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.AdvearouselBean;
import com.bm.jihulianuser.bean.AdvertNewBean;
import com.bm.jihulianuser.bean.CityBean;
import com.bm.jihulianuser.bean.CityInfoBean;
import com.bm.jihulianuser.bean.CityInfoDataBean;
import com.bm.jihulianuser.bean.HomePageBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.homepager.aty.RenewPrefereActivity;
import com.bm.jihulianuser.homepager.aty.WebActivity;
import com.bm.jihulianuser.listener.FloatEvent;
import com.bm.jihulianuser.main.adapter.HomePagerAdapter;
import com.bm.jihulianuser.serve.activity.ReportErrorActivity;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;
import com.bm.jihulianuser.utils.StringUtils;
import com.bm.jihulianuser.view.ImageCycleView;
import com.bm.jihulianuser.view.VerScollListView;
import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.syranor.ioc.Ioc_Util;
import com.syranor.ioc.annotation.InjectView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

public class HomePageFragment extends BaseFragment {

    @InjectView
    ImageCycleView icvHomePage;
    @InjectView
    TextView tvHomepageAddress;
    /**
     * The click attribute sends taps on this view to OnClick, which tells the views apart by id.
     */
    @InjectView(click = "OnClick")
    RelativeLayout rlAddress;
    @InjectView
    VerScollListView lvHomepageNew;
    @InjectView
    TextView tvHomepageNew;
    @InjectView
    VerScollListView lvHomePageCX;
    @InjectView
    TextView tvHomepageCX;
    @InjectView(click = "OnClick")
    RelativeLayout rlHomepageXZ;
    @InjectView(click = "OnClick")
    RelativeLayout rlHomePageGZSB;
    @InjectView(click = "OnClick")
    RelativeLayout rlHomePageTS;
    @InjectView(click = "OnClick")
    RelativeLayout rlServeTSEmail;

    @InjectView
    ScrollView vclHomepage;

    private String address;
    /**
     * Image URLs for the carousel, rebuilt from advert_carousel on each successful home-list
     * response.
     */
    private ArrayList<String> pageList = new ArrayList<String>();
    /**
     * One adapter feeds the "new" list and the other the promotion list; both get their data
     * through setDataList when the home list arrives.
     */
    HomePagerAdapter adpter, adpterPromotion;

    /**
     * Replaced as a whole on each successful home-list response; the carousel click listener reads
     * advert_carousel by the clicked position.
     */
    ArrayList<AdvearouselBean> advert_carousel;
    ArrayList<CityBean> advert_city;
    ArrayList<AdvertNewBean> advert_new;
    ArrayList<AdvertNewBean> advert_promotion;
    private FinalBitmap fb;

    private LocationClient mLocationClient;

    /**
     * Filled by the location listener from each fix; both stay 0 until one arrives.
     */
    private double longtitude = 0;
    private double latitude = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage, null);
        // Injection fills the @InjectView fields from rootView, so it has to run before any of
        // them is used.
        Ioc_Util.injectView(this, rootView);
        vclHomepage.requestChildFocus(icvHomePage,null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the adverts for the current
        // city.
        getLocation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fb = FinalBitmap.create(getActivity());
        // The advert lists are still unset here; the home-list response later hands the real lists
        // to both adapters.
        adpter = new HomePagerAdapter(getActivity(), advert_new);
        lvHomepageNew.setAdapter(adpter);
        adpterPromotion = new HomePagerAdapter(getActivity(), advert_promotion);
        lvHomePageCX.setAdapter(adpterPromotion);
        adpter.notifyDataSetChanged();
    }

    private void getLocation() {
        // Location is requested only when no city name is saved; otherwise the saved name is shown
        // and sent straight to the city request.
        if (StringUtils.isEmpty(LoginXml.getCityName(getActivity()))) {
            // Stops any client from an earlier resume before a new one replaces it.
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(getActivity());
            mLocationClient.registerLocationListener(new MyLocationListener());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开GPS
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
            option.setAddrType("all");
            mLocationClient.setLocOption(option);
            // Start returns at once; fixes are delivered later to
            // MyLocationListener.onReceiveLocation.
            mLocationClient.start();
        } else {
            tvHomepageAddress.setText(LoginXml.getCityName(getActivity()));
            setAdvertr_an_AdvertCity(LoginXml.getCityName(getActivity()));
        }

    }

    @Override
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlAddress:// 跳转地址选择页面
                Intent intent = new Intent(getActivity(), AddressRoctActivity.class);
                // Request code 100 is the one onActivityResult checks for the picker's answer.
                startActivityForResult(intent, 100);
                break;
            case R.id.rlHomepageXZ:
                EventBus.getDefault().post(new FloatEvent());
                break;
            case R.id.rlHomePageGZSB:
                // A user counts as logged in when the saved user id is neither null nor empty;
                // otherwise the login screen opens instead. The next two cases use the same check.
                if (UserInfoXml.getUserId(getActivity()) != null && !"".equals(UserInfoXml.getUserId(getActivity()))) {

                    Intent renewIntent = new Intent(getActivity(), RenewPrefereActivity.class);
                    startActivity(renewIntent);
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.rlHomePageTS://跳转故障上报页面
                if (UserInfoXml.getUserId(getActivity()) != null && !"".equals(UserInfoXml.getUserId(getActivity()))) {
                    Intent reportIntent = new Intent(getActivity(), ReportErrorActivity.class);
                    startActivity(reportIntent);
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.rlServeTSEmail://跳转用户意见反馈
                if (UserInfoXml.getUserId(getActivity()) != null && !"".equals(UserInfoXml.getUserId(getActivity()))) {
                    Intent intentServe = new Intent(getActivity(), MQConversationActivity.class);
                    startActivity(intentServe);
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored. Otherwise the chosen city is saved, shown, and sent to
        // the city request, just like a located city.
        if (requestCode == 100 && data != null) {// 地址选择页面返回
            String city = data.getStringExtra("cityName");
            LoginXml.setCityName(getActivity(), city);
            tvHomepageAddress.setText(city);
            setAdvertr_an_AdvertCity(city);
        }
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the location client so that no more fixes arrive for a destroyed fragment.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        pageList = null;
        advert_promotion = null;
        advert_new = null;
    }

    /**
     * Positions passed to onImageClick index advert_carousel, which is in the same order as the
     * URLs in pageList.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            AdvearouselBean advearouselBean = advert_carousel.get(position);
            String advert_source = advearouselBean.getAdvert_source();
            String bind_source = advearouselBean.getBind_source();
            Intent intent = null;
            // Source "1" opens product details with bind_source as the content id; any other
            // source treats bind_source as a URL and opens the web screen.
            if (advert_source.equals("1")) {
                intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("content_id", bind_source);
            } else {
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", bind_source);
            }
            startActivity(intent);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // R.drawable.moren is the placeholder passed in with each carousel image URL.
            setImageDispalay(imageURL, imageView, R.drawable.moren);
        }
    };

    /**
     * Action id 26 ties this request to the home-list case in callBackSuccess.
     */
    private void setAdvertr_an_AdvertHomeList(String city_id) {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Advert", "Advertr_an_AdvertHomeList");
        params.put("city_id", city_id);
        httpPost(Urls.API, params, 26, true, "");
    }

    /**
     * Action id 30 ties this request to the city case in callBackSuccess, which answers with the
     * city's region id and status.
     */
    private void setAdvertr_an_AdvertCity(String city) {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Advert", "Advertr_an_AdvertCity");
        params.put("city", city);
        httpPost(Urls.API, params, 30, true, "");
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {

                location.getAddrStr();
                latitude = location.getLatitude();
                longtitude = location.getLongitude();
                String city = location.getCity();
                // With no city in the fix, a saved name is reused; if none is saved either, 成都市 is
                // shown, saved and requested.
                if (city == null) {
                    String citys = LoginXml.getCityName(getActivity());
                    if (StringUtils.isEmpty(citys)) {
                        tvHomepageAddress.setText("成都市");
                        LoginXml.setCityName(getActivity(), "成都市");
                        setAdvertr_an_AdvertCity("成都市");
                    }else{
                        tvHomepageAddress.setText(citys);
                        setAdvertr_an_AdvertCity(citys);
                    }
                } else {
                    // A located city overwrites the saved name, so later resumes skip location and
                    // use it directly.
                    LoginXml.setCityName(getActivity(), city);
                    tvHomepageAddress.setText(city);
                    setAdvertr_an_AdvertCity(city);
                }
                // The client is stopped after this fix unless the type code is 161 and the address
                // string is empty. Type 61 stops it, and so does 161 with an address. Type 161
                // with no address leaves it running, and the next fix repeats the city request.
                if (location.getLocType() != 161
                        || !TextUtils.isEmpty(location.getAddrStr())) {
                    mLocationClient.stop();
                }
            }

        }
    }

    @Override
    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId) {
            case 26:
                // Status 0 is the success branch; the data string is JSON parsed with Gson into
                // HomePageBean.
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    Gson gson = new Gson();
                    HomePageBean homePageBean = gson.fromJson(json, HomePageBean.class);
                    advert_carousel = homePageBean.getAdvert_carousel();
                    advert_city = homePageBean.getAdvert_city();
                    advert_new = homePageBean.getAdvert_new();
                    advert_promotion = homePageBean.getAdvert_promotion();
                    // Each section header is hidden when its list is null or has no items, and
                    // shown otherwise.
                    if (advert_new == null || advert_new.size() == 0) {
                        tvHomepageNew.setVisibility(View.GONE);
                    } else {
                        tvHomepageNew.setVisibility(View.VISIBLE);
                    }
                    if (advert_promotion == null || advert_promotion.size() == 0) {
                        tvHomepageCX.setVisibility(View.GONE);
                    } else {
                        tvHomepageCX.setVisibility(View.VISIBLE);
                    }
                    adpter.setDataList(advert_new);
                    adpterPromotion.setDataList(advert_promotion);

                    // Clearing first stops URLs from stacking up across reloads. For example,
                    // three carousel entries give exactly three URLs, and a null carousel list
                    // leaves pageList empty.
                    pageList.clear();
                    for (int i = 0; advert_carousel != null && i < advert_carousel.size(); i++) {
                        pageList.add(advert_carousel.get(i).getAdvert_img());
                    }
                    icvHomePage.setImageResources(pageList, null, mAdCycleViewListener);
                } else {
                    // On failure both section headers are hidden and the server's message is
                    // shown.
                    tvHomepageCX.setVisibility(View.GONE);
                    tvHomepageNew.setVisibility(View.GONE);
                    showTips(entry.getMsg(), 200);
                }

                break;
            case 30:


                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    Gson gson = new Gson();
                    CityInfoDataBean cityInfoDataBean = gson.fromJson(json, CityInfoDataBean.class);
                    CityInfoBean city_info = cityInfoDataBean.getCity_info();
                    String city_id = city_info.getRegion_id();
                    String status = city_info.getStatus();
                    // The region id is saved before the status is checked, so it is stored even
                    // for a city that is not open.
                    LoginXml.setCityId(getActivity(), city_id);
                    // Any status other than "1" shows a tip, switches to 成都市, saves it, and sends
                    // a new city request, so this case runs again with that city's answer.
                    if (!status.equals("1")){
                        showTips("暂无开通", 200);
                        tvHomepageAddress.setText("成都市");
                        setAdvertr_an_AdvertCity("成都市");
                        LoginXml.setCityName(getActivity(), "成都市");
                    }else{
                        // For an open city, its region id is used to load the carousel, new and
                        // promotion lists (action 26).
                        setAdvertr_an_AdvertHomeList(city_id);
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
