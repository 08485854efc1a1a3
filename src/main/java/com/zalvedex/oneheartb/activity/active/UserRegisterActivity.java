/*
 * Collects an email address for registration and sends it to the server with the province and city
 * taken from AMap location updates. On API 23 and up, doBusiness first checks the coarse location
 * permission. Once it is granted, or straight away on older versions, startLocation creates a
 * client that keeps reporting fixes, and each good fix overwrites province and city. create()
 * validates the email, disables the button while a request is in flight, and hands registerHandler
 * to Api.register. If no fix has arrived yet, province and city are still null when sent.
 */
package com.zalvedex.oneheartb.activity.active;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.RegexValidateUtils;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserRegisterActivity extends BaseActivity {


    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.btn_right)
    Button btnRight;
    private Context context = this;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    private String province;
    private String city;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location is ignored, and error code 0 means success. Only then are province
            // and city overwritten, so a failed fix leaves the last good values in place.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间

                    amapLocation.getAddress();
                    amapLocation.getCountry();
                    amapLocation.getProvince();
                    amapLocation.getCity();
                    amapLocation.getDistrict();
                    amapLocation.getStreet();
                    amapLocation.getStreetNum();
                    amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    amapLocation.getAoiName();

                    province = amapLocation.getProvince();
                    city = amapLocation.getCity();
                    L.i(TAG, "getProvince = " + province + "   getCity + " + city);
                } else {  //定位失败
                    // Failures are only logged, so the next update two seconds later is the next
                    // chance to fill province and city.
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Creates a new client on each call and starts continuous updates. It is reached from
     * doBusiness, from a granted permission in onRequestPermissionsResult, or from onRestart when
     * no client exists yet.
     */
    private void startLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //选择高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address lookup must be on because province and city come from the address.
        // setOnceLocation(false) with a 2000 ms interval keeps fixes coming until destroy stops
        // the client, and mock locations are refused.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000L);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    @Override
    public void doBusiness(Context mContext) {
        // Runtime permissions exist only from API 23 (VERSION_CODES.M); older versions grant them
        // at install, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            startLocation();
        }
    }

    @TargetApi(23)
    private void checkLocationPermission() {
        int permission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // After an earlier denial the rationale dialog is shown, but the request below is
            // still issued right after it, so both can appear together.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                //提醒用户为什么需要这个权限
                showSingleBtnDialog(R.string.title_need_location_permission);
            }
            // The outcome arrives in onRequestPermissionsResult tagged with
            // REQUEST_CODE_LOCATION_SETTINGS.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION_SETTINGS);
        } else {
            startLocation();
        }
    }

    /**
     * Links the request in checkLocationPermission to its branch in onRequestPermissionsResult;
     * results with other codes are ignored there.
     */
    public static final int REQUEST_CODE_LOCATION_SETTINGS = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            // An empty grantResults array counts as a denial. A denial only shows a toast, and
            // location is retried only through onRestart, because no client was created.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                ToastUtils.show(this, R.string.title_need_location_permission);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity retries location only when no client exists, for example
        // after a denied permission; a client that already exists is not recreated.
        if (mLocationClient == null) {
            startLocation();
        }
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_register;
    }


    @OnClick(R.id.btn_right)
    public void create() {
        // The button is disabled first so repeated taps cannot send a second request. Each exit
        // that sends nothing (empty email, bad format, no network) falls through to re-enable it
        // below. The sending path returns early and leaves re-enabling to registerHandler's finish
        // callback.
        btnRight.setEnabled(false);
        String email = etEmail.getText().toString();
        L.d(email);
        if (StringUtils.isEmpty(email)) {
            showSingleBtnDialog(R.string.email_empty);
        } else if (!RegexValidateUtils.isEmail(email)) {
            showSingleBtnDialog(R.string.email_error);
        } else {
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.show(this, R.string.connect_error);
            } else {
                // province and city are whatever the last successful fix set, or null if none has
                // arrived.
                Api.register(email, province, city, registerHandler);
                return;
            }
        }
        btnRight.setEnabled(true);
    }


    @Override
    public void destroy() {
        // The listener is removed only when a client exists and its isStarted() check passes.
        if (null != mLocationClient && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        // Stop and release run whenever a client was created, even when the isStarted check above
        // skipped unregistering the listener.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void resume() {

    }


    @Override
    protected void stop() {

    }

    @Override
    protected void start() {

    }

    /**
     * Callbacks for the register request. start shows the loading view, success and failure both
     * dismiss it, and finish re-enables the submit button that create disabled.
     */
    private BaseHttpPostHandler registerHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            showLoading();
            return null;
        }

        @Override
        public void success(AckBase ack) {
            dismissLoading();
            // Status 200 in the parsed body means success: the end screen opens and this activity
            // finishes, so Back cannot return to the form. Any other status shows the server's
            // message.
            if (ack.getStatus() == 200) {
                getOperation().forward(UserRegisterEndActivity.class);
                getContext().finish();
            } else {
                showSingleBtnDialog(ack.getMsg());
            }

        }

        // The int msg goes to the same showSingleBtnDialog(int) overload used above with R.string
        // ids.
        @Override
        public void failure(int code, int msg) {
            dismissLoading();
            showSingleBtnDialog(msg);
        }

        @Override
        public void finish() {
            btnRight.setEnabled(true);
        }

        @Override
        public AckBase ansyJson(String json) {
            return JSONUtils.parser(json, AckBase.class);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted and returning true keeps the activity open. The dialog's first
        // listener calls the application's removeAll and then opens LoginActivity; the second only
        // calls dismissLoading.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showTwoBtnDialog(R.string.dialog_give_up_regisit_cn, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissLoading();
                    getMApplication().removeAll();

                    getOperation().forward(LoginActivity.class);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissLoading();
                }
            });
            return true;
        }
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
