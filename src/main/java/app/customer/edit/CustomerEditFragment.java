/*
 * Shows a form for editing one customer and sends it through a CustomerEditPresenter. onCreateView
 * finds and wires the widgets, builds the presenter, asks it to load the customer named by the
 * "customerId" argument, and subscribes it. The presenter answers through the CustomerEditView
 * callbacks, which fill the form, the option groups, the title and the contact labels. The save
 * button runs submitForm, which checks required inputs, hands each filled optional field to the
 * presenter by key and ends with saveCustomer. onSaveSuccess then closes the activity with
 * RESULT_OK, and the presenter is unsubscribed when the view is destroyed.
 */
package app.customer.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.api.CustomerDict;
import com.brinoza.business.city.widget.BottomPicker;
import com.brinoza.feature.widget.SmartCheckBoxGroup;

import app.R;
import app.data.model.CustomerResponse;
import app.dialog.ui.BaseDialogFragment;
import app.intention.data.IntentionRepositoryImpl;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.Arrays;
import java.util.List;

/**
 * 客户信息编辑页面
 */
public class CustomerEditFragment extends BaseDialogFragment implements CustomerEditView
{

    public TextView titleView;
    public SimpleDraweeView avatarImage;
    /**
     * Avatar URL of the loaded customer. It is empty until showCustomerDetail sets it, and
     * submitForm sends it as customerImg only when it is non-empty.
     */
    public String imageUrl = "";
    public EditText nameEdit;
    /**
     * The four contact arrays are parallel: index 0, 1 and 2 hold the widgets of the first, second
     * and third contact row.
     */
    public EditText[] contactPhoneEdits;
    public View[] contactRows;
    public TextView[] contactNameViews;
    public ImageView[] contactDeleteIcons;
    /**
     * One picker serves all three contact rows. The row a choice lands in is recorded through
     * setPickerTarget before the picker opens.
     */
    public BottomPicker<String> contactPicker;
    /**
     * maleText and femaleText work as a two-way choice through their selected state, and
     * submitForm reads that state.
     */
    public TextView maleText;
    public TextView femaleText;
    /**
     * selectGradeA, selectGradeB and selectGradeC keep the three grade boxes mutually exclusive
     * and restyle their labels.
     */
    public CheckBox gradeACheck;
    public CheckBox gradeBCheck;
    public CheckBox gradeCCheck;
    public TextView buyingCityView;
    public SmartCheckBoxGroup intentionTypeGroup;
    public SmartCheckBoxGroup intentionAreaGroup;
    public EditText priceMinEdit;
    public EditText priceMaxEdit;
    public SmartCheckBoxGroup intentionApartmentGroup;
    public SmartCheckBoxGroup intentionFitmentGroup;
    public EditText cityEdit;
    public EditText occupationEdit;
    public EditText focusEdit;
    public EditText buildingEdit;
    public EditText paymentEdit;
    public RadioButton yesDecisionRadio;
    public RadioButton noDecisionRadio;
    public EditText resistanceEdit;
    public EditText objectiveEdit;
    public CustomerEditPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Every widget below is looked up from this root, so the view fields are usable only after
        // this method has run.
        View root = inflater.inflate(R.layout.fragment_d_customer, container, false);
        root.findViewById(R.id.tv_d_customer_back).setOnClickListener(this::onBackClicked);
        titleView = root.findViewById(R.id.tv_d_customer_title);
        root.findViewById(R.id.tv_d_customer_save).setOnClickListener(this::onSaveClicked);
        avatarImage = root.findViewById(R.id.sdv_d_customer_img);
        nameEdit = bindEditRow(root, R.id.fl_d_customer_customer_name, R.string.dialog_customer_name_hint, R.string.dialog_customer_name_toast);
        contactRows = new View[3];
        contactNameViews = new TextView[3];
        contactPhoneEdits = new EditText[3];
        contactDeleteIcons = new ImageView[3];
        // The region labels come from customer_contact_list. Every row starts on entry 0, and the
        // same list feeds the picker and setContactRegion.
        List<String> contactRegions = Arrays.asList(getContext().getResources().getStringArray(R.array.customer_contact_list));
        contactRows[0] = root.findViewById(R.id.fl_d_customer_contact1);
        contactNameViews[0] = (TextView) contactRows[0].findViewById(R.id.tv_d_customer_title);
        contactNameViews[0].setText(contactRegions.get(0));
        contactNameViews[0].setOnClickListener(this::pickFirstContact);
        contactPhoneEdits[0] = (EditText) contactRows[0].findViewById(R.id.et_view_d_customer_item_content);
        contactDeleteIcons[0] = (ImageView) contactRows[0].findViewById(R.id.iv_view_d_customer_item_icon);
        // Only the first row's icon adds rows. Rows two and three get a delete icon that hides
        // them.
        contactDeleteIcons[0].setImageResource(R.drawable.project_dialog_address_add);
        contactDeleteIcons[0].setOnClickListener(this::addContactRow);
        contactRows[1] = root.findViewById(R.id.fl_d_customer_contact2);
        contactNameViews[1] = (TextView) contactRows[1].findViewById(R.id.tv_d_customer_title);
        contactNameViews[1].setText(contactRegions.get(0));
        contactNameViews[1].setOnClickListener(this::pickSecondContact);
        contactPhoneEdits[1] = (EditText) contactRows[1].findViewById(R.id.et_view_d_customer_item_content);
        contactDeleteIcons[1] = (ImageView) contactRows[1].findViewById(R.id.iv_view_d_customer_item_icon);
        contactDeleteIcons[1].setImageResource(R.drawable.project_dialog_address_delete);
        contactDeleteIcons[1].setOnClickListener(this::removeSecondContact);
        contactRows[2] = root.findViewById(R.id.fl_d_customer_contact3);
        contactNameViews[2] = (TextView) contactRows[2].findViewById(R.id.tv_d_customer_title);
        contactNameViews[2].setText(contactRegions.get(0));
        contactNameViews[2].setOnClickListener(this::pickThirdContact);
        contactPhoneEdits[2] = (EditText) contactRows[2].findViewById(R.id.et_view_d_customer_item_content);
        contactDeleteIcons[2] = (ImageView) contactRows[2].findViewById(R.id.iv_view_d_customer_item_icon);
        contactDeleteIcons[2].setImageResource(R.drawable.project_dialog_address_delete);
        contactDeleteIcons[2].setOnClickListener(this::removeThirdContact);
        maleText = root.findViewById(R.id.tv_d_customer_sex_man);
        maleText.setOnClickListener(this::selectMale);
        femaleText = root.findViewById(R.id.tv_d_customer_sex_woman);
        femaleText.setOnClickListener(this::selectFemale);
        List<String> customerClassList = Arrays.asList(getContext().getResources().getStringArray(R.array.customer_class_list));
        gradeACheck = root.findViewById(R.id.cb_d_customer_class_a);
        gradeBCheck = root.findViewById(R.id.cb_d_customer_class_b);
        gradeCCheck = root.findViewById(R.id.cb_d_customer_class_c);
        // Each grade label starts in the unselected style. customer_class_list needs at least
        // three entries, each no shorter than three characters, because the styling span starts at
        // index 3.
        gradeACheck.setText(styleUnselectedText(customerClassList.get(0)));
        // The lambdas capture customerClassList so that each select method can restyle all three
        // labels from the same strings.
        gradeACheck.setOnClickListener(view -> selectGradeA(customerClassList, view));
        gradeBCheck.setText(styleUnselectedText(customerClassList.get(1)));
        gradeBCheck.setOnClickListener(view -> selectGradeB(customerClassList, view));
        gradeCCheck.setText(styleUnselectedText(customerClassList.get(2)));
        gradeCCheck.setOnClickListener(view -> selectGradeC(customerClassList, view));
        buyingCityView = root.findViewById(R.id.tv_d_customer_select_city);
        buyingCityView.setOnClickListener(this::openCityList);
        intentionTypeGroup = root.findViewById(R.id.cbg_d_customer_intention_type);
        intentionAreaGroup = root.findViewById(R.id.cbg_d_customer_intention_area);
        priceMinEdit = root.findViewById(R.id.et_d_customer_intention_min);
        priceMaxEdit = root.findViewById(R.id.et_d_customer_intention_max);
        intentionApartmentGroup = root.findViewById(R.id.cbg_d_customer_intention_apartment);
        intentionFitmentGroup = root.findViewById(R.id.cbg_d_customer_intention_fitment);
        cityEdit = bindEditRow(root, R.id.fl_d_customer_city, R.string.dialog_customer_city_hint, R.string.dialog_customer_city_toast);
        occupationEdit = bindEditRow(root, R.id.fl_d_customer_occupation, R.string.dialog_customer_occupation_hint, R.string.dialog_customer_occupation_toast);
        focusEdit = bindEditRow(root, R.id.fl_d_customer_focus, R.string.dialog_customer_focus_hint, R.string.dialog_customer_focus_toast);
        buildingEdit = bindEditRow(root, R.id.fl_d_customer_interested_building, R.string.dialog_customer_interested_building_hint, R.string.dialog_customer_interested_building_toast);
        paymentEdit = bindEditRow(root, R.id.fl_d_customer_payment, R.string.dialog_customer_payment_hint, R.string.dialog_customer_payment_toast);
        yesDecisionRadio = root.findViewById(R.id.rb_d_customer_is_decision_yes);
        noDecisionRadio = root.findViewById(R.id.rb_d_customer_is_decision_no);
        resistanceEdit = bindEditRow(root, R.id.fl_d_customer_resistance, R.string.dialog_customer_resistance_hint, R.string.dialog_customer_resistance_toast);
        objectiveEdit = bindEditRow(root, R.id.fl_d_customer_objective, R.string.dialog_customer_objective_hint, R.string.dialog_customer_objective_toast);
        // The picker is given one list and two nulls, and onContactPicked reads only its first
        // index.
        contactPicker = new BottomPicker<>(getContext());
        contactPicker.setPickerData(contactRegions, null, null);
        contactPicker.setOnSelectListener(this::onContactPicked);
        // The presenter must exist before loadCustomer and subscribe below, and before any click
        // handler or onDestroyView uses it.
        presenter = new IntentionPresenter(this, new IntentionRepositoryImpl());

