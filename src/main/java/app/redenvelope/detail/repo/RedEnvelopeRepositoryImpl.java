package app.redenvelope.detail.repo;

import app.api.ApiHolder;
import app.data.model.RedBagUseRecord;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class RedEnvelopeRepositoryImpl implements RedEnvelopeRepository {
    @Override
    public f_2<RedBagUseRecord> fetchEnvelope(String redEnvelopeId) {
        // Every call goes to the shared ApiHolder API; nothing is cached here.
        return ApiHolder.INSTANCE.getApi().getRedbagReceiveDetail(redEnvelopeId)
                .u(new ApiResponseTransformer<>());
    }
}
