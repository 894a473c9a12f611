/*
 * RxJava function used by shareToSession: it casts the saved image path to String, passes it to
 * checkShareImage and returns it unchanged.
 */
package share;

import io.reactivex.functions.Function;

public final class ShareOpenStep implements Function {
    public static final ShareOpenStep INSTANCE = new ShareOpenStep();

    @Override
    public final Object apply(Object input) throws Exception {
        String path = (String) input;
        SharePresenterImpl.checkShareImage(path);
        return path;
    }
}
