package com.zalvedex.oneheartb.activity.common;

import android.content.Context;
import android.os.Handler;

import com.zalvedex.oneheartb.base.BaseWebAppInterface;

/**
 * The JavaScript bridge of the web screens of the activation flow (WebActivity, WebBActivity).
 * Their page calls are those of BaseWebAppInterface, which already serves the activation pages
 * (student mode, desktop, Huawei device-admin and uninstall steps). The screens hand over their
 * loading handler too; no page call uses it.
 */
public class ActivateWebAppInterface extends BaseWebAppInterface {

    public ActivateWebAppInterface(Context context, Handler loadingHandler) {
        super(context);
    }
}
