/*
 * Adapts a CacheWriter's plain write to an RxJava Function, binding the record id so each emitted
 * image path is stored without encryption.
 */
package app.record;

import io.reactivex.functions.Function;

public final class PlainSaveFunction implements Function {
    public final String key;
    public final RecordPresenterImpl.CacheWriter repository;

    public PlainSaveFunction(RecordPresenterImpl.CacheWriter cacheWriter, String key) {
        this.repository = cacheWriter;
        this.key = key;
    }

    @Override
    public final Object apply(Object value) {
        return this.repository.writePlain(this.key, (String) value);
    }
}
