package com.zalvedex.oneheartb.base;

import android.content.Context;
import android.view.View;

/**
 * Hooks every screen supplies to BaseActivity: the layout to inflate, view lookup, the screen's
 * logic once everything is set up, and the resume and destroy steps.
 */
public interface IBaseActivity {

    /**
     * @return the layout resource id BaseActivity inflates as the content view
     */
    int bindLayout();

    /**
     * Finds the views of the inflated layout.
     */
    void initView(View view);

    /**
     * Runs the screen's logic after initView.
     */
    void doBusiness(Context mContext);

    /**
     * Runs at the end of onResume. Empty by default, since not every screen has resume work.
     */
    default void resume() {
    }

    /**
     * Runs from onDestroy, after the platform's own cleanup.
     */
    void destroy();
}
