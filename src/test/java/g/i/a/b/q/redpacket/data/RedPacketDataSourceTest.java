/*
 * Calls the red packet data source directly, with no screen, as signed-in user 1001 on a reset
 * StandInServer. It checks that the first page emitted holds one row with the expected title.
 */
package g.i.a.b.q.redpacket.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.SignedIn;
import app.data.model.Announcement;
import app.data.model.PagedResult;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketDataSourceTest {

    /** A page of the project's red packets of the asked gift type, for the signed-in user. */
    @Test
    public void loadsTheProjectsRedPacketsOfOneGiftType() {
        StandInServer server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "abc12345");
        // blockingFirst waits on the test thread for the first emission, so the assertions need no
        // polling.
        PagedResult<Announcement> page = new RedPacketDataSourceImpl().loadRedPackets("p1", "2", 1, 10).blockingFirst();
        assertEquals(1, page.getRows().size());
        assertEquals("成交红包", page.getRows().get(0).getTitle());
    }
}
