// Shortened name of WMRouter's DefaultRootUriHandler (not served). The stand-in is
// com.sankuai.waimai.router.common.DefaultRootUriHandler.
package g.u.a.a.d;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultRootUriHandler;

public class a extends DefaultRootUriHandler {

    public a(Context context) {
        super(context);
    }
}
