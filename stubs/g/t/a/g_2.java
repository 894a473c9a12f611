/** Stand-in for a lifecycle binding factory (RxLife as(owner)-like): a(owner) gives the converter that Observable.as turns into an e_2. */
package g.t.a;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public final class g_2 {

    private g_2() {
    }

    /** Binds to the fragment's view lifecycle while it has one, else to the fragment itself. */
    public static <T> ObservableConverter<T, e_2<T>> a(Fragment fragment) {
        LifecycleOwner owner;
        try {
            owner = fragment.getViewLifecycleOwner();
        } catch (IllegalStateException noView) {
            owner = fragment;
        }
        return a(owner);
    }

    /** Binds to any lifecycle owner, such as an activity. */
    public static <T> ObservableConverter<T, e_2<T>> a(final LifecycleOwner owner) {
        return upstream -> new e_2<>(upstream, owner);
    }
}
