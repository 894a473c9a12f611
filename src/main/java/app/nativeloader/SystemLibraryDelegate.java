/*
 * Loads through System.loadLibrary and ignores the flags. A missing library throws
 * UnsatisfiedLinkError instead of returning false.
 */
package app.nativeloader;

public class SystemLibraryDelegate  implements LibraryDelegate{

    @Override
    public boolean load(String libraryName, int rflags) {
        System.loadLibrary(libraryName);
        return true;
    }
}
