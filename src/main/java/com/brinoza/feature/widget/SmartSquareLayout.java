/*
 * Builds a grid of square images, three per row, loaded with Glide. buildGrid clears the old
 * views, computes the cell side from the width passed in and adds at most maxItems rows. When
 * there are more rows than that, the last visible cell becomes an inflated overlay that counts the
 * hidden images. Views are recorded in itemViews in image order, so setOnClickItemListener can
 * attach position-based clicks afterward.
 */
package com.brinoza.feature.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.lib.feature.widget.ShareIdRes;
import app.weibo.res.ShareLayoutRes;
import app.lib.feature.widget.ShareStyleable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SmartSquareLayout extends LinearLayout {
    public float spacing = 0;
    /**
     * Maximum number of rows, read and written by getMaxLines and setMaxLines; defaults to
     * Integer.MAX_VALUE.
     */
    public int maxItems;
    public List<View> itemViews;
    public boolean roundCorners = false;

    public SmartSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ShareStyleable.SquareLayout);
        spacing = typedArray.getDimension(ShareStyleable.SquareLayout_spacing, 0);
        maxItems = typedArray.getInt(ShareStyleable.SquareLayout_maxItems, Integer.MAX_VALUE);
        typedArray.recycle();
        setOrientation(VERTICAL);

        itemViews = new ArrayList<>();
    }

    public void setImages(int width, List<String> images) {
        buildGrid(width, images, null);
    }

    public void buildGrid(int width, List<String> images,
                          List<OnClickListener> listeners) {
        removeAllViews();
        // itemViews is cleared together with the views, so old positions never survive a rebuild.
        // A null or empty list leaves the layout empty.
        itemViews.clear();
        if (images == null || images.size() == 0) return;
        int num = 3;

        int size = images.size();
        // rowCount is the ceiling of size / 3, so 7 images give (7 - 1) / 3 + 1 = 3 rows. The cell
        // side below for width 900px and spacing 30px is (900 - 60) / 3 = 280px.
        int rowCount = (size - 1) / num + 1;
        // 按列数和间距计算每个item的边长
        int viewSize = (int) ((width - spacing * (num - 1)) / num);
        RequestOptions options = null;

        for (int i = 0; i < rowCount && i < maxItems; i++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);

            for (int j = i * num; j < (i + 1) * num && j < size; j++) {
                View itemView;
                //当前更多的行数大于最大行数时，增加更多布局
                if (rowCount > maxItems && j == maxItems * num - 1) {
                    // This is the overlay branch. With 11 images and maxItems 2, there are 4 rows,
                    // and cell 5 becomes the overlay: it shows image 5 under "+5" for images 6 to
                    // 10. That cell always falls in the third column, so it gets no end margin.
                    // With the default Integer.MAX_VALUE, rowCount never exceeds maxItems, so
                    // maxItems * num is never evaluated.
                    itemView = LayoutInflater.from(getContext())
                            .inflate(ShareLayoutRes.item_square_more, null);

                    //设置item布局大小
                    LayoutParams params = new LayoutParams(viewSize, viewSize);
                    itemView.setLayoutParams(params);
                    ImageView imageView = itemView.findViewById(ShareIdRes.image_view);
                    ColorDrawable drawable = new ColorDrawable(Color.parseColor("#EEEEEE"));

                    Glide.with(getContext()).load(images.get(j)).error(drawable).into(imageView);

                    TextView textView = itemView.findViewById(ShareIdRes.text_view);
                    textView.setText(String.format(Locale.getDefault(), "+%d", (size - maxItems * num)));
                    // listeners is indexed by image position, so a non-empty list must cover every
                    // image shown. In the overlay cell the click goes on the inner image.
                    if(listeners != null && listeners.size() > 0)
                    imageView.setOnClickListener(listeners.get(j));
                    rowLayout.addView(itemView);
                    itemViews.add(itemView);
                } else {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LayoutParams params = new LayoutParams(viewSize, viewSize);

                    if (j != num - 1) {
                        params.setMarginEnd((int) spacing);
                    }

                    imageView.setLayoutParams(params);

                    ColorDrawable drawable = new ColorDrawable(Color.parseColor("#EEEEEE"));
                    // With roundCorners, the image gets center-crop then 8px rounded corners, the
                    // grey colour as placeholder and error, and disk caching of both source and
                    // transformed images. Otherwise only the error colour is set.
                    if (roundCorners) {
                        options = new RequestOptions()
                                .placeholder(drawable)
                                .error(drawable)
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(8)))
                                .diskCacheStrategy(DiskCacheStrategy.ALL);

                        Glide.with(getContext())
                                .load(images.get(j))
                                .apply(options)
                                .into(imageView);

                    } else {
                        Glide.with(getContext()).load(images.get(j)).error(drawable).into(imageView);
                    }
                    if(listeners != null && listeners.size() > 0)
                        imageView.setOnClickListener(listeners.get(j));
                    rowLayout.addView(imageView);
                    itemViews.add(imageView);
                }
            }

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row, including the last, gets spacing below it.
            params.setMargins(0, 0, 0, (int) spacing);
            addView(rowLayout, params);
        }
    }

    public void setRoundCorners(boolean roundCorners) {
        // Read only inside buildGrid, so the change shows on the next build.
        this.roundCorners = roundCorners;
    }

    public int getMaxLines() {
        return maxItems;
    }

    public void setMaxLines(int maxLines) {
        this.maxItems = maxLines;
    }

    public void setOnClickItemListener(final OnItemClickListener listener) {
        // A null listener leaves any existing click handlers in place.
        if (listener == null) return;

        // Covers only the views from the latest buildGrid, so it must be called after each build.
        // Positions are image indices. For the overlay cell, the handler goes on the inflated
        // container rather than its inner image.
        for (int i = 0; i < itemViews.size(); i++) {
            final int position = i;
            itemViews.get(i).setOnClickListener(v -> listener.onItemClick(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
