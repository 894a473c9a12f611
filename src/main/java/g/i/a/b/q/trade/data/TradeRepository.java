package g.i.a.b.q.trade.data;

import app.data.model.CheckItem;
import app.data.model.MessageResponse2;
import app.data.model.Picture;
import app.data.model.TradeDetailWrapper;

import h.a.f_2;

import okhttp3.MultipartBody;

import java.util.HashMap;
import java.util.List;

/**
 * Source of trade data. submitWithId takes the uploaded image URLs joined with "|", or an empty
 * string when there are no images.
 */
public interface TradeRepository {
    f_2<MessageResponse2> submitForm(HashMap<String, String> params);

    f_2<List<CheckItem>> fetchOptions(String type);

    f_2<TradeDetailWrapper> fetchBargain(String tradeId);

    f_2<TradeDetailWrapper> fetchDetail(String tradeId);

    f_2<List<Picture>> uploadImages(List<MultipartBody.Part> parts);

    f_2<MessageResponse2> submitWithId(HashMap<String, String> params, String ids);
}
