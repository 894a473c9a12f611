package app.redenvelope.detail.repo;

import app.data.model.RedBagUseRecord;

import h.a.f_2;

public interface RedEnvelopeRepository {
    /**
     * Loads one envelope by its id.
     */
    f_2<RedBagUseRecord> fetchEnvelope(String redEnvelopeId);
}
