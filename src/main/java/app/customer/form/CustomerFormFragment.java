/*
 * Collects a customer preparation form in a dialog fragment: inputs are read from the layout,
 * choice fields are filled through bottom pickers, camera photos go into an image grid, and submit
 * hands every value to CustomerFormPresenter. The presenter calls back through CustomerFormView to
 * fill the product picker, preset a default product and report success. Product and house type
 * share one picker, so options and currentField, both set by the presenter before the user picks,
 * decide which field onOptionPicked writes. The arguments stored in newInstance are read again
 * when the view is built and when the form is submitted.
 */
package app.customer.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.image.ImageEngineProvider;
import app.data.model.CheckItem;
import app.dialog.ui.BaseDialogFragment;
import app.share.api.PictureApiHolder;
import app.share.api.PictureApiImpl;
import app.ui.gallery.ImageGridAdapter;
import app.ui.gallery.SpacingDecoration;

import com.brinoza.business.city.widget.BottomDatePicker;
import com.brinoza.business.city.widget.BottomPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CustomerFormFragment extends BaseDialogFragment implements CustomerFormView {

    /**
     * These three stay empty until a radio button, a picker or the presenter sets them, and the
     * presenter rejects a submit while any of them is still empty.
     */
    public String gender = "";
    public String apartmentType = "";
    public String productType = "";
    public TextView titleText;
    public TextView customerNameText;
    public TextView customerPhoneText;
    public TextView projectNameText;
    public EditText nameInput;
    public RadioGroup genderGroup;
    public EditText phoneInput;
    public EditText idNumberInput;
    public TextView relationText;
    public TextView productText;
    public EditText intentionPierInput;
    public TextView houseTypeText;
    public EditText areaInput;
    public TextView recognizeDateText;
    /**
     * Holds the photo paths; the camera result is appended to it, and its getData list is sent as
     * the images on submit.
     */
    public ImageGridAdapter imageAdapter;
    public BottomPicker<String> relationPicker;
    public BottomPicker<String> productPicker;
    public CustomerPresenter presenter;
    /**
     * Names the field the shared product picker is serving, product or houseType; any other value
     * makes a pick do nothing.
     */
    public String currentField;
    /**
     * Option list last shown in the shared picker; a pick index is looked up in it, so it has to
     * match the labels given to the picker.
     */
    public List<CheckItem> options;
    public BottomDatePicker datePicker;

    /**
     * The argument keys written here are read back by the same strings in onCreateView and
     * submitForm, so renaming one means changing all of them.
     */
    public static CustomerFormFragment newInstance(String customerId,String customerName,String customerPhone,String projectId,String projectName,String preparationId){
        Bundle args = new Bundle();
        args.putString("customerId", customerId);
        args.putString("customerName", customerName);
        args.putString("customerPhone", customerPhone);
        args.putString("projectId", projectId);
        args.putString("projectName", projectName);
        args.putString("preparationId", preparationId);
        CustomerFormFragment fragment = new CustomerFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveSuccess(String msg) {
        showToast(msg);
        // Posts a new PictureApiHolder on the default EventBus before the host activity is closed.
        EventBus.getDefault().post(new PictureApiHolder());
        getActivity().finish();
    }

    @Override
    public void setCurrentField(String currentField) {
        this.currentField = currentField;
    }

    @Override
    public void showOptions(List<CheckItem> options, List<String> results) {
        this.options = options;
        productPicker.setPickerData(results, null, null);
        productPicker.show();
    }

    @Override
    public void setProduct(String key, String product) {
        this.productType = key;
        productText.setText(product);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_customer_form, container, false);

        // 初始化标题栏
        View titleLayout = layout.findViewById(R.id.layout_title_bar);
        titleLayout.findViewById(R.id.imageBack).setOnClickListener(this::onBackClicked);
        titleText = titleLayout.findViewById(R.id.textTitle);
        customerNameText = layout.findViewById(R.id.textCustomerName);
        customerPhoneText = layout.findViewById(R.id.textCustomerPhone);
        projectNameText = layout.findViewById(R.id.textProjectName);
        titleText.setText(R.string.customer_prepare);
        customerNameText.setText(getArguments().getString("customerName"));
        customerPhoneText.setText(getArguments().getString("customerPhone"));
        projectNameText.setText(getArguments().getString("projectName"));
        nameInput = layout.findViewById(R.id.inputName);
        genderGroup = layout.findViewById(R.id.radioGroupGender);
        phoneInput = layout.findViewById(R.id.inputPhone);
        idNumberInput = layout.findViewById(R.id.inputIdNumber);
        relationText = layout.findViewById(R.id.spinnerRelation);
        productText = layout.findViewById(R.id.spinnerProduct);
        intentionPierInput = layout.findViewById(R.id.inputIntentionPier);
        houseTypeText = layout.findViewById(R.id.spinnerHouseType);
        areaInput = layout.findViewById(R.id.inputArea);
        recognizeDateText = layout.findViewById(R.id.spinnerRecognizeDate);

        // 初始化images
        RecyclerView images = layout.findViewById(R.id.recyclerImages);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        images.setLayoutManager(manager);
        // spanCount has to match the column count given to the GridLayoutManager above, because it
        // divides the width.
        int spanCount = 3;
        int spacing = (int) (16 * getResources().getDisplayMetrics().density);
        // The screen width minus four 16dp spacings is split across three columns; on a 1080px
        // wide screen at density 3, spacing is 48px and each item is (1080 - 192) / 3 = 296px.
        int itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels - 4 * 16 * getResources().getDisplayMetrics().density) / spanCount);
        images.addItemDecoration(new SpacingDecoration(spacing));
        // openCamera2 is handed to the adapter as a view callback, so the grid decides when the
        // camera opens.
        images.setAdapter(imageAdapter = new ImageGridAdapter(this, itemWidth, this::openCamera2, 9));

        // 初始化一个字段弹窗
        String[] relationData = getContext().getResources().getStringArray(R.array.Relationship);
        List<String> res = Arrays.asList(relationData);
        relationPicker = new BottomPicker<>(getContext());
        relationPicker.setPickerData(res, null, null);
        // The picked index a selects the label from the same array the picker shows; the relation
        // is later submitted as that label text, not as a code.
        relationPicker.setOnSelectListener((a, b, c) -> onRelationPicked(relationData, a, b, c));

        productPicker = new BottomPicker<>(getContext());
        // Left without data here; showOptions fills it each time the presenter returns a list.
        productPicker.setOnSelectListener(this::onOptionPicked);

        houseTypeText.setOnClickListener(this::onHouseTypeClick);
        datePicker = new BottomDatePicker(getContext());
        datePicker.setTitleText(getString(R.string.choose_pledge_date));
        datePicker.setDateListener(this::onDatePicked);
        recognizeDateText.setOnClickListener(this::onDateFieldClick);
        genderGroup.setOnCheckedChangeListener(this::onGenderChecked);
        relationText.setOnClickListener(this::onRelationFieldClick);
        productText.setOnClickListener(this::onProductClick);
        layout.findViewById(R.id.buttonSubmit).setOnClickListener(this::submitForm);
        // Starting the presenter right away triggers the first product query, which presets a
        // default product.
        presenter = new CustomerFormPresenter(this, new PictureApiImpl());
        presenter.onStart();
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 must match the request code in openCamera2. Only the first returned item is used,
        // and its compressed path is read because the camera is opened with compression on.
        if(requestCode == 909 && resultCode == Activity.RESULT_OK){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                imageAdapter.addImage(selectList.get(0).getCompressPath());
            }
        }
    }

    private void onProductClick(View view){
        // Sends the same query as the presenter's start; once the default product has been set,
        // the reply opens the picker for the product field instead.
        presenter.loadOptions("procuct_type", "product");
    }
    private void onRelationFieldClick(View view){
        relationPicker.show();
    }

    /**
     * Stores a fixed label for man or woman, which is sent as the gender; any other checked id
     * leaves the previous value.
     */
    private void onGenderChecked(RadioGroup radioGroup, int i) {
        if (i == R.id.radioGenderMan) {
            gender = "男";
            return;
        }

        if (i == R.id.radioGenderWoman) {
            gender = "女";
        }
    }

    private void onDateFieldClick(View view) {
        datePicker.show();
    }

    private void onDatePicked(Date date) {
        // The formatted text, with a four-digit year and two-digit month and day, is what
        // submitForm later sends as recognizeTimeStr.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        recognizeDateText.setText(format.format(date));
    }



    private void onHouseTypeClick(View view) {
        // Asks for the apartment options and tags the reply with houseType, so a pick from the
        // shared picker writes apartmentType.
        presenter.loadOptions("apartment", "houseType");
    }

    /**
     * Only a, the index in the first column, is used. Each option's value is stored for submit
     * while its key is shown as text; picking index 1 for house type stores
     * options.get(1).getValue() in apartmentType.
     */
    private void onOptionPicked(int a, int b, int c){
        if ("houseType".equals(currentField)) {
            apartmentType = options.get(a).getValue();
            houseTypeText.setText(options.get(a).getKey());
            return;
        }

        if ("product".equals(currentField)) {
            productType = options.get(a).getValue();
            productText.setText(options.get(a).getKey());
            return;
        }

    }

    private void onRelationPicked(String[] relationData,int a, int b, int c) {
        relationText.setText(relationData[a]);
    }

    private void onBackClicked(View view) {
        // Closes the whole host activity, not only this dialog.
        getActivity().finish();
    }


    private void openCamera2(View view){
        // The captured photo comes back in onActivityResult under request code 909.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isCompress(true)
                .imageEngine(ImageEngineProvider.getEngine())
                .forResult(909);
    }

    /**
     * Sends the stored values for gender, product and house type, but the visible text of relation
     * and date; all empty checks happen in the presenter.
     */
    private void submitForm(View view){
        // 提交逻辑
        presenter.submit(
                getArguments().getString("preparationId"),
                getArguments().getString("customerId"),
                getArguments().getString("projectId"),
                nameInput.getText().toString(),
                gender,
                phoneInput.getText().toString(),
                idNumberInput.getText().toString(),
                relationText.getText().toString(),
                productType,
                intentionPierInput.getText().toString(),
                apartmentType,
                areaInput.getText().toString(),
                recognizeDateText.getText().toString(),
                imageAdapter.getData()
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down first, then each picker created in onCreateView is dismissed
        // so no popup outlives the view.
        presenter.onDestroy();
        if (relationPicker != null) {
            relationPicker.dismiss();
        }
        if (productPicker != null) {
            productPicker.dismiss();
        }
        if (datePicker != null) {
            datePicker.dismiss();
        }
    }
}
