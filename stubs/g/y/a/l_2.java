/**
 * Stands for SwipeRecyclerView's SwipeMenuItem under its shortened name: extends the real
 * com.yanzhenjie.recyclerview SwipeMenuItem and hands the shortened setters on to it.
 */
package g.y.a;

import android.content.Context;

import com.yanzhenjie.recyclerview.SwipeMenuItem;

public class l_2 extends SwipeMenuItem {

    public l_2(Context context) {
        super(context);
    }

    /** setBackgroundColor */
    public void k(int color) {
        setBackgroundColor(color);
    }

    /** setTextColor */
    public void n(int color) {
        setTextColor(color);
    }

    /** setText */
    public void m(String text) {
        setText(text);
    }

    /** setTextSize */
    public void o(int size) {
        setTextSize(size);
    }

    /** setWidth */
    public void p(int width) {
        setWidth(width);
    }

    /** setHeight */
    public void l(int height) {
        setHeight(height);
    }
}
