/*
 * Mutable bean that pairs a view type with a click listener and a count. The view type and count
 * start at zero and the listener starts as null until their setters are called.
 */
package app.home.data2;

import android.view.View;

public class ItemClickState {
    public int viewType;
    public View.OnClickListener clickListener;
    public int count;

    public int getViewType() {
        return viewType;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getCount() {
        return count;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
