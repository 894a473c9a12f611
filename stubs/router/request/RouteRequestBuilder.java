// Another shortened name of WMRouter's DefaultUriRequest (not served): a route request with extras.
// Hands on to the stand-in com.sankuai.waimai.router.common.DefaultUriRequest.
package router.request;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sankuai.waimai.router.common.DefaultUriRequest;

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
}
