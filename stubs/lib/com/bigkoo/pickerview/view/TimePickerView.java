// Stand-in for Android-PickerView's view.TimePickerView: a date/time picker shown as a dialog, one
// NumberPicker wheel per field that setType enables (year, month, day, hours, minutes, seconds). Wheel changes
// go to the OnTimeSelectChangeListener, the confirm button to the OnTimeSelectListener with the view passed to
// show(View), the cancel button to the cancel listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

/**
 * Keeps one Calendar as the selection. Each wheel change writes its field, caps the day at the new
 * month's length and resets every wheel through updateRanges. Confirm passes the select listener a
 * copy with hidden time fields and milliseconds set to zero.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final PickerOptions mPickerOptions;
    /**
     * The selection always starts at the current time. A date preset in the options is not read
     * here, unlike the library, which opens on the date set with setDate.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private AlertDialog mDialog;
    private View mClickView;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    public void show(View v) {
        mClickView = v;
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
        Button confirm = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (confirm != null) {
            confirm.setTextColor(mPickerOptions.textColorConfirm);
        }
        if (cancel != null) {
            cancel.setTextColor(mPickerOptions.textColorCancel);
        }
    }

    private AlertDialog createDialog() {
        LinearLayout wheels = new LinearLayout(mPickerOptions.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mPickerOptions.type == null || i >= mPickerOptions.type.length || !mPickerOptions.type[i]) {
                continue;
            }
            final String label = LABELS[i];
            final boolean month = FIELDS[i] == Calendar.MONTH;
            NumberPicker wheel = new NumberPicker(mPickerOptions.context);
            wheel.setFormatter(value -> (month ? value + 1 : value) + label);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(mPickerOptions.textColorCenter);
            }
            final int field = FIELDS[i];
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                if (field == Calendar.DAY_OF_MONTH) {
                    day = newVal;
                } else {
                    mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    mCalendar.set(field, newVal);
                }
                mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                updateRanges();
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(mCalendar.getTime());
                }
            });
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        updateRanges();

        AlertDialog.Builder builder = new AlertDialog.Builder(mPickerOptions.context)
                .setView(wheels)
                .setPositiveButton(mPickerOptions.textContentConfirm, (dialog, which) -> {
                    if (mPickerOptions.timeSelectListener != null) {
                        mPickerOptions.timeSelectListener.onTimeSelect(getTime(), mClickView);
                    }
                })
                .setNegativeButton(mPickerOptions.textContentCancel, (dialog, which) -> {
                    if (mPickerOptions.cancelListener != null) {
                        mPickerOptions.cancelListener.onClick(mDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
                    }
                });
        if (mPickerOptions.textContentTitle != null && !mPickerOptions.textContentTitle.isEmpty()) {
            TextView title = new TextView(mPickerOptions.context);
            title.setText(mPickerOptions.textContentTitle);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeTitle);
            builder.setCustomTitle(title);
        }
        return builder.create();
    }

    private void updateRanges() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = mWheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            // The year wheel always spans 1900 to 2100 here. It ignores start and end dates given
            // through setRangDate, which bound the wheels in the library.
            int min = field == Calendar.YEAR ? 1900 : mCalendar.getActualMinimum(field);
            int max = field == Calendar.YEAR ? 2100 : mCalendar.getActualMaximum(field);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(mCalendar.get(field));
        }
    }

    private Date getTime() {
        Calendar calendar = (Calendar) mCalendar.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] == null && FIELDS[i] > Calendar.DAY_OF_MONTH) {
                calendar.set(FIELDS[i], 0);
            }
        }
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
