/*
 * Collects a property deal form and passes each step to a presenter built in onCreateView. The
 * form covers the agent, project, customer, room, price, payment method, trade date, commission
 * and remark. Taps call the presenter's checkAgent, checkCommission and submitDeal. The presenter
 * answers through the ProjectFormView callbacks here: they fill the pickers, open routed selector
 * screens and re-enable submission. The selector screens report back in onActivityResult, which
 * stores projectId and agentId for later calls. The submitEnabled flag is cleared on each submit
 * tap and stays off until the presenter turns it back on, so a second tap sends nothing.
 */
package app.project.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinoza.business.city.widget.BottomDatePicker;
import com.brinoza.business.city.widget.BottomPicker;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.data.model.ApiResponse2;
import app.data.model.CheckItem;
import app.data.model.MessageResponse2;
import app.dialog.ui.BaseDialogFragment;
import app.remote.repository.RemoteDataSourceImpl;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProjectFormFragment extends BaseDialogFragment implements ProjectFormView {
    /**
     * Request codes passed to the routed screens and matched again in onActivityResult to tell
     * which selector returned.
     */
    private static final int REQUEST_OWNER_CHECK = 100;
    private static final int REQUEST_COMMISSION_CHECK = 116;
    /**
     * Extra keys shared with the commission chooser screen.
     */
    private static final String KEY_PROJECT_ID = "projectId";
    private static final String KEY_CURRENT_DATE = "currentDate";
    private static final String KEY_AGENT_ID = "agentId";

    private TextView projectView;
    private EditText agentNameInput;
    private EditText agentPhoneInput;
    private EditText fullNameInput;
    private EditText phoneInput;
    private EditText idNumberInput;
    private EditText floorInput;
    private EditText buildingInput;
    private EditText unitInput;
    private TextView apartmentView;
    private TextView agentView;
    private TextView dateView;
    private TextView genderView;
    private EditText areaInput;
    private EditText unitPriceInput;
    private TextView totalPriceView;
    private TextView totalPriceLabel;
    private RadioGroup genderGroup;
    private TextView remarkView;
    private TextView productTypeView;

    /**
     * Starts as an empty string rather than null, so checkCommission sees it as empty and asks for
     * a project until the project selector returns one.
     */
    private String projectId = "";
    private String apartmentValue;
    private String productTypeValue;
    private String gender;
    private String agentId;
    /**
     * Gate for onSubmitClicked: cleared before each submitDeal call and set again only through
     * setSubmitEnabled from the presenter.
     */
    private boolean submitEnabled;
    /**
     * Filled only by the presenter callbacks. Picker row indexes are used directly as indexes into
     * these lists, so keys and data must keep the same order.
     */
    private List<CheckItem> productTypes;
    private List<CheckItem> apartments;

    private BottomPicker<String> apartmentPicker;
    private BottomPicker<String> genderPicker;
    private BottomDatePicker datePicker;
    private BottomPicker<String> productTypePicker;

    private ProjectFormPresenter presenter;

    public static ProjectFormFragment newInstance() {
        Bundle args = new Bundle();
        ProjectFormFragment fragment = new ProjectFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openProjectSelector(ApiResponse2.UserInfo data) {
        // Opens the project selector for a result, with isSelect marking that the screen should
        // return a choice rather than just browse.
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_owner");
        request.putExtra("isSelect", true);
        request.activityRequestCode(REQUEST_OWNER_CHECK);
        Router.startUri(request);
    }

    @Override
    public void showProductTypes(List<CheckItem> data, List<String> keys) {
        productTypes = data;
        // Only the display keys go to the picker; the CheckItem list is kept so a selected row
        // index can be turned back into its value.
        productTypePicker.setPickerData(keys, null, null);
    }

    @Override
    public void openCommissionChoose(String projectId) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_commission_choose");
        // The fragment's own projectId goes under projectId, and the argument supplied by the
        // presenter goes under agentId, together with the current trade date text.
        request.putExtra(KEY_PROJECT_ID, this.projectId);
        request.putExtra(KEY_CURRENT_DATE, dateView.getText().toString());
        request.putExtra(KEY_AGENT_ID, projectId);
        request.activityRequestCode(REQUEST_COMMISSION_CHECK);
        Router.startUri(request);
    }

    @Override
    public void showApartments(List<CheckItem> data, List<String> keys) {
        apartments = data;
        apartmentPicker.setPickerData(keys, null, null);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // The presenter calls this with true after every rejected, failed or finished submit.
        submitEnabled = enabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled selector leaves the earlier project or
        // commission in place. On success the returned Intent is read directly.
        if (requestCode == REQUEST_OWNER_CHECK && resultCode == Activity.RESULT_OK) {
            projectId = data.getStringExtra("projectId");
            projectView.setText(data.getStringExtra("projectName"));
        } else if (requestCode == REQUEST_COMMISSION_CHECK && resultCode == Activity.RESULT_OK) {
            agentId = data.getStringExtra("id");
            agentView.setText(data.getStringExtra("name"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_project_form, container, false);

        // Reset each time the view is inflated, so a recreated view always accepts its first
        // submit.
        submitEnabled = true;

        final View header = view.findViewById(IdRes.title_bar);
        header.findViewById(IdRes.title_back).setOnClickListener(
                v -> onBackClicked(v));
        ((TextView) header.findViewById(IdRes.title_text)).setText(StringRes.project_form_title);

        agentNameInput = (EditText) view.findViewById(IdRes.agent_name_input);
        agentNameInput.requestFocus();
        agentPhoneInput = (EditText) view.findViewById(IdRes.agent_phone_input);

        projectView = (TextView) view.findViewById(IdRes.project_text);
        apartmentView = (TextView) view.findViewById(IdRes.product_type_text);
        productTypeView = (TextView) view.findViewById(IdRes.apartment_text);
        genderView = (TextView) view.findViewById(IdRes.payment_method_text);
        dateView = (TextView) view.findViewById(IdRes.trade_date_text);
        agentView = (TextView) view.findViewById(IdRes.commission_text);

        projectView.setOnClickListener(
                v -> onAgentCheckClicked(v));
        productTypePicker = new BottomPicker<>(getContext());
        productTypePicker.setOnSelectListener((i1, i2, i3) ->
                onProductTypeSelected(i1, i2, i3));
        productTypeView.setOnClickListener(
                v -> onProductTypeClicked(v));

        apartmentPicker = new BottomPicker<>(getContext());
        apartmentPicker.setOnSelectListener((i1, i2, i3) ->
                onApartmentSelected(i1, i2, i3));
        apartmentView.setOnClickListener(
                v -> onApartmentClicked(v));

        // The labels array is captured by the listener below, so the picker's row index maps
        // straight back to the label shown.
        final String[] genders = getContext().getResources().getStringArray(ArrayRes.payment_methods);
        final List<String> genderList = Arrays.asList(genders);
        genderPicker = new BottomPicker<>(getContext());
        genderPicker.setPickerData(genderList, null, null);
        genderPicker.setOnSelectListener((i1, i2, i3) ->
                onGenderSelected(genders, i1, i2, i3));
        genderView.setOnClickListener(
                v -> onGenderClicked(v));

        datePicker = new BottomDatePicker(getContext());
        datePicker.setTitleText(getString(StringRes.trade_date_picker_title));
        datePicker.setDateListener(date -> onDateSelected(date));
        dateView.setOnClickListener(
                v -> onDateClicked(v));
        agentView.setOnClickListener(v -> onCommissionClicked(v));

        fullNameInput = (EditText) view.findViewById(IdRes.full_name_input);
        idNumberInput = (EditText) view.findViewById(IdRes.phone_input);
        floorInput = (EditText) view.findViewById(IdRes.id_number_input);
        buildingInput = (EditText) view.findViewById(IdRes.building_input);
        unitInput = (EditText) view.findViewById(IdRes.unit_input);
        phoneInput = (EditText) view.findViewById(IdRes.room_input);
        unitPriceInput = (EditText) view.findViewById(IdRes.area_input);
        areaInput = (EditText) view.findViewById(IdRes.price_input);
        totalPriceLabel = (TextView) view.findViewById(IdRes.total_price_text);
        totalPriceView = (TextView) view.findViewById(IdRes.total_price_text);
        TextView genderText = (TextView) view.findViewById(IdRes.payment_method_text);
        remarkView = (TextView) view.findViewById(IdRes.comment_text);
        genderGroup = (RadioGroup) view.findViewById(IdRes.gender_group);

        // Both numeric fields get the same watcher, so the total is recalculated whichever one
        // changes last. Nothing is recalculated while either field is empty.
        unitPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(unitPriceInput.getText().toString()) &&
                        !TextUtils.isEmpty(areaInput.getText().toString())) {
                    try {
                        Double mUnitPrice = Double.parseDouble(unitPriceInput.getText().toString());
                        Double mArea = Double.parseDouble(areaInput.getText().toString());

                        // The product is rounded up and then truncated to int: 12.5 × 80.3 =
                        // 1003.75 becomes 1004. Java's int cast clamps anything above
                        // Integer.MAX_VALUE to that value.
                        totalPriceView.setText(String.valueOf((int) Math.ceil(mUnitPrice * mArea)));
                    } catch (NumberFormatException e) {
                        // Partial input such as "." keeps the last total on screen.
                    }
                }
            }
        });
        areaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(unitPriceInput.getText().toString()) &&
                        !TextUtils.isEmpty(areaInput.getText().toString())) {
                    try {
                        Double mUnitPrice = Double.parseDouble(unitPriceInput.getText().toString());
                        Double mArea = Double.parseDouble(areaInput.getText().toString());

                        totalPriceView.setText(String.valueOf((int) Math.ceil(mUnitPrice * mArea)));
                    } catch (NumberFormatException e) {
                        // Partial input such as "." keeps the last total on screen.
                    }
                }
            }
        });

        genderGroup.setOnCheckedChangeListener(
                (group, checkedId) -> onGenderChanged(group, checkedId));
        view.findViewById(IdRes.submit_button).setOnClickListener(
                v -> onSubmitClicked(v));

        // Created after the pickers exist, because onStart starts the list loads whose callbacks
        // call setPickerData on them.
        presenter = new ProjectFormPresenterImpl(this, new RemoteDataSourceImpl());
        presenter.onStart();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter release its work when the view goes away, before any late callback
        // can reach detached views.
        presenter.onDestroy();
    }

    @Override
    public void onSubmitSuccess(MessageResponse2 data) {
        // A successful submit closes the host activity, not just this fragment.
        getActivity().finish();
    }

    private void onBackClicked(View v) {
        getActivity().finish();
    }

    private void onAgentCheckClicked(View v) {
        presenter.checkAgent(agentNameInput.getText().toString(), agentPhoneInput.getText().toString());
    }

    private void onCommissionClicked(View v) {
        // The trade date text goes first: the presenter checks the date before the project, and
        // both must be set before the commission chooser opens.
        presenter.checkCommission(dateView.getText().toString(), projectId);
    }

    private void onGenderChanged(RadioGroup group, int checkedId) {
        // Only these two radio ids set a value. gender stays null until one is picked, and the
        // presenter treats null as empty and rejects the submit.
        if (checkedId == IdRes.gender_male) {
            gender = "男";
        } else if (checkedId == IdRes.gender_female) {
            gender = "女";
        }
    }

    private void onSubmitClicked(View v) {
        // A tap while a submit is pending is ignored. The flag is cleared before the call because
        // every path in submitDeal sets it back.
        if (!submitEnabled) return;
        submitEnabled = false;

        // Arguments are positional and follow the order of submitDeal's parameters. The total
        // comes from totalPriceLabel, which is bound to the same view the watchers write into.
        presenter.submitDeal(agentNameInput.getText().toString(), agentPhoneInput.getText().toString(),
                projectId, apartmentValue, fullNameInput.getText().toString(), gender,
                idNumberInput.getText().toString(), floorInput.getText().toString(), buildingInput.getText().toString(),
                unitInput.getText().toString(), phoneInput.getText().toString(), productTypeValue,
                unitPriceInput.getText().toString(), areaInput.getText().toString(),
                totalPriceLabel.getText().toString(), genderView.getText().toString(),
                dateView.getText().toString(), agentId, remarkView.getText().toString());
    }

    private void onProductTypeSelected(int i1, int i2, int i3) {
        // Only the first wheel index is used. The stored value is what is submitted, and the key
        // is only displayed.
        productTypeValue = productTypes.get(i1).getValue();
        productTypeView.setText(productTypes.get(i1).getKey());
    }

    private void onProductTypeClicked(View v) {
        productTypePicker.show();
    }

    private void onApartmentSelected(int i1, int i2, int i3) {
        // Same index lookup as for product types, against the list from showApartments.
        apartmentValue = apartments.get(i1).getValue();
        apartmentView.setText(apartments.get(i1).getKey());
    }

    private void onApartmentClicked(View v) {
        apartmentPicker.show();
    }

    private void onGenderSelected(String[] genders, int i1, int i2, int i3) {
        // Writes the chosen label as text. onSubmitClicked reads that text back from genderView,
        // and the presenter sends it as paymentMethod.
        genderView.setText(genders[i1]);
    }

    private void onGenderClicked(View v) {
        genderPicker.show();
    }

    private void onDateSelected(Date date) {
        // Month and day are zero-padded, and the result is passed unchanged as tradeDateStr and as
        // the commission chooser's currentDate extra.
        DateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        dateView.setText(formatter.format(date));
    }

    private void onDateClicked(View v) {
        datePicker.show();
    }
}
