/*
 * Fetches a page of announcements for the signed-in account through the shared API holder,
 * converting each API response into a paged result with the response transformer.
 */
package g.i.a.b.q.redpacket.data;

import app.net.convert.ApiResponseTransformer;
import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.Announcement;
import app.data.model.PagedResult;

import io.reactivex.Observable;

public class RedPacketDataSourceImpl implements RedPacketDataSource {

    @Override
    public Observable<PagedResult<Announcement>> loadRedPackets(String projectId, String giftType, int pageNum, int pageSize) {
        // The user id is read on each call, not cached.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getRedPackets(userId, projectId, giftType, pageNum, pageSize).map(new ApiResponseTransformer<>());
    }

}
