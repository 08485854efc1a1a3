package com.zalvedex.oneheartb.widget.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;

/**
 * Alert card: an image, a title, an HTML content text and a confirm button. The type 4 shows
 * the image set with setCustomImage.
 */
public class SweetAlertDialog extends Dialog {

    public static final int CUSTOM_IMAGE_TYPE = 4;

    private final int alertType;
    private String titleText;
    private String contentHtml;
    private String confirmText;
    private int customImage;
    private OnSweetClickListener confirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.Dialog);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sweet_alert);
        ImageView image = (ImageView) findViewById(R.id.custom_image);
        if (alertType == CUSTOM_IMAGE_TYPE && customImage != 0) {
            image.setImageResource(customImage);
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.title_text)).setText(titleText);
        ((TextView) findViewById(R.id.content_text)).setText(contentHtml == null ? "" : Html.fromHtml(contentHtml));
        Button confirm = (Button) findViewById(R.id.confirm_button);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        return this;
    }

    public SweetAlertDialog setCustomImage(int resourceId) {
        customImage = resourceId;
        return this;
    }

    public SweetAlertDialog setContentHtml(String html) {
        contentHtml = html;
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }
}
