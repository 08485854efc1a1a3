package com.zalvedex.oneheartb;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: runs the app under Robolectric as a phone would (the application from the
 * manifest) and prints where it landed.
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
        public void start() {
            MApplication application = (MApplication) RuntimeEnvironment.getApplication();
            System.out.println("started: " + application.getClass().getName()
                    + ", admin: " + application.getAdmin());
        }
    }
}
