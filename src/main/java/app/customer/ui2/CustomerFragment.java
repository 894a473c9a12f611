/*
 * Screen for entering a customer report. The user types a name, which searches existing customers,
 * then a phone, an optional id number, a project and checkbox choices, and submits. onCreateView
 * builds the views, creates CustomerPresenterImpl with the launch arguments and calls start; the
 * presenter then pushes data back through the CustomerView methods. Picker screens are opened
 * through the router with request codes 101 (customer) and 99 (project), and their results come
 * back in onActivityResult. One SmartDialog instance is reused for the warn, error and finish
 * prompts, and each prompt rebinds its buttons before showing.
 */
package app.customer.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinoza.business.city.api.ReportParams;
import com.brinoza.business.city.widget.SmartDialog;
import com.brinoza.feature.widget.SmartCheckBoxGroup;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.R;
import app.data.model.Customer;
import app.data.model.ProjectItem;
import app.dialog.ui.BaseDialogFragment;
import app.launcher.CardDetailLauncher;
import app.report.api.ReportApiHolder;
import app.report.api.ReportRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import router.request.PostcardRequest;

public class CustomerFragment extends BaseDialogFragment implements CustomerView {
    private CustomerPresenter presenter;

    private EditText nameEdit;
    private RecyclerView customerList;
    private CustomerListAdapter adapter;
    private EditText phoneEdit;
    private RelativeLayout resultLayout;
    private TextView idTypeLabel;
    private EditText idNumberEdit;
    private TextView projectNameView;
    private TextView expandToggle;
    private LinearLayout filterLayout;
    private SmartCheckBoxGroup checkGroup1;
    private SmartCheckBoxGroup checkGroup2;
    private EditText remarkEdit;
    private EditText addressEdit;
    private SmartCheckBoxGroup checkGroup3;
    private SmartCheckBoxGroup checkGroup4;
    private EditText amountEdit;

    /**
     * When true, the next name edit starts a customer search. Methods that fill the name in code
     * set it false first, so that one setText does not search, and the watcher resets it to true
     * after every edit. onCreateView sets its start value from whether a name argument was passed.
     */
    private boolean suppressWatch = true;

    /**
     * Shared by showErrorDialog, showWarnDialog and showFinishDialog. Each call replaces the
     * button texts and listeners, so the click handlers below act on whichever prompt was bound
     * last.
     */
    private SmartDialog dialog;

    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void onSelectCustomer(View v) {
        // Request code 101 must match the branch in onActivityResult that reads the "customer"
        // extra.
        DefaultUriRequest requestBuilder = new PostcardRequest(this, "/start_customer_select_list");
        requestBuilder.activityRequestCode(101);
        Router.startUri(requestBuilder);
    }

