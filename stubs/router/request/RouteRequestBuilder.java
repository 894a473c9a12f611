// Another shortened name of WMRouter's DefaultUriRequest (not served): a route request with extras.
// Hands on to the stand-in com.sankuai.waimai.router.common.DefaultUriRequest.
package router.request;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteRequestBuilder extends DefaultUriRequest {

    public RouteRequestBuilder(Context context, String path) {
        super(context, path);
    }

    protected RouteRequestBuilder(Fragment fragment, String path) {
        super(fragment, path);
    }

    public RouteRequestBuilder putString(String key, String value) {
        putExtra(key, value);
        return this;
    }

    public RouteRequestBuilder putInt(String key, int value) {
        putExtra(key, value);
        return this;
    }

    public RouteRequestBuilder putStringArrayList(String key, ArrayList<String> value) {
        putStringArrayListExtra(key, value);
        return this;
    }

    public RouteRequestBuilder withString(String key, String value) {
        putExtra(key, value);
        return this;
    }

    public RouteRequestBuilder withInt(String key, int value) {
        putExtra(key, value);
        return this;
    }

    public RouteRequestBuilder withDouble(String key, double value) {
        putExtra(key, value);
        return this;
    }

    public RouteRequestBuilder withBoolean(String key, boolean value) {
        putExtra(key, value);
        return this;
    }

    public RouteRequestBuilder withList(String key, ArrayList<? extends Parcelable> value) {
        putParcelableArrayListExtra(key, value);
        return this;
    }

    public RouteRequestBuilder withIntegerList(String key, ArrayList<Integer> value) {
        putIntegerArrayListExtra(key, value);
        return this;
    }

    public RouteRequestBuilder withObject(String key, Parcelable value) {
        putExtra(key, value);
        return this;
    }

    public RouteRequestBuilder withObject(String key, Serializable value) {
        putExtra(key, value);
        return this;
    }

    public RouteRequestBuilder withRequestCode(int requestCode) {
        activityRequestCode(requestCode);
        return this;
    }
}
