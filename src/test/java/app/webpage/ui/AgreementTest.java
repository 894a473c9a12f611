/*
 * Opens the agreement screen against a reset StandInServer whose first agreements item has new
 * content, waits for the web page fragment to fill its title, and checks the title and the HTML
 * loaded into its web view.
 */
package app.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.brinoza.business.account.view.agreement.AgreementActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.account.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Test
    public void agreementShowsTheUserAgreementPage() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        JsonObject page = server.items("agreements").get(0);
        // The content is changed after reset and before the activity starts, so the loaded data
        // matches only if the screen reads this item from the server.
        page.addProperty("content", "<p>terms of this run</p>");

        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebPageFragment fragment = (WebPageFragment) activity.mFragment;
        // Loading is asynchronous, so the checks wait until the title is non-empty.
        SignedIn.until(() -> fragment.titleView.getText().length() > 0);

        assertEquals("用户协议", fragment.titleView.getText().toString());
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(fragment.webView).getLastLoadDataWithBaseURL();
        assertEquals("<p>terms of this run</p>", loaded.data);
        assertEquals("text/html", loaded.mimeType);
    }
}
