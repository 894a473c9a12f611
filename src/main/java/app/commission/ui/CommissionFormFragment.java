/*
 * A dialog fragment that shows a trade commission form, lets the user edit it through text fields,
 * radio buttons and bottom pickers, and passes the values to a presenter on submit. onCreateView
 * binds every view and picker first, then creates the presenter with the three fragment arguments
 * and starts it. The presenter answers through the CommissionView callbacks. The detail and the
 * two option lists can arrive in any order, and showDetail fills the matched fields only once all
 * three are present. Picker choices are kept in regionValue, typeValue, gender and agentId, which
 * onSubmitClick later reads along with the visible field texts.
 */
package app.commission.ui;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import g.i.a.b.q.trade.data.IntHolder;
import g.i.a.b.q.trade.data.RemoteTradeRepository;
import app.data.model.CheckItem;
import app.data.model.TradeDetailWrapper;
import app.dialog.ui.BaseDialogFragment;
import app.ui.gallery.ImageGridAdapter;
import app.ui.gallery.SpacingDecoration;

import com.brinoza.business.city.widget.BottomDatePicker;
import com.brinoza.business.city.widget.BottomPicker;
import com.brinoza.feature.widget.SmartSquareLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.image.ImageEngineProvider;
import com.sankuai.waimai.router.Router;
import router.request.PostcardRequest;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CommissionFormFragment extends BaseDialogFragment implements CommissionView {

    /**
     * Created at the end of onCreateView and destroyed in onDestroyView, so callbacks between
     * those two points can use it.
     */
    public CommissionPresenter presenter;

    public LinearLayout attachmentContainer;
    public ImageGridAdapter imageAdapter;

    /**
     * regionView displays the key of the chosen option, while regionValue holds its value.
     * regionOptions is indexed by the picker position, because its keys were handed to
     * regionListPicker in the same order.
     */
    public TextView regionView;
    public List<CheckItem> regionOptions;
    public String regionValue;

    public EditText nameInput;

    public RadioGroup genderGroup;
    public RadioButton maleButton;
    public RadioButton femaleButton;
    /**
     * Set only by onGenderChecked, to "男" or "女". It stays null until a button is checked, and it
     * is submitted as it stands.
     */
    public String gender;

    public EditText contactInput;

    public EditText remarkInput;

    public TextView cityView;
    public EditText areaInput;
    public EditText unitInput;
    public EditText priceInput;

    /**
     * typeView, typeOptions and typeValue work like the region trio above, fed by showTypeOptions
     * and typeValuePicker.
     */
    public TextView typeView;
    public List<CheckItem> typeOptions;
    public String typeValue;

    public EditText lengthInput;
    public EditText widthInput;
    /**
     * Recomputed by the length and width watchers. showDetail then overwrites it with the stored
     * total.
     */
    public TextView totalView;
    public TextView categoryView;
    public TextView dateView;

    public TextView agentView;
    /**
     * Filled from the detail's commission or from the chooser result (request code 116), and sent
     * with the submit.
     */
    public String agentId;
    /**
     * The last detail received. The submit and the chooser launch both read its comesBackData, so
     * they need it to be loaded first.
     */
    public TradeDetailWrapper detail;
    public SmartSquareLayout imageGrid;

    public TextView titleView;

    /**
     * The identity is stored under the key "indentity". onCreateView, showRegionOptions and
     * showTypeOptions read it back with that same spelling, so every use of the key must change
     * together.
     */
    public static CommissionFormFragment newInstance(String identity, String preparationId, String agentId) {
        Bundle args = new Bundle();
        args.putString("indentity", identity);
        args.putString("preparationId", preparationId);
        args.putString("agentId", agentId);
        CommissionFormFragment fragment = new CommissionFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commission_form, container, false);
        View header = view.findViewById(R.id.header);
        header.findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
        titleView = header.findViewById(R.id.tv_title);
        attachmentContainer = view.findViewById(R.id.attachment_container);

        regionView = view.findViewById(R.id.tv_immovable_property_no);
        nameInput = view.findViewById(R.id.et_name);
        genderGroup = view.findViewById(R.id.gender_group);
        maleButton = view.findViewById(R.id.rb_nan);
        femaleButton = view.findViewById(R.id.rb_nv);
        contactInput = view.findViewById(R.id.et_telephone_no);
        remarkInput = view.findViewById(R.id.et_remark);

        cityView = view.findViewById(R.id.tv_district);
        areaInput = view.findViewById(R.id.et_area);
        unitInput = view.findViewById(R.id.et_unit);
        priceInput = view.findViewById(R.id.et_price);
        typeView = view.findViewById(R.id.tv_sale_rental);
        totalView = view.findViewById(R.id.tv_aggregate);

        categoryView = view.findViewById(R.id.tv_category);
        dateView = view.findViewById(R.id.tv_date);

        agentView = view.findViewById(R.id.tv_agent);

        lengthInput = view.findViewById(R.id.et_length);
        // The watcher reads widthInput, which is assigned further down. It runs only when the text
        // changes, and by then widthInput is set.
        lengthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Example: length "3.1" and width "2" give 6.2, which becomes 7. An input such as "."
            // or "-" throws and leaves the total unchanged. A product above Integer.MAX_VALUE is
            // clamped to that value by the int cast.
            @Override
            public void afterTextChanged(Editable s) {
                // total = length * width, rounded up to a whole number
                if (!TextUtils.isEmpty(lengthInput.getText().toString()) && !TextUtils.isEmpty(widthInput.getText().toString())) {
                    try {
                        totalView.setText(String.valueOf((int) Math.ceil(Double.parseDouble(lengthInput.getText().toString())
                                * Double.parseDouble(widthInput.getText().toString()))));
                    } catch (NumberFormatException e) {
                        // not a complete number yet; keep the current total
                    }
                }
            }
        });

        widthInput = view.findViewById(R.id.et_width);
        // Duplicates the length watcher, so any change to the total formula has to be made in
        // both.
        widthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // total = length * width, rounded up to a whole number
                if (!TextUtils.isEmpty(lengthInput.getText().toString()) && !TextUtils.isEmpty(widthInput.getText().toString())) {
                    try {
                        totalView.setText(String.valueOf((int) Math.ceil(Double.parseDouble(lengthInput.getText().toString())
                                * Double.parseDouble(widthInput.getText().toString()))));
                    } catch (NumberFormatException e) {
                        // not a complete number yet; keep the current total
                    }
                }
            }
        });

        RecyclerView photoGrid = view.findViewById(R.id.rv_project_photo);
        imageGrid = view.findViewById(R.id.sq_image_preview);
        imageGrid.setMaxLines(1);
        // For the "dallot" identity the form shows the stored images read-only in imageGrid, with
        // the alternate title. For any other identity it shows the editable photo grid instead.
        if ("dallot".equals(getArguments().getString("indentity"))) {
            photoGrid.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
            titleView.setText(R.string.main_form_title2);
        } else {
            photoGrid.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
            titleView.setText(R.string.main_form_title);
        }
        photoGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int spacing = (int) (16 * getResources().getDisplayMetrics().density);
        // Screen width minus four 16dp gaps, split across 3 columns. Example: 1080 px at density 3
        // gives (1080 - 192) / 3 = 296 px per cell.
        int itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels - 16 * getResources().getDisplayMetrics().density * 4) / 3);
        photoGrid.addItemDecoration(new SpacingDecoration(spacing));
        imageAdapter = new ImageGridAdapter(this, itemWidth, v -> onAddPhotoClick(v), 9);
        photoGrid.setAdapter(imageAdapter);

        // regionPicker lists the Relationship array and puts the chosen string itself into
        // cityView. fillForm fills that same view from the relation field.
        String[] cities = getContext().getResources().getStringArray(R.array.Relationship);
        List<String> cityList = Arrays.asList(cities);
        regionPicker = new BottomPicker<>(getContext());
        regionPicker.setPickerData(cityList, null, null);
        regionPicker.setOnSelectListener((index1, index2, index3) -> onCityPicked(cities, index1, index2, index3));
        cityView.setOnClickListener(v -> onCityClick(v));

        // typePicker lists payment_methods and writes the chosen text into categoryView, not into
        // typeView.
        String[] types = getContext().getResources().getStringArray(R.array.payment_methods);
        List<String> typeList = Arrays.asList(types);
        typePicker = new BottomPicker<>(getContext());
        typePicker.setPickerData(typeList, null, null);
        typePicker.setOnSelectListener((index1, index2, index3) -> onTypePicked(types, index1, index2, index3));
        categoryView.setOnClickListener(v -> onTypeClick(v));

        datePicker = new BottomDatePicker(getContext());
        datePicker.setTitleText(getString(R.string.trade_date_picker_title));
        datePicker.setDateListener(date -> onDatePicked(date));

        dateView.setOnClickListener(v -> onDateClick(v));

        // These two pickers get no data until showTypeOptions and showRegionOptions supply the
        // keys, so they are empty when opened before then.
        typeValuePicker = new BottomPicker<>(getContext());
        typeValuePicker.setOnSelectListener((index1, index2, index3) -> onTypeValuePicked(index1, index2, index3));
        typeView.setOnClickListener(v -> onTypeValueClick(v));

        regionListPicker = new BottomPicker<>(getContext());
        regionListPicker.setOnSelectListener((index1, index2, index3) -> onRegionPicked(index1, index2, index3));
        regionView.setOnClickListener(v -> onRegionClick(v));
        agentView.setOnClickListener(v -> onAgentClick(v));

        genderGroup.setOnCheckedChangeListener((group, checkedId) -> onGenderChecked(group, checkedId));
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmitClick(v));

        // Placed last so that every view, picker and listener already exists if the presenter
        // calls back during onStart.
        presenter = new TradePresenter(this, new RemoteTradeRepository());
        presenter.init(getArguments().getString("indentity"), getArguments().getString("preparationId"), getArguments().getString("agentId"));
        presenter.onStart();

        return view;
    }

    /**
     * Routes to "/preview" with the tapped index as "position" and the full path list as "list".
     */
    public final void openPreview(int index, ArrayList<String> list) {
        DefaultUriRequest request = new PostcardRequest(this, "/preview");
        request.putExtra("position", index);
        request.putStringArrayListExtra("list", list);
        Router.startUri(request);
    }

    private void onPreviewClick(int index, ArrayList<String> list, View view) {
        openPreview(index, list);
    }

    /**
     * Both loops read regionOptions and typeOptions, which load alongside the detail: until both
     * are in, the last of them shows it. A stored value with no matching option leaves the field
     * as it was.
     */
    @Override
    public void showDetail(TradeDetailWrapper detail) {
        // Stored before the guard, so that showRegionOptions or showTypeOptions can replay it once
        // the missing list arrives.
        this.detail = detail;
        if (regionOptions == null || typeOptions == null) {
            return;
        }
        // procuctType is matched against the region option values, and apartment against the type
        // option values. A match sets both the stored value and the visible key.
        if (!TextUtils.isEmpty(detail.getEarnestMoney().getProcuctType())) {
            for (int i = 0; i < regionOptions.size(); i++) {
                if (detail.getEarnestMoney().getProcuctType().equals(regionOptions.get(i).getValue())) {
                    regionValue = regionOptions.get(i).getValue();
                    regionView.setText(regionOptions.get(i).getKey());
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(detail.getEarnestMoney().getApartment())) {
            for (int i = 0; i < typeOptions.size(); i++) {
                if (detail.getEarnestMoney().getApartment().equals(typeOptions.get(i).getValue())) {
                    typeValue = typeOptions.get(i).getValue();
                    typeView.setText(typeOptions.get(i).getKey());
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(detail.getEarnestMoney().getTradeImg())) {
            int margin = 16;
            // The full screen width minus 16dp on each side. Example: 1080 px at density 3 gives
            // 1080 - 96 = 984 px.
            int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels - margin * getResources().getDisplayMetrics().density * 2);
            // image paths are joined with '|'
            String[] strings = detail.getEarnestMoney().getTradeImg().split("\\|");
            ArrayList<String> list = new ArrayList<>();
            list.addAll(Arrays.asList(strings));
            List<View.OnClickListener> supplier = new ArrayList<>();
            // imageGrid was limited to one line, so this builds 3 listeners. Each listener
            // captures its own slot index and the full list, so a tap opens the preview at that
            // image.
            for (int i = 0; i < imageGrid.getMaxLines() * 3; i++) {
                int finalI = i;
                supplier.add((v) -> onPreviewClick(finalI, list, v));
            }
            imageGrid.buildGrid(maxWidth, list, supplier);
        }
        // one text holding area, unit and price, split on the unit markers
        String region = detail.getEarnestMoney().getRoomNumber();
        // roomNumber must hold the unit6 marker, "单", "元" and the unit7 marker in that order, or
        // substring throws. The +1 skips a one-character marker.
        areaInput.setText(region.substring(0, region.indexOf(getString(R.string.unit6))));
        // Example with unit6 "X" and unit7 "Y": "12X3单4元5Y" gives area "12", unit "3" and price
        // "5". The text between "单" and "元" is not used.
        unitInput.setText(region.substring(region.indexOf(getString(R.string.unit6)) + 1, region.indexOf("单")));
        priceInput.setText(region.substring(region.indexOf("元") + 1, region.indexOf(getString(R.string.unit7))));

        // Setting length and width fires both watchers, which recompute the total. The next line
        // then replaces it with the stored total, so the stored value is what shows.
        lengthInput.setText(detail.getEarnestMoney().getArea());
        widthInput.setText(detail.getEarnestMoney().getPrice());
        totalView.setText(detail.getEarnestMoney().getTotalPrice());
        categoryView.setText(detail.getEarnestMoney().getPaymentMethod());
        dateView.setText(detail.getEarnestMoney().getTradeDate());

        agentId = detail.getEarnestMoney().getCommission().getId();
        agentView.setText(detail.getEarnestMoney().getCommission().getCommissionFormat());

        // fillForm appends rows to attachmentContainer, and nothing here removes rows added by
        // earlier calls.
        fillForm(detail);
    }

    /**
     * Turns each showData entry into a label/value row and then fills the customer fields. Rows
     * get a 44dp minimum height and 16dp side padding, which at density 3 is 132 px and 48 px. The
     * last row hides its bottom divider.
     */
    public final void fillForm(TradeDetailWrapper detail) {
        for (int i = 0; i < detail.getShowData().size(); i++) {
            View widget = LayoutInflater.from(getContext()).inflate(R.layout.widget_label_text, null);
            widget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            widget.setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
            widget.setPadding((int) (16 * getResources().getDisplayMetrics().density), 0, (int) (16 * getResources().getDisplayMetrics().density), 0);
            TextView labelView = widget.findViewById(R.id.tv_label);
            labelView.setText(detail.getShowData().get(i).getKey());
            TextView textView = widget.findViewById(R.id.tv_text);
            textView.setText(detail.getShowData().get(i).getValue());
            if (i == detail.getShowData().size() - 1) {
                widget.findViewById(R.id.dv_bottom_line).setVisibility(View.GONE);
            }
            attachmentContainer.addView(widget);
        }
        nameInput.setText(detail.getEarnestMoney().getFullName());
        // Puts the cursor after the loaded name before focusing the field.
        nameInput.setSelection(detail.getEarnestMoney().getFullName().length());
        nameInput.requestFocus();
        contactInput.setText(detail.getEarnestMoney().getPhone());
        remarkInput.setText(detail.getEarnestMoney().getIdNumber());
        cityView.setText(detail.getEarnestMoney().getRelation());
        detail.getEarnestMoney().getCustomerId();
        // Checking a button also fires onGenderChecked, which sets gender. Any other stored value
        // leaves both buttons unchecked and gender unset.
        if ("男".equals(detail.getEarnestMoney().getGender())) {
            maleButton.setChecked(true);
        } else if ("女".equals(detail.getEarnestMoney().getGender())) {
            femaleButton.setChecked(true);
        }
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    @Override
    public void showRegionOptions(List<CheckItem> data, List<String> keys) {
        regionOptions = data;
        regionListPicker.setPickerData(keys, null, null);
        if (typeOptions != null && detail != null && "dallot".equals(getArguments().getString("indentity"))) {
            showDetail(detail);
        }
    }

    @Override
    public void refreshForm(TradeDetailWrapper detail) {
        this.detail = detail;
        fillForm(detail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 is the camera request from onAddPhotoClick, and only the compressed path of the
        // first selected item is added. 116 is the chooser request from openCommissionChoose,
        // which returns "id" and "name".
        if (requestCode == 909) {
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    imageAdapter.addImage(selectList.get(0).getCompressPath());
                }
            }
        } else if (requestCode == 116) {
            if (resultCode == Activity.RESULT_OK) {
                agentId = data.getStringExtra("id");
                agentView.setText(data.getStringExtra("name"));
            }
        }
    }

    /**
     * Opens the camera for a single compressed image, with the result coming back through
     * onActivityResult as request 909.
     */
    private void onAddPhotoClick(View view) {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isCompress(true)
                .imageEngine(ImageEngineProvider.getEngine())
                .forResult(909);
    }

    private void onSubmitClick(View view) {
        // Sends the ids from the detail's comesBackData, the stored picker values (null where
        // never picked), the displayed texts of the city, total, category and date views, and the
        // adapter's image paths.
        presenter.submit(detail.getComesBackData().getProjectId(), detail.getComesBackData().getPreparationId(), detail.getComesBackData().getCustomerId(), detail.getComesBackData().getEconomicId(),
                regionValue, nameInput.getText().toString(), gender, contactInput.getText().toString(), remarkInput.getText().toString(),
                cityView.getText().toString(), areaInput.getText().toString(), unitInput.getText().toString(), priceInput.getText().toString(),
                typeValue, lengthInput.getText().toString(), widthInput.getText().toString(), totalView.getText().toString(),
                categoryView.getText().toString(), dateView.getText().toString(), agentId, imageAdapter.getData());
    }

    /**
     * Created in onCreateView and dismissed in onDestroyView.
     */
    public BottomPicker<String> regionPicker;
    public BottomPicker<String> typePicker;
    public BottomDatePicker datePicker;
    public BottomPicker<String> typeValuePicker;
    public BottomPicker<String> regionListPicker;

    private void onCityClick(View view) {
        regionPicker.show();
    }

    private void onCityPicked(String[] cities, int index1, int index2, int index3) {
        // The pickers are given a single-column list, so only index1 is used, as an index into the
        // same array the picker shows.
        cityView.setText(cities[index1]);
    }

    private void onTypeClick(View view) {
        typePicker.show();
    }

    private void onTypePicked(String[] types, int index1, int index2, int index3) {
        categoryView.setText(types[index1]);
    }

    private void onDateClick(View view) {
        datePicker.show();
    }

    private void onTypeValueClick(View view) {
        typeValuePicker.show();
    }

    private void onDatePicked(Date date) {
        // Formats as a four-digit year, two-digit month and two-digit day, each followed by its
        // Chinese character. A new formatter is built on each pick.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        dateView.setText(formatter.format(date));
    }

    private void onTypeValuePicked(int index1, int index2, int index3) {
        // index1 is a valid index into typeOptions because the picker keys came from the same
        // showTypeOptions call.
        String typeValue = typeOptions.get(index1).getValue();
        this.typeValue = typeValue;
        typeView.setText(typeOptions.get(index1).getKey());
    }

    private void onGenderChecked(RadioGroup group, int checkedId) {
        // Compared against the two radio button ids. Any other id leaves gender as it was.
        if (checkedId == R.id.rb_nan) {
            gender = "男";
        } else if (checkedId == R.id.rb_nv) {
            gender = "女";
        }
    }

    private void onRegionClick(View view) {
        regionListPicker.show();
    }

    private void onRegionPicked(int index1, int index2, int index3) {
        // regionOptions is non-null here because the picker has data only after showRegionOptions
        // has set it.
        String regionValue = regionOptions.get(index1).getValue();
        this.regionValue = regionValue;
        regionView.setText(regionOptions.get(index1).getKey());
    }

    private void onAgentClick(View view) {
        // Does not open the chooser itself. It passes the current date text to the presenter, and
        // the chooser opens only when the presenter calls openCommissionChoose.
        presenter.onTradeTimeSelected(dateView.getText().toString());
    }

    @Override
    public void openCommissionChoose(String identity) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_commission_choose");
        request.putExtra("projectId", detail.getComesBackData().getProjectId());
        request.putExtra("currentDate", dateView.getText().toString());
        request.putExtra("agentId", identity);
        request.activityRequestCode(116);
        Router.startUri(request);
    }

    @Override
    public void onSubmitSuccess(String msg, int action) {
        showToast(msg);
        // Posts the action code on EventBus before closing the activity, so that subscribers
        // elsewhere learn of the result.
        EventBus.getDefault().post(new IntHolder(action));
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed first. Each picker is null-checked before it is dismissed.
        presenter.destroy();
        if (datePicker != null) {
            datePicker.dismiss();
        }
        if (typeValuePicker != null) {
            typeValuePicker.dismiss();
        }
        if (regionListPicker != null) {
            regionListPicker.dismiss();
        }
        if (regionPicker != null) {
            regionPicker.dismiss();
        }
        if (typePicker != null) {
            typePicker.dismiss();
        }
    }

    @Override
    public void showTypeOptions(List<CheckItem> data, List<String> keys) {
        // Mirrors showRegionOptions for the type list, replaying the detail when the region list
        // and the detail are already present.
        typeOptions = data;
        typeValuePicker.setPickerData(keys, null, null);
        if (regionOptions != null && detail != null && "dallot".equals(getArguments().getString("indentity"))) {
            showDetail(detail);
        }
    }
}
