// Stand-in, under its shortened name, for a sticky-header RecyclerView decoration (a library that is
// not served): a subclass names each row's group (d); the first row of a group gets a header of
// that name above it, and the group at the top keeps its header pinned. e sets the header height,
// g the text size, f the text colour.
package m.b;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a extends RecyclerView.ItemDecoration {

    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int headerHeight = 60;

    public a() {
        background.setColor(0xFFF5F5F5);
    }

    /** The group name of the row at position. */
    public abstract String d(int position);

    public void e(int height) {
        headerHeight = height;
    }

    public void f(int color) {
        text.setColor(color);
    }

    public void g(int size) {
        text.setTextSize(size);
    }

    private boolean startsGroup(int position) {
        return position == 0 || !d(position).equals(d(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position != RecyclerView.NO_POSITION && startsGroup(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            // the top row's group stays pinned; a group's first row draws its header above itself
            int bottom = i == 0 ? Math.max(headerHeight, child.getTop()) : child.getTop();
            if (i == 0 || startsGroup(position)) drawHeader(canvas, parent, d(position), bottom);
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, String name, int bottom) {
        canvas.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, background);
        canvas.drawText(name, parent.getPaddingLeft() + headerHeight / 2f, bottom - (headerHeight - text.getTextSize()) / 2, text);
    }
}
