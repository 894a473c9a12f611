/*
 * Declares no methods; ImagePresenterImpl's constructor takes one as a parameter.
 */
package app.image.preview.data;

public interface ImageSource {
}
