/*
 * RxJava function used by shareToTimeline: it casts the saved image path to String, passes it to
 * checkShareUrl and returns it unchanged.
 */
package share;

import io.reactivex.functions.Function;

public final class ShareCopyStep implements Function {
    public static final ShareCopyStep INSTANCE = new ShareCopyStep();

    @Override
    public final Object apply(Object input) throws Exception {
        String path = (String) input;
        SharePresenterImpl.checkShareUrl(path);
        return path;
    }
}
