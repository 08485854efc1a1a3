/*
 * Shows a screen of buttons that send the user to the home screen or to the Wi-Fi, Bluetooth,
 * hotspot or USB settings page. A settings page uses a device-specific component when
 * SysEnv.DEVICE_NAME matches a known value, and a generic action or component otherwise. Every
 * launch reuses the one settingsIntent field and first raises settingLaunched, so onUserLeaveHint
 * keeps the activity alive while a settings page is in front but finishes it on any other user
 * exit. Pages started for a result (request codes 1 to 4) lead back to the home screen through
 * onActivityResult. Bluetooth may first request BLUETOOTH_ADMIN under code 5 and then continue in
 * onRequestPermissionsResult.
 */
package com.zalvedex.oneheartb.activity.lock;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.config.SysEnv;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ToastUtils;

public class ScreenLockSettingsItemActivity extends BaseActivity {
    Button homeButton;
    ImageButton wifiButton,  bluetoothButton,  hotspotButton,  usbButton;
    /**
     * Set to true while a settings page is being opened, so that leaving this screen for it
     * does not finish the activity in onUserLeaveHint(). Reset to false in resume().
     */
    private boolean settingLaunched;

    /**
     * One intent is shared by all buttons, so each branch must overwrite whatever component or
     * action an earlier click left in it. An explicit component decides the target, which is why
     * the generic branches clear it before setting an action.
     */
    private final Intent settingsIntent = new Intent();

    @Override
    public int bindLayout() {
        return R.layout.activity_screen_lock_settings_item;
    }

