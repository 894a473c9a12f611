/*
 * A class with no fields or methods.
 */
package moments.api;

public class MomentsPlaceholder {
}
