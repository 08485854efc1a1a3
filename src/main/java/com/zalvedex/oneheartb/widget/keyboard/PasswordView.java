/*
 * Drives a four-box PIN keypad laid out in an existing view, with fields filled by ButterKnife's
 * generated binder. Clicks map the pressed view to a KeyboardEnum, and handleKey then adds a key
 * value, removes the last one, clears all of them on a long press of delete, or asks the
 * lost-password listener to act. After each change, refreshBoxes paints as many boxes filled as
 * there are entries. When a submit listener is set and four values are present, the concatenated
 * string is passed to it. getValue returns the same string on demand.
 */
package com.zalvedex.oneheartb.widget.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zalvedex.oneheartb.R;

import java.util.ArrayList;

/**
 * Description：自定义展示的密码键盘
 */
public class PasswordView {

    /**
     * These fields are package-private so the generated binder can assign them. They are null
     * until the constructor's ButterKnife.bind call.
     */
    @Bind(R.id.pay_keyboard_zero) ImageView zero;
    @Bind(R.id.pay_keyboard_one) ImageView one;
    @Bind(R.id.pay_keyboard_two) ImageView two;
    @Bind(R.id.pay_keyboard_three) ImageView three;
    @Bind(R.id.pay_keyboard_four) ImageView four;
    @Bind(R.id.pay_keyboard_five) ImageView five;
    @Bind(R.id.pay_keyboard_sex) ImageView sex;
    @Bind(R.id.pay_keyboard_seven) ImageView seven;
    @Bind(R.id.pay_keyboard_eight) ImageView eight;
    @Bind(R.id.pay_keyboard_nine) ImageView nine;
    @Bind(R.id.pay_keyboard_del) ImageView del;
    @Bind(R.id.pay_keyboard_lost) ImageView lost;
    @Bind(R.id.pay_keyboard_space) ImageView space;
    @Bind(R.id.pay_box1)
    TextView box1;
    @Bind(R.id.pay_box2)
    TextView box2;
    @Bind(R.id.pay_box3)
    TextView box3;
    @Bind(R.id.pay_box4)
    TextView box4;
    private Context context;
    private View view;

    /**
     * The key values in entry order, kept between 0 and 4 entries by handleKey.
     */
    private ArrayList<String> digits = new ArrayList<String>();
    private Resources resources;
    private OnAutoSubmitListener autoSubmitListener;
    private OnLostPasswordListener lostPasswordListener;

    public PasswordView(Context context, View view) {
        this.context = context;
        this.view = view;
        resources = context.getResources();
        // Binding runs last so the fields exist before any click arrives. resources must be set
        // before this, because refreshBoxes reads it.
        ButterKnife.bind(this, this.view);
    }

    public PasswordView(Context context, View view, OnAutoSubmitListener autoSubmitListener) {
        this(context, view);
        this.autoSubmitListener = autoSubmitListener;
    }

    /**
     * The constructors chain, so each one binds once and then adds its listener. A listener that
     * is not supplied stays null and is skipped.
     */
    public PasswordView(Context context, View view, OnAutoSubmitListener autoSubmitListener, OnLostPasswordListener lostPasswordListener) {
        this(context, view, autoSubmitListener);
        this.lostPasswordListener = lostPasswordListener;
    }

    @OnClick({R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two,
            R.id.pay_keyboard_three, R.id.pay_keyboard_four, R.id.pay_keyboard_five,
            R.id.pay_keyboard_sex, R.id.pay_keyboard_seven, R.id.pay_keyboard_eight,
            R.id.pay_keyboard_nine, R.id.pay_keyboard_del, R.id.pay_keyboard_lost})
    void onClick(View v) {
        KeyboardEnum keyboardEnum ;
        if (v == zero) {
            keyboardEnum = KeyboardEnum.zero;
        } else if (v == one) {
            keyboardEnum = KeyboardEnum.one;
        } else if (v == two) {
            keyboardEnum = KeyboardEnum.two;
        } else if (v == three) {
            keyboardEnum = KeyboardEnum.three;
        } else if (v == four) {
            keyboardEnum = KeyboardEnum.four;
        } else if (v == five) {
            keyboardEnum = KeyboardEnum.five;
        } else if (v == sex) {
            keyboardEnum = KeyboardEnum.sex;
        } else if (v == seven) {
            keyboardEnum = KeyboardEnum.seven;
        } else if (v == eight) {
            keyboardEnum = KeyboardEnum.eight;
        } else if (v == nine) {
            keyboardEnum = KeyboardEnum.nine;
        } else if (v == del) {
            keyboardEnum = KeyboardEnum.del;
        } else if (v == lost) {
            keyboardEnum = KeyboardEnum.lost;
        } else {
            return;
        }
        handleKey(keyboardEnum);
    }

