/*
 * Helpers for sharing. extractThumbNail decodes an image file in two passes: first bounds only, to
 * choose a sample size under a pixel cap, then pixels. It scales those pixels to the target box,
 * keeping the aspect ratio, and when cropping cuts from the centre; a failed decode or
 * out-of-memory gives null. loadWeiboConfig parses the weibo.json asset into a WeiboConfig.
 */
package app.weibo.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class ThumbnailUtil {

    private static final String TAG = "Weibo.Util";

    /**
     * 按指定宽高缩放图片。<br>
     * <li>裁剪时按较小的缩放比例缩放图片，再从中间裁剪出指定大小；</li> <li>
     * 否则，按较大的缩放比例缩放图片</li>
     *
     * @param uri    图片文件路径
     * @param height 指定高度
     * @param width  指定宽度
     * @param crop   是否裁剪
     * @return 缩放后的图片，失败时返回 null
     */
    public static Bitmap extractThumbNail(String uri, int height, int width, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        try {
            // This pass only fills outWidth and outHeight, allocating no pixels.
            options.inJustDecodeBounds = true;
            Bitmap tempBmp = BitmapFactory.decodeFile(uri, options);
            if (null != tempBmp) {
                tempBmp.recycle();
            }

            Log.d(TAG, "extractThumbNail: round=" + width + "x" + height
                    + ", crop=" + crop);
            // Shrink factor per axis, e.g. 1200x600 into a 150x150 box gives beX 8 and beY 4.
            final double beX = options.outWidth * 1.0 / width;
            final double beY = options.outHeight * 1.0 / height;
            Log.d(TAG, "extractThumbNail: extract beX = " + beX + ", beY = "
                    + beY);
            // Cropping must cover the box, so it samples by the smaller factor; fitting samples by
            // the larger, giving 4 and 8 in the example.
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY)
                    : (beY < beX ? beX : beY));
            // Truncation gives 0 for images smaller than the box; anything below 1 becomes 1,
            // which means full resolution.
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // NOTE: out of memory error
            while (options.outHeight * options.outWidth / options.inSampleSize > 2764800) {
                // Steps up while width times height divided by the sample exceeds 2764800. For
                // 4000x3000 it stops at 5, since 12000000/4 is still too big but 12000000/5 is
                // 2400000.
                options.inSampleSize++;
            }

            int requiredWidth = width;
            int requiredHeight = height;
            // Cropping fixes the side with the smaller factor to the box and lets the other
            // overflow, while fitting fixes the side with the larger factor. For example, 1200x600
            // becomes 300x150 cropped or 150x75 fitted.
            if (crop) {
                if (beY > beX) {
                    requiredHeight = (int) (1.0 * width * options.outHeight / options.outWidth);
                } else {
                    requiredWidth = (int) (1.0 * height * options.outWidth / options.outHeight);
                }
            } else {
                if (beY < beX) {
                    requiredHeight = (int) (1.0 * width * options.outHeight / options.outWidth);
                } else {
                    requiredWidth = (int) (1.0 * height * options.outWidth / options.outHeight);
                }
            }

            options.inJustDecodeBounds = false;
            Log.i(TAG, "bitmap required size=" + requiredWidth + "x"
                    + requiredHeight + ", orig=" + options.outWidth + "x"
                    + options.outHeight + ", sample=" + options.inSampleSize);
            Bitmap bm = BitmapFactory.decodeFile(uri, options);
            if (bm == null) {
                Log.e(TAG, "bitmap decode failed");
                return null;
            }

            Log.i(TAG, "bitmap decoded size=" + bm.getWidth() + "x"
                    + bm.getHeight());
            final Bitmap scale = Bitmap.createScaledBitmap(bm, requiredWidth,
                    requiredHeight, true);
            if (scale != null) {
                bm.recycle();
                bm = scale;
            }

            if (crop) {
                // Offsets centre the box: from 300x150, x starts at 75 and y at 0.
                final Bitmap cropped = Bitmap.createBitmap(bm,
                        (bm.getWidth() - width) >> 1,
                        (bm.getHeight() - height) >> 1, width, height);
                if (cropped == null) {
                    return bm;
                }

                bm.recycle();
                bm = cropped;
                Log.i(TAG, "bitmap croped size=" + bm.getWidth() + "x"
                        + bm.getHeight());
            }
            return bm;
        } catch (final OutOfMemoryError e) {
            Log.e(TAG, "decode bitmap failed: " + e.getMessage());
        }

        return null;

    }

    /**
     * Reads the asset into a buffer sized by available(), decodes it with the default charset, and
     * maps it onto WeiboConfig with Gson; errors from opening or reading go to the caller.
     */
    public static WeiboConfig loadWeiboConfig(Context context) throws IOException {
        InputStream is = context.getApplicationContext().getAssets().open("weibo.json");
        int size = is.available();
        // 为获取到的流变量分配对应的缓冲字节数组空间
        byte[] buffer = new byte[size];
        // 将流中的数据全部读到缓存中
        is.read(buffer);
        is.close();
        // 将读取到的字节数组转换成String，再解析成配置对象
        String json = new String(buffer);
        Gson gson = new Gson();
        Type type = new TypeToken<WeiboConfig>() {
        }.getType();
        return gson.fromJson(json, type);
    }

}