        // Requires arguments holding customerId, as newInstance builds them. Without arguments,
        // getArguments() returns null and this line throws.
        presenter.loadCustomer(getArguments().getString("customerId"));
        presenter.subscribe();
        return root;
    }

    /**
     * Stores the customer id under the same key that onCreateView reads.
     */
    public static CustomerEditFragment newInstance(String customerId)
    {
        Bundle args = new Bundle();
        args.putString("customerId", customerId);
        CustomerEditFragment fragment = new CustomerEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onBackClicked(View view)
    {
        // Finishes without setting a result, so the caller sees the default RESULT_CANCELED,
        // unlike after onSaveSuccess.
        getActivity().finish();
    }

    private void onSaveClicked(View view)
    {
        submitForm();
    }

    /**
     * Checks box A, unchecks B and C, and restyles each label so only A shows the selected suffix
     * style. selectGradeB and selectGradeC do the same for their own box.
     */
    private void selectGradeA(List<String> customerClassList, View view)
    {
        gradeACheck.setChecked(true);
        gradeACheck.setText(styleSelectedText(customerClassList.get(0)));
        gradeBCheck.setChecked(false);
        gradeBCheck.setText(styleUnselectedText(customerClassList.get(1)));
        gradeCCheck.setChecked(false);
        gradeCCheck.setText(styleUnselectedText(customerClassList.get(2)));
    }

    private void selectGradeB(List<String> customerClassList, View view)
    {
        gradeACheck.setChecked(false);
        gradeACheck.setText(styleUnselectedText(customerClassList.get(0)));
        gradeBCheck.setChecked(true);
        gradeBCheck.setText(styleSelectedText(customerClassList.get(1)));
        gradeCCheck.setChecked(false);
        gradeCCheck.setText(styleUnselectedText(customerClassList.get(2)));
    }

    private void selectGradeC(List<String> customerClassList, View view)
    {
        gradeACheck.setChecked(false);
        gradeACheck.setText(styleUnselectedText(customerClassList.get(0)));
        gradeBCheck.setChecked(false);
        gradeBCheck.setText(styleUnselectedText(customerClassList.get(1)));
        gradeCCheck.setChecked(true);
        gradeCCheck.setText(styleSelectedText(customerClassList.get(2)));
    }

    private void openCityList(View view)
    {
        // Opens the city list by route. Request code 104 must match the check in onActivityResult.
        DefaultUriRequest request = new PostcardRequest(this, "/start_city_list");
        request.activityRequestCode(104);
        Router.startUri(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the city list updates the buying city, read from the
        // "city" extra. A cancelled return leaves the current text.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK)
        {
            buyingCityView.setText(data.getStringExtra("city"));
        }
    }

    /**
     * Validation steps return early with a toast, and setFieldValue calls made before such a
     * return are not withdrawn here. Optional values are passed by key only when present, and
     * saveCustomer is called last with the three required values.
     */
    public final void submitForm()
    {
        // A customer name and the first contact's phone are required. The first contact's name is
        // its region label, so it is not checked.
        if (TextUtils.isEmpty(nameEdit.getText().toString()))
        {
            showToastById(R.string.customer_name_empty);
            return;
        }
        if (TextUtils.isEmpty(contactPhoneEdits[0].getText().toString()))
        {
            showToastById(R.string.contact_phone_empty);
            return;
        }
        // Rows two and three are sent only while visible. A hidden row keeps its text in its
        // widgets, but that text is skipped.
        if (contactRows[1].getVisibility() == View.VISIBLE)
        {
            presenter.setFieldValue("contacts2", contactNameViews[1].getText().toString());
            presenter.setFieldValue("contactsPhone2", contactPhoneEdits[1].getText().toString());
        }
        if (contactRows[2].getVisibility() == View.VISIBLE)
        {
            presenter.setFieldValue("contacts3", contactNameViews[2].getText().toString());
            presenter.setFieldValue("contactsPhone3", contactPhoneEdits[2].getText().toString());
        }
        if (maleText.isSelected())
        {
            // Gender is sent as the displayed label text. If neither label is selected, no gender
            // key is set.
            presenter.setFieldValue("gender", maleText.getText().toString());
        }
        else if (femaleText.isSelected())
        {
            presenter.setFieldValue("gender", femaleText.getText().toString());
        }
        // Grades A, B and C map to "0", "1" and "2", the same codes that showCustomerDetail
        // switches on.
        if (gradeACheck.isChecked())
        {
            presenter.setFieldValue("customerClass", "0");
        }
        else if (gradeBCheck.isChecked())
        {
            presenter.setFieldValue("customerClass", "1");
        }
        else if (gradeCCheck.isChecked())
        {
            presenter.setFieldValue("customerClass", "2");
        }
        // The buying city is sent only when one has been chosen or loaded.
        if (!TextUtils.isEmpty(buyingCityView.getText().toString()))
        {
            presenter.setFieldValue("buyingCity", buyingCityView.getText().toString());
        }
        if (intentionTypeGroup.getCheckValueList().size() > 0)
        {
            // Adds a comma after every checked value, trailing one included, so checked values x
            // and y give "x,y,". The three groups below are joined the same way.
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < intentionTypeGroup.getCheckValueList().size(); index++)
            {
                builder.append(intentionTypeGroup.getCheckValueList().get(index));
                builder.append(",");
            }
            presenter.setFieldValue("intentionType", builder.toString());
        }
        if (intentionAreaGroup.getCheckValueList().size() > 0)
        {
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < intentionAreaGroup.getCheckValueList().size(); index++)
            {
                builder.append(intentionAreaGroup.getCheckValueList().get(index));
                builder.append(",");
            }
            presenter.setFieldValue("intentionArea", builder.toString());
        }
        // Prices must be given both or neither, and max must not be below min. Min 200 with max
        // 150 compares 150 < 200 and stops with price_range_invalid, while equal values pass. Max
        // 300 with an empty min skips this block and stops at price_min_empty below.
        if (!TextUtils.isEmpty(priceMinEdit.getText().toString()))
        {
            if (TextUtils.isEmpty(priceMaxEdit.getText().toString()))
            {
                showToastById(R.string.price_max_empty);
                return;
            }
            // Both texts are parsed as double only for this comparison. The strings themselves are
            // what get sent.
            if (Double.parseDouble(priceMaxEdit.getText().toString()) < Double.parseDouble(priceMinEdit.getText().toString()))
            {
                showToastById(R.string.price_range_invalid);
                return;
            }
            presenter.setFieldValue("priceMin", priceMinEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(priceMaxEdit.getText().toString()))
        {
            if (TextUtils.isEmpty(priceMinEdit.getText().toString()))
            {
                showToastById(R.string.price_min_empty);
                return;
            }
            presenter.setFieldValue("priceMax", priceMaxEdit.getText().toString());
        }
        if (intentionApartmentGroup.getCheckValueList().size() > 0)
        {
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < intentionApartmentGroup.getCheckValueList().size(); index++)
            {
                builder.append(intentionApartmentGroup.getCheckValueList().get(index));
                builder.append(",");
            }
            presenter.setFieldValue("intentionApartment", builder.toString());
        }
        if (intentionFitmentGroup.getCheckValueList().size() > 0)
        {
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < intentionFitmentGroup.getCheckValueList().size(); index++)
            {
                builder.append(intentionFitmentGroup.getCheckValueList().get(index));
                builder.append(",");
            }
            presenter.setFieldValue("intentionFitment", builder.toString());
        }
        // Each free-text row below is sent under its own key only when non-empty. Blank text means
        // the key is not set at all.
        if (!TextUtils.isEmpty(cityEdit.getText().toString()))
        {
            presenter.setFieldValue("customerCity", cityEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(occupationEdit.getText().toString()))
        {
            presenter.setFieldValue("customerOccupation", occupationEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(focusEdit.getText().toString()))
        {
            presenter.setFieldValue("customerFocus", focusEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(buildingEdit.getText().toString()))
        {
            presenter.setFieldValue("intentionalBuilding", buildingEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(paymentEdit.getText().toString()))
        {
            presenter.setFieldValue("paymentMethod", paymentEdit.getText().toString());
        }
        // Decision is "1" for yes and "0" for no, matching what showCustomerDetail reads. With
        // neither radio checked, the key is not set.
        if (yesDecisionRadio.isChecked())
        {
            presenter.setFieldValue("hasDecision", "1");
        }
        else if (noDecisionRadio.isChecked())
        {
            presenter.setFieldValue("hasDecision", "0");
        }
        if (!TextUtils.isEmpty(resistanceEdit.getText().toString()))
        {
            presenter.setFieldValue("resistance", resistanceEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(objectiveEdit.getText().toString()))
        {
            presenter.setFieldValue("objective", objectiveEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(imageUrl))
        {
            presenter.setFieldValue("customerImg", imageUrl);
        }
        // Every optional field must be set before this call, since it carries only the name, the
        // first contact label and the first phone.
        presenter.saveCustomer(nameEdit.getText().toString(), contactNameViews[0].getText().toString(), contactPhoneEdits[0].getText().toString());
    }

    private void onContactPicked(int index1, int index2, int index3)
    {
        // Only the first wheel index is forwarded. The target row was already handed over by
        // setPickerTarget when the picker was opened.
        presenter.selectPickerOption(index1);
    }

    private void pickFirstContact(View view)
    {
        // Hands row 0 over as the target before showing the shared picker. pickSecondContact and
        // pickThirdContact pass 1 and 2.
        presenter.setPickerTarget(0);
        contactPicker.show();
    }

    private void addContactRow(View view)
    {
        // Reveals the first hidden row in order, second before third, and only shows the limit
        // toast when both are visible. For example, after removeSecondContact with row three still
        // visible, the next add brings back row two.
        if (contactRows[1].getVisibility() == View.GONE)
        {
            contactRows[1].setVisibility(View.VISIBLE);
        }
        else if (contactRows[2].getVisibility() == View.GONE)
        {
            contactRows[2].setVisibility(View.VISIBLE);
        }
        else
        {
            showToastById(R.string.contact_limit_toast);
        }
    }

    private void pickSecondContact(View view)
    {
        presenter.setPickerTarget(1);
        contactPicker.show();
    }

    private void removeSecondContact(View view)
    {
        // Hiding keeps the typed phone in the row, so re-adding shows it again. submitForm skips
        // the row while it is hidden.
        contactRows[1].setVisibility(View.GONE);
    }

    private void pickThirdContact(View view)
    {
        presenter.setPickerTarget(2);
        contactPicker.show();
    }

    private void removeThirdContact(View view)
    {
        contactRows[2].setVisibility(View.GONE);
    }

    private void selectMale(View view)
    {
        maleText.setSelected(true);
        femaleText.setSelected(false);
    }

    private void selectFemale(View view)
    {
        maleText.setSelected(false);
        femaleText.setSelected(true);
    }

    /**
     * Fills the form from loaded data. Contact rows two and three are shown only when their phone
     * is non-empty. Gender and grade are set only on a matching value, and an unknown grade code
     * changes no box.
     */
    @Override
    public void showCustomerDetail(CustomerResponse.CustomerInfo info)
    {
        avatarImage.setImageURI(info.getCustomerImg());
        imageUrl = info.getCustomerImg();
        nameEdit.setText(info.getCustomerName());
        contactPhoneEdits[0].setText(info.getContactPhone1());
        contactRows[1].setVisibility(TextUtils.isEmpty(info.getContactPhone2()) ? View.GONE : View.VISIBLE);
        contactPhoneEdits[1].setText(info.getContactPhone2());
        contactRows[2].setVisibility(TextUtils.isEmpty(info.getContactPhone3()) ? View.GONE : View.VISIBLE);
        contactPhoneEdits[2].setText(info.getContactPhone3());
        // Gender is compared with the gender_male and gender_female strings. Any other value
        // selects neither label here.
        if (getString(R.string.gender_male).equals(info.getGender()))
        {
            maleText.setSelected(true);
        }
        else if (getString(R.string.gender_female).equals(info.getGender()))
        {
            femaleText.setSelected(true);
        }
        switch (info.getCustomerClass())
        {
            case "0":
                gradeACheck.setChecked(true);
                break;
            case "1":
                gradeBCheck.setChecked(true);
                break;
            case "2":
                gradeCCheck.setChecked(true);
                break;
        }
        buyingCityView.setText(info.getBuyingCity());
        priceMinEdit.setText(info.getPriceMin());
        priceMaxEdit.setText(info.getPriceMax());
        cityEdit.setText(info.getCustomerCity());
        occupationEdit.setText(info.getCustomerOccupation());
        focusEdit.setText(info.getCustomerFocus());
        buildingEdit.setText(info.getIntentionalBuilding());
        paymentEdit.setText(info.getPaymentMethod());
        if ("1".equals(info.getHasDecision()))
        {
            yesDecisionRadio.setChecked(true);
        }
        if ("0".equals(info.getHasDecision()))
        {
            noDecisionRadio.setChecked(true);
        }
        resistanceEdit.setText(info.getResistance());
        objectiveEdit.setText(info.getObjective());
    }

    /**
     * Sets RESULT_OK before finishing so the launching screen can tell a save from a back press.
     */
    @Override
    public void onSaveSuccess()
    {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Writes entry selectedIndex of customer_contact_list into the label of contact row
     * pickerIndex. The string array is loaded again on each call, pickerIndex must be 0 to 2, and
     * selectedIndex must be within the list.
     */
    @Override
    public void setContactRegion(int pickerIndex, int selectedIndex)
    {
        List<String> contactRegions = Arrays.asList(getContext().getResources().getStringArray(R.array.customer_contact_list));
        contactNameViews[pickerIndex].setText(contactRegions.get(selectedIndex));
    }

    /**
     * Pairs with the subscribe call in onCreateView, which runs each time the view is created.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    @Override
    public void setTitle(int titleResId)
    {
        titleView.setText(titleResId);
    }

    /**
     * Fills the four option groups whose checked values submitForm later joins into comma lists.
     */
    @Override
    public void showCustomerDict(CustomerDict customerDict)
    {
        intentionTypeGroup.setGroup(customerDict.getProductTypes());
        intentionAreaGroup.setGroup(customerDict.getAreaSections());
        intentionApartmentGroup.setGroup(customerDict.getApartments());
        intentionFitmentGroup.setGroup(customerDict.getFitmentStates());
    }

    // 从第 4 个字符起改用深色小号字
    public final SpannableString styleSelectedText(String text)
    {
        // Characters 0 to 2 keep the default style, and index 3 to the end gets this colour and a
        // 10 dp size (true means dip units). For example, a 7-character label styles characters 3
        // to 6. The text must be at least three characters long.
        SpannableString styledText = new SpannableString(text);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new AbsoluteSizeSpan(10, true), 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    // 从第 4 个字符起改用浅色小号字
    public final SpannableString styleUnselectedText(String text)
    {
        SpannableString styledText = new SpannableString(text);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new AbsoluteSizeSpan(10, true), 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * Looks up a shared row layout by id and fills its title and input hint. The third argument
     * becomes the title text and the fourth the hint: the name row shows dialog_customer_name_hint
     * as its title and dialog_customer_name_toast as its hint. Returns the row's input field.
     */
    public final EditText bindEditRow(View root, int rowId, int titleResId, int hintResId)
    {
        View view = root.findViewById(rowId);
        TextView title = view.findViewById(R.id.tv_d_customer_title);
        title.setText(titleResId);
        EditText content = view.findViewById(R.id.et_view_d_customer_item_content);
        content.setHint(hintResId);
        return content;
    }
}
