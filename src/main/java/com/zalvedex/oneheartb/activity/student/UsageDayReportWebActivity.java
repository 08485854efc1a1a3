package com.zalvedex.oneheartb.activity.student;

import com.zalvedex.oneheartb.activity.common.WebBActivity;

/**
 * The child's usage day report: WebBActivity's web screen showing the report page passed as
 * "load web url".
 */
public class UsageDayReportWebActivity extends WebBActivity {
}
