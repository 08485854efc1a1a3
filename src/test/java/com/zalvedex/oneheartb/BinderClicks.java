package com.zalvedex.oneheartb;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * ButterKnife lets one bound click through per frame: a click disables the rest until the main
 * looper runs again. A test that ends right after a click would leave the rest of the run's bound
 * clicks disabled, so each test using this rule starts with them allowed.
 */
public class BinderClicks extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
