/*
 * Builds route-planning URIs for two map apps and launches them with an Activity intent.
 * navigateAmap fills the long form with only the source app and the destination, while
 * startAmapRoute adds each optional start field only when it is non-empty.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class MapNavigator {
    /**
     * Example: source 'app' and destination 31.2, 121.4 give the query
     * sourceApplication=app&dlat=31.2&dlon=121.4&dName=&dev=0&t=0.
     */
    public static void navigateAmap(Context context, String source, String dlat, String dlon) {
        startAmapRoute(context, source, "", "", "", "", "", dlat, dlon, "", "0", "0");
    }

    public static void startAmapRoute(Context context, String sourceApp, String sid,
                                      String slat, String slon,
                                      String sname, String did, String dlat,
                                      String dlon, String dname,
                                      String dev, String t) {
        StringBuilder stringBuffer = new StringBuilder("amapuri://route/plan?sourceApplication=")
                .append(sourceApp);
        if (!TextUtils.isEmpty(sid)) {
            stringBuffer.append("&sid=")
                    .append(sid);
        }
        if (!TextUtils.isEmpty(slat)) {
            stringBuffer.append("&slat=")
                    .append(slat);
        }
        if (!TextUtils.isEmpty(slon)) {
            stringBuffer.append("&slon=")
                    .append(slon);
        }
        if (!TextUtils.isEmpty(sname)) {
            stringBuffer.append("&sname=")
                    .append(sname);
        }
        if (!TextUtils.isEmpty(did)) {
            stringBuffer.append("&did=")
                    .append(did);
        }
        // Destination, name, dev and t are always appended, even when empty. No value is
        // URL-encoded, so callers must pass text that is valid in a query.
        stringBuffer.append("&dlat=")
                .append(dlat)
                .append("&dlon=")
                .append(dlon)
                .append("&dName=")
                .append(dname)
                .append("&dev=")
                .append(dev)
                .append("&t=")
                .append(t);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Pinned to one package, so startActivity throws ActivityNotFoundException when that app
        // is not installed.
        intent.setPackage("com.autonavi.minimap");
        Uri uri = Uri.parse(stringBuffer.toString());
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void startBaiduRoute(Context context, String src, String targetLat, String targetlon) {
        Intent intent = new Intent();
        // The destination is sent as 'lat,lon' with a fixed coordinate type. The intent sets no
        // package, so any app that claims the scheme may handle it.
        String url = "baidumap://map/direction?src=" + src + "&destination=" + targetLat
                + "," + targetlon + "&coord_type=gcj02";
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
