/*
 * Screen for adding or editing a company account. onCreateView binds the views, builds a
 * single-column city picker from the city_names array, hides the selector rows when nationalLogo
 * is false, then configures and starts the presenter; in edit mode the presenter loads a profile
 * and calls showCompanyInfo. Company and store choices come back through onActivityResult as ids
 * kept in fields, and a city pick sets cityCode to a 1-based index. Submit passes the fields to
 * the presenter, and onSaveSuccess closes the activity and posts an EventBus event.
 */
package app.company.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinoza.business.city.widget.BottomPicker;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.project.api.ProjectApiImpl;
import app.project.api.ProjectApiUtil;
import app.data.model.UserProfile;
import app.dialog.ui.BaseDialogFragment;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditCompanyFragment extends BaseDialogFragment implements EditCompanyView {
    public String companyId = "";
    public String originalCompanyId = "";
    public String storeId = "";
    /**
     * 1-based position in cityNames as a string, for example "3" for the third entry; empty until
     * a city is picked or loaded.
     */
    public String cityCode = "";
    public EditCompanyPresenter presenter;
    public int identityType = 1; //默认本公司开拓，0：其它公司开拓

    public TextView titleText;
    public TextView companyNameText;
    public TextView storeNameText;
    public TextView cityText;
    public EditText nameEdit;
    public EditText phoneEdit;
    public EditText loginNameEdit;
    public TextView loadingView;
    public RadioGroup identityGroup;
    public RadioButton sameCompanyRadio;
    public RadioButton otherCompanyRadio;
    public RelativeLayout contentLayout;
    public EditText passwordEdit;
    public RelativeLayout nationalLogoLayout;
    public RelativeLayout licenseLayout;
    public RelativeLayout storeLayout;
    /**
     * Filled in onCreateView; showCompanyInfo indexes into it, so the view must exist before a
     * profile arrives.
     */
    public String[] cityNames;
    public BottomPicker<String> cityPicker;


    /**
     * The arguments are read throughout the fragment: nationalLogo controls the selector rows,
     * isEdited switches the title and picking behavior, and agentId reaches the presenter only
     * when isEdited is true.
     */
    public static EditCompanyFragment newInstance(boolean nationalLogo, boolean isEdited, String agentId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("nationalLogo", nationalLogo);
        bundle.putBoolean("isEdited", isEdited);
        bundle.putString("agentId", agentId);
        EditCompanyFragment fragment = new EditCompanyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showEmptyInputError() {
        showToastById(StringRes.input_incomplete);
    }

    /**
     * Replaces the loading view with the form and fills it from the profile. The identity string
     * is read as a 1-based city index, so "1" shows cityNames[0]. A non-numeric value throws
     * NumberFormatException, and a value outside 1..cityNames.length throws
     * ArrayIndexOutOfBoundsException. The login name field is then disabled.
     */
    @Override
    public void showCompanyInfo(UserProfile profile) {
        loadingView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        companyNameText.setText(profile.getCompanyManage().getCompanyName());
        companyId = profile.getCompanyManage().getId();
        // A separate copy is kept so that onActivityResult can tell whether the user later
        // switched company.
        originalCompanyId = profile.getCompanyManage().getId();
        storeNameText.setText(profile.getStoreManage().getStoreName());
        storeId = profile.getStoreManage().getId();
        cityText.setText(cityNames[Integer.parseInt(profile.getIdentity()) - 1]);
        cityCode = profile.getIdentity();
        nameEdit.setText(profile.getName());
        phoneEdit.setText(profile.getPhone());
        loginNameEdit.setText(profile.getLoginName());
        loginNameEdit.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 116: company picked, 115: store picked
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            // These codes must match the ones passed to activityRequestCode in the two click
            // handlers.
            companyId = data.getStringExtra("id");
            companyNameText.setText(data.getStringExtra("name"));
            // A new company clears the store, because the old store was chosen under the previous
            // company.
            storeId = "";
            storeNameText.setText("");
            // Only in edit mode: picking a company other than the loaded one forces identityType 0
            // and hides the same-company option. Picking the original company again restores 1 and
            // shows that option. In add mode the radio group keeps the user's choice.
            if (getArguments().getBoolean("isEdited")) {
                if (!companyId.equals(originalCompanyId)) {
                    identityType = 0;
                    otherCompanyRadio.setChecked(true);
                    sameCompanyRadio.setVisibility(View.GONE);
                } else {
                    identityType = 1;
                    sameCompanyRadio.setChecked(true);
                    sameCompanyRadio.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
            storeId = data.getStringExtra("id");
            storeNameText.setText(data.getStringExtra("name"));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_edit_company, container, false);

        View titleLayout = view.findViewById(IdRes.title_bar);
        titleLayout.findViewById(IdRes.title_back).setOnClickListener(this::onBackClick);
        titleText = titleLayout.findViewById(IdRes.title_text);
        companyNameText = view.findViewById(IdRes.company_name_text);
        storeNameText = view.findViewById(IdRes.store_name_text);
        cityText = view.findViewById(IdRes.city_text);
        nameEdit = view.findViewById(IdRes.name_edit);
        phoneEdit = view.findViewById(IdRes.phone_edit);
        loginNameEdit = view.findViewById(IdRes.login_name_edit);
        loadingView = view.findViewById(IdRes.loading_view);
        RelativeLayout cityLayout = view.findViewById(IdRes.city_layout);
        identityGroup = view.findViewById(IdRes.identity_group);
        sameCompanyRadio = view.findViewById(IdRes.same_company_radio);
        otherCompanyRadio = view.findViewById(IdRes.other_company_radio);
        contentLayout = view.findViewById(IdRes.content_layout);
        passwordEdit = view.findViewById(IdRes.password_edit);

        // The same list backs both the picker and onCityPicked, so a picker index maps directly to
        // a name.
        cityNames = getResources().getStringArray(ArrayRes.city_names);
        List<String> provinceList = Arrays.asList(cityNames);
        cityPicker = new BottomPicker<>(getContext());
        cityPicker.setTitle(StringRes.city_picker_title);
        cityPicker.setOnSelectListener((option1, option2, option3) -> onCityPicked(provinceList, option1, option2, option3));
        // Only the first picker level has data; the second and third are null.
        cityPicker.setPickerData(provinceList, null, null);

        titleText.setText(getArguments().getBoolean("isEdited") ? StringRes.edit_company_title : StringRes.add_company_title);
        nationalLogoLayout = view.findViewById(IdRes.national_logo_layout);
        licenseLayout = view.findViewById(IdRes.license_layout);
        storeLayout = view.findViewById(IdRes.store_layout);
        // Without nationalLogo, the three selector rows and their dividers are hidden.
        if (!getArguments().getBoolean("nationalLogo")) {
            nationalLogoLayout.setVisibility(View.GONE);
            licenseLayout.setVisibility(View.GONE);
            storeLayout.setVisibility(View.GONE);
            view.findViewById(IdRes.national_logo_divider).setVisibility(View.GONE);
            view.findViewById(IdRes.license_divider).setVisibility(View.GONE);
            view.findViewById(IdRes.store_divider).setVisibility(View.GONE);
        }

        identityGroup.setOnCheckedChangeListener((rg, rb) -> onIdentityChanged(rg, rb));
        nationalLogoLayout.setOnClickListener(this::onNationalLogoClick);
        licenseLayout.setOnClickListener(this::onStoreClick);
        storeLayout.setOnClickListener(this::onCityClick);
        view.findViewById(IdRes.submit_button).setOnClickListener(this::onSubmitClick);

        // The presenter must be configured before onStart, because onStart reads the edit flag
        // and, in edit mode, loads with the agentId set here.
        presenter = new EditCompanyPresenterImpl(this, new ProjectApiImpl());
        presenter.setEditMode(getArguments().getBoolean("isEdited"));
        if (getArguments().getBoolean("isEdited")) {
            presenter.setAgentId(getArguments().getString("agentId"));
        }
        presenter.onStart();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with presenter.onStart, which is called in onCreateView.
        presenter.onDestroy();
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Converts the zero-based picker index into the 1-based code that showCompanyInfo reads back:
     * option1 0 gives cityCode "1". Only option1 is used.
     */
    private void onCityPicked(List<String> provinceList, int option1, int option2, int option3) {
        cityText.setText(provinceList.get(option1));
        cityCode = String.valueOf(option1 + 1);
    }

    /**
     * Keeps identityType in step with the radio group; any other id leaves it unchanged.
     */
    private void onIdentityChanged(RadioGroup group, int radioId) {
        if (radioId == IdRes.same_company_radio) {
            identityType = 1;
        } else if (radioId == IdRes.other_company_radio) {
            identityType = 0;
        }
    }

    /**
     * Opens the list to pick a company, but only when adding. The result comes back in
     * onActivityResult with request code 116.
     */
    private void onNationalLogoClick(View view) {
        if (!getArguments().getBoolean("isEdited")) {
            DefaultUriRequest request = new PostcardRequest(this, "/start_company_store_list");
            request.putExtra("nationalLogo", true);
            request.putExtra("index", 1);
            request.putExtra("selectType", 2);
            request.activityRequestCode(116);
            Router.startUri(request);
        }
    }

    /**
     * Only when adding. A store can be picked only after a company, because companyId is passed to
     * the list; the result returns with code 115.
     */
    private void onStoreClick(View view) {
        if (!getArguments().getBoolean("isEdited")) {
            if (TextUtils.isEmpty(companyId)) {
                showToastById(StringRes.select_company_first);
            } else {
                DefaultUriRequest request = new PostcardRequest(this, "/start_company_store_list");
                request.putExtra("index", 0);
                request.putExtra("selectType", 1);
                request.putExtra("companyId", companyId);
                request.activityRequestCode(115);
                Router.startUri(request);
            }
        }
    }

    private void onCityClick(View view) {
        cityPicker.show();
    }

    /**
     * Sends the raw field text. The presenter validates it and either calls showEmptyInputError or
     * saves.
     */
    private void onSubmitClick(View view) {
        presenter.submit(companyId, storeId, identityType, cityCode, nameEdit.getText().toString(), phoneEdit.getText().toString(), loginNameEdit.getText().toString(), passwordEdit.getText().toString());
    }

    /**
     * Shows the server message, finishes the host activity, then posts a new ProjectApiUtil
     * instance on the default EventBus for any subscribers.
     */
    @Override
    public void onSaveSuccess(String msg) {
        showToast(msg);
        getActivity().finish();
        EventBus.getDefault().post(new ProjectApiUtil());
    }
}
