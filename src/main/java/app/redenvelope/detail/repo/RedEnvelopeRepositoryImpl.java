/*
 * Fetches a red envelope's receive detail by id from the shared API and turns each raw response
 * into a RedBagUseRecord through ApiResponseTransformer.
 */
package app.redenvelope.detail.repo;

import app.api.ApiHolder;
import app.data.model.RedBagUseRecord;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RedEnvelopeRepositoryImpl implements RedEnvelopeRepository {
    @Override
    public Observable<RedBagUseRecord> fetchEnvelope(String redEnvelopeId) {
        return ApiHolder.INSTANCE.getApi().getRedbagReceiveDetail(redEnvelopeId)
                .map(new ApiResponseTransformer<>());
    }
}
