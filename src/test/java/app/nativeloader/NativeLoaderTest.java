package app.nativeloader;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class NativeLoaderTest {

    @After
    public void forgetDelegate() {
        NativeLoader.delegate = null;
    }

    /** Loading waits for init; then a library loads through the system delegate, and init holds once. */
    @Test
    public void loadsThroughTheDelegateItWasGiven() {
        assertThrows(IllegalStateException.class, () -> NativeLoader.loadLibrary("prefs"));
        NativeLoader.init(new SystemLibraryDelegate());
        assertTrue(NativeLoader.loadLibrary("prefs"));
        assertThrows(IllegalStateException.class, () -> NativeLoader.init(new SystemLibraryDelegate()));
    }
}
