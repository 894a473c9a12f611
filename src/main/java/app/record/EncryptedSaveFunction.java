package app.record;

import h.a.p.d_2;

/**
 * Binds a record id, so the download chain only has to supply the saved file path.
 */
public final class EncryptedSaveFunction implements d_2 {
    public final String key;
    public final RecordPresenterImpl.CacheWriter repository;

    public EncryptedSaveFunction(RecordPresenterImpl.CacheWriter cacheWriter, String key) {
        this.repository = cacheWriter;
        this.key = key;
    }

    @Override
    public final Object a(Object value) {
        return this.repository.writeEncrypted(this.key, (String) value);
    }
}
