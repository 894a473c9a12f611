/*
 * Strategy that loads a named native library with flags and reports success.
 */
package app.nativeloader;

public interface LibraryDelegate {
    boolean load(String libraryName, int rflags);
}
