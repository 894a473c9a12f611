// Shortened name of WMRouter's request built from a Fragment (not served; its real name is not
// known): a DefaultUriRequest whose activity starts from the fragment, so a request code brings the
// result back to it.
package g.u.a.a.d;

import androidx.fragment.app.Fragment;

import com.sankuai.waimai.router.common.DefaultUriRequest;

public class c_2 extends DefaultUriRequest {

    public c_2(Fragment fragment, String path) {
        super(fragment, path);
    }
}
