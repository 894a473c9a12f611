/*
 * RxJava function used by saveToAlbum: it casts the saved image path to String, passes it to
 * checkShareText and returns it unchanged.
 */
package share;

import io.reactivex.functions.Function;

public final class ShareSaveStep implements Function {
    public static final ShareSaveStep INSTANCE = new ShareSaveStep();

    @Override
    public final Object apply(Object input) throws Exception {
        String path = (String) input;
        SharePresenterImpl.checkShareText(path);
        return path;
    }
}
