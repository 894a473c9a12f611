/*
 * String resource ids for the preview title, the page counter format, and the load-error and
 * save-success toasts.
 */
package app.preview.res.ids;

public final class StringRes {

    public final static int titleText = 2131821073;


    public final static int counterFormat = 2131821075;


    public final static int loadErrorText = 2131821077;


    public final static int saveSuccessText = 2131821078;


}
