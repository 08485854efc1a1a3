package com.zalvedex.oneheartb.activity.student;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UsageReportsTest extends BackendTest {

    @Test
    public void theWeekReportPageOpensForTheAccount() {
        Admin admin = new Admin();
        admin.setWeProtectUserId("20001");
        DataUtils.saveAdmin(RuntimeEnvironment.getApplication(), admin);

        UsageWeekReportWebActivity report = Robolectric.buildActivity(UsageWeekReportWebActivity.class).setup().get();

        assertEquals("https://weekly-report.example/console/data/weekly/emails/20001.html",
                shadowOf(report.webview).getLastLoadedUrl());
    }

    @Test
    public void theDayReportOpensTheChildsReportPageFromTheStudentPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putInt(app, "SERVICE_MODE", 129);
        PreferencesUtils.putBoolean(app, "START_SERVICE_STATUS", true);
        PreferencesUtils.putString(app, "imei of phone", "860000000000002");
        UserBRule rule = new UserBRule();
        rule.setUserId("30002");
        rule.setNickname("Lin");
        rule.setLimitTimeList(new ArrayList<UserBLimitTime>());
        DataUtils.saveNewUserBRules(app, rule);
        MApplication.getInstance().setUserId("30002");

        MainInfoActivity main = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
        main.findViewById(R.id.ll_day_log).performClick();
        Intent next = nextStarted(main);
        assertEquals(UsageDayReportWebActivity.class.getName(), next.getComponent().getClassName());

        UsageDayReportWebActivity report = Robolectric.buildActivity(UsageDayReportWebActivity.class, next).setup().get();
        WebView webView = (WebView) ((ViewGroup) report.findViewById(R.id.fl_webview)).getChildAt(0);
        assertEquals("https://www.service.example/mcs/hybrid/logs/daylog2.jsp?bid=30002"
                        + "&aid=1&userid=30002&imei=860000000000002&userId=30002",
                shadowOf(webView).getLastLoadedUrl());
    }
}
