/*
 * Shows a feedback form with a text box, a three-column grid of picked images and a submit button,
 * and finishes the host activity when it closes. Tapping the grid's pick entry opens a one-image
 * gallery picker; its result comes back through onActivityResult and is added to the grid as a
 * compressed file path. Submit passes the text and the grid's data to a FeedbackPresenterImpl.
 * That presenter is built and subscribed in onCreateView, unsubscribed in onDestroyView, and calls
 * close to finish the activity.
 */
package feedback.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.dialog.ui.BaseDialogFragment;
import app.image.ImageEngineProvider;
import app.ui.gallery.ImageGridAdapter;
import app.ui.gallery.SpacingDecoration;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import feedback.api.FeedbackRepositoryImpl;

import java.util.List;

public class FeedbackFragment extends BaseDialogFragment implements FeedbackView {

    public EditText contentInput;
    public ImageGridAdapter imageAdapter;

    public FeedbackPresenter presenter;

    public FeedbackFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static FeedbackFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void onSubmitClicked(View view) {
        // Hands the raw text and the adapter's data as the file list to the presenter, which
        // rejects empty text with a toast.
        presenter.submitFeedback(contentInput.getText().toString(), imageAdapter.getData());
    }

    private void onPickImageClicked(View view) {
        // Opens the picker for a single compressed image; onActivityResult matches request code
        // 188 to recognise this result.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isWeChatStyle(true)
                .isCompress(true)
                .maxSelectNum(1)
                .imageEngine(ImageEngineProvider.getImageEngine())
                .forResult(188);
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results for this picker's request code are handled; cancelled picks and
        // other requests fall through.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list != null && list.size() > 0) {
                // Uses the compressed copy's path because the picker was opened with compression
                // on. Only the first item is read, which matches maxSelectNum(1).
                String path = list.get(0).getCompressPath();
                imageAdapter.addImage(path);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);

        View backText = root.findViewById(R.id.title).findViewById(R.id.title_back_text);
        backText.setOnClickListener(this::onBackClicked);

        TextView titleText = root.findViewById(R.id.title_text);
        titleText.setText(R.string.feedback_title);

        contentInput = root.findViewById(R.id.feedback_content);

        View submit = root.findViewById(R.id.submit);
        submit.setOnClickListener(this::onSubmitClicked);

        RecyclerView recyclerView = root.findViewById(R.id.pick_images);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Spacing is 16dp in pixels, and each item is the screen width minus four 16dp gaps, split
        // over three columns. For example, 1080px wide at density 3 gives (1080 - 192) / 3 = 296px
        // per item and 48px spacing.
        int imagePadding = (int) (16 * getResources().getDisplayMetrics().density);
        int itemSize = (int) ((getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().density * 16 * 4) / 3.0F);
        recyclerView.addItemDecoration(new SpacingDecoration(imagePadding));
        imageAdapter = new ImageGridAdapter(this, itemSize, this::onPickImageClicked, 9);
        recyclerView.setAdapter(imageAdapter);

        // A new presenter is made on each view creation and paired with the unsubscribe in
        // onDestroyView.
        presenter = new FeedbackPresenterImpl(this, new FeedbackRepositoryImpl());
        presenter.subscribe();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

}
