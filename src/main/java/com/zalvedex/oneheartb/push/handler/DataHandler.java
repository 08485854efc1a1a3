/*
 * Dispatches one server push by its type string. The JSON payload is parsed into the matching bean
 * and applied through DataUpdate or DataUtils, and the method reports whether the change was
 * stored. Most branches return straight away. Four of them (appRuleUpdate, tempTimeAdd,
 * limitModeSet and ruleModeSet) instead set an action code and a description and fall through to a
 * shared tail, which reports them via Api.notifyActionInfo. parserData turns parse failures into
 * null, so handlers can be given a null bean when the data is malformed. syncUserApp finishes
 * asynchronously: it confirms the push id through the shared postHandler once the app list has
 * been synced.
 */
package com.zalvedex.oneheartb.push.handler;

import android.content.Context;
import android.text.TextUtils;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.AppInstallNotice;
import com.zalvedex.oneheartb.bean.ChangeName;
import com.zalvedex.oneheartb.bean.Disconnect;
import com.zalvedex.oneheartb.bean.PushIds;
import com.zalvedex.oneheartb.bean.UpdateAPwd;
import com.zalvedex.oneheartb.bean.UserA;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBChangeName;
import com.zalvedex.oneheartb.bean.UserBLimitMode;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.UserBRuleMode;
import com.zalvedex.oneheartb.bean.UserBTempTime;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.handler.SyncAppHttpPostHandler;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.MD5Utils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.SyncAPPListUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.json.core.JSON;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DataHandler {


    /**
     * An unknown pushType matches no branch, leaves actionCode at -1 and returns false without
     * reporting anything. pushIds is read only by the syncUserApp callback, which is why it is
     * final.
     */
    public static boolean handler(Context context, String pushType, String data, final PushIds pushIds) {
        boolean result = false;
        L.d("DataHandler", pushType);
        int actionCode = -1;
        String description = "";
        if (TextUtils.equals("appRuleUpdate", pushType)) {
            actionCode = 1015040104;
            description = "收到应用分类";

            // The event log is saved before parsing, so it is written even when the data cannot be
            // parsed.
            EventLogUtils.saveAppRulesEventLog(context);
            result = DataUpdate.updateUserBAppRule(context, parserData(data, UserBApp.class));
        } else if (TextUtils.equals("installStatusUpdate", pushType)) {
            // The parsed bean, possibly null, goes directly to DataUpdate, and nothing is reported
            // for this type.
            return DataUpdate.updateUserBAppInstallNotice(context, parserData(data, AppInstallNotice.class));

        } else if (TextUtils.equals("limitTimeUpdate", pushType)) {
            EventLogUtils.saveTimeRulesEventLog(context);
            Api.notifyActionInfo(1015040105, "", "收到时间规则");
            // The flag becomes true on the first time-limit push and is never cleared here.
            // Reading it first skips a redundant write.
            boolean flagOfTimeLimitSet = PreferencesUtils.getBoolean(context, "flag of time limit set");
            if (!flagOfTimeLimitSet) {
                PreferencesUtils.putBoolean(context, "flag of time limit set", true);
            }
            try {
                // Parsing uses JSONUtils.parser directly inside a try. A null bean or a type of
                // "0" returns false without any update. Any exception, including one from getType,
                // also ends in false because result is still false at that point.
                UserBLimitTime bLimitTime = JSONUtils.parser(data, UserBLimitTime.class);
                L.d("DataHandler", data);
                if (bLimitTime != null && !bLimitTime.getType().equals("0")) {
                    return DataUpdate.changeUserBLimitTime(context, bLimitTime);
                } else {
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }

        } else if (TextUtils.equals("tempTimeAdd", pushType)) {
            actionCode = 1015040101;
            description = "收到临时开放时间";

            UserBTempTime bTempTime = parserData(data, UserBTempTime.class);
            L.d("tempTime", "parse bTempTime : " + bTempTime);
            if (bTempTime != null) {
                L.d("tempTime", "update temp time");
                // The end time is now plus tempTime seconds converted to milliseconds. For
                // example, a tempTime of 600 gives an end 600000 ms from now.
                bTempTime.setEndDateMillis(System.currentTimeMillis() + bTempTime.getTempTime() * 1000);
                result = DataUpdate.setUserBTempTime(context, bTempTime);
                // RuntimeService receives both the granted seconds and the absolute end time
                // computed above.
                RuntimeService.setCurrentFreeSeconds(bTempTime.getTempTime(), bTempTime.getEndDateMillis());
                EventLogUtils.saveCurrentTimeEventLog(context, "TF",
                        String.valueOf(bTempTime.getTempTime()));
            }

        } else if (TextUtils.equals("limitModeSet", pushType)) {
            actionCode = 1015040102;
            description = "收到“再用一会儿”";

            UserBLimitMode limitMode = parserData(data, UserBLimitMode.class);
            L.d("limitMode", "parse limitMode : " + limitMode);
            if (limitMode != null) {
                result = DataUpdate.setLimitMode(context, limitMode);
                // The parsed mode is stored first and then posted on the default EventBus, so
                // subscribers get the same bean that was saved.
                EventBus.getDefault().post(limitMode);
            }
            if (limitMode != null) {
                EventLogUtils.saveCurrentTimeEventLog(context, "LM",
                        String.valueOf(limitMode.getLimitMode()));
            }

        } else if (TextUtils.equals("ruleModeSet", pushType)) {
            actionCode = 1015040103;
            description = "收到自我提醒";

            UserBRuleMode ruleMode = parserData(data, UserBRuleMode.class);
            L.d("ruleMode", "parse ruleMode : " + ruleMode);
            if (ruleMode != null) {
                result = DataUpdate.setRuleMode(context, ruleMode);
                L.d("ruleMode", "update ruleMode result: " + result);
            }
        } else if (TextUtils.equals("userScCodeUpdate", pushType)) {
            return DataUpdate.updateUserBScCode(context, parserData(data, UserBRule.class));
        } else if (TextUtils.equals("administratorScCodeUpdate", pushType)) {
            return DataUpdate.updateAminScCode(context, parserData(data, UserA.class));

        } else if (TextUtils.equals("deleteUser", pushType)) {
            // A deleteUser push is answered with false and changes nothing.
            return result;
        } else if (TextUtils.equals("administratorPwdUpdate", pushType)) {
            // A password change needs an existing admin record. The pushed password is stored as
            // its MD5 hash. If there is no admin or the payload fails to parse, false is returned.
            Admin admin = DataUtils.queryAdminFirst(context);
            if (admin != null) {
                UpdateAPwd data2 = parserData(data, UpdateAPwd.class);
                if (data2 != null) {
                    String md5 = MD5Utils.calcMD5(data2.getPassword());
                    admin.setPassword(md5);
                    result = DataUtils.updateAdmin(context, admin);
                }
            }
            return result;
        } else if (TextUtils.equals("disconnect", pushType)) {
            Disconnect disconnect = parserData(data, Disconnect.class);
            if (disconnect == null) {
                return result;
            }
            // A flag of "1" saves the disconnect record. Any other flag, including null, deletes
            // the record for the payload's user id.
            if ("1".equals(disconnect.getFlag())) {
                //保存断开连接
                result = DataUpdate.saveDisconnectBean(context, disconnect);
            } else {
                result = DataUpdate.deleteDisconnectBean(context, disconnect.getUserId());
            }
            return result;
        } else if (TextUtils.equals("userNickNameUpdate", pushType)) {
            UserBChangeName userName = parserData(data, UserBChangeName.class);
            return DataUpdate.changeUserBName(context, userName);
        } else if (TextUtils.equals("administratorNickNameUpdate", pushType)) {
            ChangeName changeName = parserData(data, ChangeName.class);
            return DataUpdate.changeAdminName(context, changeName);
        } else if (TextUtils.equals("serviceTimeOut", pushType)) {
            // serviceTimeOut and paysuccess both persist the admin status. paysuccess also copies
            // the new status into the admin held by MApplication, so the running app sees it
            // without reloading.
            Admin admin = parserData(data, Admin.class);
            return DataUpdate.updateAdminStatus(context, admin);
        } else if (TextUtils.equals("paysuccess", pushType)) {
            L.d("adminStatus", "TYPE_PAY_SUCCESS:" + data);
            Admin admin = parserData(data, Admin.class);
            result = DataUpdate.updateAdminStatus(context, admin);
            if (admin != null) {
                Admin currentAdmin = MApplication.getInstance().getAdmin();
                if (currentAdmin != null) {
                    currentAdmin.setAdminStatus(admin.getAdminStatus());
                    L.d("adminStatus", "TYPE_PAY_SUCCESS->setAdminStatus" + currentAdmin);
                }
            }
            return result;
        } else if (TextUtils.equals("updateAdminAccountPassword", pushType)) {
            Admin admin = parserData(data, Admin.class);
            if (admin != null) {
                result = DataUpdate.updateAdminInfo(context, admin);
                // After the stored admin is updated, MApplication's admin is initialized again so
                // the application picks up the change.
                MApplication.getInstance().initAdmin();
            } else {
                L.d("DataHandler", "admin为null");
            }
            return result;
        } else if (TextUtils.equals("adminBindUpdate", pushType)) {
            // An adminBindUpdate push is answered with false and changes nothing.
            return result;
        } else if (TextUtils.equals("syncUserApp", pushType)) {
            // The sync runs asynchronously, so this branch returns false before it finishes. On
            // success, this push's id is wrapped in a one-element list, serialized with JSON and
            // sent to notificationConfirm through the shared postHandler. onError is empty, so a
            // failed sync leaves the push unconfirmed.
            SyncAPPListUtils.ayncAppChange(context, "收到push", "", new SyncAppHttpPostHandler(context, new SyncAppHttpPostHandler.OnResultListener() {
                @Override
                public void onSuccess() {
                    // confirm the received push ids once the app list is synced
                    List<PushIds> pushIdsList = new ArrayList<PushIds>();
                    pushIdsList.add(pushIds);
                    String body = JSON.toJSONString(pushIdsList);
                    Api.notificationConfirm(body, postHandler);
                }

                @Override
                public void onError(int code) {

                }
            }));
            return result;
        }

        // Only the four branches that set an action code reach this point. They are reported
        // whether or not their update succeeded.
        if (-1 != actionCode)
            Api.notifyActionInfo(actionCode, "", description);

        return result;
    }

    /**
     * Any exception from parsing is printed and swallowed, and null is returned, so every caller
     * has to cope with a null bean.
     */
    public static <T> T parserData(String data, Class<T> dataFormat) {
        T temp = null;
        try {
            temp = JSONUtils.parser(data, dataFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * One static handler is shared by every push confirmation. start returns an empty string,
     * ansyJson parses the reply into AckBase, and failure and finish do nothing.
     */
    protected static BaseHttpPostHandler postHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            return "";
        }

        @Override
        public AckBase ansyJson(String json) {
            return JSONUtils.parser(json, AckBase.class);
        }

        @Override
        public void success(AckBase ackBase) {
            // A null ack, or any status other than 200, is logged as an error reply.
            if (ackBase != null && ackBase.getStatus() == 200) {
                L.d("action", "提交用户动作信息成功");
            } else {
                L.d("action", "提交用户动作信息, 返回错误");
            }
        }

        @Override
        public void failure(int code, int finalRetryCount) {
        }

        @Override
        public void finish() {
        }
    };

}
