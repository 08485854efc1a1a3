package com.zalvedex.oneheartb;

import android.app.Activity;
import android.content.Intent;

import com.zalvedex.oneheartb.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in on loopback, with the app pointed at it, and a
 * fresh local database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        System.setProperty("oneheartb.backend", backend.getAddress());
    }

    @After
    public void stopBackend() {
        // lets ButterKnife's click debounce switch itself on again before the next test
        ShadowLooper.idleMainLooper();
        System.clearProperty("oneheartb.backend");
        backend.stop();
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).releaseAll();
        // the application's in-memory data outlives a test in the same class loader
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(MApplication.class, "dataStore")).clear();
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds (a loaded machine is slow). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Waits for the screen that the activity starts next and returns its intent. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