    /**
     * The position indexes the presenter's stored customer list, which is the list showCustomers
     * filled the adapter from.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.selectCustomer(position);
    }

    private void onProjectClick(View v) {
        presenter.openProjectList();
    }

    /**
     * Flips the filter section between shown and gone and swaps the toggle label to match, so the
     * label names the action the next tap performs.
     */
    private void onToggleFilter(View v) {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
            expandToggle.setText(R.string.txt_expand_filter);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            expandToggle.setText(R.string.txt_collapse_text);
        }
    }

    /**
     * Passes the raw texts with no trimming, and the presenter validates them. By position, the
     * remark, address and amount texts fill the presenter's project, house and area parameters.
     */
    private void onSubmitClick(View v) {
        presenter.submit(
                idNumberEdit.getText().toString(),
                nameEdit.getText().toString(),
                phoneEdit.getText().toString(),
                remarkEdit.getText().toString(),
                addressEdit.getText().toString(),
                amountEdit.getText().toString());
    }

    /**
     * Bound to the finish dialog's button. It posts a ReportApiHolder event on the default
     * EventBus, then dismisses the dialog and finishes the activity.
     */
    private void onCloseDialogAndExit(View v) {
        EventBus.getDefault().post(new ReportApiHolder());

        dialog.dismiss();
        getActivity().finish();
    }

    /**
     * Same steps as onCloseDialogAndExit, wired to the exit button of the error dialog.
     */
    private void onConfirmExit(View view) {
        EventBus.getDefault().post(new ReportApiHolder());

        dialog.dismiss();
        getActivity().finish();
    }

    /**
     * Right button of the error dialog: it closes the dialog and has the presenter open the card
     * detail for the stored progressId, and the screen stays open.
     */
    private void onCancelRetry(View v) {
        dialog.dismiss();
        presenter.showProgressToast();
    }

    /**
     * Right button of the warn dialog: it closes the dialog and routes to the customer progress
     * screen for the stored progressId.
     */
    private void onRetry(View v) {
        dialog.dismiss();
        presenter.openProgress();
    }

    /**
     * Same steps as onCloseDialogAndExit, wired to the exit button of the warn dialog.
     */
    private void onDismissAndExit(View v) {
        EventBus.getDefault().post(new ReportApiHolder());

        dialog.dismiss();
        getActivity().finish();
    }

    /**
     * Packs the five values as string arguments. onCreateView reads them back by the same keys and
     * hands them to presenter.initParams, so renaming a key here needs the same change there.
     */
    public static CustomerFragment newInstance(String name, String phone, String projectId, String projectName, String ruleId) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("phone", phone);
        args.putString("projectId", projectId);
        args.putString("projectName", projectName);
        args.putString("ruleId", ruleId);

        CustomerFragment fragment = new CustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clearing suppressWatch stops the name setText from starting a search. phoneEdit has no
     * watcher, and the suggestion list is hidden because a choice has been made.
     */
    @Override
    public void fillCustomerInfo(String name, String phone) {
        suppressWatch = false;
        nameEdit.setText(name);
        phoneEdit.setText(phone);
        customerList.setVisibility(View.GONE);
    }

    /**
     * Shows the id block for any type. "1" and "2" set the label, the hint and a maximum length of
     * 18 or 6 characters. Any other value leaves the previous label, hint and filters in place.
     */
    @Override
    public void applyIdType(String type) {
        resultLayout.setVisibility(View.VISIBLE);
        if ("1".equals(type)) {
            idTypeLabel.setText(R.string.txt_id_number);
            idNumberEdit.setHint(R.string.hint_edit_id_number);
            idNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        } else if ("2".equals(type)) {
            idTypeLabel.setText(R.string.txt_sh_number);
            idNumberEdit.setHint(R.string.hint_select_sh_number);
            idNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
    }

    /**
     * Called from presenter.start. When a name argument was given, suppressWatch is false, so this
     * setText does not start a search.
     */
    @Override
    public void setName(String name) {
        nameEdit.setText(name);
    }

    @Override
    public void setPhone(String phone) {
        phoneEdit.setText(phone);
    }

    /**
     * The presenter calls this only with a non-empty list and calls hideCustomers when the result
     * is empty.
     */
    @Override
    public void showCustomers(List<Customer> list) {
        customerList.setVisibility(View.VISIBLE);
        adapter.setList(list);
    }

    @Override
    public void hideCustomers() {
        customerList.setVisibility(View.GONE);
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    /**
     * Opens the card detail screen through CardDetailLauncher for the given progress id.
     */
    @Override
    public void showProgressToast(String progressId) {
        CardDetailLauncher.launch(getContext(), progressId);
    }

    /**
     * Prompt for submit status 4. The right button runs onCancelRetry and the left button exits
     * through onConfirmExit.
     */
    @Override
    public void showErrorDialog(String message) {
        SmartDialog.DialogParams params = new SmartDialog.DialogParams();
        params.setInputText(message);
        params.setRightText(getString(R.string.txt_retry));
        params.setLeftText(getString(R.string.txt_exit));
        params.setRightClickListener(this::onCancelRetry);
        params.setLeftClickListener(this::onConfirmExit);

        dialog.bindConfig(params);
        dialog.show();
    }

    /**
     * Prompt for submit status 2. The right button runs onRetry to open the progress screen and
     * the left button exits through onDismissAndExit.
     */
    @Override
    public void showWarnDialog(String message) {
        SmartDialog.DialogParams params = new SmartDialog.DialogParams();
        params.setInputText(message);
        params.setRightText(getString(R.string.txt_confirm));
        params.setLeftText(getString(R.string.txt_exit));
        params.setRightClickListener(this::onRetry);
        params.setLeftClickListener(this::onDismissAndExit);

        dialog.bindConfig(params);
        dialog.show();
    }

    /**
     * Request code 99 pairs with the project branch of onActivityResult. presenter.openProjectList
     * passes true for isSelect.
     */
    @Override
    public void openProjectSelect(boolean fromReport) {
        DefaultUriRequest requestBuilder = new PostcardRequest(this, "/start_project_list");
        requestBuilder.putExtra("isSelect", fromReport);
        requestBuilder.activityRequestCode(99);
        Router.startUri(requestBuilder);
    }

    @Override
    public void openCustomerProgress(String progressId) {
        DefaultUriRequest requestBuilder = new PostcardRequest(this, "/start_customer_progress");
        requestBuilder.putExtra("progressId", progressId);
        Router.startUri(requestBuilder);
    }

    @Override
    public void setProjectName(String name) {
        projectNameView.setText(name);
    }

    @Override
    public void hideResult() {
        resultLayout.setVisibility(View.GONE);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Suppresses the search that setting the chosen name would otherwise start.
            suppressWatch = false;
            Customer customer = data.getParcelableExtra("customer");
            nameEdit.setText(customer.getCustomerName());
            phoneEdit.setText(customer.getContactsPhone1());
        } else if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            ProjectItem project = data.getParcelableExtra("project");
            String projectId = project.getProjectId();
            String projectName = project.getProjectName();
            String ruleId = project.getGuideRuleId();

            // Replaces the presenter's project id, name and rule id and blanks its stored name and
            // phone. Those stored values only feed start, so the edit texts keep what the user
            // typed.
            presenter.initParams("", "", projectId, projectName, ruleId);
            projectNameView.setText(projectName);
            presenter.loadRule(projectId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_report_customer, container, false);
        // presenter.start writes a passed name into nameEdit, so the watcher starts suppressed
        // when a name exists and active when none does.
        suppressWatch = TextUtils.isEmpty(getArguments().getString("name"));

        root.findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        TextView titleView = root.findViewById(R.id.txt_title);
        titleView.setText(R.string.title_enter_customer);

        nameEdit = root.findViewById(R.id.edit_name);
        root.findViewById(R.id.img_select).setOnClickListener(this::onSelectCustomer);
        customerList = root.findViewById(R.id.customer_list);
        customerList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CustomerListAdapter();
        customerList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (suppressWatch) {
                    if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                        presenter.loadCustomers(nameEdit.getText().toString());
                    }
                    // An empty name hides the suggestions at once without a request. A non-empty
                    // name shows the list before results arrive, and loadCustomers hides it again
                    // if nothing matches.
                    customerList.setVisibility(TextUtils.isEmpty(nameEdit.getText().toString()) ? View.GONE : View.VISIBLE);
                }
                suppressWatch = true;
            }
        });

        phoneEdit = root.findViewById(R.id.edit_phone);

        resultLayout = root.findViewById(R.id.layout_result);
        idTypeLabel = root.findViewById(R.id.txt_id_type);
        idNumberEdit = root.findViewById(R.id.edit_id_number);

        projectNameView = root.findViewById(R.id.txt_project_name);
        projectNameView.setOnClickListener(this::onProjectClick);
        expandToggle = root.findViewById(R.id.txt_expand_filter);
        expandToggle.setOnClickListener(this::onToggleFilter);
        filterLayout = root.findViewById(R.id.layout_filter);
        checkGroup1 = root.findViewById(R.id.check_group_1);
        checkGroup2 = root.findViewById(R.id.check_group_2);

        remarkEdit = root.findViewById(R.id.edit_remark);
        addressEdit = root.findViewById(R.id.edit_address);
        checkGroup3 = root.findViewById(R.id.check_group_3);
        checkGroup4 = root.findViewById(R.id.check_group_4);
        amountEdit = root.findViewById(R.id.edit_amount);

        root.findViewById(R.id.btn_submit_survey).setOnClickListener(this::onSubmitClick);

        // Created once per view; the show*Dialog methods rebind this dialog rather than creating
        // new ones.
        dialog = new SmartDialog(getContext());

        // The presenter is created after every view field is assigned, because start at once calls
        // setName, setPhone and setProjectName on those fields, and initParams may start a rule
        // request whose result touches resultLayout.
        presenter = new CustomerPresenterImpl(this, new ReportRepository());
        presenter.initParams(getArguments().getString("name"), getArguments().getString("phone"),
                getArguments().getString("projectId"), getArguments().getString("projectName"),
                getArguments().getString("ruleId"));
        presenter.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter when the view is torn down; the next onCreateView creates a new
        // one.
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * submit later builds its values from the isCheck flags of these same ReportParams lists, not
     * from the groups themselves.
     */
    @Override
    public void setReportParams(ReportParams reportParams) {
        checkGroup1.setGroup(reportParams.getProductTypes());
        checkGroup2.setGroup(reportParams.getAreaSections());
        checkGroup3.setGroup(reportParams.getPurposes());
        checkGroup4.setGroup(reportParams.getProjectLabels());
    }

    /**
     * Prompt for submit status 3. Its buttons are hidden through setHideButtons, and
     * onCloseDialogAndExit is bound to the right button.
     */
    @Override
    public void showFinishDialog(String message) {
        SmartDialog.DialogParams params = new SmartDialog.DialogParams();
        params.setInputText(message);
        params.setRightText(getString(R.string.txt_exit));
        params.setHideButtons(true);
        params.setRightClickListener(this::onCloseDialogAndExit);

        dialog.bindConfig(params);
        dialog.show();
    }

    /**
     * Row adapter for the name suggestions, showing each customer's name and first contact phone.
     */
    private static class CustomerListAdapter extends BaseQuickAdapter<Customer, BaseViewHolder> {

        public CustomerListAdapter() {
            super(R.layout.adapter_report_customer);
        }

        @Override
        protected void convert(BaseViewHolder helper, Customer item) {
            helper.setText(R.id.txt_customer_name, item.getCustomerName());
            helper.setText(R.id.txt_customer_phone, item.getContactsPhone1());
        }
    }
}
