package com.zalvedex.oneheartb.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.UserDeviceActivatedActivity;
import com.zalvedex.oneheartb.activity.active.UserSetSecurityCodeActivity;
import com.zalvedex.oneheartb.activity.active.UserSetSecurityCodeAgainActivity;
import com.zalvedex.oneheartb.activity.userinfo.SystemChangeSecurityCodeActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.service.UpdateUserASccodeDateService;
import com.zalvedex.oneheartb.utils.ServiceUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The security code: forgotten (checked by the server, shown or set again), set and confirmed on
 * the keyboard, changed from the parent side, and the times it was used, kept and uploaded.
 */
public class SecurityCodeTest extends BackendTest {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "abc123";

    private JsonObject post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getAddress() + "/console/v3/ws/" + path)
                .openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return JsonParser.parseString(in.next()).getAsJsonObject();
    }

    /** Registers the parent on the server, bound to WeChat; returns its id. */
    private String registerParent() throws IOException {
        backend.addAccount(PHONE, PASSWORD);
        backend.bindWeixin(PHONE);
        return serverAdmin().get("weProtectUserId").getAsString();
    }

    private JsonObject serverAdmin() throws IOException {
        return post("admin/loginForV40", "account=" + PHONE + "&password=" + PASSWORD).getAsJsonObject("data");
    }

    private String serverCode() throws IOException {
        return serverAdmin().get("securityCode").getAsString();
    }

    private static Admin storedAdmin() {
        return DataUtils.queryAdminFirst(RuntimeEnvironment.getApplication());
    }

    /** Clicks the views one by one; each waits for the click debounce of the one before. */
    private static void press(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    private LoginAForgottenSecurityCodeActivity forgottenCodeWith(String password) {
        LoginAForgottenSecurityCodeActivity forgotten =
                Robolectric.buildActivity(LoginAForgottenSecurityCodeActivity.class).setup().get();
        ((EditText) forgotten.findViewById(R.id.et_email)).setText(PHONE);
        ((EditText) forgotten.findViewById(R.id.et_password)).setText(password);
        press(forgotten, R.id.btn_right);
        return forgotten;
    }

    @Test
    public void aForgottenCodeIsShownAfterTheServerChecksTheParentPassword() throws Exception {
        String adminId = registerParent();
        post("admin/updateAadminSecurityCode", "weProtectUserId=" + adminId + "&securityCode=2468");

        LoginAForgottenSecurityCodeActivity forgotten = forgottenCodeWith(PASSWORD);

        ReturnSecurityCodeActivity shown = open(ReturnSecurityCodeActivity.class, nextStarted(forgotten));
        assertEquals("2", ((TextView) shown.findViewById(R.id.pay_box1)).getText().toString());
        assertEquals("4", ((TextView) shown.findViewById(R.id.pay_box2)).getText().toString());
        assertEquals("6", ((TextView) shown.findViewById(R.id.pay_box3)).getText().toString());
        assertEquals("8", ((TextView) shown.findViewById(R.id.pay_box4)).getText().toString());
        assertEquals(adminId, storedAdmin().getWeProtectUserId());
    }

    @Test
    public void aWrongParentPasswordIsRefusedByTheServer() throws Exception {
        registerParent();

        final LoginAForgottenSecurityCodeActivity forgotten = forgottenCodeWith("wrong1");

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "wrong account or password".equals(dialogMessage());
            }
        });
        assertNull(shadowOf(forgotten).peekNextStartedActivity());
        assertNull(storedAdmin());
    }

    @Test
    public void aParentWithoutCodeSetsItAndConfirmsIt() throws Exception {
        registerParent();
        final LoginAForgottenSecurityCodeActivity forgotten = forgottenCodeWith(PASSWORD);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forgotten.getString(R.string.content_set_security_code).equals(dialogMessage());
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        UserSetSecurityCodeActivity first = open(UserSetSecurityCodeActivity.class, nextStarted(forgotten));
        press(first, R.id.pay_keyboard_one, R.id.pay_keyboard_three, R.id.pay_keyboard_five, R.id.pay_keyboard_seven);
        UserSetSecurityCodeAgainActivity again = open(UserSetSecurityCodeAgainActivity.class, nextStarted(first));
        press(again, R.id.pay_keyboard_one, R.id.pay_keyboard_three, R.id.pay_keyboard_five, R.id.pay_keyboard_seven,
                R.id.btn_one);

        assertEquals(UserDeviceActivatedActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals("1357", serverCode());
        assertEquals("1357", storedAdmin().getSecurityCode());
    }

    @Test
    public void aDifferentSecondCodeIsRefusedAndNothingIsStored() throws Exception {
        String adminId = registerParent();
        Admin admin = new Admin();
        admin.setUsername(PHONE);
        admin.setWeProtectUserId(adminId);
        admin.setSecurityCode("");
        DataUtils.saveAdmin(RuntimeEnvironment.getApplication(), admin);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSetSecurityCodeAgainActivity.class);
        intent.putExtra("key", "1357");
        intent.putExtra("from", "admin");
        UserSetSecurityCodeAgainActivity again = Robolectric.buildActivity(UserSetSecurityCodeAgainActivity.class, intent)
                .setup().get();
        press(again, R.id.pay_keyboard_one, R.id.pay_keyboard_three, R.id.pay_keyboard_five, R.id.pay_keyboard_eight,
                R.id.btn_one);

        assertEquals(again.getString(R.string.password_not_match_new), dialogMessage());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(again).peekNextStartedActivity());
        assertEquals("", serverCode());
        assertEquals("", storedAdmin().getSecurityCode());
    }

    /** A parent stored on this phone with one child, as the parent side needs it. */
    private void storeParentWithOneChild(String adminId) {
        Context app = RuntimeEnvironment.getApplication();
        Admin admin = new Admin();
        admin.setUsername(PHONE);
        admin.setWeProtectUserId(adminId);
        admin.setSecurityCode("2468");
        DataUtils.saveAdmin(app, admin);
        UserBRule child = new UserBRule();
        child.setUserId("20001");
        child.setNickname("kid");
        child.setLimitTimeList(new java.util.ArrayList<com.zalvedex.oneheartb.bean.UserBLimitTime>());
        child.setUserAppList(new java.util.ArrayList<com.zalvedex.oneheartb.bean.UserBApp>());
        DataUtils.saveNewUserBRules(app, child);
    }

    private SystemChangeSecurityCodeActivity changeCodeFromTheParentSide(String code1, String code2) throws Exception {
        MainUserAActivity parent = Robolectric.buildActivity(MainUserAActivity.class).setup().get();
        press(parent, R.id.layout_manage_sccode);
        SystemChangeSecurityCodeActivity change = open(SystemChangeSecurityCodeActivity.class, nextStarted(parent));
        int[] boxes = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4, R.id.et_5, R.id.et_6, R.id.et_7, R.id.et_8};
        String code = code1 + code2;
        for (int i = 0; i < boxes.length; i++) {
            // typing goes to the focused box; the screen moves the focus on
            EditText focused = (EditText) change.getWindow().getDecorView().findFocus();
            assertEquals(boxes[i], focused.getId());
            shadowOf(change).setCurrentFocus(focused);
            focused.setText(code.substring(i, i + 1));
        }
        press(change, R.id.btn_commit);
        return change;
    }

    @Test
    public void theParentChangesTheCodeFromTheParentSide() throws Exception {
        storeParentWithOneChild(registerParent());

        final SystemChangeSecurityCodeActivity change = changeCodeFromTheParentSide("9753", "9753");

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return change.isFinishing();
            }
        });
        assertEquals("9753", serverCode());
        assertEquals("9753", storedAdmin().getSecurityCode());
    }

    @Test
    public void aChangedCodeThatDoesNotMatchItsConfirmationIsRefused() throws Exception {
        storeParentWithOneChild(registerParent());

        SystemChangeSecurityCodeActivity change = changeCodeFromTheParentSide("9753", "9754");

        assertEquals(change.getString(R.string.sccode_not_match), dialogMessage());
        assertEquals("", serverCode());
        assertEquals("2468", storedAdmin().getSecurityCode());
    }

    private List<Map<String, String>> uploadedTimes() {
        return backend.records("sccodeTimes");
    }

    @Test
    public void theCodeLoginTimeIsKeptOfflineAndTheServiceUploadsItWhenTheNetworkIsBack() throws Exception {
        String adminId = registerParent();
        storeParentWithOneChild(adminId);
        Context app = RuntimeEnvironment.getApplication();
        Intent shownCode = new Intent(app, ReturnSecurityCodeActivity.class);
        Admin admin = storedAdmin();
        shownCode.putExtra("user", admin);
        ReturnSecurityCodeActivity shown = Robolectric.buildActivity(ReturnSecurityCodeActivity.class, shownCode)
                .setup().get();
        press(shown, R.id.btn_right);
        Intent parentMode = nextStarted(shown);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(MainUserAActivity.class, parentMode);
        assertEquals(1, DataUtils.queryUserASccodeTime(app).size());
        String kept = DataUtils.queryUserASccodeTime(app).get(0).getTime();
        assertTrue(uploadedTimes().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        ServiceUtils.startCheckService("网络变化", app);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (service != null && !UpdateUserASccodeDateService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(UpdateUserASccodeDateService.class, service).create().startCommand(0, 1);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !uploadedTimes().isEmpty()
                        && DataUtils.queryUserASccodeTime(RuntimeEnvironment.getApplication()).isEmpty();
            }
        });
        assertEquals(kept, uploadedTimes().get(0).get("time"));
        assertEquals(adminId, uploadedTimes().get(0).get("adminId"));
    }
}
