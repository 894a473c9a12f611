/*
 * Empty class with no members or behavior.
 */
package app.store.remote;

public class StoreUtils {
}
