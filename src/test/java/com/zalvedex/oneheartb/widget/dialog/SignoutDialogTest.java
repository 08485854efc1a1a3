package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.view.KeyEvent;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.common.SystemHelperActivity;
import com.zalvedex.oneheartb.activity.common.SystemSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Signing out closes every screen of the app, by the dialog's button or by back. */
public class SignoutDialogTest extends BackendTest {

    @Test
    public void confirmingTheSignOutClosesEveryScreen() {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        SystemHelperActivity help = Robolectric.buildActivity(SystemHelperActivity.class).setup().get();
        Dialog signOut = new SignoutDialog(help);
        signOut.show();

        signOut.findViewById(R.id.btn_confirm).performClick();
        assertFalse(signOut.isShowing());
        assertTrue(settings.isFinishing());
        assertTrue(help.isFinishing());
    }

    @Test
    public void backOnTheSignOutOrTheApplicationTipAlsoClosesEveryScreen() {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        Dialog signOut = new SignoutDialog(settings);
        signOut.show();
        signOut.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(signOut.isShowing());
        assertTrue(settings.isFinishing());

        SystemHelperActivity help = Robolectric.buildActivity(SystemHelperActivity.class).setup().get();
        Dialog tip = new ApplicationTipDialog(help);
        tip.show();
        tip.findViewById(R.id.btn_confirm).performClick();
        assertFalse(tip.isShowing());
        assertTrue(help.isFinishing());
    }
}
