/*
 * Lets the user give each app installed on the device one of three limit types for a given user,
 * then uploads the choices and stores them in that user's local rule. doBusiness loads the
 * installed apps and the stored rule on a background thread, then posts the app list into the
 * shared vector that the adapter displays. Radio-group taps in each row write the limit type
 * straight into that list. Confirming serializes the list and uploads it; uploadHandler then
 * copies the limit types into the rule's app entries, saves the rule and opens the rules schedule
 * screen. Backing out asks first and leads to the same screen.
 */
package com.zalvedex.oneheartb.activity.active;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.activity.rules.ProtectionRulesScheduleSettingtimeActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.AppInfos;
import com.zalvedex.oneheartb.bean.UserAppInfo;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.ReUserAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import com.json.serializer.JsonSerializer;

/**
 * 已安装应用类别切换
 */
public class  ProtectionChooseAppActivity extends  BaseActivity {
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.lv_apps_restriction)
    ListView lvAppsRestriction;
    @Bind(R.id.layout_bt_comfirm)
    ImageButton layoutBtComfirm;
    @Bind(R.id.btn_rules_description)
    ImageButton btnRulesDescription;

    /**
     * Shared by the activity and the adapter. The adapter reads it to draw rows and writes limit
     * types into its items, and the confirm button serializes it.
     */
    private Vector<UserAppInfo> userAppInfos;
    /**
     * Starts as an empty rule so the field is never null. doBusiness replaces it with the stored
     * rule whose user id matches, if there is one.
     */
    private UserBRule userBRule;
    /**
     * The rule's app entries, updated in place on the upload success path before the rule is
     * saved.
     */
    private Collection<UserBApp> userBApps;

    private AppsRestrictionAdapter adapter;
    /**
     * Id of the user whose apps are being classified. It is read from the previous screen's
     * parameters and passed on to the upload and to the next screen.
     */
    private String userId;

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_protect_app_details;
    }


    @Override
    public void destroy() {

    }


    //应用分类说明
    private void showAppCategoryDescription() {
        // Opens the explanation page in WebActivity and reports the action only when a network is
        // connected; otherwise a toast shows the connection error.
        if(NetworkUtils.isConnected(mContext)){

            getOperation().addParameter("load web url", "https://www.app-host.example/mcs/auth/explain_app.jsp");
            getOperation().forward(WebActivity.class);
            Api.notifyActionInfo("10222", "点应用分类说明", handler_nothing);
        } else {
            ToastUtils.show(mContext, R.string.connect_error);
        }

    }

    @Override
    public void initView(View view) {
        userId = (String) getOperation().getParameters("userId");
        userBRule = new UserBRule();
        userBApps = new ArrayList<UserBApp>();
        bgView.setImageResource(R.drawable.title_set_apps2);
        // Confirm stays unclickable until doBusiness enables it.
        layoutBtComfirm.setClickable(false);
        userAppInfos = new Vector<UserAppInfo>();
        // The adapter holds this same vector instance, so items added to userAppInfos and followed
        // by notifyDataSetChanged appear in the list.
        adapter = new AppsRestrictionAdapter(this, userAppInfos);
        lvAppsRestriction.setAdapter(adapter);
        // Glide plays the rules-description image as an animated GIF inside the button and caches
        // the source data on disk.
        Glide.with(mContext)
                .load(R.drawable.img_rules_description)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(btnRulesDescription);
    }

    /**
     * Created on the main thread, so it is tied to the main looper. doBusiness uses it only
     * through post, to get back onto the UI thread; handleMessage adds nothing.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Click handler for the return, description and confirm buttons, dispatched by view id.
     */
    public void click(View v) {
        switch (v.getId()){
            case R.id.bt_return:
                // Giving up asks for confirmation. The first listener opens the rules schedule
                // screen and closes this one; the second only calls dismissLoading and stays here.
                showTwoBtnDialogYellow(R.string.dialog_give_up_app_rule, null, null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                        goToRulesSettings();
                        finish();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                    }
                });
                break;

            case R.id.btn_rules_description:
                showAppCategoryDescription();
                break;

            case R.id.layout_bt_comfirm:
                // This local list shadows the field of the same name, which the loop reaches
                // through this.
                List<AppInfos> userAppInfos = new ArrayList<AppInfos>();
                for(UserAppInfo userAppInfo:this.userAppInfos) {
                    // Each entry carries the limit type last set by the rows' radio groups, so the
                    // upload reflects the user's current choices.
                    userAppInfos.add(new AppInfos(userAppInfo.getAppName(),userAppInfo.getPackageName(),userAppInfo.getVersionName(),
                            userAppInfo.getVersionCode(),userAppInfo.getLimitType()));
                }
                String userAppInfoList = JsonSerializer.toJson(userAppInfos);
                if(NetworkUtils.isConnected(mContext)){
                    // The reply goes to uploadHandler, which saves the choices locally; the action
                    // report is sent alongside, on its own handler.
                    Api.uploadAppInfo(userId, userAppInfoList, uploadHandler);
                    Api.notifyActionInfo(null, userId, "10225", "提交应用分类", handler_nothing);
                }else{
                    ToastUtils.show(this, R.string.connect_error);
                    // When offline, the button is re-enabled so the user can retry once connected.
                    layoutBtComfirm.setEnabled(true);
                }
                break;
        }

    }

    /**
     * Shared by the give-up path and the successful upload, so both open the schedule screen with
     * the same userId and flag parameters.
     */
    private void goToRulesSettings() {
        getOperation().addParameter("userId", userId);
        getOperation().addParameter("rules read only", false);
        getOperation().addParameter("hide temp rule", true);
        getOperation().addParameter("it is activing", true);
        getOperation().forward(ProtectionRulesScheduleSettingtimeActivity.class);
    }


    @Override
    public void resume() {

    }


    @Override
    public void doBusiness(final Context mContext) {
        // The loading dialog shown here is dismissed by the posted runnable once the list is
        // filled.
        showLoading();
        new Thread(new Runnable() {

            @Override
            public void run() {
                //获取当前设备的用户已安装应用
                final PackageManager packageManager=AppInfoGetHelper.getPackageManager(mContext);
                List<PackageInfo> packageInfos=packageManager.getInstalledPackages(0);
                // Filled here and handed to the adapter's list on the UI thread with the notify.
                final List<UserAppInfo> installed = new ArrayList<UserAppInfo>();
                // AppInfoGetHelper decides which of the installed packages are converted into
                // entries of installed.
                AppInfoGetHelper.getUserApps(packageInfos, packageManager, installed);


                //获取当前设备用户的规则
                List<UserBRule> userRules = DataUtils.queryAllUserB(mContext);
                // Takes the first stored rule whose user id equals userId. If none matches,
                // userBRule keeps the empty rule from initView.
                for(UserBRule rule: userRules) {
                    if(rule.getUserId().equals(userId)) {
                        userBRule = rule;
                        break;
                    }
                }
                userBApps = userBRule.getUserAppList();

                // The vector and adapter change only on the UI thread, because the ListView reads
                // the adapter there while drawing.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        userAppInfos.addAll(installed);
                        adapter.notifyDataSetChanged();
                        dismissLoading();
                    }
                });
            }
        }).start();
        // This runs right after the thread starts, not after the list has loaded.
        layoutBtComfirm.setClickable(true);
    }

    /**
     * Upload callbacks: start shows the loading dialog, ansyJson turns the reply text into a
     * ReUserAck, and success acts on its status.
     */
    protected BaseHttpPostHandler uploadHandler = new BaseHttpPostHandler() {

        @Override
        public void success(AckBase o) {
            ReUserAck userAck = (ReUserAck) o;
            // Only status 200 saves locally and moves on. Any other status shows the server's
            // message and keeps the user on this screen.
            if(userAck.getStatus() == 200) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        EventLogUtils.saveAppRulesEventLog(mContext);
                        //更新数据库中app数据
                        for(UserAppInfo userAppInfo:userAppInfos) {
                            for(UserBApp userBApp: userBApps) {
                                if(userAppInfo.getPackageName().equals(userBApp.getPackageName())) {
                                    userBApp.setLimitType(userAppInfo.getLimitType() + "");
                                    userBApp.setPackageName(userAppInfo.getPackageName());
                                    L.i(TAG, "update userBApp" + userBApp.toString());
                                    break;
                                }
                            }
                        }

                        userBRule.setUserAppList(userBApps);

                        // The database write runs off the UI thread. Its result is only logged,
                        // and navigation happens either way.
                        boolean isSaveRuleSuccess = DataUtils.updateOneUserBRule(mContext, userBRule);
                        L.i("ProtectionSettingFinishActivity", isSaveRuleSuccess?"数据库更新app数据成功":"数据库更新app数据失败");

                        // Navigation must run on the UI thread, so it is posted back after the
                        // save.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissLoading();
                                goToRulesSettings();
                                ProtectionChooseAppActivity.this.finish();
                            }
                        });
                    }
                }).start();
            } else {
                dismissLoading();
                showSingleBtnDialogYellow(userAck.getMsg());
            }
        }

        @Override
        public String start() {
            showLoading();
            return null;
        }

        @Override
        public void finish() {
            // Re-enables the confirm button when the request ends.
            layoutBtComfirm.setEnabled(true);
        }

        @Override
        public void failure(int errorNo, int warningRes) {
            showSingleBtnDialogYellow(warningRes);

        }

        @Override
        public AckBase ansyJson(String json) {
            ReUserAck userAck = JSONUtils.parser(json, ReUserAck.class);
            return userAck;
        }
    };

    /**
     * List adapter with one row per app: the icon, the name, and a radio group of three limit
     * types tied to the item's limit type.
     */
    class AppsRestrictionAdapter extends BaseAdapter {
        private List<UserAppInfo> mList_appInfo;
        private LayoutInflater inflater;

        public AppsRestrictionAdapter(Context context, List<UserAppInfo> mList_appInfo) {
            this.inflater = LayoutInflater.from(context);
            this.mList_appInfo = mList_appInfo;
        }

        @Override
        public int getCount() {
            return mList_appInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return mList_appInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * One guard shared by all rows. It is false while getView fills a row, so check() calls
         * made there are not recorded as user choices.
         */
        boolean flag;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            flag = false;
            UserAppInfo userAppInfo = mList_appInfo.get(position);
            ViewHolder viewHolder = null;
            // Rows are recycled: a new row is inflated and tagged with its holder, while a reused
            // row gets its holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_listview_app_restriction, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.appIconImageview.setImageDrawable(userAppInfo.getAppIcon());//设置应用图标
            viewHolder.appNameTextview.setText(userAppInfo.getAppName());
            final RadioGroup radioGroup = viewHolder.appsRestrictionRadiogroup;
            //设置应用限制类型
            int limitType = mList_appInfo.get(position).getLimitType();
            // Limit types 0, 1 and 2 select buttons 0, 1 and 2. Any other value leaves the group's
            // check as it was, which on a recycled row is the previous app's choice.
            if(limitType == 0) {
                // check() runs before the new listener is attached, so on a recycled row the old
                // listener fires here, and it ignores the change because flag is false.
                viewHolder.appsRestrictionRadiogroup.check(viewHolder.appsRestrictionRadioBtn0.getId());
            } else if(limitType == 1) {
                viewHolder.appsRestrictionRadiogroup.check(viewHolder.appsRestrictionRadioBtn1.getId());
            } else if(limitType == 2) {
                viewHolder.appsRestrictionRadiogroup.check(viewHolder.appsRestrictionRadioBtn2.getId());
            }

            // This listener replaces the one from the row's previous use and captures this
            // position. For example, a tap on button 1 in row 3 sets item 3's limit type to 1.
            viewHolder.appsRestrictionRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if(group == radioGroup && flag) {
                        switch (checkedId) {
                            case R.id.apps_restriction_radio_btn0 :
                                mList_appInfo.get(position).setLimitType(0);
                                break;
                            case R.id.apps_restriction_radio_btn1 :
                                mList_appInfo.get(position).setLimitType(1);
                                break;
                            case R.id.apps_restriction_radio_btn2 :
                                mList_appInfo.get(position).setLimitType(2);
                                break;
                        }
                    }
                }
            });
            // From here on, taps by the user pass the flag check.
            flag = true;
            return convertView;
        }
        class ViewHolder{
            @Bind(R.id.app_icon_imageview)
            ImageView appIconImageview;
            @Bind(R.id.app_name_textview)
            TextView appNameTextview;
            @Bind(R.id.apps_restriction_radiogroup)
            RadioGroup appsRestrictionRadiogroup;
            @Bind(R.id.apps_restriction_radio_btn0)
            RadioButton appsRestrictionRadioBtn0;
            @Bind(R.id.apps_restriction_radio_btn1)
            RadioButton appsRestrictionRadioBtn1;
            @Bind(R.id.apps_restriction_radio_btn2)
            RadioButton appsRestrictionRadioBtn2;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same give-up dialog as the return button and consumes the event;
        // other keys get the default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showTwoBtnDialogYellow(R.string.dialog_give_up_app_rule, null, null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissLoading();
                    goToRulesSettings();
                    finish();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissLoading();
                }
            });

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
