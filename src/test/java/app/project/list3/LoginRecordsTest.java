/*
 * Records one more login for account 1001 and checks the login records page. Once logged in, a
 * login with a device model, method and city is added on the server; the page then lists four
 * records, the new one first and the three seeded ones after it, newest first. The first row shows
 * the model and the method, which is wrapped in parentheses, under the page title.
 */
package app.project.list3;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.devicelist.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.IdRes;
import app.account.SignedIn;
import app.data.model.LoginLog;
import standin.ProfileEndpoints;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginRecordsTest {

    @Test
    public void listsTheAccountsLoginsNewestFirst() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "old123");
        ProfileEndpoints.recordLogin(server, "1001", "Pixel 8", "密码登录", "北京市");

        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListFragment fragment = (ListFragment) activity.mFragment;
        // Records come from the server, so the page is awaited until its adapter holds any.
        SignedIn.until(() -> fragment.adapter.getItemCount() > 0);

        List<String> dates = new ArrayList<>();
        for (LoginLog log : fragment.adapter.getData()) dates.add(log.getCreateDate());
        assertEquals(4, dates.size());
        // subList(1, 4) skips index 0, the login just recorded, whose time is the current one and
        // cannot be known in advance.
        assertEquals(List.of("2026-12-10 18:40:02", "2026-12-05 08:03:11", "2026-12-01 09:12:30"), dates.subList(1, 4));

        RecyclerView list = activity.findViewById(IdRes.rv_logs);
        // Rows exist only after layout, so the list's children are waited for separately from the
        // adapter's data.
        SignedIn.until(() -> list.getChildCount() > 0);
        TextView model = list.getChildAt(0).findViewById(IdRes.tv_phone_model);
        TextView method = list.getChildAt(0).findViewById(IdRes.tv_login_method);
        assertEquals("Pixel 8", model.getText().toString());
        assertEquals("(密码登录)", method.getText().toString());
        assertEquals("登录记录", ((TextView) activity.findViewById(IdRes.tvTitle)).getText().toString());
    }
}
