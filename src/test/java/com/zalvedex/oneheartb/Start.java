package com.zalvedex.oneheartb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvedex.oneheartb.activity.common.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app under Robolectric as a phone would (the application from the
 * manifest, then the launcher activity) against the backend stand-in, follows the screens it
 * opens, and prints the one it lands on with its visible texts.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Phone {

        @Test
        public void start() throws Exception {
            BackendServer backend = BackendServer.start();
            System.setProperty("oneheartb.backend", backend.getAddress());
            try {
                Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
                Intent next = settle(screen);
                while (next != null) {
                    screen = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                    next = settle(screen);
                }
                System.out.println("screen: " + screen.getClass().getName());
                print(screen.getWindow().getDecorView());
            } finally {
                backend.stop();
            }
        }

        /** Runs the main looper for two seconds, or until the screen opens another one. */
        private static Intent settle(Activity screen) throws InterruptedException {
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    return next;
                }
                Thread.sleep(20);
            }
            return null;
        }

        private static void print(View view) {
            if (!view.isShown() || view.getHeight() == 0) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            } else if (view.getContentDescription() != null) {
                System.out.println("  [" + view.getContentDescription() + "]");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
