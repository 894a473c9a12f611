/*
 * Dialog fragment that shows one of a fixed set of quote images chosen by position. newInstance
 * stores the position in the arguments. onCreateView binds the ImageView, creates an
 * ImagePresenterImpl, gives it that position and subscribes it, and the presenter answers with
 * showImage. onDestroyView unsubscribes the presenter.
 */
package app.image.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.R;
import app.dialog.ui.BaseDialogFragment;
import app.image.preview.data.ImageSourceImpl;

public class ImageFragment extends BaseDialogFragment implements ImageDisplayView {

    public ImageView imageView;

    public static ImageFragment newInstance(int imagePosition) {
        final Bundle args = new Bundle();
        // The "position" key here must match the key read in onCreateView.
        args.putInt("position", imagePosition);

        final ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public ImagePresenter presenter;

    @Override
    public void showImage(int resourceId) {
        imageView.setImageDrawable(getResources().getDrawable(resourceId));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_quotes, container, false);

        imageView = v.findViewById(R.id.quoteImage);

        presenter = new ImagePresenterImpl(this, new ImageSourceImpl());
        // Reads the bundle set by newInstance. setPosition must come before subscribe, because
        // subscribe reads the stored position.
        presenter.setPosition(getArguments().getInt("position"));

        presenter.subscribe();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }
}
