/*
 * Shows a two-option gender picker in a dialog fragment and passes taps to a GenderPresenterImpl
 * that it creates in onCreateView. The presenter's start reads the gender stored on the account
 * and calls showGender to mark the matching icon. A tap marks its icon at once and asks the
 * presenter to submit the choice; on success the presenter calls close. The presenter is created
 * after both icon fields are bound, because start calls showGender straight away, and it is
 * destroyed in onDestroyView.
 */
package app.gender.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.dialog.ui.BaseDialogFragment;
import app.gender.data.GenderRepositoryImpl;

public class GenderFragment extends BaseDialogFragment implements GenderView {

    public ImageView maleIcon;
    public ImageView femaleIcon;

    public GenderPresenter presenter;

    public GenderFragment() {

    }

    // 返回
    private void onBackClick(View v) {
        // Finishes the hosting activity without setting a result, unlike close.
        getActivity().finish();
    }

    // 男
    private void onMaleClick(View v) {
        // The icon changes before the request goes out, and the localized label text itself is the
        // gender value that gets sent.
        showGender(getString(StringRes.gender_male));
        presenter.setGender(getString(StringRes.gender_male));
    }

    // 女
    private void onFemaleClick(View v) {
        showGender(getString(StringRes.gender_female));
        presenter.setGender(getString(StringRes.gender_female));
    }

    public  static GenderFragment newInstance() {
        Bundle bundle = new Bundle();
        GenderFragment fragment = new GenderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void close() {
        // RESULT_OK is set before finishing, so the launching activity can tell a saved change
        // from a back press.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_gender, container, false);

        View toolbar = rootView.findViewById(IdRes.toolbar);
        toolbar.findViewById(IdRes.back).setOnClickListener(this::onBackClick);
        TextView title = (TextView) toolbar.findViewById(IdRes.title);
        title.setText(StringRes.gender_title);

        rootView.findViewById(IdRes.layout_male).setOnClickListener(this::onMaleClick);
        maleIcon = (ImageView) rootView.findViewById(IdRes.iv_male);
        rootView.findViewById(IdRes.layout_female).setOnClickListener(this::onFemaleClick);
        femaleIcon = (ImageView) rootView.findViewById(IdRes.iv_female);

        presenter = new GenderPresenterImpl(this,new GenderRepositoryImpl());
        presenter.start();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();

    }

    @Override
    public void showGender(String gender) {
        // Matches by localized label text; any other value, including null, leaves both icons as
        // they were.
        if (getString(StringRes.gender_male).equals(gender)){
            maleIcon.setImageDrawable(this.getResources().getDrawable(ResourceIds.ic_selected));
            femaleIcon.setImageDrawable(this.getResources().getDrawable(ResourceIds.ic_unselected));
        }else if (getString(StringRes.gender_female).equals(gender)){
            maleIcon.setImageDrawable(this.getResources().getDrawable(ResourceIds.ic_unselected));
            femaleIcon.setImageDrawable(this.getResources().getDrawable(ResourceIds.ic_selected));
        }
    }
}
