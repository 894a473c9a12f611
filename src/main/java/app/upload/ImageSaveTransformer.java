/*
 * Turns a stream of server paths into local file paths. Each path is resolved to a full URL and
 * downloaded, and its body is written to a timestamped .jpg under dir/project.
 */
package app.upload;

import app.net.ApiClient;
import app.util.StreamUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaveTransformer implements ObservableTransformer<String, String> {

    public final String dir;

    public ImageSaveTransformer(String dir) {
        this.dir = dir;
    }

    private String saveImage(ResponseBody body) throws Exception {
        long timeStamp = System.currentTimeMillis();
        // Creates the project folder, with any parents, on first use; the file name is the current
        // time in milliseconds.
        String destDir = dir + "/project";
        File outImagePath = new File(destDir);
        if (!outImagePath.exists()) {
            outImagePath.mkdirs();
        }
        String outImageFile = destDir + "/" + timeStamp + ".jpg";
        StreamUtils.copy(body.byteStream(), new FileOutputStream(outImageFile));
        return outImageFile;
    }

    @Override
    public ObservableSource<String> apply(Observable<String> upstream) {
        // flatMap starts each download as its path arrives, so saved paths may come out in a
        // different order than the input.
        return upstream
                .flatMap(s -> ApiClient.INSTANCE.getService().download(app.net.NetworkClient.serverUrl(s)))
                .map(this::saveImage);
    }
}
