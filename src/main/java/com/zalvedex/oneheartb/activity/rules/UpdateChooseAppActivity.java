/*
 * Lets the user review installed apps and pick one of three limit types for each, then uploads the
 * choices. Each resume clears the list and rebuilds it, either straight from the local database
 * (read-only mode) or after a server sync. A background thread builds the list, and refreshAppList
 * hands it to the adapter on the UI thread. The adapter's radio groups write the chosen limit type
 * into the shared UserAppInfo items, and the confirm button matches these against stored apps by
 * package name to build the upload. A successful upload stores the server's returned app list,
 * sets the activation flags and forwards to MainInfoActivity.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.DeviceApp;
import com.zalvedex.oneheartb.bean.LimitAppInfo;
import com.zalvedex.oneheartb.bean.SyncUserApp;
import com.zalvedex.oneheartb.bean.UserAppInfo;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.SyncUserAppAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.handler.SyncAppHttpPostHandler;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.AntiShakeUtils;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.HuaweiSecurityUtil;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.SyncAPPListUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.widget.dialog.PermissionTipDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdateChooseAppActivity extends BaseActivity {

    private Button confirmButton;
    private boolean readOnly;
    private ArrayList<UserAppInfo> userAppList;
    private AppsRestrictionAdapter appsAdapter;
    private int rulesMode;

    /**
     * Drives the confirm upload: start shows the loader and names the endpoint, ansyJson parses
     * the reply as SyncUserAppAck so success can cast it, and finish hides the loader and
     * re-enables the button whatever the outcome.
     */
    protected BaseHttpPostHandler uploadHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            showLoading();
            return "app/updateUserAppCategoryNative";
        }

        @Override
        public void success(AckBase ackBase) {
            L.d(TAG, "提交app数据成功");
            // A reply whose status is not 200 only shows its message; nothing is stored and the
            // user stays on this screen.
            if (ackBase.getStatus() != 200) {
                showSingleBtnDialog(ackBase.getMsg());
                return;
            }
            // The service and activation flags are set only after the returned list is saved to
            // the local database; if saving fails none of them change, so the screen can be
            // submitted again.
            SyncUserAppAck data = (SyncUserAppAck) ackBase;
            // 更新用户APP列表
            if (DataUtils.updateUserBApps(getContext(), ((SyncUserApp) data.getData()).getUserAppList())) {

                //激活成功标识
                Api.notifyActionInfo(1007090201, "", "激活成功标识");

                L.d("SplashActivity", "set START_SERVICE_STATUS = true");
                PreferencesUtils.putBoolean(getContext(), "START_SERVICE_STATUS", true);

                MApplication.getInstance().removeExceptTop();
                PreferencesUtils.putBoolean(getContext(), "activation finish", true);
                RuntimeService.setFliterFlag(true);
                AppInfoGetHelper.studentModeSetting(getContext());

                // The "activation finish" flag saved in preferences above is also passed to
                // MainInfoActivity as a parameter.
                getOperation().addParameter("activation finish", true);
                getOperation().forward(MainInfoActivity.class);

                L.d(TAG, "数据库更新app数据成功");
            } else {
                showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
                L.d(TAG, "数据库更新app数据失败");
            }
        }

        @Override
        public void failure(int arg0, int arg1) {
            showSingleBtnDialog(arg1);
        }

        @Override
        public AckBase ansyJson(String joStr) {
            return JSONUtils.parser(joStr, SyncUserAppAck.class);
        }

        @Override
        public void finish() {
            dismissProgressLoading();
            confirmButton.setEnabled(true);
        }

    };

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_update_app_details;
    }

    @Override
    public void initView(View view) {

        confirmButton = (Button) findViewById(R.id.layout_bt_comfirm);
        ListView lv_apps = (ListView) findViewById(R.id.lv_apps_restriction);
        ImageView imgColors = (ImageView) findViewById(R.id.img_colors_rules);

        // Read-only mode hides the confirm button and later locks the radio buttons; otherwise the
        // page is recorded as the current one and rulesMode is set to 1, so the adapter shows the
        // radio groups.
        readOnly = getIntent().getBooleanExtra("rules read only", false);
        if (readOnly) {
            confirmButton.setVisibility(View.GONE);
            imgColors.setImageResource(2 == rulesMode ? R.drawable.img_colors_rules_compus : R.drawable.img_colors_rules);
        } else {
            PreferencesUtils.putString(getContext(), "CURRENT_PAGE", "APP_RULES");
            imgColors.setImageResource(R.drawable.img_colors_rules1);
            rulesMode = 1;
        }
        // The adapter starts out sharing this same list object; setDeviceList later gives it its
        // own copy.
        userAppList = new ArrayList<>();

        appsAdapter = new AppsRestrictionAdapter(this, userAppList);
        // 将各个界面的list和adapter关联
        lv_apps.setAdapter(appsAdapter);

        // 确认限制
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeated taps that AntiShakeUtils rejects do nothing.
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }

                // 网络是否连接
                if (!NetworkUtils.isConnected(mContext)) {
                    ToastUtils.show(mContext, R.string.connect_error);
                    confirmButton.setEnabled(true);
                    return;
                }

                // Under service mode 129 the device permissions are requested first; a failure
                // only shows a toast, and the upload still goes ahead.
                if(129 == MApplication.getInstance().getServiceMode()){
                    if(!grantMdmPermissions()){
                        ToastUtils.showLong(getContext(),"华为MDM权限异常!!!");
                    }
                }

                // Builds one LimitAppInfo per match between a listed app and a stored app with the
                // same package name, taking appId from the database and limitType from the list.
                // For example, three listed packages of which two are stored yield two entries,
                // and a package stored twice yields two entries for it.
                Collection<UserBApp> userBApps = DataUtils.queryUserBApps(getContext());
                List<LimitAppInfo> limitAppInfos = new ArrayList<>();
                for (int i = 0; i < appsAdapter.getDatas().size(); i++) {
                    for (UserBApp userBApp : userBApps) {
                        if (userBApp.getPackageName().equals(appsAdapter.getDatas().get(i).getPackageName())) {
                            LimitAppInfo limitAppInfo = new LimitAppInfo();
                            limitAppInfo.setAppId(userBApp.getAppId());
                            limitAppInfo.setLimitType(appsAdapter.getDatas().get(i).getLimitType());
                            limitAppInfos.add(limitAppInfo);
                        }
                    }
                }

                Api.notifyActionInfo(1007060201, "", "点击按钮-提交应用分类");

                // The reply is handled by uploadHandler, whose finish re-enables the button.
                Api.uploadAppInfo(limitAppInfos, uploadHandler);
            }
        });
        // Set after the listener, which makes the button clickable: it stays unclickable until
        // refreshAppList has put a list into the adapter.
        if (!readOnly) {
            confirmButton.setClickable(false);
        }
    }

    private void refreshAppList(final ArrayList mListUserApp) {
        // Any exception from posting the task is swallowed, so a failed refresh leaves the loader
        // and the list as they were.
        try {
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loads run on a background thread and can finish after destroy has nulled the
                    // adapter; this check turns such a late result into a no-op.
                    if (null == appsAdapter) {
                        return;
                    }
                    userAppList = mListUserApp;
                    appsAdapter.setDeviceList(userAppList);
                    // The confirm button becomes clickable once any list has arrived, even an
                    // empty one.
                    confirmButton.setClickable(true);

                    dismissProgressLoading();
                    // An empty result shows PermissionTipDialog over the empty list.
                    if (null == userAppList || 0 == userAppList.size()) {

                        //无应用提示
                        PermissionTipDialog dialog = new PermissionTipDialog(UpdateChooseAppActivity.this);
                        dialog.show();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Calls openAllPermission only if setSilentActiveAdmin returned true, so the result is true
     * only when both succeed.
     */
    private boolean grantMdmPermissions() {
        boolean res = true;
        res = HuaweiSecurityUtil.getInstance(getContext()).setSilentActiveAdmin();
        if(res) {
            res = HuaweiSecurityUtil.getInstance(getContext()).openAllPermission();
        }
        return res;
    }

    /**
     * 从服务器同步app list
     */
    private void syncAppList() {
        // On error the dialog's button retries the whole sync by calling syncAppList again. On
        // success the local list is read on a new thread, and refreshAppList then moves the result
        // back to the UI thread.
        SyncAppHttpPostHandler handler = new SyncAppHttpPostHandler(mContext, new SyncAppHttpPostHandler.OnResultListener() {
            @Override
            public void onError(int msgId) {
                dismissProgressLoading();
                showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissLoading();
                        showLoading();
                        syncAppList();
                    }
                });
            }

            @Override
            public void onSuccess() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadLocalAppList();
                    }
                }).start();
            }
        });

        SyncAPPListUtils.ayncAppChange(mContext, "设置应用分类页面，应用同步", "", handler);
    }

    /**
     * 从本地加载app list
     */
    private void loadLocalAppList() {
        // Keeps only stored apps whose limit type is "0", "1" or "2" and that
        // getDeviceAppByPackageName still finds on the device. Name and version name come from the
        // database; version code, icon and install time come from the device.
        ArrayList<UserAppInfo> mList_appInfo = new ArrayList<UserAppInfo>();
        PackageManager packageManager = AppInfoGetHelper.getPackageManager(mContext);

        for (UserBApp userBApp : DataUtils.queryUserBApps(getContext())) {

            if (userBApp.getLimitType().equals("0") || userBApp.getLimitType().equals("1") || userBApp.getLimitType().equals("2")) {
                DeviceApp deviceApp = AppInfoGetHelper.getDeviceAppByPackageName(packageManager, userBApp.getPackageName());
                if (null == deviceApp) {
                    continue;
                }
                // Integer.valueOf cannot fail here, because the limit type was checked to be one
                // of those three strings.
                UserAppInfo userAppInfo = new UserAppInfo(userBApp.getPackageName(), userBApp.getAppName(),
                        userBApp.getAppVersionName(), deviceApp.getVersionCode(),
                        Integer.valueOf(userBApp.getLimitType()).intValue(), deviceApp.getAppIcon(), deviceApp.getInstallTime());
                mList_appInfo.add(userAppInfo);
            }
        }

        // 按安装时间倒序
        Collections.sort(mList_appInfo, new Comparator<UserAppInfo>() {
            @Override
            public int compare(UserAppInfo p1, UserAppInfo p2) {
                // Comparing p2 to p1 puts the newest install first; install times 100, 300, 200
                // come out as 300, 200, 100.
                return Long.compare(p2.getInstallTime(), p1.getInstallTime());
            }
        });

        refreshAppList(mList_appInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets the superclass handle the key, then reports the event as consumed only in read-only
        // mode, whatever the superclass returned.
        super.onKeyDown(keyCode, event);
        return readOnly;
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissLoading();
    }

    @Override
    public void resume() {
        // The loader stays up until refreshAppList or a sync error dismisses it. Read-only mode
        // reads only the local database, while edit mode syncs with the server first.
        showLoading();

        //清空用户列表
        userAppList.clear();
        // Both lists are emptied because, after the first load, the adapter holds its own copy
        // rather than userAppList.
        if (null != appsAdapter) {
            appsAdapter.clearDeviceList();
        }

        if (readOnly) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadLocalAppList();
                }
            }).start();
        } else {
            syncAppList();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        Api.notifyActionInfo(1007060100, "", "页面载入-应用分类");
    }

    @Override
    public void destroy() {
        dismissLoading();
        // Once appsAdapter is null, any refreshAppList task still queued returns early.
        userAppList = null;
        appsAdapter = null;
    }

    /**
     * Shows one row per app with its icon, name and a three-button radio group for limit types 0,
     * 1 and 2.
     */
    class AppsRestrictionAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        private List<UserAppInfo> mList_appInfo;

        /**
         * Set to false while getView calls check on a recycled row. The listener still attached
         * from that row's previous position then ignores the change instead of overwriting that
         * position's limit type. It becomes true once the new listener is attached.
         */
        private boolean flag;

        private AppsRestrictionAdapter(Context context, List<UserAppInfo> mList_appInfo) {
            inflater = LayoutInflater.from(context);
            this.mList_appInfo = mList_appInfo;
        }

        public void clearDeviceList() {
            if (null != mList_appInfo) {
                mList_appInfo.clear();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList_appInfo.size();
        }

        public List<UserAppInfo> getDatas() {
            return mList_appInfo;
        }

        @Override
        public Object getItem(int position) {
            return mList_appInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            flag = false;

            final UserAppInfo userAppInfo = userAppList.get(position);

            ViewHolder holder;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_listview_app_restriction, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.appIconImageview.setImageDrawable(userAppInfo.getAppIcon());
            holder.appNameTextview.setText(userAppInfo.getAppName());

            // When rulesMode is 2 outside read-only mode, the radio group is hidden and no
            // listener is attached, so limit types cannot be changed from the list.
            if (2 == rulesMode && !readOnly) {
                //隐藏单选框
                holder.appsRestrictionRadiogroup.setVisibility(View.GONE);
            } else {
                if (mList_appInfo.get(position).getLimitType() == 0) {
                    holder.appsRestrictionRadiogroup.check(holder.appsRestrictionRadioBtn0.getId());
                } else if (mList_appInfo.get(position).getLimitType() == 1) {
                    holder.appsRestrictionRadiogroup.check(holder.appsRestrictionRadioBtn1.getId());
                } else if (mList_appInfo.get(position).getLimitType() == 2) {
                    holder.appsRestrictionRadiogroup.check(holder.appsRestrictionRadioBtn2.getId());
                }

                if (!readOnly) {
                    final RadioGroup radioGroup = holder.appsRestrictionRadiogroup;
                    // A tap writes the new limit type into the UserAppInfo at this position.
                    // setDeviceList copies the list but not its items, so the change is also seen
                    // through userAppList and by the confirm button.
                    holder.appsRestrictionRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (group == radioGroup) {
                                if (flag) {
                                    switch (checkedId) {
                                        case R.id.apps_restriction_radio_btn0:
                                            mList_appInfo.get(position).setLimitType(0);
                                            break;
                                        case R.id.apps_restriction_radio_btn1:
                                            mList_appInfo.get(position).setLimitType(1);
                                            break;
                                        case R.id.apps_restriction_radio_btn2:
                                            mList_appInfo.get(position).setLimitType(2);
                                            break;
                                    }
                                }
                            }
                            L.d(TAG, "limitTpye = " + userAppList.get(position).getLimitType() + "      id = " + mList_appInfo.get(position).getLimitType());
                        }
                    });
                    flag = true;
                } else {
                    //可点击变为false,禁止操作
                    holder.appsRestrictionRadioBtn0.setClickable(false);
                    holder.appsRestrictionRadioBtn1.setClickable(false);
                    holder.appsRestrictionRadioBtn2.setClickable(false);
                }
            }

            return convertView;
        }

        /**
         * A null list is ignored. Otherwise the adapter takes a shallow copy: adding or removing
         * entries in the passed list doesn't reach the adapter, but its items stay shared.
         */
        public void setDeviceList(ArrayList<UserAppInfo> list) {
            if (null != list) {
                this.mList_appInfo = (ArrayList<UserAppInfo>) list.clone();
                this.notifyDataSetChanged();
            }
        }

        /**
         * Holds a row's views and is stored in the row's tag, so recycled rows skip the
         * findViewById lookups.
         */
        class ViewHolder {
            ImageView appIconImageview;
            TextView appNameTextview;
            RadioButton appsRestrictionRadioBtn0;
            RadioButton appsRestrictionRadioBtn1;
            RadioButton appsRestrictionRadioBtn2;
            RadioGroup appsRestrictionRadiogroup;

            ViewHolder(View view) {
                appIconImageview = (ImageView) view.findViewById(R.id.app_icon_imageview);
                appNameTextview = (TextView) view.findViewById(R.id.app_name_textview);
                appsRestrictionRadioBtn0 = (RadioButton) view.findViewById(R.id.apps_restriction_radio_btn0);
                appsRestrictionRadioBtn1 = (RadioButton) view.findViewById(R.id.apps_restriction_radio_btn1);
                appsRestrictionRadioBtn2 = (RadioButton) view.findViewById(R.id.apps_restriction_radio_btn2);
                appsRestrictionRadiogroup = (RadioGroup) view.findViewById(R.id.apps_restriction_radiogroup);
            }
        }
    }
}
