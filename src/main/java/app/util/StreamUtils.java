package app.util;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream and file helpers.
 */
public class StreamUtils {

    /**
     * Copies all of in to out and closes both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        }
    }

    /**
     * Deletes the file, or the folder with everything in it; a null or missing one is left alone.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /**
     * Bytes taken by the file, or by everything in the folder; 0 for null or a missing one.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes the app's internal cache folder with everything in it.
     */
    public static void deleteCacheDir(Context context) {
        deleteDir(context.getCacheDir());
    }

    /** The path of the app's external "share" folder, or null when that storage is unavailable. */
    public static String shareDirPath(Context context) {
        File dir = context.getExternalFilesDir("share");
        return dir != null ? dir.getPath() : null;
    }

    /** Copies the image at path into the phone's picture album. */
    public static void saveImageToGallery(Context context, String path) throws IOException {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), path, new File(path).getName(), null);
    }

    /**
     * Hands a saved file to the device's media store, so it shows in the photo album.
     */
    public static void openFile(Context context, String path) {
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
