/**
 * Stands for IndexBarLayout's IndexBar (qdx; not served): a column of letters; touching one tells
 * the listener.
 */
package qdx.indexbarlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class IndexBar extends View {

    public interface IndexChangeListener {
        void indexChanged(String indexName);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexes = new ArrayList<>();
    private int normalColor;
    private int selectedColor;
    private int selected = -1;
    private IndexChangeListener listener;

    public IndexBar(Context context) {
        super(context);
    }

    public void setIndexsList(List<String> indexes) {
        this.indexes = indexes;
        invalidate();
    }

    public void setIndexTextSize(int size) {
        paint.setTextSize(size);
    }

    public void setNorTextColor(int color) {
        normalColor = color;
    }

    public void setSelTextColor(int color) {
        selectedColor = color;
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) return;
        float step = getHeight() / (float) indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            float x = (getWidth() - paint.measureText(indexes.get(i))) / 2f;
            canvas.drawText(indexes.get(i), x, step * i + (step + paint.getTextSize()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) return false;
        int index = Math.max(0, Math.min(indexes.size() - 1, (int) (event.getY() / getHeight() * indexes.size())));
        if (index != selected) {
            selected = index;
            invalidate();
            if (listener != null) listener.indexChanged(indexes.get(index));
        }
        if (event.getAction() == MotionEvent.ACTION_UP) selected = -1;
        return true;
    }
}
