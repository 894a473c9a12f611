/*
 * Floating FrameLayout that follows the finger while dragged, keeping y between the status bar and
 * the bottom of the screen, then slides to the nearer side edge on release. ACTION_DOWN saves the
 * start positions and refreshes the bounds. Each move places the view from those saved values.
 * ACTION_UP starts edge snapping and, if the press lasted under 150 ms, notifies the listener.
 * Snapping is an EdgeAnimator posted to the main looper that eases toward its target over about
 * 400 ms.
 */
package app.ui.magnet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MagnetView extends FrameLayout {
    /**
     * Side last computed by isLeftSide, reused to snap back to the same side after a configuration
     * change.
     */
    public boolean isLeft = true;

    public MagnetListener listener;

    public int statusBarHeight;

    /**
     * maxX is the screen width minus the view width. maxY is the full screen height, and onDrag
     * subtracts the view height itself.
     */
    public int maxX;
    public int maxY;

    public EdgeAnimator edgeAnimator;
    public float downX;
    public float downY;
    public float downRawX;
    public float downRawY;
    public long downTime;

    public MagnetView(Context context) {
        this(context, null);
    }

    public MagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {
        edgeAnimator = new EdgeAnimator();
        statusBarHeight = getStatusBarHeight(getContext());
        setClickable(true);
        // Runs in the constructor before layout, so getWidth() is still 0 and maxX equals the
        // screen width until the next touch down or configuration change.
        updateScreenBounds();
    }

    public boolean isLeftSide() {
        int centerX = maxX / 2;
        // The split is half of maxX, not half of the screen. For example, maxX 900 splits at x
        // 450. The result is also cached in isLeft.
        isLeft = getX() < centerX;
        return isLeft;
    }

    public boolean isOnTop() {
        int centerY = maxY / 2;
        return getY() < centerY;
    }

    public final void saveTouchDown(MotionEvent event) {
        downX = getX();
        downY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downTime = System.currentTimeMillis();
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onMagnetClick(this);
        }
    }

    public boolean isClickGesture() {
        // Only the time since ACTION_DOWN is checked; how far the finger moved is not considered.
        return (System.currentTimeMillis() - downTime) < 150L;
    }

    public final void moveBy(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    public void autoAttachToEdge() {
        boolean isLeft = isLeftSide();
        animateToEdge(isLeft);
    }

    public void animateToEdge(boolean isNearLeft) {
        // Targets 15dp in from the left, or 15dp short of maxX. For example, density 2 and maxX
        // 900 give 30 or 870.
        float targetX = isNearLeft ? (15 * getResources().getDisplayMetrics().density) : (maxX - (15 * getResources().getDisplayMetrics().density));
        // In the lower half the view also rises by 15dp; in the upper half y stays as it is.
        float targetY = isOnTop() ? getY() : (getY() - (15 * getResources().getDisplayMetrics().density));
        edgeAnimator.start(targetX, targetY);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenBounds();
        // Bounds are recomputed for the new screen size before snapping back to the remembered
        // side.
        animateToEdge(isLeft);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                saveTouchDown(event);
                updateScreenBounds();
                // Stops a running snap so it doesn't move the view during the drag.
                EdgeAnimator.stopAnimator(edgeAnimator);
                break;

            case MotionEvent.ACTION_MOVE:
                onDrag(event);
                break;

            case MotionEvent.ACTION_UP:
                // The snap starts before the click check, so a tap both snaps and clicks.
                autoAttachToEdge();
                if (isClickGesture()) {
                    notifyClick();
                }
                break;
        }

        // Returning true for every event, ACTION_DOWN included, keeps the later MOVE and UP events
        // coming to this view.
        return true;
    }

    public void updateScreenBounds() {
        maxX = getScreenWidth(getContext()) - getWidth();
        maxY = getScreenHeight(getContext());
    }

    public final void onDrag(MotionEvent event) {
        // Saved start position plus total finger travel since down, so no error builds up across
        // moves.
        float newX = downX + event.getRawX() - downRawX;
        float newY = downY + event.getRawY() - downRawY;

        // x isn't clamped. For example, status bar 60, maxY 1920 and height 150 keep y within 60
        // to 1770.
        if (newY < statusBarHeight) newY = statusBarHeight;
        if (newY > maxY - getHeight()) newY = maxY - getHeight();

        setX(newX);
        setY(newY);
    }

    public class EdgeAnimator implements Runnable {
        public Handler handler;
        public long startTime;
        public float targetX;
        public float targetY;

        public EdgeAnimator() {
            handler = new Handler(Looper.getMainLooper());
        }

        public static void stopAnimator(EdgeAnimator animator) {
            animator.cancel();
        }

        public void start(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        public final void cancel() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Stops once the root view has no parent.
            if (getRootView() == null || getRootView().getParent() == null) return;

            // t is the elapsed share of 400 ms, capped at 1. Each frame moves t of the remaining
            // distance, so motion slows down and the final frame lands on target. For example, at
            // 200 ms, x 500 heading to 30 moves by -235.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / 400f);
            float deltaX = (targetX - getX()) * t;
            float deltaY = (targetY - getY()) * t;

            MagnetView.moveMagnetView(MagnetView.this, deltaX, deltaY);

            if (t < 1.0f) {
                // Re-posts itself for the next pass until t reaches 1.
                handler.post(this);
            }
        }
    }

    public void setMagnetViewListener(MagnetListener listener) {
        this.listener = listener;
    }

    public interface MagnetListener {
        void onMagnetClick(MagnetView magnetView);
    }


    public static void moveMagnetView(MagnetView magnetView, float deltaX, float deltaY) {
        magnetView.moveBy(deltaX, deltaY);
    }

    public static void addToActivity(Activity activity, View view) {
        FrameLayout contentLayout = getContentLayout(activity);
        if (contentLayout != null) {
            contentLayout.addView(view);
        }
    }

    public static FrameLayout getContentLayout(Activity activity) {
        if (activity == null) return null;
        try {
            // The content frame holds the activity's layout. Any exception is printed and null is
            // returned.
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getScreenHeight(Context context) {
        // -1 when the display metrics can't be read.
        int resultHeight = -1;
        try {
            resultHeight = context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultHeight;
    }

    public static int getScreenWidth(Context context) {
        int resultWidth = -1;
        try {
            resultWidth = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultWidth;
    }

    public static int getStatusBarHeight(Context context) {
        int resultHeight = 0;
        // 0 when the platform has no status_bar_height dimen.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            resultHeight = context.getResources().getDimensionPixelSize(resId);
        }
        return resultHeight;
    }
}
