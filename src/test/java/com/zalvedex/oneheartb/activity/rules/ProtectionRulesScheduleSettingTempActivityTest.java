package com.zalvedex.oneheartb.activity.rules;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.bean.UserBTempTime;
import com.zalvedex.oneheartb.push.handler.DataUpdate;
import com.zalvedex.oneheartb.service.RuntimeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Temporary time granted to a student user: stored on the phone and handed to the runtime service. */
public class ProtectionRulesScheduleSettingTempActivityTest extends TimeRulesTest {

    private ProtectionRulesScheduleSettingTempActivity tempScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtectionRulesScheduleSettingTempActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nikename", nickname);
        return Robolectric.buildActivity(ProtectionRulesScheduleSettingTempActivity.class, intent).setup().get();
    }

    /** What the runtime service was handed (it keeps it for its enforcement). */
    private static long handedToService(String name) throws Exception {
        Field field = RuntimeService.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((Number) field.get(null)).longValue();
    }

    @Test
    public void thirtyMinutesGrantedAreStoredAndHandedToTheRuntimeService() throws Exception {
        newUser("小明");
        ProtectionRulesScheduleSettingTempActivity temp = tempScreen();
        assertEquals("小明", ((TextView) temp.findViewById(R.id.update_user_tv_username)).getText().toString());

        temp.findViewById(R.id.tmp_30).performClick();
        long before = System.currentTimeMillis();
        tap(temp, R.id.btn_confirm);

        UserBTempTime stored = DataUpdate.getUserBTempTime(temp);
        assertEquals(userId, stored.getUserId());
        assertEquals(30 * 60, stored.getTempTime());
        assertTrue(stored.getEndDateMillis() >= before + 30 * 60 * 1000L
                && stored.getEndDateMillis() <= System.currentTimeMillis() + 30 * 60 * 1000L);
        assertEquals(30 * 60, handedToService("currentFreeSeconds"));
        assertEquals(stored.getEndDateMillis(), handedToService("currentFreeEndMillis"));

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("添加临时开放时间成功", ((TextView) done.findViewById(R.id.message)).getText().toString());
        done.findViewById(R.id.singleButton).performClick();
        assertTrue(temp.isFinishing());
        assertEquals(6, shadowOf(temp).getResultCode());
    }

    @Test
    public void confirmingUntouchedGrantsFifteenMinutesAndALaterGrantReplacesIt() throws Exception {
        newUser("小明");
        tap(tempScreen(), R.id.btn_confirm);
        assertEquals(15 * 60, DataUpdate.getUserBTempTime(RuntimeEnvironment.getApplication()).getTempTime());

        ProtectionRulesScheduleSettingTempActivity again = tempScreen();
        again.findViewById(R.id.tmp_60).performClick();
        tap(again, R.id.btn_confirm);

        UserBTempTime stored = DataUpdate.getUserBTempTime(again);
        assertEquals(60 * 60, stored.getTempTime());
        assertEquals(60 * 60, handedToService("currentFreeSeconds"));
    }
}
