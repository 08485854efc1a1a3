/*
 * Builds in code an alert dialog that asks for a parent-mode safety code of up to four digits. The
 * constructor creates a caption and a masked numeric field inside a vertical LinearLayout and
 * makes the dialog non-cancelable, so only its buttons close it. Callers attach buttons with
 * setOnClickListeners and read the typed code through getSccode. dismiss hides the soft keyboard
 * before closing.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;

public class UnlockAlertDialog extends AlertDialog {
    private final Context context;
    /**
     * Created once in the constructor and read through getSccode.
     */
    private final EditText codeInput;

    public UnlockAlertDialog(Context context) {
        super(context, R.style.AlertDialog);
        this.context = context;

        TextView text = new TextView(context);
        text.setText("请输入家长模式安全码");
        text.setTextSize(20);
        text.setPadding(0, 40, 0, 40);

        codeInput = new EditText(context);
        codeInput.setHint("四位数字");
        codeInput.setBackground(context.getResources().getDrawable(R.drawable.et_bg));//设置输入框背景
        codeInput.setCursorVisible(false);
        // Digits only, masked like a password; the LengthFilter below caps the input at four
        // characters.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        codeInput.setWidth(550);
        codeInput.setTextSize(18);
        codeInput.setGravity(Gravity.CENTER);
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(4)
        };
        codeInput.setFilters(filters);
        codeInput.setHintTextColor(context.getResources().getColor(R.color.grey));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);


        layout.addView(text);
        layout.addView(codeInput);
        layout.setPadding(100, 0, 100, 40);
        setView(layout);
        // Back and outside touches are both disabled, so the dialog closes only through its
        // buttons or a direct dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        // EditText is a subclass of TextView, so a focused code field passes this check; with no
        // focused view, nothing is hidden.
        if (view instanceof TextView) {
            InputMethodManager imm =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder iBinder = view.getWindowToken();
            imm.hideSoftInputFromWindow(iBinder, 0);//隐藏键盘

        }
        super.dismiss();
    }

    /**
     * Returns the raw text with no length check: it may be empty or hold fewer than four digits.
     */
    public String getSccode() {
        return codeInput.getText().toString();
    }

    /**
     * The left text and listener go to the positive button and the right ones to the negative
     * button.
     */
    public void setOnClickListeners(String btnTextLeft, OnClickListener listenerLeft, String btnTextRight, OnClickListener listenerRight) {
        setButton(BUTTON_POSITIVE, btnTextLeft, listenerLeft);
        setButton(BUTTON_NEGATIVE, btnTextRight, listenerRight);

    }

    /**
     * Buttons are bound by argument position: the first pair goes to the positive button, the
     * second pair to the negative and the third to the neutral, whatever the parameter names say.
     */
    public void setOnClickListeners(String btnTextPositive, OnClickListener listenerNeutral, String btnTextNegative, OnClickListener listenerPositive, String btnTextNeutral, OnClickListener listenerNegative) {
        setButton(BUTTON_POSITIVE, btnTextPositive, listenerNeutral);
        setButton(BUTTON_NEGATIVE, btnTextNegative, listenerPositive);
        setButton(BUTTON_NEUTRAL, btnTextNeutral, listenerNegative);
    }

}
