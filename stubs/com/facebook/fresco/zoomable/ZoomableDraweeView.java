// Stand-in for Fresco's ZoomableDraweeView (from Fresco's samples, not a served artifact): a
// SimpleDraweeView that shows the picture and passes taps and long presses to its tap listener;
// pinch zoom is left out (the settings are kept).
package com.facebook.fresco.zoomable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {

    private GestureDetector detector;
    private GestureDetector.SimpleOnGestureListener tapListener;
    private boolean allowTouchInterceptionWhileZoomed;
    private boolean longpressEnabled;

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        longpressEnabled = enabled;
        if (detector != null) detector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapListener = listener;
        detector = new GestureDetector(getContext(), listener);
        detector.setIsLongpressEnabled(longpressEnabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector != null && detector.onTouchEvent(event)) return true;
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        if (longpressEnabled && tapListener != null) {
            tapListener.onLongPress(null);
            return true;
        }
        return super.performLongClick();
    }
}
