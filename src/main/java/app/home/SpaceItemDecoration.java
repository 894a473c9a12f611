/*
 * Gives each project row a top offset of spacing pixels in a RecyclerView backed by a
 * ProjectAdapter, and uses the adapter's view type at each position to leave special rows flush.
 * When it meets a row of the first listed view type, it remembers the next position as
 * headerPosition. includeTop then decides whether that first following row gets no gap or the
 * normal spacing.
 */
package app.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public boolean includeTop;
    public ProjectAdapter adapter;
    // position of the first item after the header
    public int headerPosition;

    /**
     * Defaults includeTop to false, so the first row after the header also gets the gap.
     */
    public SpaceItemDecoration(int spacing, ProjectAdapter adapter) {
        this(spacing, false, adapter);
    }

    public SpaceItemDecoration(int spacing, boolean includeTop, ProjectAdapter adapter) {
        this.spacing = spacing;
        this.includeTop = includeTop;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int type = adapter.getItemViewType(position);
        // the adapter's header, load-more, footer and empty views get no spacing
        switch (type) {
            case 268435729:
                headerPosition = position + 1;
                outRect.top = 0;
                break;
            case 268436002:
            case 268436275:
            case 268436821:
                outRect.top = 0;
                break;
            default:
                // headerPosition starts at 0 and changes only when offsets are computed for the
                // header row.
                if (headerPosition == position) {
                    if (includeTop) {
                        outRect.top = 0;
                    } else {
                        outRect.top = spacing;
                    }
                } else {
                    outRect.top = spacing;
                }
                break;
        }
    }


}
