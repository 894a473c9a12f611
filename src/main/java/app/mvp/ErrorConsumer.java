/*
 * Logs each failure as a warning, then shows its message through the view's showToast, or as an
 * application toast when no view was given.
 */
package app.mvp;

import android.util.Log;
import android.widget.Toast;

import com.brinoza.city.FZBApplication;

import io.reactivex.functions.Consumer;

/**
 * Shows a failed request's message: on the view when there is one, else as a toast.
 */
public class ErrorConsumer implements Consumer<Throwable> {

    private final BaseView baseView;

    public ErrorConsumer() {
        this(null);
    }

    public ErrorConsumer(BaseView view) {
        this.baseView = view;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Log.w("ErrorConsumer", throwable);
        String message = throwable.getMessage();
        if (baseView != null) {
            baseView.showToast(message);
        } else if (FZBApplication.provideApplication() != null) {
            Toast.makeText(FZBApplication.provideApplication(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
