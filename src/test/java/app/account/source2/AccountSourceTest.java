/*
 * Checks that AccountSourceImpl.fetchAccount returns the signed-in account's phone display
 * settings as the StandInServer seeds them.
 */
package app.account.source2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.SignedIn;
import app.data.model.PhoneVisibility;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSourceTest {

    /** The signed-in account's phone display settings come from the stand-in. */
    @Test
    public void fetchesTheSignedInAccountsPhoneVisibility() {
        StandInServer server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "abc12345");
        // blockingFirst waits on the test thread for the first item emitted.
        PhoneVisibility visibility = new AccountSourceImpl().fetchAccount().blockingFirst();
        assertEquals("1", visibility.getIsHiddenPhone());
        assertEquals("0", visibility.getIsViewFullNumber());
        assertEquals("4", visibility.getDigit());
    }
}
