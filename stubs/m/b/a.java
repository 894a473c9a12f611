/**
 * Stands for a sticky letter-header RecyclerView decoration under its shortened name (the
 * StickyHeaderDecoration library is not served): makes room above the first row of each group and
 * draws the group's name there. d(position) names a row's group; e sets the header height, g the
 * text size, f the text colour.
 */
package m.b;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a extends RecyclerView.ItemDecoration {

    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int height;

    public a() {
        background.setColor(Color.parseColor("#F4F4F4"));
    }

    /** The header name of the row at the position. */
    public abstract String d(int position);

    public void e(int headerHeight) {
        height = headerHeight;
    }

    public void g(int textSize) {
        text.setTextSize(textSize);
    }

    public void f(int color) {
        text.setColor(color);
    }

    private boolean firstOfGroup(int position) {
        return position == 0 || !TextUtils.equals(d(position), d(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && firstOfGroup(position) && !TextUtils.isEmpty(d(position))) {
            outRect.top = height;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !firstOfGroup(position) || TextUtils.isEmpty(d(position))) continue;
            int bottom = child.getTop();
            canvas.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, background);
            canvas.drawText(d(position), parent.getPaddingLeft() + height / 2f, bottom - (height - text.getTextSize()) / 2f, text);
        }
    }
}
