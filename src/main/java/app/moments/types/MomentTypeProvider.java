/*
 * Source of moment types, delivered as an RxJava Observable of a list.
 */
package app.moments.types;

import io.reactivex.Observable;

import java.util.List;

public interface MomentTypeProvider {
    public Observable<List<MomentType>> getMomentTypes();
}
