/*
 * Empty ImageSource implementation that ImageFragment passes to ImagePresenterImpl.
 */
package app.image.preview.data;

public class ImageSourceImpl implements ImageSource {
}
