/*
 * Lets a View.OnClickListener carry many values at once: the constructor stores thirteen arguments
 * in final fields, and each click forwards them unchanged and in the same order, followed by the
 * clicked view.
 */
package app.loan.progress;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Click handler that holds the values it was built with and passes them, plus the clicked view, to
 * the fragment's toggleEye.
 */
public final class ProgressClickListener implements View.OnClickListener {
    public final ProgressDetailFragment fragment;
    /**
     * Arrays are passed by reference, so any change toggleEye makes to expanded or contents stays
     * visible to later clicks on this same listener.
     */
    public final boolean[] expanded;
    public final ImageView arrowView;
    public final String[] contents;
    public final String fullText;
    public final SpannableStringBuilder spannable;
    public final TextView contentView;
    public final String shortText;
    public final TextView moreView;
    public final String moreText;
    /**
     * Raw List, so element types are not checked here.
     */
    public final List items;
    /**
     * position and extra are stored as given; no range check is done.
     */
    public final int position;
    public final String extra;

    public ProgressClickListener(ProgressDetailFragment fragment, boolean[] expanded, ImageView arrowView, String[] contents, String fullText, SpannableStringBuilder spannable, TextView contentView, String shortText, TextView moreView, String moreText, List items, int position, String extra) {
        this.fragment = fragment;
        this.expanded = expanded;
        this.arrowView = arrowView;
        this.contents = contents;
        this.fullText = fullText;
        this.spannable = spannable;
        this.contentView = contentView;
        this.shortText = shortText;
        this.moreView = moreView;
        this.moreText = moreText;
        this.items = items;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Runs on each click and keeps no state beyond the stored fields.
        this.fragment.toggleEye(this.expanded, this.arrowView, this.contents, this.fullText, this.spannable, this.contentView, this.shortText, this.moreView, this.moreText, this.items, this.position, this.extra, view);
    }
}
