/*
 * Dialog fragment that shows a feedback editor, wires its buttons and a text watcher, and leaves
 * the logic to a FeedbackPresenterImpl backed by FeedbackRepositoryImpl. newInstance stores an
 * optional CommonLanguage item in the arguments. onCreateView hands that item to the presenter
 * before calling subscribe, which fills in the title and starting text. On a successful submit the
 * presenter calls closeWithSuccess, which sets RESULT_OK on the host activity and finishes it.
 * onDestroyView unsubscribes the presenter.
 */
package app.feedback.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.dialog.ui.BaseDialogFragment;
import com.app.client.main.R;
import app.data.model.CommonLanguages;
import app.feedback.data.FeedbackRepositoryImpl;

public class FeedbackFragment extends BaseDialogFragment implements FeedbackView {

    public TextView titleView;

    public TextView inputView;

    public TextView submitView;

    public TextView countView;

    public FeedbackPresenter presenter;

    private void onCloseClicked(View v) {
        // Finishes the whole host activity, not only this dialog, and sets no result.
        getActivity().finish();
    }

    private void onSubmitClicked(View v) {
        presenter.submit(inputView.getText().toString());
    }

    /**
     * item may be null; the presenter then shows the general-feedback title and sends new feedback
     * instead of editing an item.
     */
    public static FeedbackFragment newInstance(CommonLanguages.CommonLanguage item) {
        Bundle args = new Bundle();
        args.putParcelable("data", item);

        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    @Override
    public void setContent(String content) {
        inputView.setText(content);
    }

    @Override
    public void closeWithSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_feedback_dialog, container, false);

        root.findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
        titleView = root.findViewById(R.id.title);

        submitView = root.findViewById(R.id.submit);
        submitView.setOnClickListener(this::onSubmitClicked);

        inputView = root.findViewById(R.id.input);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Greys the submit label when the text is empty and whitens it otherwise, then
                // refreshes the counter; for example, 12 typed characters fill the count hint with
                // 12.
                submitView.setTextColor(Color.parseColor(s.length() == 0 ? "#666666" : "#FFFFFF"));
                countView.setText(getString(R.string.hint_feedback_count, s.length()));
            }

        });

        // countView has to be assigned before subscribe below, because setContent in subscribe
        // changes the text and fires afterTextChanged, which writes to countView.
        countView = root.findViewById(R.id.count);

        presenter = new FeedbackPresenterImpl(this, new FeedbackRepositoryImpl());
        // setItem must come before subscribe, since subscribe reads the item to choose the title
        // and the starting text.
        presenter.setItem(getArguments().getParcelable("data"));
        presenter.subscribe();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.unsubscribe();
    }

}
