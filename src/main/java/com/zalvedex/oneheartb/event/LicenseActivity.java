/*
 * Shows a software license screen without a title bar. The license text is read from an HTML file
 * through Utils and rendered as styled text in a TextView, and the cancel button closes the
 * activity.
 */
package com.zalvedex.oneheartb.event;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;

public class LicenseActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.license_layout);
        Button cancelBtn = (Button)findViewById(R.id.cancelBtn);

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LicenseActivity.this.finish();
            }
        });

        TextView licenseContent=(TextView)findViewById(R.id.license_content);
        // Html.fromHtml turns the file's markup into styled text and supports only basic tags.
        licenseContent.setText(Html.fromHtml(Utils.getStringFromHtmlFile(this, "huawei_software_license.html")));
    }
}
