package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;

/**
 * Loading dialog: a spinner with a message, which may be set before or while it shows. The
 * spinner (DoughnutProgress) turns while the dialog shows.
 */
public class ProgressDialog extends Dialog {
    private CharSequence message;
    private TextView messageView;
    private DoughnutProgress spinner;
    private boolean spinnerStopped;

    public ProgressDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        messageView = (TextView) findViewById(R.id.tv_progress_message);
        messageView.setText(message);
        spinner = (DoughnutProgress) findViewById(R.id.dp_progress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the spinner's first turn starts when it is made; later shows start it again
        if (spinnerStopped) {
            spinnerStopped = false;
            spinner.startThread();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        spinnerStopped = true;
        spinner.stopThread();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
