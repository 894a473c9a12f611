/*
 * Dialog-style form for creating or editing a company entry. onCreateView binds the views, wires
 * click and change listeners and builds a CompanyPresenterImpl; when a companyId argument is
 * present it switches to edit mode and asks the presenter to load that record. The location picker
 * (request 117) and the gallery (request 188) return through onActivityResult, which fills the
 * location, region and address fields and the background image path. Field values live in the
 * views plus the location, locationText, backgroundPath and selectedTypeIndex fields.
 * submitCompany hands all of them to the presenter, which reports back through showInputError,
 * showCompany or onSubmitFinished.
 */
package app.company.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.R;
import app.account.api.AccountRouter;
import app.company.remote.CompanyModule;
import app.company.remote.CompanyRemoteSource;
import app.data.model.CompanyResponse;
import app.dialog.ui.BaseDialogFragment;

import app.image.ImageEngineProvider;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CompanyFragment extends BaseDialogFragment implements CompanyView {

  public CompanyPresenter presenter;

  public TextView titleText;
  public TextView areaText;
  public EditText nameInput;
  public TextView categoryText;
  public EditText addressInput;
  public EditText phoneInput;
  public EditText contactInput;
  public RadioGroup typeGroup;
  public RadioButton typeCommon;
  public RadioButton typeInvalid;
  public RadioButton typeExecute;
  public SwitchCompat closeImageSwitch;
  public LinearLayout closeImageLayout;
  public SimpleDraweeView backgroundImage;

  /**
   * -1 means no type radio is checked, and the presenter rejects a submit while it stays -1;
   * onTypeChecked sets it to 0, 1 or 2.
   */
  public int selectedTypeIndex = -1;

  private void closePage(View view) {
    getActivity().finish();
  }

  private void openLocationPicker(View view) {
    // Request code 117 must match the check in onActivityResult. A point that was already picked
    // or loaded is passed as latLng; otherwise the picker opens without one.
    DefaultUriRequest request = new PostcardRequest(this, "/start_location");
    if (location != null) {
      request.putExtra("latLng", new LatLng(location.getLatitude(), location.getLongitude()));
    }
    request.activityRequestCode(117);
    Router.startUri(request);
  }

  /**
   * Null until a POI is picked or a loaded company's location string is parsed.
   */
  public LatLonPoint location;
  /**
   * Coordinate string sent with the form; showCompany reads it back as "longitude,latitude".
   */
  public String locationText = "";

  /**
   * Only shows or hides the image row. Whether an image is required is decided by the presenter
   * from the switch state at submit time.
   */
  private void onCloseAuditChanged(CompoundButton button, boolean checked) {
    if (checked) {
      closeImageLayout.setVisibility(View.VISIBLE);
    } else {
      closeImageLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Compressed local path of the picked gallery image; null until a photo is chosen.
   */
  public String backgroundPath;

  private void pickPhoto(View view) {
    // Single-image gallery with compression. Request code 188 is matched in onActivityResult,
    // which reads the compressed path.
    PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
        .isWeChatStyle(true)
        .isCompress(true)
        .maxSelectNum(1)
        .imageEngine(ImageEngineProvider.getImageEngine())
        .forResult(188);
  }

  /**
   * Ids not listed here leave selectedTypeIndex unchanged.
   */
  private void onTypeChecked(RadioGroup group, int checkedId) {
    if (checkedId == R.id.rb_company_common) {
      selectedTypeIndex = 0;
    } else if (checkedId == R.id.rb_company_invalid) {
      selectedTypeIndex = 1;
    } else if (checkedId == R.id.rb_company_execute) {
      selectedTypeIndex = 2;
    }
  }

  private void submitCompany(View view) {
    // The category text is passed as area. phoneInput goes in as the username argument and
    // contactInput as phone, the same pairing showCompany uses when it fills them from userName
    // and phone.
    presenter.submitCompany(nameInput.getText().toString(), categoryText.getText().toString(),
        addressInput.getText().toString(), phoneInput.getText().toString(),
        contactInput.getText().toString(), selectedTypeIndex, locationText,
        closeImageSwitch.isChecked(),
        backgroundPath);
  }

  public RelativeLayout editLayout;

  /**
   * A null id leaves the form in new-company mode; a non-null id puts it into edit mode in
   * onCreateView.
   */
  public static CompanyFragment newInstance(String id) {
    Bundle bundle = new Bundle();
    bundle.putString("companyId",id);
    CompanyFragment fragment = new CompanyFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void showInputError() {
    showToastById(R.string.string_100024);
  }

  @Override public void showCompany(CompanyResponse.CompanyManage company) {
    areaText.setText(company.getCompanyCityName());
    nameInput.setText(company.getCompanyName());
    categoryText.setText(company.getArea());
    locationText = company.getLocation();
    // Location is stored as "longitude,latitude" and LatLonPoint takes latitude first. For
    // "120.1,30.2", split[0] is 120.1 and split[1] is 30.2, so the point is (30.2, 120.1). A
    // string without a comma makes split[1] throw ArrayIndexOutOfBoundsException.
    String[] split = locationText.split(",");
    location = new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
    addressInput.setText(company.getAddress());
    phoneInput.setText(company.getUserName());
    contactInput.setText(company.getPhone());
    // Checking a radio fires onTypeChecked, so selectedTypeIndex follows the loaded flag. Any
    // other flag leaves the radios as they are.
    switch (company.getFlag()) {
      case "0":
        typeCommon.setChecked(true);
        break;
      case "1":
        typeInvalid.setChecked(true);
        break;
      case "2":
        typeExecute.setChecked(true);
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Location picker result. The PoiItem supplies the point and the coordinate text, which is
    // formatted with longitude before latitude, the order showCompany reads back.
    if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
      PoiItem poiItem = data.getParcelableExtra("poiItem");
      location = poiItem.getLatLonPoint();

      // 组装获取的经纬度
      locationText = String.format(getContext().getString(R.string.string_100003),
          poiItem.getLatLonPoint().getLongitude(), poiItem.getLatLonPoint().getLatitude());

      // Region label is built from province, city and district; the address is the snippet
      // followed by the title.
      categoryText.setText(
          String.format(getContext().getString(R.string.string_100010), poiItem.getProvinceName(),
              poiItem.getCityName(), poiItem.getAdName()));
      addressInput.setText(String.format("%s%s", poiItem.getSnippet(), poiItem.getTitle()));
    }

    if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
      List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
      LocalMedia medium = localMediaList.get(0);
      backgroundPath = medium.getCompressPath();
      backgroundImage.setImageURI("file://" + backgroundPath);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_apply_company, container, false);
    View headLayout = view.findViewById(R.id.include_head_layout);
    headLayout.findViewById(R.id.iv_head_back).setOnClickListener(this::closePage);
    titleText = headLayout.findViewById(R.id.tv_head_title);

    areaText = view.findViewById(R.id.tv_apply_company_area);
    nameInput = view.findViewById(R.id.edt_company_name);
    view.findViewById(R.id.ll_company_category).setOnClickListener(this::openLocationPicker);
    categoryText = view.findViewById(R.id.tv_company_category);
    addressInput = view.findViewById(R.id.edt_company_address);
    phoneInput = view.findViewById(R.id.edt_company_phone);
    contactInput = view.findViewById(R.id.edt_company_contact);
    typeGroup = view.findViewById(R.id.rg_company_type);
    typeCommon = view.findViewById(R.id.rb_company_common);
    typeInvalid = view.findViewById(R.id.rb_company_invalid);
    typeExecute = view.findViewById(R.id.rb_company_execute);
    editLayout = view.findViewById(R.id.rl_company_confirm);
    closeImageSwitch = view.findViewById(R.id.switch_close_audit);
    closeImageSwitch.setOnCheckedChangeListener(this::onCloseAuditChanged);
    closeImageLayout = view.findViewById(R.id.ll_close_audit);
    backgroundImage = view.findViewById(R.id.iv_close_image);
    backgroundImage.setOnClickListener(this::pickPhoto);
    // The area label starts as the account's city and is replaced by the company's city once a
    // loaded record arrives.
    areaText.setText(AccountRouter.getService().getAccount().getCityName());
    typeGroup.setOnCheckedChangeListener(this::onTypeChecked);
    view.findViewById(R.id.tv_apply_reason_submit).setOnClickListener(this::submitCompany);

    // Created only after every view is bound, because the presenter's callbacks write into these
    // views.
    presenter = new CompanyPresenterImpl(this,new CompanyRemoteSource());

    titleText.setText(R.string.string_100000);
    // loadCompany only records the id, and the fetch itself happens in presenter.start(), so
    // loadCompany has to run before start below.
    if (getArguments().getString("companyId") != null){
      presenter.loadCompany(getArguments().getString("companyId"));
      titleText.setText(R.string.string_100008);
      editLayout.setVisibility(View.VISIBLE);
    }

    presenter.start();
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    presenter.detach();
  }

  /**
   * Posts a CompanyModule event on the default EventBus, then finishes the host activity.
   */
  @Override public void onSubmitFinished(String message) {
    showToast(message);
    EventBus.getDefault().post(new CompanyModule());
    getActivity().finish();
  }
}
