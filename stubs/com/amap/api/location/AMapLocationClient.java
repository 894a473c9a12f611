// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (the SDK needs the
// device's location service and AMap's servers). The device's position is the setting
// -Damap.location="latitude,longitude,city,address" (default: People's Square, Shanghai). As the
// SDK does, it answers on the main thread, with error 12 while the app lacks location permission,
// once or every interval until stopped; its first answer comes a second (of the device's clock)
// after the start, as a device's fix takes its time.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String DEFAULT_LOCATION = "31.2304,121.4737,上海市,上海市黄浦区人民大道200号";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void startLocation() {
        started = true;
        handler.postDelayed(this::locate, 1000);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started) return;
        AMapLocation location = locate(context);
        if (listener != null) listener.onLocationChanged(location);
        if (option.onceLocation || location.getErrorCode() != 0) {
            started = false;
        } else {
            handler.postDelayed(this::locate, option.interval);
        }
    }

    /** The device's fix from the setting, or error 12 without location permission. */
    static AMapLocation locate(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, 0, 0, "", "");
        }
        String[] fields = System.getProperty("amap.location", DEFAULT_LOCATION).split(",", 4);
        return new AMapLocation(0, Double.parseDouble(fields[0].trim()), Double.parseDouble(fields[1].trim()),
                fields.length > 2 ? fields[2].trim() : "", fields.length > 3 ? fields[3].trim() : "");
    }
}
