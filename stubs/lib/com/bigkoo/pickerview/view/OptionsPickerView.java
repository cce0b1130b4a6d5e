// Stand-in for Android-PickerView's view.OptionsPickerView: a one-level options picker shown as a dialog
// (a NumberPicker of the items' texts); the confirm button calls the OnOptionsSelectListener with the index.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions mPickerOptions;
    private List<T> mOptionsItems;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    public void setPicker(List<T> optionsItems) {
        mOptionsItems = optionsItems;
    }

    public void show() {
        int count = mOptionsItems == null ? 0 : mOptionsItems.size();
        if (count == 0) {
            return;
        }
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(mOptionsItems.get(i));
        }
        final NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setMinValue(0);
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        new AlertDialog.Builder(mPickerOptions.context)
                .setTitle(mPickerOptions.textContentTitle)
                .setView(wheel)
                .setPositiveButton(mPickerOptions.textContentConfirm, (dialog, which) -> {
                    if (mPickerOptions.optionsSelectListener != null) {
                        // The second and third indexes are always 0 and the view null here; the
                        // library passes the other wheels' indexes and the clicked view.
                        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
                    }
                })
                .setNegativeButton(mPickerOptions.textContentCancel, null)
                .show();
    }
}