    @Override
    public void initView(View view) {
        homeButton = (Button) findViewById(R.id.btn_one);
        wifiButton = (ImageButton) findViewById(R.id.btn_wifi);
        bluetoothButton = (ImageButton) findViewById(R.id.btn_bluetooth);
        hotspotButton = (ImageButton) findViewById(R.id.btn_hotspot);
        usbButton = (ImageButton) findViewById(R.id.btn_usb);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        wifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raised before the try, so even a launch that throws leaves the flag set until
                // resume() clears it.
                settingLaunched = true;
                try {
                    L.d("SettingsItems", "open Wifi");
                    // DEVICE_NAME is compared case-sensitively against fixed names; any unmatched
                    // name falls through to the generic branch.
                    if ("YuLong".equals(SysEnv.DEVICE_NAME)) {
                        ComponentName componentName = new ComponentName("com.android.settings.wifi", "com.android.settings.wifi.WifiSettings");
                        settingsIntent.setComponent(componentName);
                        // Started without a result, so onActivityResult never sends the user home
                        // after this page.
                        startActivity(settingsIntent);
                    } else if("Meizu".equals(SysEnv.DEVICE_NAME)) {
                        ComponentName componentName = new ComponentName("com.meizu.connectivitysettings", "com.meizu.connectivitysettings.wifi.WifiPickerActivity");
                        settingsIntent.setComponent(componentName);
                        startActivity(settingsIntent);
                    } else {
                        // Clearing a component left by an earlier click lets the PICK_WIFI_NETWORK
                        // action resolve instead of reopening that component.
                        settingsIntent.setComponent(null);
                        settingsIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                        startActivityForResult(settingsIntent, 1);
                    }
                } catch (Exception e) {
                    // A missing activity on this device throws ActivityNotFoundException, which
                    // lands here and shows a toast asking for a parent's help.
                    e.printStackTrace();
                    ToastUtils.show(mContext, "请在家长帮助下打开WIFI！", Toast.LENGTH_SHORT);
                }
            }
        });

        bluetoothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingLaunched = true;
                try {
                    L.d("SettingsItems", "open Bluetooth");
                    // When the permission is missing, the page is not opened now; the request
                    // result under code 5 opens it later.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                        // getContext() is used as an Activity here, as requestPermissions needs
                        // one.
                        ActivityCompat.requestPermissions(getContext(), new String[]{Manifest.permission.BLUETOOTH_ADMIN}, 5);
                    } else {
                        if ("YuLong".equals(SysEnv.DEVICE_NAME)) {
                            ComponentName componentName = new ComponentName("com.android.settings.bluetooth", "com.android.settings.bluetooth.BluetoothSettings");
                            settingsIntent.setComponent(componentName);
                            startActivity(settingsIntent);
                        } else {
                            // Same reset as in the Wi-Fi branch so a stale explicit component does
                            // not override the action.
                            settingsIntent.setComponent(null);
                            settingsIntent.setAction("android.settings.BLUETOOTH_SETTINGS");
                            startActivityForResult(settingsIntent, 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(mContext, "请在家长帮助下打开蓝牙！", Toast.LENGTH_SHORT);
                }
            }
        });

        hotspotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingLaunched = true;
                try {
                    ComponentName componentName;
                    L.d("SettingsItems", "open Hotspot");
                    if ("YuLong".equals(SysEnv.DEVICE_NAME)) {
                        componentName = new ComponentName("com.android.settings.wifi", "com.android.settings.wifi.TetherSettings");
                    } else if ("Coolpad".equals(SysEnv.DEVICE_NAME)) {
                        componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$TetherSettingsActivity");
                    } else if ("GIONEE".equals(SysEnv.DEVICE_NAME) || "GiONEE".equals(SysEnv.DEVICE_NAME)) {
                        componentName = new ComponentName("com.gionee.setting.adapter.wifi", "com.gionee.setting.adapter.tethering.TetherSettingActivity");
                    } else {
                        componentName = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
                    }
                    // Only the component is set here; any action left on the intent by an earlier
                    // click stays but does not change the explicit target.
                    settingsIntent.setComponent(componentName);
                    startActivityForResult(settingsIntent, 3);
                } catch (Exception e) {
                    ToastUtils.show(mContext, "无法打开热点页面，请让家长协助打开", Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
            }
        });

        usbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Passing a null receiver registers nothing and just returns the sticky battery
                // intent, which carries the current status and plug type.
                Intent batteryStatus = registerReceiver(null, filter);
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // For example, status FULL with plug type AC gives isCharging true, usbCharge
                // false and acCharge true, so the AC toast below is shown.
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;
                int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
                boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
                // With no charger attached the page is not opened and settingLaunched stays false.
                if (!isCharging) {
                    ToastUtils.show(mContext, "手机未连接USB线，无法打开USB设置", Toast.LENGTH_SHORT);
                    return;
                }
                // Only a USB plug type opens the page; a plug type that is neither USB nor AC does
                // nothing at all.
                if (usbCharge) {
                    settingLaunched = true;
                    try {
                        ComponentName componentName;
                        L.d("SettingsItems", "open Usb");
                        if ("YuLong".equals(SysEnv.DEVICE_NAME)) {
                            componentName = new ComponentName("com.android.settings", "com.android.settings.deviceinfo.UsbSettings");
                        } else if ("Coolpad".equals(SysEnv.DEVICE_NAME)) {
                            componentName = new ComponentName("com.android.settings", "com.android.settings.deviceinfo.UsbModeChooserActivity");
                        } else if ("ZTE".equals(SysEnv.DEVICE_NAME)) {
                            componentName = new ComponentName("com.android.settings", "com.android.settings.UsbConnectSettings");
                        } else if ("GIONEE".equals(SysEnv.DEVICE_NAME)) {
                            componentName = new ComponentName("com.android.settings", "com.android.settings.deviceinfo.UsbModeChooserActivity");
                        } else if ("360".equals(SysEnv.DEVICE_NAME)) {
                            componentName = new ComponentName("com.android.settings", "com.qiku.android.settings.activities.YLUsbSettings");
                        } else {
                            componentName = new ComponentName("com.android.settings", "com.android.settings.UsbSettings");
                        }
                        settingsIntent.setComponent(componentName);
                        startActivityForResult(settingsIntent, 4);
                    } catch (Exception e) {
                        ToastUtils.show(mContext, "未找到USB设置页面，请下拉通知栏查看是否有USB连接选项", Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                } else if (acCharge) {
                    ToastUtils.show(mContext, "手机充电中。仅当手机有USB连接时，才能打开USB设置", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void resume() {
        // Clearing the flag re-arms onUserLeaveHint, so leaving this screen later in any way other
        // than a settings button finishes it.
        settingLaunched = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back never closes this screen; every other key
        // goes to the default handling.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // The event id and label are passed through to Api unchanged.
            Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Return to the home screen app
     */
    private void goHome() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is set because the home activity belongs to another task.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startMain.addCategory(Intent.CATEGORY_HOME);
        getContext().startActivity(startMain);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Starting any activity, including goHome, normally triggers this callback unless
        // FLAG_ACTIVITY_NO_USER_ACTION is set. A home press or the home button with the flag down
        // therefore finishes the activity, while a settings launch does not.
        if (!settingLaunched) {
            // Finish Settings Item Activity
            getContext().finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d("lwc", "onActivityResult: requestCode == " + requestCode + ", resultCode== " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so returning from any of the four settings pages, whether
        // accepted or cancelled, sends the user home. Other request codes are ignored.
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
            case 4:
                goHome();
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 5: {
                // Once granted, the generic Bluetooth settings action is always opened, even on a
                // device that the click handler would send to a specific component.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    settingsIntent.setComponent(null);
                    settingsIntent.setAction("android.settings.BLUETOOTH_SETTINGS");
                    startActivityForResult(settingsIntent, 2);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.show(mContext, "请求被拒绝，无法打开蓝牙", Toast.LENGTH_SHORT);
                } else {
                    // An empty grantResults array, as when the request is interrupted, ends up
                    // here with only a log line.
                    L.d("lwc", "permission is not granted after requested！");
                }
                break;
            }
        }

    }

    /**
     * Nothing to load; all setup happens in initView.
     */
    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    /**
     * Only the default pause handling runs; the flag is not touched here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
