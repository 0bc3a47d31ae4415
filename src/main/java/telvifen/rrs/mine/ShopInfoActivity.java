/*
 * Collects a shop's certification details and submits them, prefilling the form from the server on
 * each resume and, when no province is on record, from the device location. The "openid" intent
 * extra picks the flow: with it the recommend code field is shown and a successful submit is
 * followed by a login request with that openid; without it the phone field starts with the stored
 * phone. The button is disabled while the stored authentication status is "2" and after a
 * successful submit. Address ids come from the embedded AddressSelectorFragment, which the server
 * data and the location callback also fill.
 */
package telvifen.rrs.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.AddressSelectorFragment;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.ShopManageActivity;
import telvifen.rrs.guide.network.WXLoginWSI;
import telvifen.rrs.mine.model.VerifyMsgBean;
import telvifen.rrs.mine.network.GetVerifyMessageAPI;
import telvifen.rrs.mine.network.ShopInfoWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.RegExpUtil;
import hz.toollib.util.StringUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ShopInfoActivity extends BaseActivity {

    @ViewInject(id = R.id.title)
    TitleView mTitle;

    @ViewInject(id = R.id.asi_et_recommendcode)
    EditText etRecommendCode;

    @ViewInject(id = R.id.asi_et_shopName)
    EditText etShopName;

    @ViewInject(id = R.id.asi_et_userName)
    EditText etUserName;

    @ViewInject(id = R.id.asi_et_phone)
    EditText etPhone;

    @ViewInject(id = R.id.asi_et_job)
    EditText etJob;

    @ViewInject(id = R.id.ocupation_spinner)
    Spinner occupationSpinner;

    @ViewInject(id = R.id.asi_btn_getCert)
    Button btnGetCert;
    ShopInfoWSI shopInfoWSI;
    WXLoginWSI wxLoginWSI;

    private UserInfo ui;

    private String shopName, userName, recommendCode = "",phone;
    /**
     * Starts empty so a submit with no spinner choice and no free text sends an empty string
     * rather than null.
     */
    private String job="";
    private String province="";
    private String city="";
    /**
     * Found in onCreate from the layout; submit reads the selected ids from it, while the server
     * reload and the location callback write into it.
     */
    AddressSelectorFragment asf;

    private GetVerifyMessageAPI mGetVerifyMessageAPI;
    private VerifyMsgBean bean;

    private ArrayAdapter<String> occupationAdapter;
    private SharedUtil mSharedUtil;

    /**
     * Overwritten in onCreate by the intent extra, so it is null rather than empty when the extra
     * is absent; the null checks below rely on that.
     */
    private String openid = "";
    private DialogUtil mDialogUtil = DialogUtil.getInstance(this);
    private Double latitude, longtitude;
    private LocationClient mClient;
    private String district;// 区县
    private String town = "";
    private String address = "";// 街道

    private final String geocoderUrl = "http://api.map.baidu.com/geocoder/v2/?ak=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);

        FinalActivity.initInjectedView(this);

        mSharedUtil = SharedUtil.getInstance(this);

        // The back button is hidden; the right button is the way out, opening ShopManageActivity
        // and finishing this screen.
        mTitle.getLeftImageButton().setVisibility(View.INVISIBLE);
        mTitle.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ShopInfoActivity.this, ShopManageActivity.class);
                startActivity(intent);
                finish();
            }
        });

        openid = getIntent().getStringExtra("openid");
        if (openid != null) {
            etRecommendCode.setVisibility(View.VISIBLE);
        } else {
            etRecommendCode.setVisibility(View.GONE);
            etPhone.setText(mSharedUtil.getUserInfo().getPhone());
        }

        asf = (AddressSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.asi_asf_address);
        // Status "2" puts the button in its pending state with grey background, red text, the
        // pending label and no clicks; any other status gets the active red button.
        if (mSharedUtil.getUserInfo().getAuthentication().equals("2")) {
            btnGetCert.setBackgroundColor(Color.GRAY);
            btnGetCert.setTextColor(getResources().getColor(R.color.order_title_red_text));
            btnGetCert.setText("认证中");
            btnGetCert.setClickable(false);
        } else {
            btnGetCert.setText("获取认证");
            btnGetCert.setClickable(true);
            btnGetCert.setBackgroundColor(getResources().getColor(R.color.order_title_red_text));
            btnGetCert.setTextColor(Color.WHITE);
        }

        btnGetCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopName = etShopName.getText().toString();
                userName = etUserName.getText().toString();
                phone = etPhone.getText().toString();
                // The free-text job field only counts while visible, that is after the last
                // spinner entry was picked or the server had a profession; otherwise job keeps the
                // spinner's last choice.
                if (etJob.getVisibility() == View.VISIBLE) {
                    job = etJob.getText().toString();
                }

                recommendCode = etRecommendCode.getText().toString();
                // Checks run in order and only the first failure is shown: empty shop name, a shop
                // name RegExpUtil.isFormatText flags, empty name, empty phone, a phone
                // RegExpUtil.isPhoneNumber rejects. For example an empty shop name and an empty
                // phone report only the shop name.
                if (StringUtil.isEmpty(shopName)){
                    mDialogUtil.showCommitDialog("","请输入店铺名");
                }else if (RegExpUtil.isFormatText(shopName)) {
                    mDialogUtil.showCommitDialog("","请去掉`~!@#$%^&*等非法字符");
                }else if (StringUtil.isEmpty(userName)) {
                    mDialogUtil.showCommitDialog("","请输入姓名");
                }else if (StringUtil.isEmpty(phone)){
                    mDialogUtil.showCommitDialog("","请输入手机号");
                }else if (! RegExpUtil.isPhoneNumber(phone)){
                    mDialogUtil.showCommitDialog("","请输入正确的手机号");
                }else {
                    shopInfoWSI = new ShopInfoWSI(ShopInfoActivity.this);
                    shopInfoWSI.setPhone(phone);
                    shopInfoWSI.setShopName(shopName);
                    shopInfoWSI.setUserName(userName);
                    shopInfoWSI.setJob(job);
                    // Province, city and district must all be selected in the address fragment;
                    // their ids, not display names, are sent, with the district going in as town.
                    shopInfoWSI.setProvince(asf.getProvince().getAddId());
                    shopInfoWSI.setCity(asf.getCity().getAddId());
                    shopInfoWSI.setTown(asf.getDistrict().getAddId());
                    shopInfoWSI.setAddress(asf.getAddress());
                    shopInfoWSI.setOpenid(openid);
                    shopInfoWSI.setRecommendCode(recommendCode);
                    shopInfoWSI.setListener(new WebAPIListener() {
                        @Override
                        public void onLoadSuccess(int successNum) {
                            // The returned user info is stored through setPerUserInfo and the
                            // button is locked in the pending state; with an openid, a follow-up
                            // login stores its own user info through setUserInfo.
                            ui = shopInfoWSI.getUserInfo();
                            btnGetCert.setBackgroundColor(Color.GRAY);
                            btnGetCert.setTextColor(getResources().getColor(R.color.order_title_red_text));
                            btnGetCert.setText("认证中");
                            btnGetCert.setClickable(false);
                            mSharedUtil.setPerUserInfo(ui);
                            if (openid != null) {
                                wxLoginWSI = new WXLoginWSI(ShopInfoActivity.this);
                                wxLoginWSI.setOpenid(openid);
                                wxLoginWSI.setListener(new WebAPIListener() {
                                    @Override
                                    public void onLoadSuccess(int successNum) {
                                        ui = wxLoginWSI.getUserInfo();
                                        mSharedUtil.setUserInfo(ui);
                                    }

                                    @Override
                                    public void onLoadFail(int errNum, String errMessage) {
                                        mDialogUtil.showShortToast(errMessage);
                                    }
                                });
                                wxLoginWSI.doConnectInBackground();
                            }
                            // Shown as soon as the submit succeeds, without waiting for the login
                            // request.
                            mDialogUtil.showShortToast("认证已经提交！");
                        }

                        @Override
                        public void onLoadFail(int errNum, String errMessage) {
                            mDialogUtil.showShortToast(errMessage);
                        }
                    });
                    shopInfoWSI.doConnectInBackground();
                }
            }
        });
        // setOnClickListener made the button clickable again; status "2" keeps it unclickable
        btnGetCert.setClickable(!mSharedUtil.getUserInfo().getAuthentication().equals("2"));

        // The spinner's selection listener writes job, which the click handler above reads at
        // submit time.
        initOccupationList();
    }

    private void initOccupationList() {
        // The last label is the catch-all entry, detected by index in the listener below, so it
        // has to stay last.
        final String[] occupation = {
                "车小微", "建材销售", "设计师", "微商/淘宝", "直销",
                "保险", "母婴", "医生/药店", "企业用户", "其他"};

        occupationAdapter = new ArrayAdapter<>(ShopInfoActivity.this,
                                              android.R.layout.simple_spinner_item,
                                              occupation);

        occupationSpinner.setAdapter(occupationAdapter);

        occupationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the last entry hides the spinner for the rest of the screen's life and
                // shows the free-text field, so job is then read from that field at submit; any
                // other pick stores its label in job.
                if (position == occupation.length - 1) {
                    occupationSpinner.setVisibility(View.GONE);
                    etJob.setVisibility(View.VISIBLE);
                    etJob.requestFocus();
                } else {
                    job = occupation[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the server copy and
        // overwrites unsaved edits in the form.
        getVerifyMessage();
    }

    private void getVerifyMessage() {
        // Blocking progress dialog; both the success and the failure path dismiss it.
        DialogUtil.getInstance(ShopInfoActivity.this)
                .showProgressDialog("", "正在加载", false);
        mGetVerifyMessageAPI = new GetVerifyMessageAPI(this);
        mGetVerifyMessageAPI
                .setUserId(SharedUtil.getInstance(ShopInfoActivity.this)
                                   .getUserInfo().getId());
        mGetVerifyMessageAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                bean = mGetVerifyMessageAPI.getBean();
                // A null bean leaves the form untouched but still dismisses the dialog below.
                if (bean != null) {

                    // A saved profession switches the form to the free-text field holding it; with
                    // none the spinner is shown again.
                    if (! TextUtils.isEmpty(bean.getProfession())) {
                        occupationSpinner.setVisibility(View.GONE);
                        etJob.setVisibility(View.VISIBLE);
                        etJob.setText(bean.getProfession());
                    } else {
                        occupationSpinner.setVisibility(View.VISIBLE);
                        etJob.setVisibility(View.GONE);
                    }

                    etPhone.setText(bean.getPhone());
                    etShopName.setText(bean.getShopName());
                    etUserName.setText(bean.getUserName());
                    // The address fragment takes the saved values as they are; an empty or null
                    // province means nothing was saved, so the device location is used to fill it
                    // instead.
                    asf.loadAddress(bean.getProvince(),bean.getCity(),bean.getTown(),bean.getAddress());

                    if(bean.getProvince()==null||bean.getProvince().equals("")){
                        initLocation();
                    }
                }
                DialogUtil.getInstance(ShopInfoActivity.this)
                        .dismissProgressDialog();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(ShopInfoActivity.this)
                        .dismissProgressDialog();
                DialogUtil.getInstance(ShopInfoActivity.this)
                        .showShortToast(errMessage);
            }
        });
        mGetVerifyMessageAPI.doConnectInBackground();
    }



    /**
     * 初始化地图定位
     */
    private void initLocation() {
        CuLocationListener myListener = new CuLocationListener();
        // The client is created and registered once; each resume with no saved province reaches
        // here again and starts it again.
        if (mClient == null) {
            mClient = new LocationClient(ShopInfoActivity.this);
            mClient.registerLocationListener(myListener);
        }
        setLocationOption();
    }

    /**
     * 设置地图定位参数，调用定位
     */
    private void setLocationOption() {
        // Asks for bd09ll coordinates and for address details, which the callback needs in order
        // to read province, city and district; start comes after setLocOption so the request uses
        // these options.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setAddrType("bd09ll");
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        mClient.setLocOption(option);
        mClient.start();
    }

    @Override
    protected void onStop() {
        // Stops location updates whenever the screen is hidden; onResume starts them again only
        // while the server still has no province.
        super.onStop();
        if (mClient != null)
            mClient.stop();
    }

    /**
     * 接收百度地图定位信息回调
     */
    public class CuLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude = location.getLatitude(); // 获取纬度坐标
            longtitude = location.getLongitude(); // 获取经度坐标
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();// 区县
            asf.loadAddress(province,city,district,"");
        }

    }
}
