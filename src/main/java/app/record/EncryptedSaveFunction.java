/*
 * Adapts a CacheWriter's encrypted write to an RxJava Function, binding the record id so each
 * emitted image path is stored encrypted.
 */
package app.record;

import io.reactivex.functions.Function;

public final class EncryptedSaveFunction implements Function {
    public final String key;
    public final RecordPresenterImpl.CacheWriter repository;

    public EncryptedSaveFunction(RecordPresenterImpl.CacheWriter cacheWriter, String key) {
        this.repository = cacheWriter;
        this.key = key;
    }

    @Override
    public final Object apply(Object value) {
        return this.repository.writeEncrypted(this.key, (String) value);
    }
}
