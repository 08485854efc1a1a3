package com.zalvedex.oneheartb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MApplicationTest extends BackendTest {

    @Test
    public void startsFromTheManifestAndReadsTheSavedAdmin() {
        MApplication application = (MApplication) RuntimeEnvironment.getApplication();
        assertEquals(application, MApplication.getInstance());
        assertFalse(TextUtils.isEmpty(PreferencesUtils.getString(application, "imei of phone")));

        Admin admin = new Admin();
        admin.setUsername("parent@example.org");
        admin.setWeProtectUserId("42");
        assertTrue(DataUtils.saveAdmin(application, admin));
        application.initAdmin();

        assertEquals("42", application.getAdmin().getWeProtectUserId());
        assertEquals("parent@example.org", application.getAdmin().getUsername());
    }
}
