package com.zalvedex.oneheartb.activity.student;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.alert.AlertEnterParentModeActivity;
import com.zalvedex.oneheartb.activity.common.SplashActivity;
import com.zalvedex.oneheartb.activity.common.SystemParametersActivity;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.UserVersion;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LogoutUserBActivityTest extends BackendTest {

    @Test
    public void theStartSavesTheLastChildAndTheStudentScreenShowsItAndOpensItsEntries() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // An activated phone whose child is Xiaoming.
        UserBRule rule = new UserBRule();
        rule.setUserId("20001");
        rule.setNickname("Xiaoming");
        rule.setLimitTimeList(new ArrayList<UserBLimitTime>());
        DataUtils.saveNewUserBRules(app, rule);
        MApplication.getInstance().setUserId("20001");
        PreferencesUtils.putBoolean(app, "PRIVACY_POLICY", true);
        UserVersion version = new UserVersion();
        version.setVersion("600010");
        DataUtils.saveAppVersionInfo(app, version);
        PreferencesUtils.putInt(app, "SERVICE_MODE", 1);
        PreferencesUtils.putBoolean(app, "START_SERVICE_STATUS", true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainInfoActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ListUtils.isEmpty(DataUtils.queryEventLogs(app, "BI"));
            }
        });
        UserBAvailableId available = DataUtils.getLastUserBAvailableId(app);
        assertEquals("20001", available.getUserId());
        assertFalse(available.isFlag());

        LogoutUserBActivity screen = Robolectric.buildActivity(LogoutUserBActivity.class).setup().get();
        assertEquals("Xiaoming", ((TextView) screen.findViewById(R.id.tv_userb_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_download_plugin).getVisibility());

        screen.findViewById(R.id.btn_log_out).performClick();
        assertEquals(AlertEnterParentModeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.btn_download_plugin).performClick();
        assertEquals(SystemParametersActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.ll_userb).performClick();
        assertEquals(ShowUploadEventLogsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
