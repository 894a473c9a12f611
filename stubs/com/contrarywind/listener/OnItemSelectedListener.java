// Stand-in for Android-WheelView's OnItemSelectedListener (not served): the wheel stopped at index.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
