/*
 * Shows a dialog fragment form for creating or editing a store and hands every user choice to a
 * StoreEditPresenterImpl, which keeps the field values. Clicks open pickers or routed screens, and
 * their results come back through onActivityResult keyed by request code: 116 for the company, 117
 * for the location and 188 for an image. When a store id argument is present the presenter loads
 * that store and calls showStoreDetail. Otherwise it requests a new store number and the close
 * audit flag defaults to "1". Submitting passes the text fields to the presenter, which answers
 * with showSaveSuccess or showMissingFieldError.
 */
package g.i.a.b.q.z3.storeedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.view.storeadd.source.StoreAddEditText;
import com.brinoza.business.city.widget.BottomDatePicker;
import com.brinoza.business.city.widget.BottomPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import g.app.business.city.R;
import app.store.remote.StoreApiImpl;
import app.store.remote.StoreUtils;
import app.data.model.StoreResponse;
import app.dialog.ui.BaseDialogFragment;
import app.image.ImageEngineProvider;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class StoreEditFragment extends BaseDialogFragment implements StoreEditView {

    /**
     * Bundle key for the store id; a null value selects create mode in onCreateView.
     */
    private static final String ARG_STORE_ID = "storeId";
    public SimpleDraweeView headImageImg, storeImg;
    public TextView company, regionTextView;
    public TextView jobNum;
    public RelativeLayout typeTypeRelativeLayout;
    public StoreAddEditText storeInfo;
    public StoreEditPresenter presenter;
    public TextView storeName;
    /**
     * Last known store coordinates, taken from a loaded store or a location pick; when set, they
     * are passed to the location screen as its starting point.
     */
    public LatLonPoint location;
    public TextView storeAddress;
    public View printItem;
    public LinearLayout reasonItem;
    public SimpleDraweeView closeImgImg;
    /**
     * Local compressed path of the closing photo; unlike the other two photos it is not uploaded
     * when picked but handed to submit.
     */
    public String closeImgPath;
    public TextView title;
    public BottomPicker<String> typePicker;
    public BottomDatePicker datePicker;
    public TextView tag, date;
    /**
     * Photo slot the pending image pick targets ("head", "store" or "close"); it is set just
     * before the picker opens and read in onActivityResult.
     */
    public String imgType = "";
    public RadioButton printTxt, txtPrint;
    public TextView dateTxt;
    public View typeRl;

    /**
     * Creates the fragment with the store id in its arguments; passing null opens the form in
     * create mode.
     */
    public static StoreEditFragment newInstance(String storeId) {
        Bundle args = new Bundle();
        args.putString(ARG_STORE_ID, storeId);
        StoreEditFragment fragment = new StoreEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.c_fragment_store_edit, container, false);
        // Runs first so that title is bound before the mode check below sets its text.
        initTitle(contentView);
        jobNum = contentView.findViewById(R.id.text_store_num);
        storeName = contentView.findViewById(R.id.store_name_giv);
        company = contentView.findViewById(R.id.text_company);

        contentView.findViewById(R.id.select_company_item).setOnClickListener(this::onSelectCompanyClicked);

        regionTextView = contentView.findViewById(R.id.select_region_item);

        contentView.findViewById(R.id.select_location_item).setOnClickListener(this::onLocationClicked);

        storeAddress = contentView.findViewById(R.id.store_address_giv);

        RadioGroup state = contentView.findViewById(R.id.radio_group);

        printTxt = contentView.findViewById(R.id.print_txt);
        txtPrint = contentView.findViewById(R.id.txt_print);

        // The listener maps the two radio buttons to close audit flags "1" and "2"; see
        // onRadioChanged.
        state.setOnCheckedChangeListener(this::onRadioChanged);

        contentView.findViewById(R.id.select_type_item).setOnClickListener(this::onTypeClicked);

        tag = contentView.findViewById(R.id.status_tag);

        // The selected index, not the label, becomes the presenter's flag, so each label's
        // position in this array decides the value that submit and setSignDate compare with "1"
        // and "2".
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.store_tag));
        typePicker = new BottomPicker<>(getContext());
        typePicker.setTitle(R.string.current_select_tag);

        typePicker.setOnSelectListener((options, option2, options3) -> onTypeSelected(list, options, option2, options3));

        typePicker.setPickerData(list, null, null);

        typeRl = contentView.findViewById(R.id.select_type);

        typeTypeRelativeLayout = contentView.findViewById(R.id.select_date_item);
        dateTxt = contentView.findViewById(R.id.date_txt);

        date = contentView.findViewById(R.id.status_title);

        typeTypeRelativeLayout.setOnClickListener(this::onDateClicked);

        datePicker = new BottomDatePicker(getContext());
        datePicker.setTitleText(getString(R.string.choose_date));
        datePicker.setDateListener(this::onDateSelected);

        storeInfo = contentView.findViewById(R.id.store_manage);

        printItem = contentView.findViewById(R.id.print_item);
        reasonItem = contentView.findViewById(R.id.reason_item);
        closeImgImg = contentView.findViewById(R.id.door_img);
        closeImgImg.setOnClickListener(this::onClosePhotoClicked);

        headImageImg = contentView.findViewById(R.id.head_image_giv);
        contentView.findViewById(R.id.head_image_giv).setOnClickListener(this::onHeadPhotoClicked);

        storeImg = contentView.findViewById(R.id.store_image_giv);
        contentView.findViewById(R.id.store_image_giv).setOnClickListener(this::onStorePhotoClicked);

        contentView.findViewById(R.id.store_submit_btn).setOnClickListener(this::onSubmitClicked);

        // Created only after every view is bound, because the load calls below answer by writing
        // into those views.
        presenter = new StoreEditPresenterImpl(this, new StoreApiImpl());

        // A store id means edit mode, where the presenter fetches the store and fills the form.
        // Without one, a fresh store number is requested and the close audit flag starts at "1".
        if (getArguments().getString(ARG_STORE_ID) != null) {
            title.setText(R.string.title_store_edit);
            presenter.loadStore(getArguments().getString(ARG_STORE_ID));
        } else {
            title.setText(R.string.title_store_create);
            presenter.loadStoreNum();
            presenter.setCloseAuditFlag("1");
        }

        return contentView;
    }

    private void initTitle(View contentView) {
        View topBar = contentView.findViewById(R.id.header);
        topBar.findViewById(R.id.back_btn).setOnClickListener(this::onBackClicked);
        title = topBar.findViewById(R.id.title);
    }

    @Override
    public void showStoreNum(String num) {
        jobNum.setText(num);
    }

    @Override
    public void showSaveSuccess(String msg) {
        showToast(msg);
        // Posts a StoreUtils event on the default EventBus, then closes the host activity.
        EventBus.getDefault().post(new StoreUtils());
        getActivity().finish();
    }

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void onSelectCompanyClicked(View view) {
        // Opens the company list under request code 116; onActivityResult reads back the chosen
        // name and id.
        DefaultUriRequest builder = new PostcardRequest(this, "/start_company_store_list");
        builder.putExtra("nationalLogo", true);
        builder.putExtra("index", 1);
        builder.putExtra("selectType", 2);
        builder.activityRequestCode(116);
        Router.startUri(builder);
    }

    /**
     * print_txt hides the print and reason rows and sets flag "1", while txt_print shows them and
     * sets "2". Any other id also yields "2" and leaves visibility unchanged.
     */
    private void onRadioChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.print_txt) {
            printItem.setVisibility(View.GONE);
            reasonItem.setVisibility(View.GONE);
        } else if (id == R.id.txt_print) {
            printItem.setVisibility(View.VISIBLE);
            reasonItem.setVisibility(View.VISIBLE);
        }

        presenter.setCloseAuditFlag(id == R.id.print_txt ? "1" : "2");
    }

    private void onTypeClicked(View view) {
        typePicker.show();
    }

    /**
     * Index 0 hides both the date row and the type row, and any other index shows them. Index 1
     * labels the date as the open time; every other index, 0 included, labels it as the closed
     * time. For example, picking index 2 shows the rows, labels the date as closed time and sends
     * flag 2, so later picked dates are stored as signOutDate.
     */
    private void onTypeSelected(List<String> options1Items, int options, int option2, int options3) {
        if (options == 0) typeTypeRelativeLayout.setVisibility(View.GONE);
        else typeTypeRelativeLayout.setVisibility(View.VISIBLE);

        if (options == 0) typeRl.setVisibility(View.GONE);
        else typeRl.setVisibility(View.VISIBLE);

        if (options == 1) date.setText(getString(R.string.open_time));
        else date.setText(getString(R.string.closed_time));

        tag.setText(options1Items.get(options));

        presenter.setFlag(options);
    }

    private void onDateClicked(View view) {
        datePicker.show();
    }

    /**
     * Formats the pick as year-month-day digits and sends the same text to the presenter, which
     * files it as signDate or signOutDate depending on the current flag.
     */
    private void onDateSelected(Date date1) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dateTxt.setText(format.format(date1));
        presenter.setSignDate(format.format(date1));
    }

    /**
     * Opens the location screen under request code 117, seeded with the current coordinates when
     * they are known.
     */
    private void onLocationClicked(View view) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_location");
        if (location != null)
            builder.putExtra("latLng", new LatLng(location.getLatitude(), location.getLongitude()));
        builder.activityRequestCode(117);
        Router.startUri(builder);
    }

    private void onClosePhotoClicked(View view) {
        imgType = "close";
        openImagePicker();
    }

    private void onHeadPhotoClicked(View view) {
        imgType = "head";
        openImagePicker();
    }

    private void onStorePhotoClicked(View view) {
        imgType = "store";
        openImagePicker();
    }

    /**
     * Hands the current text fields and the closing photo's local path to the presenter; newStore
     * is passed as true.
     */
    private void onSubmitClicked(View view) {
        presenter.submit(storeName.getText().toString(), storeAddress.getText().toString(), true, closeImgPath, storeInfo.getText().toString());
    }

    /**
     * Opens the gallery for one compressed image; the result returns under request code 188 and is
     * routed by imgType.
     */
    public final void openImagePicker() {
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .isWeChatStyle(true)
                .isCompress(true)
                .maxSelectNum(1)
                .imageEngine(ImageEngineProvider.getImageEngine())
                .forResult(188);
    }

    @Override
    public void showMissingFieldError() {
        showToastById(R.string.error_input_empty);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch acts only on RESULT_OK, so a cancelled screen leaves the form unchanged.
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            company.setText(data.getStringExtra("name"));
            presenter.setCompanyId(data.getStringExtra("id"));
        } else if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = selectList.get(0).getCompressPath();
            // Head and store photos are uploaded at once and their URLs kept by the presenter; the
            // closing photo is only remembered here until submit.
            if (imgType.equals("head")) {
                headImageImg.setImageURI("file://" + path);

                presenter.uploadRisePhoto(path);

            } else if (imgType.equals("store")) {
                storeImg.setImageURI("file://" + path);

                presenter.uploadStoreImage(path);
            } else if (imgType.equals("close")) {
                closeImgPath = path;
                closeImgImg.setImageURI("file://" + path);
            }
        } else if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
            // The picked point fills the region text and the address (snippet followed by title),
            // and is kept in location for reopening the picker.
            PoiItem item = data.getParcelableExtra("poiItem");

            regionTextView.setText(String.format(getContext().getString(R.string.city_and_region_format),
                    item.getProvinceName(),
                    item.getCityName(),
                    item.getAdName()));
            storeAddress.setText(String.format("%s%s", item.getSnippet(), item.getTitle()));
            location = item.getLatLonPoint();
            // The presenter receives the coordinates with longitude passed before latitude, plus
            // the same region text shown on screen.
            presenter.setLocation(String.format(getContext().getString(R.string.location_format), item.getLatLonPoint().getLongitude(), item.getLatLonPoint().getLatitude()), String.format(getContext().getString(R.string.city_and_region_format),
                    item.getProvinceName(),
                    item.getCityName(),
                    item.getAdName()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void showStoreDetail(StoreResponse.StoreInfo storeResponse) {
        jobNum.setText(storeResponse.getStoreNum());

        company.setText(storeResponse.getCompany().getCompanyName());
        storeName.setText(storeResponse.getStoreName());
        regionTextView.setText(storeResponse.getArea());

        storeAddress.setText(storeResponse.getAddress());

        // The stored location is read as longitude then latitude, comma-separated, and swapped
        // into LatLonPoint's latitude-first constructor: "120.1,30.2" gives latitude 30.2 and
        // longitude 120.1.
        String location1 = storeResponse.getLocation();
        String[] split = location1.split(",");
        location = new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));

        // Flag "0" hides the date and type rows and any other value shows them, the same rule
        // onTypeSelected applies to index 0.
        if ("0".equals(storeResponse.getFlag())) {
            typeTypeRelativeLayout.setVisibility(View.GONE);

        } else {
            typeTypeRelativeLayout.setVisibility(View.VISIBLE);
        }

        if ("0".equals(storeResponse.getFlag())) {
            typeRl.setVisibility(View.GONE);
        } else {
            typeRl.setVisibility(View.VISIBLE);
        }

        // Flag "1" shows the sign date and "2" the sign-out date, each cut at its first space so
        // only the part before it appears. "2" also relabels the date as closed time. Values other
        // than "0", "1" and "2" leave the tag and date untouched.
        switch (storeResponse.getFlag()) {
            case "1":
                tag.setText(getString(R.string.open));

                String date = storeResponse.getSignDate();
                String[] split1 = date.split(" ");
                dateTxt.setText(split1[0]);
                break;
            case "2":
                tag.setText(getString(R.string.closed));
                this.date.setText(getString(R.string.closed_time));

                String signOutDate = storeResponse.getSignOutDate();
                String[] split2 = signOutDate.split(" ");
                dateTxt.setText(split2[0]);
                break;
            case "0":
                tag.setText(getString(R.string.opening));

                break;
        }

        // Close audit flag "0" checks txt_print and anything else checks print_txt; checking a
        // button in the group fires onRadioChanged, which updates row visibility and the
        // presenter's flag.
        if ("0".equals(storeResponse.getCloseAuditFlag())) {
            txtPrint.setChecked(true);

        } else {
            printTxt.setChecked(true);
        }

        // Photos display from the stored URLs, which the presenter also copies into its params, so
        // a photo left unchanged is sent again as is.
        storeInfo.setText(storeResponse.getStoreInfo());
        headImageImg.setImageURI(storeResponse.getStoreRise());
        storeImg.setImageURI(storeResponse.getStoreImg());
    }
}
