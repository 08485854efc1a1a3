/*
 * Reports a startup failure and lets the user quit or restart the app. onCreate records an "ND"
 * event log with the current time and sets the message from the network state. Exit and back both
 * save an "SS" event, call removeAll on the application and open the home screen. Try again
 * relaunches the app through its launch intent, but only while the network is connected.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

public class StartUpErrorDialog extends Dialog {

    private final Activity activity;

    /**
     * The context must be an Activity, since it is used to start activities and read the package
     * manager.
     */
    public StartUpErrorDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen1);
        activity = (Activity) context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_start_up_error);

        DataUtils.saveEventLog(activity, new EventLog("ND", Long.toString(System.currentTimeMillis()), null));

        ImageView exitButton = (ImageView) findViewById(R.id.btn_exit);
        ImageView tryAgainButton = (ImageView) findViewById(R.id.btn_try_again);
        TextView errorTip = (TextView) findViewById(R.id.tv_error_tip);

        // The network state is read once, when the dialog is created: no connection shows a
        // network error, otherwise a message that the service data could not be fetched.
        boolean connected = NetworkUtils.isConnected(activity);
        if (!connected) {
            errorTip.setText("网络异常...");
        } else {
            errorTip.setText("服务数据未能获取，\n请再次尝试");
        }

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventLogUtils.saveCurrentTimeEventLog(activity, "SS", null);
                MApplication.getInstance().removeAll();
                // Opens the launcher home screen in a new task, so the user leaves the app after
                // its activities have been removed.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(home);
            }
        });

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The connection is checked again at click time; while offline the dialog stays
                // open and shows a toast.
                if (NetworkUtils.isConnected(activity)) {
                    dismiss();

                    // Uses the app's own launch intent; CLEAR_TOP clears activities above it if it
                    // is already in the task.
                    Intent mStartActivity = activity.getPackageManager().getLaunchIntentForPackage("com.zalvedex.oneheartb");

                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    activity.startActivity(mStartActivity);
                } else {
                    Toast.makeText(activity, R.string.connect_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Back does the same as Exit, except that it does not dismiss the dialog. Every key, back or
     * not, returns true, so it is treated as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventLogUtils.saveCurrentTimeEventLog(activity, "SS", null);
            MApplication.getInstance().removeAll();
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(home);
        }
        return true;
    }
}
