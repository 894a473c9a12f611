/*
 * Layout resource ids for the pager and single-image preview screens.
 */
package app.preview.res.ids;

public final class LayoutRes {

    public final static int imagePreviewLayout = 2131492996;

    public final static int previewItemLayout = 2131492997;

    public final static int previewPagerLayout = 2131492998;
}
