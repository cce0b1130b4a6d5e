// Stand-in for Android-PickerView's listener.OnTimeSelectChangeListener: called whenever a wheel changes.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
