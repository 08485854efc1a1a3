/*
 * Builds dialogs from one inflated layout. A Builder creates the CustomDialog, inflates
 * dialog_layout and attaches it. Its setters record text, listeners, a background resource and an
 * optional content view, and one create method then configures the views and returns the dialog.
 * Each create method picks single-button or two-button mode by toggling singleButtonLayout and
 * twoButtonLayout, sets the dialog_content background and wires the stored listeners. It then
 * either fills text through applyMessage or hides the content and buttons through initEmptyLayout.
 * Setters must run before the create call because create methods read the fields only then;
 * setMessageTextGravity instead acts on its view at once.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;

public class CustomDialog extends Dialog {
    private final Context context;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Holds one dialog and one root view for its whole life, so a Builder yields a single dialog:
     * calling a second create method reconfigures the same views and returns the same instance.
     */
    public static class Builder {
        private final View rootView;
        private final CustomDialog dialog;
        private String description;
        private String message;

        private String singleText;
        private View.OnClickListener singleListener;

        /**
         * Drawable resource id from setBG, applied by createFullDialogWithBG and by
         * initEmptyLayout; it stays 0 when setBG is never called, and setBackgroundResource(0)
         * then clears the background.
         */
        private int backgroundRes;

        // TwoButton
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        /**
         * Custom view that applyMessage places into the content container, and only while message
         * is null.
         */
        private View contentView;

        public Builder(Context context) {
            // The inflated root is attached at full width and wrapped height; every create method
            // later calls setContentView with this same root.
            dialog = new CustomDialog(context, R.style.Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.dialog_layout, null);
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Hides the content and button areas with alpha 0 rather than visibility, so they keep
         * their layout space and their click listeners still fire; only the backgroundRes image
         * shows. It is called by the WithBG create methods instead of applyMessage, so description
         * and message are never written.
         */
        private void initEmptyLayout() {
            rootView.findViewById(R.id.content).setAlpha(0);
            rootView.findViewById(R.id.dialog_content).setBackgroundResource(backgroundRes);
            rootView.findViewById(R.id.dialog_btn_layout).setAlpha(0);
            dialog.setContentView(rootView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        /**
         * The parameter shadows the backgroundRes field, so a value from setBG has no effect on
         * this path.
         */
        private void showTwoButtonLayout(int backgroundRes) {
            rootView.findViewById(R.id.dialog_content).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.singleButtonLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.twoButtonLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.dialog_content).setBackgroundResource(backgroundRes);
        }

        /**
         * Description shows only when non-empty. A non-null message wins over contentView, even
         * when it is "". With neither set, the content area becomes INVISIBLE but keeps its space.
         * This makes dialog_btn_layout fully opaque.
         */
        private void applyMessage() {
            // Restores alpha 1, undoing initEmptyLayout if this builder already ran a WithBG
            // method.
            rootView.findViewById(R.id.content).setAlpha(1);
            rootView.findViewById(R.id.dialog_btn_layout).setAlpha(1);
            TextView descriptionTxt = (TextView) rootView.findViewById(R.id.description);
            if (TextUtils.isEmpty(description)) {
                descriptionTxt.setVisibility(View.GONE);
            } else {
                descriptionTxt.setVisibility(View.VISIBLE);
                descriptionTxt.setText(description);
            }
            if (message != null) {
                ((TextView) rootView.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) rootView.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) rootView.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                rootView.findViewById(R.id.content).setVisibility(View.INVISIBLE);
            }
            // Cancelable with no outside-touch cancel: the back key can close the dialog, taps
            // outside it cannot.
            dialog.setContentView(rootView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Same as showTwoButtonLayout, but the background is a fixed yellow drawable.
         */
        private void showTwoButtonYellowLayout() {
            rootView.findViewById(R.id.dialog_content).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.singleButtonLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.twoButtonLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.dialog_content).setBackgroundResource(R.drawable.dialog_two_yellow_bg);
        }

        /**
         * Single-button mode with a fixed background; createFullDialogWithBG later overrides this
         * background.
         */
        private void showSingleButtonLayout() {
            rootView.findViewById(R.id.dialog_content).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.singleButtonLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.twoButtonLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.dialog_content).setBackgroundResource(R.drawable.dialog_single_button_bg);
        }

        private void showSingleButtonYellowLayout() {
            rootView.findViewById(R.id.dialog_content).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.singleButtonLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.twoButtonLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.dialog_content).setBackgroundResource(R.drawable.dialog_single_yellow_bg);
        }

        /**
         * Makes the whole card one tap target. The button is hidden with alpha 0 but keeps
         * singleListener, and the same listener is set on its layout and on dialog_content, so a
         * tap anywhere on the card fires it. The backgroundRes from setBG replaces the fixed
         * background. applyMessage then sets the content and button-area alpha to 1, while the
         * button's own alpha stays 0.
         */
        public CustomDialog createFullDialogWithBG() {
            showSingleButtonLayout();
            rootView.findViewById(R.id.singleButton).setAlpha(0);
            rootView.findViewById(R.id.singleButton).setOnClickListener(singleListener);
            rootView.findViewById(R.id.singleButtonLayout).setOnClickListener(singleListener);
            rootView.findViewById(R.id.dialog_content).setOnClickListener(singleListener);
            rootView.findViewById(R.id.dialog_content).setBackgroundResource(backgroundRes);
            applyMessage();
            return dialog;
        }

        /**
         * When setSingleButton is called without text, the button keeps the text from the layout.
         */
        public CustomDialog createSingleButtonDialog() {
            showSingleButtonLayout();
            rootView.findViewById(R.id.singleButton).setOnClickListener(singleListener);
            rootView.findViewById(R.id.singleButtonLayout).setOnClickListener(singleListener);
            if (singleText != null) {
                ((Button) rootView.findViewById(R.id.singleButton)).setText(singleText);
            }
            applyMessage();
            return dialog;
        }

        /**
         * The listener sits only on the button layout. With the button made unclickable and given
         * no listener here, taps on the button are handled by the layout. initEmptyLayout then
         * swaps in backgroundRes and hides the content and buttons.
         */
        public CustomDialog createSingleButtonDialogWithBG() {
            showSingleButtonLayout();
            rootView.findViewById(R.id.singleButtonLayout).setOnClickListener(singleListener);
            rootView.findViewById(R.id.singleButton).setClickable(false);
            initEmptyLayout();
            return dialog;
        }

        /**
         * Same as createSingleButtonDialog, but with the yellow background.
         */
        public CustomDialog createSingleButtonYellowDialog() {
            showSingleButtonYellowLayout();
            rootView.findViewById(R.id.singleButton).setOnClickListener(singleListener);
            rootView.findViewById(R.id.singleButtonLayout).setOnClickListener(singleListener);
            if (singleText != null) {
                ((Button) rootView.findViewById(R.id.singleButton)).setText(singleText);
            }
            applyMessage();
            return dialog;
        }

        /**
         * Fills the views directly instead of through applyMessage. Description, message and
         * button texts are set and made VISIBLE only when non-empty, and nothing is set GONE here,
         * so an empty field keeps the visibility it already had. contentView and backgroundRes are
         * ignored, and the background is the fixed two-button drawable.
         */
        public CustomDialog createTwoButtonDialog() {
            TextView descriptionTxt = (TextView) rootView.findViewById(R.id.description);
            TextView messageTxt = (TextView) rootView.findViewById(R.id.message);
            Button positiveBtn = (Button) rootView.findViewById(R.id.positiveButton);
            Button negativeBtn = (Button) rootView.findViewById(R.id.negativeButton);
            if (!TextUtils.isEmpty(description)) {
                descriptionTxt.setVisibility(View.VISIBLE);
                descriptionTxt.setText(description);
            }
            if (!TextUtils.isEmpty(message)) {
                messageTxt.setVisibility(View.VISIBLE);
                messageTxt.setText(message);
            }
            if (!TextUtils.isEmpty(positiveText)) {
                positiveBtn.setVisibility(View.VISIBLE);
                positiveBtn.setText(positiveText);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                negativeBtn.setVisibility(View.VISIBLE);
                negativeBtn.setText(negativeText);
            }
            rootView.findViewById(R.id.positiveButton).setOnClickListener(positiveListener);
            rootView.findViewById(R.id.negativeButton).setOnClickListener(negativeListener);
            rootView.findViewById(R.id.dialog_content).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.singleButtonLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.twoButtonLayout).setVisibility(View.VISIBLE);
            // Forces the button area VISIBLE and, together with the alpha calls below, undoes
            // anything initEmptyLayout set earlier.
            rootView.findViewById(R.id.dialog_btn_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.content).setAlpha(1);
            rootView.findViewById(R.id.dialog_content).setBackgroundResource(R.drawable.dialog_two_button_bg);
            rootView.findViewById(R.id.dialog_btn_layout).setAlpha(1);
            dialog.setContentView(rootView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Only a null text falls back to the fixed default label; a text of "" is kept as an empty
         * label.
         */
        public CustomDialog createTwoButtonDialog(int backgroundRes) {
            showTwoButtonLayout(backgroundRes);
            rootView.findViewById(R.id.positiveButton).setOnClickListener(positiveListener);
            rootView.findViewById(R.id.negativeButton).setOnClickListener(negativeListener);
            if (positiveText != null) {
                ((Button) rootView.findViewById(R.id.positiveButton)).setText(positiveText);
            } else {
                ((Button) rootView.findViewById(R.id.positiveButton)).setText("是");
            }
            if (negativeText != null) {
                ((Button) rootView.findViewById(R.id.negativeButton)).setText(negativeText);
            } else {
                ((Button) rootView.findViewById(R.id.negativeButton)).setText("否");
            }
            // Runs after the buttons are set up and makes dialog_btn_layout fully opaque.
            applyMessage();
            return dialog;
        }

        /**
         * The background set by showTwoButtonLayout is replaced by backgroundRes in
         * initEmptyLayout, which also makes both buttons transparent while their listeners stay
         * active.
         */
        public CustomDialog createTwoButtonDialogWithBG() {
            showTwoButtonLayout(R.drawable.dialog_two_button_bg);
            rootView.findViewById(R.id.positiveButton).setOnClickListener(positiveListener);
            rootView.findViewById(R.id.negativeButton).setOnClickListener(negativeListener);
            initEmptyLayout();
            return dialog;
        }

        /**
         * Same label defaults as createTwoButtonDialog(int), but with the fixed yellow background.
         */
        public CustomDialog createTwoButtonYellowDialog() {
            showTwoButtonYellowLayout();
            rootView.findViewById(R.id.positiveButton).setOnClickListener(positiveListener);
            rootView.findViewById(R.id.negativeButton).setOnClickListener(negativeListener);
            if (positiveText != null) {
                ((Button) rootView.findViewById(R.id.positiveButton)).setText(positiveText);
            } else {
                ((Button) rootView.findViewById(R.id.positiveButton)).setText("是");
            }
            if (negativeText != null) {
                ((Button) rootView.findViewById(R.id.negativeButton)).setText(negativeText);
            } else {
                ((Button) rootView.findViewById(R.id.negativeButton)).setText("否");
            }
            applyMessage();
            return dialog;
        }

        /**
         * Only createFullDialogWithBG and the two WithBG methods (through initEmptyLayout) read
         * this value.
         */
        public Builder setBG(int res) {
            backgroundRes = res;
            return this;
        }

        /**
         * Used only when message stays null, and only by the create methods that call
         * applyMessage.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Changes the message view right away instead of storing a field, so it can run before or
         * after a create call.
         */
        public Builder setMessageTextGravity(int gravity) {
            ((TextView) rootView.findViewById(R.id.message)).setGravity(gravity);
            return this;
        }

        /**
         * Leaves any earlier negativeText as it is; the two-button create methods show a default
         * label while it is null.
         */
        public Builder setNegativeButton(View.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setSingleButton(View.OnClickListener listener) {
            singleListener = listener;
            return this;
        }

        public Builder setSingleButton(String text, View.OnClickListener listener) {
            singleText = text;
            singleListener = listener;
            return this;
        }
    }
}
