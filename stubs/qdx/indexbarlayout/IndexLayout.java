// Stand-in for IndexBarLayout's qdx.indexbarlayout.IndexLayout (com.github.qdxxxx:IndexBarLayout is
// not served): a layer over a list holding the letter bar (IndexBar) at its right edge.
package qdx.indexbarlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class IndexLayout extends FrameLayout {

    private final IndexBar indexBar;

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public IndexBar getIndexBar() {
        return indexBar;
    }

    public void setIndexBarWidth(int width) {
        indexBar.getLayoutParams().width = width;
        indexBar.requestLayout();
    }
}
