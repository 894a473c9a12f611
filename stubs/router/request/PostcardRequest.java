// Another shortened name of WMRouter's request built from a Fragment (not served): the activity
// starts from the fragment. See RouteRequestBuilder.
package router.request;

import androidx.fragment.app.Fragment;

public class PostcardRequest extends RouteRequestBuilder {

    public PostcardRequest(Fragment fragment, String path) {
        super(fragment, path);
    }
}
