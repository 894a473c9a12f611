/*
 * Groups attribute id arrays with the index constants that address their entries, so each lookup
 * pairs an array with an index. ViewGroupA, ViewGroupC and ViewGroupD each hold one entry, matched
 * by index 0. ViewGroupE holds nine entries, matched by indices 0 to 8. The remaining constants
 * are copied from app.R.styleable, so their values follow whatever that class defines.
 */
package app;

/**
 * Styleable attribute arrays and their indices.
 */
public final class StyleableIds {
    /**
     * Index 0 is the only valid position in the one-entry ViewGroupA array.
     */
    public static final int ViewGroupA_attrIdB = 0;

    public static final int ViewGroupC_attrIdB = 0;

    public static final int ViewGroupD_attrIdB = 0;

    public static final int ViewGroupE_attrIdA = 0;

    public static final int ViewGroupE_attrIdB = 1;

    public static final int ViewGroupE_attrIdC = 2;

    public static final int ViewGroupE_attrIdD = 3;

    public static final int ViewGroupE_attrIdE = 4;

    public static final int ViewGroupE_attrIdF = 5;

    public static final int ViewGroupE_attrIdG = 6;

    public static final int ViewGroupE_attrIdH = 7;

    /**
     * Highest index of ViewGroupE; with nine entries, valid positions run 0 through 8.
     */
    public static final int ViewGroupE_attrIdI = 8;

    public static final int[] ViewGroupA = new int[]{2130968617};

    public static final int[] ViewGroupC = new int[]{2130968628};

    public static final int[] ViewGroupD = new int[]{2130969079};

    public static final int[] ViewGroupE = new int[]{2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640};
    public static final int[] AutoDataLayout = app.R.styleable.AutoDataLayout;
    public static final int AutoDataLayout_columnCount = app.R.styleable.AutoDataLayout_columnCount;
    public static final int[] AutoRadioGroup = app.R.styleable.AutoRadioGroup;
    public static final int AutoRadioGroup_options = app.R.styleable.AutoRadioGroup_options;
    public static final int[] TagGroup = app.R.styleable.TagGroup;
    /**
     * The TagGroup indices drop the tag prefix of their source names, so borderColor here reads
     * TagGroup_tagBorderColor.
     */
    public static final int borderColor = app.R.styleable.TagGroup_tagBorderColor;
    public static final int textColor = app.R.styleable.TagGroup_tagTextColor;
    public static final int backgroundColor = app.R.styleable.TagGroup_tagBackgroundColor;
    public static final int borderWidth = app.R.styleable.TagGroup_tagBorderWidth;
    public static final int textSize = app.R.styleable.TagGroup_tagTextSize;
    public static final int horizontalSpacing = app.R.styleable.TagGroup_tagHorizontalSpacing;
    public static final int verticalSpacing = app.R.styleable.TagGroup_tagVerticalSpacing;
    public static final int horizontalPadding = app.R.styleable.TagGroup_tagHorizontalPadding;
    public static final int verticalPadding = app.R.styleable.TagGroup_tagVerticalPadding;
}
