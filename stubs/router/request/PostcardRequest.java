// Another shortened name of WMRouter's request built from a Fragment (not served; its real name is
// not known): a DefaultUriRequest whose activity starts from the fragment. See g.u.a.a.d.c_2.
package router.request;

import androidx.fragment.app.Fragment;

import com.sankuai.waimai.router.common.DefaultUriRequest;

public class PostcardRequest extends DefaultUriRequest {

    public PostcardRequest(Fragment fragment, String path) {
        super(fragment, path);
    }
}
