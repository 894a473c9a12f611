// Shortened name of WMRouter's DefaultUriRequest (not served). The stand-in is
// com.sankuai.waimai.router.common.DefaultUriRequest; the shortened putExtra forms hand on to it.
package g.u.a.a.d;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.io.Serializable;
import java.util.ArrayList;

public class b extends DefaultUriRequest {

    public b(Context context, String path) {
        super(context, path);
    }

    protected b(Fragment fragment, String path) {
        super(fragment, path);
    }

    public b B(String key, String value) {
        putExtra(key, value);
        return this;
    }

    public b y(String key, int value) {
        putExtra(key, value);
        return this;
    }

    public b C(String key, boolean value) {
        putExtra(key, value);
        return this;
    }

    public b x(String key, double value) {
        putExtra(key, value);
        return this;
    }

    public b z(String key, Parcelable value) {
        putExtra(key, value);
        return this;
    }

    public b z(String key, Serializable value) {
        putExtra(key, value);
        return this;
    }

    public b A(String key, ArrayList<String> value) {
        putStringArrayListExtra(key, value);
        return this;
    }

    public b F(String key, ArrayList<? extends Parcelable> value) {
        putParcelableArrayListExtra(key, value);
        return this;
    }

    /** activityRequestCode */
    public b t(int requestCode) {
        activityRequestCode(requestCode);
        return this;
    }
}
