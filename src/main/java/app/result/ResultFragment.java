/*
 * Shows a confirmation screen whose confirm button finishes the host activity with RESULT_OK and
 * an empty intent. onCreateView wires the button, creates a presenter with an empty model and
 * starts it, and onDestroyView destroys that presenter.
 */
package app.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.IdRes;
import app.LayoutRes;
import app.mvp.BaseFragment;
import app.result.model.ResultModelImpl;

public class ResultFragment extends BaseFragment implements ResultPresenter {

    /**
     * Typed as ResultView, which in this package is the presenter contract.
     */
    public ResultView presenter;

    private void closeResult(View view) {
        Intent intent = new Intent();
        // An empty Intent is passed, so the caller receives RESULT_OK with no extras.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public static ResultFragment newInstance() {
        Bundle args = new Bundle();
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_result, container, false);

        view.findViewById(IdRes.btn_confirm).setOnClickListener(this::closeResult);

        presenter = new ResultPresenterImpl(this, new ResultModelImpl());

        presenter.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

}
