package com.zalvedex.oneheartb.widget.dialog;

import android.content.Context;
import android.widget.EditText;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.Family;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.ParentHomeActivity;
import com.zalvedex.oneheartb.activity.student.MainInfoActivity;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering parent mode from the child's main page (service mode 129). */
public class SafetyCodeDialogTest extends BackendTest {

    private MainInfoActivity page;
    private SafetyCodeDialog dialog;

    @Before
    public void openTheDialogFromTheChildsPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Family.loginParent(backend, "13800000002", "secret9");
        Family.saveChild("30002", "小红");
        PreferencesUtils.putBoolean(app, "START_SERVICE_STATUS", true);
        PreferencesUtils.putInt(app, "SERVICE_MODE", 129);
        MApplication.getInstance().setServiceMode(129);
        page = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
        page.findViewById(R.id.tv_parent_service_center).performClick();
        dialog = (SafetyCodeDialog) ShadowDialog.getLatestDialog();
    }

    private void submit(String account, String password) {
        ((EditText) dialog.findViewById(R.id.et_parent_account)).setText(account);
        EditText passwordInput = (EditText) dialog.findViewById(R.id.et_parent_passw);
        passwordInput.requestFocus();
        passwordInput.setText(password);
        dialog.findViewById(R.id.btn_parent_mode_login).performClick();
    }

    @Test
    public void theParentsAccountAndPasswordOpenParentMode() throws Exception {
        assertEquals("13800000002", ((EditText) dialog.findViewById(R.id.et_parent_account)).getText().toString());
        submit("13800000002", "secret9");

        assertEquals(ParentHomeActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aWrongOrEmptyPasswordOrAnotherAccountIsRefused() {
        submit("13800000002", "");
        assertEquals("密码填写有误，请重新填写。", ShadowToast.getTextOfLatestToast());
        submit("13800000002", "secret8");
        assertEquals(2, ShadowToast.shownToastCount());
        submit("13800000003", "secret9");
        assertEquals(3, ShadowToast.shownToastCount());

        assertTrue(dialog.isShowing());
        assertNull(shadowOf(page).peekNextStartedActivity());
    }
}
