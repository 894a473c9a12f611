/*
 * Declares an empty interface with no methods, implemented by TagImpl.
 */
package app.common.tag;

public interface Tag {
}
