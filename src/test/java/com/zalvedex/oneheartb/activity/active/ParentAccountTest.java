package com.zalvedex.oneheartb.activity.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.utils.MD5Utils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.widget.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and retrieve a password through the parent account screens. */
public class ParentAccountTest extends BackendTest {

    private static final String PHONE = "13800138000";

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Clicks and waits for the screen's message dialog (one dialog the screen shows again each
     * time). A tap on the same view within a second of the last one is dropped by the screen.
     */
    private static Dialog clickForDialog(Activity screen, int id) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        if (before != null && before.isShowing()) {
            before.dismiss();
        }
        click(screen, id);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest instanceof CustomDialog && latest.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** The picture a dialog that carries its words in its background shows. */
    private static int picture(Dialog dialog) {
        return shadowOf(dialog.findViewById(R.id.dialog_content).getBackground()).getCreatedFromResId();
    }

    /** Asks the code for the number on a code screen and types what the SMS brings. */
    private String requestCode(Activity screen, final String phone) throws Exception {
        type(screen, R.id.et_account, phone);
        click(screen, R.id.tv_reobtain_code);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.lastCode(phone) != null;
            }
        });
        return backend.lastCode(phone);
    }

    /** The email register screen, past the location permission it asks for (not granted here). */
    private static UserRegisterActivity openByEmail() {
        UserRegisterActivity byEmail = open(UserRegisterActivity.class, new Intent());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(byEmail).getNextStartedActivity().getAction());
        return byEmail;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The login screen with the fields filled in (account null: as the screen fills them). */
    private static LoginActivity login(Intent intent, String account, String password) {
        LoginActivity login = open(LoginActivity.class, intent);
        if (account != null) {
            type(login, R.id.et_parent_account, account);
            type(login, R.id.et_parent_passw, password);
        }
        type(login, R.id.et_username, "Xiaoming");
        return login;
    }

    @Test
    public void registerChecksTheSmsCodeThenEndsOnTheNewAccount() throws Exception {
        RegisterAActivity registerA = open(RegisterAActivity.class, new Intent());
        String code = requestCode(registerA, PHONE);
        type(registerA, R.id.et_vcode, code);
        click(registerA, R.id.btn_obtain_vercode);

        Intent toB = nextStarted(registerA);
        assertEquals(RegisterBActivity.class.getName(), toB.getComponent().getClassName());
        RegisterBActivity registerB = open(RegisterBActivity.class, toB);
        type(registerB, R.id.et_password, "Abc123");
        click(registerB, R.id.btn_go_setpassw);

        Intent toSuccess = nextStarted(registerB);
        assertEquals("REGISTER", toSuccess.getStringExtra("CURRENT_REGISTER_OR_RETRIEVE_PSW"));
        AccountSuccessActivity success = open(AccountSuccessActivity.class, toSuccess);
        assertEquals("家长账号：" + PHONE, ((TextView) success.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("账号密码：abc123", ((TextView) success.findViewById(R.id.tv_password)).getText().toString());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedOnTheScreen() throws Exception {
        RegisterAActivity registerA = open(RegisterAActivity.class, new Intent());
        assertEquals("请填入家长账号", message(clickForDialog(registerA, R.id.tv_reobtain_code)));
        type(registerA, R.id.et_account, "23800138000");
        assertEquals(R.drawable.dialog_register01, picture(clickForDialog(registerA, R.id.btn_obtain_vercode)));
        RegisterAActivity badCode = open(RegisterAActivity.class, new Intent());
        type(badCode, R.id.et_account, PHONE);
        type(badCode, R.id.et_vcode, "12ab56");
        assertEquals("验证码填写错误", message(clickForDialog(badCode, R.id.btn_obtain_vercode)));
        assertNull(backend.lastCode(PHONE));

        RegisterBActivity registerB = open(RegisterBActivity.class, new Intent());
        assertEquals("请填入密码", message(clickForDialog(registerB, R.id.btn_go_setpassw)));
        RegisterBActivity shortPassword = open(RegisterBActivity.class, new Intent());
        type(shortPassword, R.id.et_password, "abc");
        assertEquals(R.drawable.dialog_retrieve_password04, picture(clickForDialog(shortPassword, R.id.btn_go_setpassw)));

        UserRegisterActivity byEmail = openByEmail();
        assertEquals("请填入邮箱", message(clickForDialog(byEmail, R.id.btn_right)));
        type(byEmail, R.id.et_email, "parent@example");
        assertEquals("邮箱格式错误", message(clickForDialog(byEmail, R.id.btn_right)));
        assertTrue(byEmail.findViewById(R.id.btn_right).isEnabled());
        assertNull(shadowOf(byEmail).peekNextStartedActivity());
    }

    @Test
    public void theServerRefusesAWrongCodeAndANumberAlreadyRegistered() throws Exception {
        RegisterAActivity registerA = open(RegisterAActivity.class, new Intent());
        String code = requestCode(registerA, PHONE);
        type(registerA, R.id.et_vcode, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码填写错误", message(clickForDialog(registerA, R.id.btn_obtain_vercode)));
        assertNull(shadowOf(registerA).peekNextStartedActivity());

        backend.addAccount("13900139000", "abc123");
        RegisterAActivity registered = open(RegisterAActivity.class, new Intent());
        type(registered, R.id.et_account, "13900139000");
        Dialog refused = clickForDialog(registered, R.id.tv_reobtain_code);
        assertEquals(R.drawable.dialog_register03, picture(refused));
        refused.findViewById(R.id.negativeButton).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(registered).getComponent().getClassName());
    }

    @Test
    public void registerAnEmailEndsOnTheRegisteredScreen() throws Exception {
        UserRegisterActivity byEmail = openByEmail();
        type(byEmail, R.id.et_email, "parent@example.org");
        click(byEmail, R.id.btn_right);

        assertEquals(UserRegisterEndActivity.class.getName(), nextStarted(byEmail).getComponent().getClassName());
        UserRegisterEndActivity end = open(UserRegisterEndActivity.class, new Intent());
        click(end, R.id.btn_one);
        assertEquals(LoginActivity.class.getName(), nextStarted(end).getComponent().getClassName());

        UserRegisterActivity again = openByEmail();
        type(again, R.id.et_email, "parent@example.org");
        assertEquals("email already registered", message(clickForDialog(again, R.id.btn_right)));
    }

    @Test
    public void loginStoresTheAdminSendsThePushIdAndGoesOnToTheSettings() throws Exception {
        backend.addAccount(PHONE, "abc123");
        LoginActivity login = login(new Intent(), PHONE, "ABC123");
        click(login, R.id.btn_start_activate);

        Intent next = nextStarted(login);
        assertEquals(StartSettingActivity.class.getName(), next.getComponent().getClassName());
        Admin admin = MApplication.getInstance().getAdmin();
        assertEquals(PHONE, admin.getUsername());
        assertEquals(MD5Utils.calcMD5("abc123"), admin.getPassword());
        assertTrue(PreferencesUtils.getBoolean(login, "USER_LOGIN_SUCCESS"));
        // the push id is sent beside the child's upload, whose answer opens the settings
        final String imei = PreferencesUtils.getString(login, "imei of phone");
        final String registrationId = JPushInterface.getRegistrationID(login);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.deviceState(imei) != null
                        && registrationId.equals(backend.deviceState(imei).get("registrationId"));
            }
        });
    }

    @Test
    public void aWrongPasswordOrAnUnknownAccountShowsTheServersRefusal() throws Exception {
        backend.addAccount(PHONE, "abc123");
        LoginActivity login = login(new Intent(), PHONE, "abc124");
        Dialog refused = clickForDialog(login, R.id.btn_start_activate);
        assertEquals(R.drawable.dialog_login01, picture(refused));
        assertNull(shadowOf(login).peekNextStartedActivity());

        LoginActivity unknown = login(new Intent(), "13900139000", "abc123");
        Dialog notRegistered = clickForDialog(unknown, R.id.btn_start_activate);
        assertEquals(R.drawable.dialog_login02, picture(notRegistered));
        notRegistered.findViewById(R.id.negativeButton).performClick();
        assertEquals(RegisterAActivity.class.getName(), nextStarted(unknown).getComponent().getClassName());
    }

    @Test
    public void theWeixinBindingOfTheAccountIsStoredAtLogin() throws Exception {
        backend.addAccount(PHONE, "abc123");
        LoginActivity unbound = login(new Intent(), PHONE, "abc123");
        click(unbound, R.id.btn_start_activate);
        nextStarted(unbound);
        assertFalse(PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "IS_BIND_WEXIN_SERVICE", true));

        backend.bindWeixin(PHONE);
        LoginActivity bound = login(new Intent(), PHONE, "abc123");
        click(bound, R.id.btn_start_activate);
        nextStarted(bound);
        assertTrue(PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "IS_BIND_WEXIN_SERVICE", false));
    }

    @Test
    public void retrievePasswordSetsANewOneThatLoginThenTakes() throws Exception {
        backend.addAccount(PHONE, "old123");
        RetrievePasswAccountActivity retrieve = open(RetrievePasswAccountActivity.class, new Intent());
        type(retrieve, R.id.et_vcode, requestCode(retrieve, PHONE));
        click(retrieve, R.id.btn_obtain_vercode);

        UserRegisterVerCodeActivity newPassword = open(UserRegisterVerCodeActivity.class, nextStarted(retrieve));
        type(newPassword, R.id.et_password, "new456");
        click(newPassword, R.id.btn_go_setpassw);

        Intent toSuccess = nextStarted(newPassword);
        assertEquals("RETRIEVE_PASSWORD", toSuccess.getStringExtra("CURRENT_REGISTER_OR_RETRIEVE_PSW"));
        AccountSuccessActivity success = open(AccountSuccessActivity.class, toSuccess);
        click(success, R.id.btn_activate_software);

        LoginActivity login = login(nextStarted(success), null, null);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_parent_account)).getText().toString());
        click(login, R.id.btn_start_activate);
        assertEquals(StartSettingActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aWrongCodeOrAnUnregisteredAccountIsRefusedAndTheOldPasswordNoLongerWorks() throws Exception {
        RetrievePasswAccountActivity unregistered = open(RetrievePasswAccountActivity.class, new Intent());
        type(unregistered, R.id.et_account, "13900139000");
        assertEquals(R.drawable.dialog_retrieve_password05, picture(clickForDialog(unregistered, R.id.tv_reobtain_code)));

        backend.addAccount(PHONE, "old123");
        RetrievePasswAccountActivity wrongCode = open(RetrievePasswAccountActivity.class, new Intent());
        String code = requestCode(wrongCode, PHONE);
        type(wrongCode, R.id.et_vcode, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码填写错误", message(clickForDialog(wrongCode, R.id.btn_obtain_vercode)));
        assertNull(shadowOf(wrongCode).peekNextStartedActivity());

        RetrievePasswAccountActivity retrieve = open(RetrievePasswAccountActivity.class, new Intent());
        type(retrieve, R.id.et_account, PHONE);
        type(retrieve, R.id.et_vcode, code);
        click(retrieve, R.id.btn_obtain_vercode);
        UserRegisterVerCodeActivity newPassword = open(UserRegisterVerCodeActivity.class, nextStarted(retrieve));
        type(newPassword, R.id.et_password, "new456");
        click(newPassword, R.id.btn_go_setpassw);
        nextStarted(newPassword);

        LoginActivity login = login(new Intent(), PHONE, "old123");
        assertEquals(R.drawable.dialog_login01, picture(clickForDialog(login, R.id.btn_start_activate)));
    }
}
