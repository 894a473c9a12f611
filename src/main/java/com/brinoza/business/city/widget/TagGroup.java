/*
 * Lays out text tags in wrapping rows. Each child is measured and placed left to right with
 * horizontalSpacing between them. When the next tag would pass the right padding edge, it moves to
 * a new row placed verticalSpacing below the tallest tag of the previous row. Styling is read once
 * from XML attributes into group fields, and each TagView reads those fields through static
 * accessors when it is built; the border width is read again on each size change. Tags come from
 * plain strings or from Tag objects with their own colors, and only their texts survive a save and
 * restore of instance state.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatTextView;

import app.StyleableIds;

import java.util.ArrayList;
import java.util.List;

public class TagGroup extends ViewGroup {

  /**
   * Fully transparent, so by default the border stroke is drawn but not visible.
   */
  public final int transparentColor = Color.parseColor("#00000000");
  public final int defaultTextColor = Color.parseColor("#8296AA");
  public final int defaultBackgroundColor = Color.parseColor("#ECEFF3");

  /**
   * These initializers call getResources(), which works because Java runs field initializers after
   * the ViewGroup super constructor returns. They serve as fallbacks for the attribute lookups in
   * the constructor.
   */
  public final float defaultBorderWidth = dpToPx(0.5f);
  public final float defaultTextSize = spToPx(10);
  public final float defaultHorizontalSpacing = dpToPx(4);
  public final float defaultVerticalSpacing = dpToPx(4);
  public final float defaultHorizontalPadding = dpToPx(4);
  public final float defaultVerticalPadding = dpToPx(2);

  public int borderColor;
  public int textColor;
  public int backgroundColor;
  public float borderWidth;
  public float textSize;

  /**
   * Stored as whole pixels because the constructor truncates the float dimensions; for example,
   * 4dp at density 2.625 is 10.5px and becomes 10.
   */
  public int horizontalSpacing;
  public int verticalSpacing;
  public int horizontalPadding;
  public int verticalPadding;

  public TagGroup(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TagGroup(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Attribute indices come from StyleableIds, and defStyle is passed as the default style
    // attribute with no default style resource.
    TypedArray a =
        context.obtainStyledAttributes(attrs, StyleableIds.TagGroup, defStyle, 0);
    try {
      borderColor = a.getColor(StyleableIds.borderColor, transparentColor);
      textColor = a.getColor(StyleableIds.textColor, defaultTextColor);
      backgroundColor = a.getColor(StyleableIds.backgroundColor, defaultBackgroundColor);
      borderWidth = a.getDimension(StyleableIds.borderWidth, defaultBorderWidth);
      textSize = a.getDimension(StyleableIds.textSize, defaultTextSize);

      horizontalSpacing =
          (int) a.getDimension(StyleableIds.horizontalSpacing, defaultHorizontalSpacing);
      verticalSpacing =
          (int) a.getDimension(StyleableIds.verticalSpacing, defaultVerticalSpacing);

      horizontalPadding =
          (int) a.getDimension(StyleableIds.horizontalPadding, defaultHorizontalPadding);
      verticalPadding = (int) a.getDimension(StyleableIds.verticalPadding, defaultVerticalPadding);
    } finally {
      // Recycling in finally returns the TypedArray even if a lookup throws.
      a.recycle();
    }
  }

  public float dpToPx(float dp) {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
  }

  public float spToPx(float sp) {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
  }

  /**
   * Children inflated from XML get TagLayoutParams instead of plain layout params.
   */
  @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new TagLayoutParams(getContext(), attrs);
  }

  /**
   * Simulates the row wrapping of onLayout to find the content height. Example: with 100px of
   * usable width, three tags each 40px wide and 20px high, and 4px spacing, the row width goes 44,
   * then 88. The third tag wraps because 88 + 40 > 100, so totalHeight becomes 24 and the height
   * is 24 + 20 plus vertical padding.
   */
  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Children must be measured before their sizes are read below; measureChildren subtracts this
    // group's padding and skips GONE children.
    measureChildren(widthMeasureSpec, heightMeasureSpec);

    int lineCount = 0;
    int totalHeight = 0;
    int currentLineW = 0;
    int currentLineH = 0;
    for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
      View child = getChildAt(i);
      int cW = child.getMeasuredWidth();
      int cH = child.getMeasuredHeight();
      // GONE children are skipped here and in onLayout, so they take no row space.
      if (child.getVisibility() == GONE) {
        continue;
      }
      // currentLineW already includes the spacing after each earlier tag in the row, so this
      // checks whether the tag fits after that gap inside the padding.
      if (currentLineW + cW > widthSize - getPaddingLeft() - getPaddingRight()) {
        // the finished line's height and the spacing go into the total
        currentLineW = 0;
        // Wrapping closes the current row: its tallest height plus one verticalSpacing goes into
        // the total, and the new row starts at this tag's height.
        totalHeight += currentLineH + verticalSpacing;
        currentLineH = cH;
        lineCount++;
      } else {
        currentLineH = Math.max(currentLineH, cH);
      }
      // Spacing is added after every tag, including the last one in a row.
      currentLineW += cW + horizontalSpacing;
    }

    // The last row is never closed by a wrap, so its height is added here; with no visible
    // children only the vertical padding remains.
    int contentHeight = totalHeight + currentLineH + getPaddingTop() + getPaddingBottom();

    // When the width is not fixed, a single row uses its own width, trailing spacing included;
    // once any row has wrapped, the full offered width is used.
    int width = widthMode == MeasureSpec.EXACTLY
        ? widthSize
        : (lineCount == 0 ? currentLineW + getPaddingLeft() + getPaddingRight() : widthSize);
    // An EXACTLY height is taken as given; otherwise the computed content height is reported.
    int height = heightMode == MeasureSpec.EXACTLY ? heightSize : contentHeight;

    setMeasuredDimension(width, height);
  }

  /**
   * Uses the same wrap rule as onMeasure: left + w > right is the same test as currentLineW + cW
   * exceeding the inner width when the laid-out width equals the measured width. Both passes must
   * keep that rule so the measured height fits the rows.
   */
  @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
    int initLeft = getPaddingLeft();
    int right = r - l - getPaddingRight();

    int left = initLeft;
    int top = getPaddingTop();
    int bottom = r - l - getPaddingBottom();

    int lineMaxHeight = 0;
    for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
      View child = getChildAt(i);
      int w = child.getMeasuredWidth();
      int h = child.getMeasuredHeight();
      if (child.getVisibility() == GONE) continue;

      if (left + w > right) {
        left = initLeft;
        // The next row starts below the tallest tag of the finished row plus the vertical spacing.
        top += lineMaxHeight + verticalSpacing;
        lineMaxHeight = h;
      } else {
        lineMaxHeight = Math.max(lineMaxHeight, h);
      }

      // Children keep their measured size; a tag wider than the row is neither shrunk nor clipped
      // here.
      child.layout(left, top, left + w, top + h);
      left += w + horizontalSpacing;
    }
  }

  /**
   * Only a SavedState carries tags; any other parcelable goes straight to the super class.
   */
  @Override public void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());

    // Rebuilding from plain strings gives restored tags the group's default colors, because
    // per-tag colors are not saved.
    setTags(ss.tags);
  }

  @Override public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);

    ss.tags = getTags();

    return ss;
  }

  /**
   * The cast is unchecked, so the child at pos must be a TagView.
   */
  public TagView getTagView(int pos) {
    return (TagView) getChildAt(pos);
  }

  /**
   * Reads the displayed text of each child in order and relies on every child being a TagView; an
   * empty group yields an empty array.
   */
  public String[] getTags() {
    int cnt = getChildCount();
    List<String> tags = new ArrayList<>();
    for (int i = 0; i < cnt; i++) {
      tags.add(getTagView(i).getText().toString());
    }

    return tags.toArray(new String[tags.size()]);
  }

  public void setTags(List<String> tags) {
    setTags(tags.toArray(new String[tags.size()]));
  }

  /**
   * Replaces all current tags. Each Tag supplies its text, text color and background color, while
   * the border color still comes from the group.
   */
  public void setTagList(List<Tag> tags) {
    removeAllViews();
    for (Tag tag : tags) {
      addView(new TagView(getContext(), tag));
    }
  }

  /**
   * Replaces all tags with default-colored ones; an empty argument leaves the group empty.
   */
  public void setTags(String... tags) {
    removeAllViews();
    for (String tag : tags) {
      addTag(tag);
    }
  }

  public void addTag(CharSequence text) {
    TagView tv = new TagView(getContext(), text);
    addView(tv);
  }

  /**
   * Carries the tag texts across instance state. tagCount is set from the array length on write
   * and is read first on read.
   */
  public static class SavedState extends BaseSavedState {
    public int tagCount;
    public String[] tags;
    public String extraText;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    public SavedState(Parcel in) {
      super(in);
      // Reads fields in the same order writeToParcel writes them: count, string array, then
      // extraText.
      tags = new String[tagCount = in.readInt()];
      in.readStringArray(tags);
      extraText = in.readString();
    }

    @Override public void writeToParcel(Parcel out, int flag) {
      super.writeToParcel(out, flag);
      // tags must be non-null here because its length is read before writing.
      out.writeInt(tagCount = tags.length);
      out.writeStringArray(tags);
      out.writeString(extraText);
    }

    /**
     * The framework uses this creator to rebuild the state from a Parcel.
     */
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override public SavedState createFromParcel(Parcel source) {
        return new SavedState(source);
      }

      @Override public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }

  /**
   * Holds one tag's text and its own text and background colors for the TagView(Context, Tag)
   * constructor.
   */
  public static class Tag {
    public int toTextColor;
    public int toBgColor;
    public String inputText;

    public int getTextColor() {
      return toTextColor;
    }

    public String getText() {
      return inputText;
    }

    public int getBackgroundColor() {
      return toBgColor;
    }

    public void setTextColor(int color) {
      this.toTextColor = color;
    }

    public void setText(String text) {
      this.inputText = text;
    }

    public void setBackgroundColor(int color) {
      this.toBgColor = color;
    }
  }

  /**
   * A non-static inner class, so it reaches its owning group through TagGroup.this. It draws
   * itself as a filled, bordered rounded rectangle behind its text.
   */
  public class TagView extends AppCompatTextView {
    public Paint borderPaint;
    public Paint backgroundPaint;

    public RectF rect;
    public Path rectPath;

    public TagView(Context context, CharSequence text) {
      super(context);
      // Inner padding comes from the group, and wrap-content params let onMeasure size each tag to
      // its text.
      this.setPadding(TagGroup.getHorizontalPadding(TagGroup.this),
          TagGroup.getVerticalPadding(TagGroup.this), TagGroup.getHorizontalPadding(TagGroup.this),
          TagGroup.getVerticalPadding(TagGroup.this));
      setLayoutParams(new TagLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      setGravity(Gravity.CENTER);
      borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      borderPaint.setStyle(Paint.Style.STROKE);
      backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      rect = new RectF();
      rectPath = new Path();
      setText(text);
      // textSize is already in pixels after getDimension, so the PX unit avoids scaling it a
      // second time.
      setTextSize(TypedValue.COMPLEX_UNIT_PX, TagGroup.getTextSize(TagGroup.this));
      applyDefaultColors();
      // Dropping font padding keeps the tag height close to the text height plus verticalPadding.
      this.setIncludeFontPadding(false);
    }

    public TagView(Context context, Tag tag) {
      super(context);

      this.setPadding(TagGroup.getHorizontalPadding(TagGroup.this),
          TagGroup.getVerticalPadding(TagGroup.this), TagGroup.getHorizontalPadding(TagGroup.this),
          TagGroup.getVerticalPadding(TagGroup.this));
      setLayoutParams(new TagLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      setGravity(Gravity.CENTER);
      borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setAntiAlias(true);
      backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      rect = new RectF();
      rectPath = new Path();
      setText(tag.getText());
      setTextSize(TypedValue.COMPLEX_UNIT_PX, TagGroup.getTextSize(TagGroup.this));
      // Colors come from the Tag instead of the group defaults, except the border color.
      applyTagColors(tag);
      this.setIncludeFontPadding(false);
    }

    public final void applyDefaultColors() {
      borderPaint.setColor(borderColor);
      backgroundPaint.setColor(backgroundColor);
      setTextColor(textColor);
    }

    public final void applyTagColors(Tag tag) {
      borderPaint.setColor(borderColor);
      backgroundPaint.setColor(tag.getBackgroundColor());
      setTextColor(tag.getTextColor());
    }

    /**
     * Wraps the input connection so that single-character deletes from an input method arrive as
     * key events.
     */
    @Override public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
      return new TagInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Insets the rectangle by the truncated border width. Example: w=100, h=30 and borderWidth
      // 1.5 give left=top=1, right=(int)(100+1-3)=98 and bottom=(int)(30+1-3)=28.
      int left = (int) TagGroup.getBorderWidth(TagGroup.this);
      int top = (int) TagGroup.getBorderWidth(TagGroup.this);
      rect.set(left, top,
          (int) (w + left - TagGroup.getBorderWidth(TagGroup.this) * 2),
          (int) (h + top - TagGroup.getBorderWidth(TagGroup.this) * 2));
      rectPath.reset();
      // The corner radius is 2dp scaled by display density; onDraw uses the same radius for the
      // fill so fill and border line up.
      rectPath.addRoundRect(rect, 2 * getResources().getDisplayMetrics().density,
          2 * getResources().getDisplayMetrics().density, Path.Direction.CCW);
    }

    /**
     * Order matters: the fill is painted first, the border path over it, and then super.onDraw
     * draws the text on top.
     */
    @Override public void onDraw(Canvas canvas) {
      canvas.drawRoundRect(rect, 2 * getResources().getDisplayMetrics().density,
          2 * getResources().getDisplayMetrics().density, backgroundPaint);
      canvas.drawPath(rectPath, borderPaint);
      super.onDraw(canvas);
    }

    public class TagInputConnection extends InputConnectionWrapper {

      public TagInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
      }

      @Override public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Only a one-character backward delete becomes DEL down and up events, and the up event is
        // sent only if the down event was accepted. Other deletes go to the wrapped connection.
        if (beforeLength == 1 && afterLength == 0) {
          return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(
              new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }

        return super.deleteSurroundingText(beforeLength, afterLength);
      }
    }
  }

  /**
   * Static accessors through which each TagView reads its group's styling.
   */
  public static int getVerticalPadding(TagGroup group) {
    return group.verticalPadding;
  }

  public static int getHorizontalPadding(TagGroup group) {
    return group.horizontalPadding;
  }

  public static float getTextSize(TagGroup group) {
    return group.textSize;
  }

  public static int getBorderColor(TagGroup group) {
    return group.borderColor;
  }

  public static int getBackgroundColor(TagGroup group) {
    return group.backgroundColor;
  }

  public static int getTextColor(TagGroup group) {
    return group.textColor;
  }

  public static float getBorderWidth(TagGroup group) {
    return group.borderWidth;
  }

  /**
   * Adds no fields; generateLayoutParams and TagView both use this one type.
   */
  public static class TagLayoutParams extends LayoutParams {
    public TagLayoutParams(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }

    public TagLayoutParams(int width, int height) {
      super(width, height);
    }
  }
}
