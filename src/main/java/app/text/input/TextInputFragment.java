/*
 * Dialog fragment for editing the user's nickname in a single EditText. On creation the presenter
 * fills the field. Save hands the typed text to the presenter, and back finishes the activity
 * without setting a result. A successful submit ends in close, which sets RESULT_OK before
 * finishing, so the caller can tell a save went through.
 */
package app.text.input;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.dialog.ui.BaseDialogFragment;
import app.data.remote.RemoteDataSource;

public class TextInputFragment extends BaseDialogFragment implements TextInputView {

    // views
    public EditText input;

    // presenter
    public TextInputPresenter presenter;

    private void onBack(@NonNull View view) {
        getActivity().finish();
    }

    private void onSubmit(@NonNull View view) {
        // Sends the raw field text; the presenter decides whether it is empty.
        presenter.submit(input.getText().toString());
    }

    public static TextInputFragment newInstance() {
        final Bundle args = new Bundle();

        final TextInputFragment fragment = new TextInputFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setText(String text) {
        input.setText(text);
        // Puts the cursor after the last character. The text must be non-null because its length
        // is read.
        input.setSelection(text.length());
    }

    @Override
    public void close() {
        // The result is set before finish so the calling activity receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_text_input, container, false);

        v.findViewById(R.id.back).setOnClickListener(view -> onBack(view));
        v.findViewById(R.id.save).setOnClickListener(view -> onSubmit(view));
        input = v.findViewById(R.id.nickname);

        // Views and listeners are bound first, because subscribe immediately calls setText on the
        // input field.
        this.presenter = new TextInputPresenterImpl(this, new RemoteDataSource());

        this.presenter.subscribe();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.unsubscribe();
    }
}
