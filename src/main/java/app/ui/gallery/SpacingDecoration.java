/*
 * Sets item offsets for a grid that is assumed to have three columns. Only the first row gets top
 * spacing, every item gets bottom spacing, and the left offset shrinks from column to column.
 * Lower rows take their top gap from the bottom spacing of the row above.
 */
package app.ui.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 给gridview添加间隔
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Positions 0 to 2 make up the first row. A position of -1, for a view with no adapter
        // position, also lands here.
        if (position < 3) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }

        // For -1 this gives -1, so none of the branches below sets a left offset.
        int column = position % 3;

        if (column == 0) {
            outRect.left = spacing;
        } else if (column == 1) {
            // With spacing 30 the left offsets are 30, 20 and 10 for columns 0, 1 and 2. Integer
            // division truncates them for spacings not divisible by 3.
            outRect.left = spacing * 2 / 3;
        } else if (column == 2) {
            outRect.left = spacing / 3;
        }
        outRect.bottom = spacing;
    }
}
