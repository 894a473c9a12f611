/*
 * Declares an empty public class with no fields or methods.
 */
package app.share.api;

public class PictureApiHolder {
}
