/*
 * Data operations behind the trade form: option lists by type, loading a trade by id, posting the
 * form and uploading pictures. Each returns an Observable of the unwrapped payload.
 */
package g.i.a.b.q.trade.data;

import app.data.model.CheckItem;
import app.data.model.MessageResponse2;
import app.data.model.Picture;
import app.data.model.TradeDetailWrapper;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.HashMap;
import java.util.List;

public interface TradeRepository {
    Observable<MessageResponse2> submitForm(HashMap<String, String> params);

    Observable<List<CheckItem>> fetchOptions(String type);

    Observable<TradeDetailWrapper> fetchBargain(String tradeId);

    Observable<TradeDetailWrapper> fetchDetail(String tradeId);

    Observable<List<Picture>> uploadImages(List<MultipartBody.Part> parts);

    /**
     * Saves params together with the uploaded picture URLs joined by "|", or an empty string when
     * there are none.
     */
    Observable<MessageResponse2> submitWithId(HashMap<String, String> params, String ids);
}
