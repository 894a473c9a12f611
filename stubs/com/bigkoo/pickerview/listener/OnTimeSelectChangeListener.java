// Stand-in for Android-PickerView's OnTimeSelectChangeListener (not served): the date the wheels
// were confirmed at.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
