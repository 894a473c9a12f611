// Shortened name of WMRouter's request built from a Fragment (not served): a g.u.a.a.d.b whose
// activity starts from the fragment, so a request code brings the result back to it.
package g.u.a.a.d;

import androidx.fragment.app.Fragment;

public class c_2 extends b {

    public c_2(Fragment fragment, String path) {
        super(fragment, path);
    }
}
