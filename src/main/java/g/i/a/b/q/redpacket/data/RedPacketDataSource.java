package g.i.a.b.q.redpacket.data;

import app.data.model.Announcement;
import app.data.model.PagedResult;

import h.a.f_2;

public interface RedPacketDataSource {
    /**
     * Loads one page of announcements for a project and gift type; the paging values go to the API
     * unchanged.
     */
    f_2<PagedResult<Announcement>> loadRedPackets(String projectId, String giftType, int pageNum, int pageSize);
}
