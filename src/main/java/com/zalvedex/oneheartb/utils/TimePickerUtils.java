package com.zalvedex.oneheartb.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Adjusts the number wheels inside a spinner-style {@link TimePicker}: quarter-hour minute labels,
 * wheel width and divider colour. A picker without wheels (clock style) is left as it is.
 */
public class TimePickerUtils {

    /** The minute wheel shows these labels; the picked minute is the index into them. */
    public static final String[] MINUTES = {"00", "15", "30", "45"};

    private static final String TAG = "TimePickerUtils";

    /**
     * Gives the minute wheel the labels in minutes (values 0 to minutes.length - 1) and makes each
     * wheel sizeDp wide.
     */
    public static void setNumberPickerMinutesSize(Context context, TimePicker timePicker, String[] minutes, int sizeDp) {
        int minuteId = Resources.getSystem().getIdentifier("minute", "id", "android");
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                context.getResources().getDisplayMetrics());
        for (NumberPicker picker : findNumberPickers(timePicker)) {
            if (picker.getId() == minuteId) {
                picker.setDisplayedValues(null);
                picker.setMinValue(0);
                picker.setMaxValue(minutes.length - 1);
                picker.setDisplayedValues(minutes);
                picker.setValue(0);
            }
            ViewGroup.LayoutParams params = picker.getLayoutParams();
            if (params != null) {
                params.width = width;
                picker.setLayoutParams(params);
            }
        }
    }

    public static void setTimePickerDividerColor(TimePicker timePicker, int color) {
        for (NumberPicker picker : findNumberPickers(timePicker)) {
            try {
                Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
                divider.setAccessible(true);
                divider.set(picker, new ColorDrawable(color));
                picker.invalidate();
            } catch (Exception e) {
                L.e(TAG, "divider colour not set: " + e.getMessage());
            }
        }
    }

    private static List<NumberPicker> findNumberPickers(View view) {
        List<NumberPicker> pickers = new ArrayList<NumberPicker>();
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                pickers.addAll(findNumberPickers(group.getChildAt(i)));
            }
        }
        return pickers;
    }
}
