/*
 * Loads native libraries through one process-wide LibraryDelegate that init has to install first.
 * A second init throws, and loading before init throws too.
 */
package app.nativeloader;

public class NativeLoader {
    public static LibraryDelegate delegate;

    public static synchronized void init(LibraryDelegate libraryDelegate) {
        if (isInitialized()) {
            throw new IllegalStateException("Cannot re-initialize NativeLoader.");
        }
        delegate = libraryDelegate;
    }

    /**
     * True once init has stored a delegate.
     */
    public static synchronized boolean isInitialized() {
        return delegate != null;
    }

    public static boolean loadLibrary(String libraryName) {
        return loadLibraryWithDelegate(libraryName, 0);
    }


    /**
     * The flag is passed to the delegate unchanged; loadLibrary sends 0.
     */
    public static boolean loadLibraryWithDelegate(String libraryName,int flag) {
        LibraryDelegate libraryDelegate;
        synchronized (NativeLoader.class) {
            libraryDelegate = delegate;
            if (libraryDelegate == null) {
                // no delegate has been provided through init
                throw new IllegalStateException("NativeLoader has not been initialized.  "
                        + "To use standard native library loading, "
                        + "call NativeLoader.init(new SystemDelegate()).");
            }
        }
        // the library itself is loaded outside the lock
        return libraryDelegate.load(libraryName, flag);
    }
}
