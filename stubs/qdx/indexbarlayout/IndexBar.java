// Stand-in for IndexBarLayout's letter bar (see IndexLayout): draws the letters top to bottom; a
// touch picks the letter under it and tells the listener.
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
    private int normalColor = 0xFF333333;
    private int selectedColor = 0xFF333333;
    private int selected = -1;
    private IndexChangeListener listener;

    public IndexBar(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexsList(List<String> indexes) {
        this.indexes = indexes;
        invalidate();
    }

    public void setIndexTextSize(int size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setNorTextColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setSelTextColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) return;
        float step = (float) getHeight() / indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawText(indexes.get(i), getWidth() / 2f, step * i + step / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) return false;
        int at = Math.min(Math.max((int) (event.getY() / getHeight() * indexes.size()), 0), indexes.size() - 1);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            selected = -1;
        } else if (at != selected) {
            selected = at;
            if (listener != null) listener.indexChanged(indexes.get(at));
        }
        invalidate();
        return true;
    }
}
