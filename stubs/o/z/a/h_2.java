// Stands for retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory (adapter-rxjava2 2.9.0), the
// shortened name the app registers with Retrofit. It hands every return type on to the real
// factory; for the app's h.a.f_2<T> (an io.reactivex.Observable subclass) it asks the real factory
// for Observable<T> and wraps that Observable in f_2, so a service method may declare f_2<T>.
package o.z.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class h_2 extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory real;

    private h_2(RxJava2CallAdapterFactory real) {
        this.real = real;
    }

    /** create(): synchronous calls, no scheduler. */
    public static h_2 d() {
        return new h_2(RxJava2CallAdapterFactory.create());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != h.a.f_2.class) {
            return real.get(returnType, annotations, retrofit);
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("f_2 return type must be parameterized as f_2<Foo> or f_2<? extends Foo>");
        }
        Type inner = getParameterUpperBound(0, (ParameterizedType) returnType);
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Object> delegate =
                (CallAdapter<Object, Object>) real.get(new ObservableOf(inner), annotations, retrofit);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object adapt(Call<Object> call) {
                return h.a.f_2.wrap((ObservableSource<Object>) delegate.adapt(call));
            }
        };
    }

    /** The type Observable&lt;inner&gt;, as the real factory expects it. */
    private static final class ObservableOf implements ParameterizedType {
        private final Type inner;

        ObservableOf(Type inner) {
            this.inner = inner;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{inner};
        }

        @Override
        public Type getRawType() {
            return Observable.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
