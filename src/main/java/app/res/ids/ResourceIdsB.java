/*
 * Holds an int assigned in a static block, so it isn't a compile-time constant and readers load
 * the field at runtime.
 */
package app.res.ids;

public final class ResourceIdsB {

    public static final int RES_ID;
    static {
        RES_ID = 2131820844;
    }
}
