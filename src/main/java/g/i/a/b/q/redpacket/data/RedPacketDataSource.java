/*
 * Contract for fetching one page of announcements, filtered by project and gift type, as an
 * Observable.
 */
package g.i.a.b.q.redpacket.data;

import app.data.model.Announcement;
import app.data.model.PagedResult;

import io.reactivex.Observable;

public interface RedPacketDataSource {
    Observable<PagedResult<Announcement>> loadRedPackets(String projectId, String giftType, int pageNum, int pageSize);
}
