package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocationClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The host's part of a located device: the place the AMap location stand-in reports (the setting
 * amap.location, "latitude,longitude,city,address") is also the device's own network fix, and the
 * device's geocoder names its city. Register the geocoder with @Config(shadows = DeviceLocation.Geocoding.class).
 */
public final class DeviceLocation {

    private DeviceLocation() {
    }

    private static String[] setting() {
        return System.getProperty("amap.location", AMapLocationClient.DEFAULT_LOCATION).split(",", 4);
    }

    /** Puts the device at the setting's place, its network provider on. */
    public static void place() {
        String[] fields = setting();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(Double.parseDouble(fields[0].trim()));
        fix.setLongitude(Double.parseDouble(fields[1].trim()));
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** The device's geocoder: any point near the device lies in the setting's city. */
    @Implements(Geocoder.class)
    public static class Geocoding {

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            String[] fields = setting();
            Address address = new Address(Locale.CHINA);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setLocality(fields.length > 2 ? fields[2].trim() : "");
            address.setAddressLine(0, fields.length > 3 ? fields[3].trim() : "");
            return Collections.singletonList(address);
        }
    }
}
