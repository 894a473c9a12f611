/*
 * Downloads a '|'-separated list of image URLs on an IO thread, writes each decoded bitmap as a
 * PNG in a folder on external storage, and reports the results with toasts. downloadImages drives
 * the flow: it checks the write permission, fetches each URL through downloadBitmap, and hands
 * each non-null bitmap to saveBitmap on the main thread. State is shared through static fields:
 * the application context, a saved count that is checked at completion, and counters that
 * messageHandler steps after saveBitmap messages it.
 */
package app.launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.luck.picture.lib.tools.ToastUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Flowable;

import com.app.modules.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("HandlerLeak")
public class ImageDownloader {

    /**
     * Application context set by downloadImages; the handler's toasts read it, so it must be set
     * before any message is handled.
     */
    public static Context context;
    public static String[] urls = new String[]{};
    public static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Number of bitmaps written in the current run; reset at the start of downloadImages and
     * compared with the URL count on completion.
     */
    public static int savedCount;

    /**
     * Cycle counters that the handler steps for messages 0 and 2, wrapping to 0 when they reach
     * the length of urls.
     */
    public static int successIndex;
    public static int retryIndex;

    public static Context getContext() {
        return context;
    }

    public static String[] getUrls() {
        return urls;
    }

    /**
     * @param urlsString 由多个url构成的字符串，各url以'|'隔开
     */
    @SuppressLint("CheckResult")
    public static void downloadImages(final Context context, String urlsString,
                                      final boolean isReceivesFeedback) {
        ImageDownloader.context = context.getApplicationContext();
        savedCount = 0;
        try {
            // If the write permission is missing, the request is raised and this run ends without
            // downloading. The cast needs an Activity; if it fails, the exception is printed and
            // the download goes ahead.
            if (ContextCompat.checkSelfPermission(ImageDownloader.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, storagePermissions, 1);
                ToastUtils.s(context,
                        context.getString(R.string.toast_download_fail_reason_1));
                return;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // The '[|]' character class makes '|' literal; an empty string yields one empty URL, which
        // downloadBitmap turns into null. Each fetch runs on an IO thread and is wrapped in an
        // array because RxJava 2 rejects null items, so a failed fetch passes on as a skipped
        // entry, and saving happens on the main thread. Any exception thrown in the chain ends the
        // whole stream with the error toast, so later URLs are not fetched and no completion toast
        // shows.
        Flowable.fromArray(urlsString.split("[|]"))
                .subscribeOn(Schedulers.io())
                .map(url -> new Bitmap[]{downloadBitmap(url)})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmaps -> {
                    Bitmap bitmap = bitmaps[0];
                    if (null != bitmap) {
                        saveBitmap(context, bitmap);
                    }
                }, throwable -> Toast.makeText(context,
                        R.string.toast_download_fail_reason_2, Toast.LENGTH_SHORT).show(), () -> {
                    if (isReceivesFeedback) {
                        // Success needs every part saved: with 'a|b|c' and one failed fetch,
                        // savedCount is 2 against 3 and the failure toast shows.
                        if (savedCount == urlsString.split("[|]").length) {
                            Toast.makeText(context,
                                    R.string.toast_save_results_alert_complete, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context,
                                    R.string.toast_download_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches one URL synchronously and decodes the body. Returns null for a malformed URL, an I/O
     * error, or data the decoder cannot read. Must run off the main thread.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL iconUrl = new URL(url);
            conn = (HttpURLConnection) iconUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Disconnect runs on every path, including after an exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }


    /**
     * Write failures are printed and send message 1 instead of the scan broadcast and message 0.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // Creates the folder if it is absent, one level only, directly under the external storage
        // root.
        File rooDirectory = new File(Environment.getExternalStorageDirectory(),
                "Boohee");
        if (!rooDirectory.exists()) {
            rooDirectory.mkdir();
        }
        long timeMillis = System.currentTimeMillis();
        // The file name is the current time in milliseconds plus .png.
        String name = timeMillis + ".png";
        File imageFile = new File(rooDirectory, name);
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            messageHandler.obtainMessage(1).sendToTarget();
            return;
        }
        // The scan broadcast lets the media index pick up the new file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(imageFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
        // Counted only after a successful write, which is what the completion check in
        // downloadImages compares against.
        savedCount += 1;
        messageHandler.obtainMessage(0).sendToTarget();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * first loads this class.
     */
    public static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 0:
                    // 每保存完毕一条图像数据，successIndex加1
                    ToastUtils.s(getContext(),
                            getContext().getString(R.string.toast_image_complete));
                    successIndex += 1;
                    // 当successIndex等于url数量时复位为0
                    if (successIndex == getUrls().length) {
                        successIndex = 0;
                    }
                    break;
                case 1:
                    ToastUtils.s(getContext(),
                            getContext().getString(R.string.toast_download_fail));
                    break;
                case 2:
                    // The retry toast shows only at the start of each cycle; the counter then
                    // advances and wraps at the length of urls.
                    if (retryIndex == 0) {
                        ToastUtils.s(getContext(),
                                getContext().getString(R.string.toast_retry));
                    }
                    retryIndex += 1;
                    if (retryIndex == getUrls().length) {
                        retryIndex = 0;
                    }
                    break;
                default:
                    break;
            }
        }

    };

}
