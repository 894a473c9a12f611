/*
 * An EditText that scrolls its own text and decides, for each gesture, whether the parent may
 * intercept touches. onMeasure recomputes scrollRange and scrollable. onTouchEvent asks the parent
 * not to intercept while the text is scrollable and not at an edge. Reaching scroll 0 or
 * scrollRange lets the parent intercept again and sets atEdge until the next ACTION_DOWN.
 */
package com.brinoza.business.city.view.storeadd.source;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 可在内部滚动的输入框，滚动到顶部或底部时交还父view的触摸拦截
 */
public class StoreAddEditText extends EditText {

    public int scrollRange;
    public boolean atEdge = false;
    public boolean scrollable;

    public StoreAddEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {

    }

    //判断内部是否可以滚动
    public final boolean isScrollable() {
        int scrollY = getScrollY();
        // Text height minus the visible height inside the compound padding: 500 px of text in a
        // 300 px box with 20 px top and bottom padding gives 500 - 260 = 240.
        scrollRange = getLayout().getHeight()
                - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            atEdge = false;//每次按下都重新判断状态
        // After an edge is reached, every later event of the gesture is dispatched as a cancel, so
        // the text stops consuming it.
        if (atEdge) event.setAction(MotionEvent.ACTION_CANCEL);//取消当前事件
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        scrollable = isScrollable();//每次测量时重新判断
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == scrollRange || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            atEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = super.onTouchEvent(event);
        if (scrollable) {
            if (!atEdge)//请求父view不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
        } else getParent().requestDisallowInterceptTouchEvent(false);
        return consume;
    }

}
