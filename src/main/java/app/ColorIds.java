/*
 * Holds a single integer color resource id as a compile-time constant.
 */
package app;

/**
 * Resource ids.
 */
public final class ColorIds {
    public static final int colorIdA = 2131099795;
}
