// WMRouter's request built from a Fragment, under the code's own name (not served; its real name is
// not known): a DefaultUriRequest whose activity starts from the fragment, so a request code brings
// the result back to it.
package router.request;

import androidx.fragment.app.Fragment;

import com.sankuai.waimai.router.common.DefaultUriRequest;

public class PostcardRequest extends DefaultUriRequest {

    public PostcardRequest(Fragment fragment, String path) {
        super(fragment, path);
    }
}
