package app.record;

import h.a.p.d_2;

/**
 * Works like EncryptedSaveFunction, but hands the saved path to writePlain instead.
 */
public final class PlainSaveFunction implements d_2 {
    public final String key;
    public final RecordPresenterImpl.CacheWriter repository;

    public PlainSaveFunction(RecordPresenterImpl.CacheWriter cacheWriter, String key) {
        this.repository = cacheWriter;
        this.key = key;
    }

    @Override
    public final Object a(Object value) {
        return this.repository.writePlain(this.key, (String) value);
    }
}