    @OnLongClick(R.id.pay_keyboard_del)
    public boolean onLongClick(View v) {
        handleKey(KeyboardEnum.longdel);
        // Returning false leaves the long press unconsumed, so Android can still deliver a click
        // on release. That click runs delete on the already empty list, which does nothing.
        return false;
    }

    private void handleKey(KeyboardEnum keyboardEnum) {
        if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.add) {
            // A fifth key is ignored, but the submit check below still runs. With "1","2","3","4"
            // already entered, another digit tap calls onSubmit again with the same string.
            if (digits.size() < 4) {
                digits.add(keyboardEnum.getValue());
                refreshBoxes();
            }
            if (autoSubmitListener != null && digits.size() == 4) {
                // Joins the entries in order. For example, values "1","2","3","4" give "1234".
                String pwd = "";
                for(int i=0;i<digits.size();i++){
                    pwd+=digits.get(i);
                }

                autoSubmitListener.onSubmit(pwd);
            }
        } else if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.delete) {
            // Deleting with no entries does nothing and does not refresh the boxes.
            if (digits.size() > 0) {
                // remove by index so the last entered digit goes, not an earlier equal one
                digits.remove(digits.size() - 1);
                refreshBoxes();
            }
        }else if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.lost){
            if(lostPasswordListener!=null){
                lostPasswordListener.onFindPassword();
            }
        }else if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.longClick){
            this.clearAll();
        }
    }

    /**
     * Public so callers can reset the keypad, for example after a rejected PIN. It always repaints
     * all four boxes empty.
     */
    public void clearAll(){
        digits.clear();
        refreshBoxes();
    }

    /**
     * With n entries, the first n boxes get num_of_psw and the rest get nonum_of_psw. For example,
     * 2 entries fill box1 and box2 and leave box3 and box4 empty. handleKey keeps n between 0 and
     * 4, so one branch always matches.
     */
    private void refreshBoxes() {
        if(digits.size()==0){
            setBackground(box1, R.drawable.nonum_of_psw);
            setBackground(box2, R.drawable.nonum_of_psw);
            setBackground(box3, R.drawable.nonum_of_psw);
            setBackground(box4, R.drawable.nonum_of_psw);
        }else if(digits.size()==1){
            setBackground(box1, R.drawable.num_of_psw);
            setBackground(box2, R.drawable.nonum_of_psw);
            setBackground(box3, R.drawable.nonum_of_psw);
            setBackground(box4, R.drawable.nonum_of_psw);
        }else if(digits.size()==2){
            setBackground(box1, R.drawable.num_of_psw);
            setBackground(box2, R.drawable.num_of_psw);
            setBackground(box3, R.drawable.nonum_of_psw);
            setBackground(box4, R.drawable.nonum_of_psw);
        } else if (digits.size() == 3) {
            setBackground(box1, R.drawable.num_of_psw);
            setBackground(box2, R.drawable.num_of_psw);
            setBackground(box3, R.drawable.num_of_psw);
            setBackground(box4, R.drawable.nonum_of_psw);
        } else if (digits.size() == 4) {
            setBackground(box1, R.drawable.num_of_psw);
            setBackground(box2, R.drawable.num_of_psw);
            setBackground(box3, R.drawable.num_of_psw);
            setBackground(box4, R.drawable.num_of_psw);
        }
    }

    public void setBackground(TextView ivvv, int id){
        // View.setBackground exists from API 16 (JELLY_BEAN). Older versions use
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ivvv.setBackground(getDrawable(id));
        } else {
            ivvv.setBackgroundDrawable(getDrawable(id));
        }
    }


    /**
     * The parameter is a drawable resource id. From API 21 the two-argument getDrawable is used
     * with a null theme.
     */
    public Drawable getDrawable(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(color, null);
        } else {
            return resources.getDrawable(color);
        }
    }

    /**
     * showLostBtn and showSpaceBtn each leave exactly one of lost and space visible, and the
     * hidden one is set to GONE.
     */
    public void showLostBtn(){
        this.lost.setVisibility(View.VISIBLE);
        this.space.setVisibility(View.GONE);
    }

    public void showSpaceBtn(){
        this.lost.setVisibility(View.GONE);
        this.space.setVisibility(View.VISIBLE);
    }

    public interface OnAutoSubmitListener {
        void onSubmit(String pwd);
    }

    public interface OnLostPasswordListener {
        void onFindPassword();
    }

    public String getValue(){
        // Returns null until four values are entered, and after that returns the same joined
        // string that onSubmit receives.
        if(digits.size()<4){
            return null;
        }
        String pwd = "";
        for(int i=0;i<digits.size();i++){
            pwd+=digits.get(i);
        }
        return pwd;
    }

    public View getView() {
        return view;
    }
}
