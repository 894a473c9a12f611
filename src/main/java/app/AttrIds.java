/*
 * Holds two integer attribute resource ids as compile-time constants.
 */
package app;

/**
 * Resource ids
 */
public final class AttrIds {
    public static final int attrIdA = 2130771998;

    public static final int attrIdB = 2130771999;
}
