/*
 * Screen for filing a visit report. It shows the customer and project names passed in as
 * arguments, takes a one-shot location fix for the address and coordinates, and collects up to
 * nine photos; role type 2 also picks a visit time. onCreateView wires the views, builds the photo
 * grid and the presenter, and calls presenter.setParams before presenter.start, so start can push
 * the names and the default time back through the ReportView setters. It then starts location or
 * asks for permission. Submit hands the location, address text, time text and photo paths to the
 * presenter, which ends the host activity through closeView or finishWithResult.
 */
package app.visit.report;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brinoza.business.city.widget.BottomDatePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.dialog.ui.BaseDialogFragment;
import app.image.ImageEngineProvider;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.ui.gallery.ImageGridAdapter;
import app.ui.gallery.SpacingDecoration;
import app.visit.report.remote.ReportRepositoryImpl;
import app.visit.report.remote.ResultEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ReportFragment extends BaseDialogFragment implements ReportView, AMapLocationListener {

    public ReportPresenter presenter;
    public TextView customerNameText;
    public TextView projectNameText;
    public TextView locationText;
    public TextView visitTimeText;
    public ImageGridAdapter photoAdapter;
    public AMapLocationClient locationClient;
    /**
     * Holds "longitude,latitude", set by onLocationChanged; it stays null until a successful fix
     * and is passed on submit as it is.
     */
    public String location;
    public BottomDatePicker datePicker;
    /**
     * Normalized account role read in onCreateView; 2 shows the visit time row and uses the
     * multi-select gallery, any other value uses the camera.
     */
    public int visitType;

    private void onCancelClicked(View v) {
        getActivity().finish();
    }

    private void onDateClicked(View v) {
        datePicker.show();
    }

    /**
     * Formats the picked date to minute precision in the yyyy-MM-dd HH:mm pattern, the same
     * pattern the presenter uses for the default time.
     */
    private void onDatePicked(Date date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        visitTimeText.setText(String.format(sdf.format(date)));
    }

    /**
     * The address and time are taken from the displayed text, so what the user sees is what is
     * submitted; location is null if no fix has arrived yet.
     */
    private void onSubmitClicked(View v) {
        presenter.submitReport(location, locationText.getText().toString(), visitTimeText.getText().toString(), photoAdapter.getData());
    }

    /**
     * Limits selection to the free slots: with 4 photos already in the grid, at most 9 - 4 = 5
     * more can be chosen, matching the adapter's limit of 9; request code 909 is matched in
     * onActivityResult.
     */
    private void openGalleryPicker(View v) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isCompress(true)// 是否压缩
                .maxSelectNum(9 - photoAdapter.getData().size())// 图片选中数
                .imageEngine(ImageEngineProvider.getEngine())// 外部传入的图片加载引擎
                .forResult(909); //结果回调onActivityResult code
    }

    /**
     * Camera capture for non-type-2 roles, using the same 909 request code so both pickers share
     * one result handler.
     */
    private void openCameraPicker(View v) {
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .isCompress(true)// 是否压缩
                .imageEngine(ImageEngineProvider.getEngine())// 外部传入的图片加载引擎
                .forResult(909);
    }

    /**
     * The bundle keys are read back in onCreateView and forwarded to presenter.setParams;
     * arguments survive fragment recreation.
     */
    public static ReportFragment newInstance(String progressId, String customerName, String projectName) {
        Bundle args = new Bundle();
        args.putString("progressId", progressId);
        args.putString("customerName", customerName);
        args.putString("projectName", projectName);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setProjectName(String name) {
        projectNameText.setText(name);
    }

    @Override
    public void setCustomerName(String name) {
        customerNameText.setText(name);
    }

    /**
     * Creates a new client on each call; once-location with the latest-fix option delivers a
     * single result to onLocationChanged, and onDestroyView releases the client.
     */
    public final void startLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getContext());
        //设置定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 单次定位，使用高精度模式
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void setVisitTime(String time) {
        visitTimeText.setText(time);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only completed picker results with code 909 are handled; a cancelled pick leaves the
        // grid unchanged.
        if (requestCode == 909 && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Compressed paths are stored, since both pickers enable compression.
                for (int i = 0; i < selectList.size(); i++) {
                    if (2 == visitType) {
                        photoAdapter.addImage(selectList.get(i).getCompressPath());
                    } else {
                        photoAdapter.addImage(selectList.get(0).getCompressPath());
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_visit_report, container, false);

        // Integer.parseInt throws NumberFormatException if the role is not numeric.
        visitType = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));

        View header = view.findViewById(IdRes.title_bar);
        header.findViewById(IdRes.back_button).setOnClickListener(this::onCancelClicked);
        ((TextView) header.findViewById(IdRes.title_text)).setText(StringRes.visit_report_title);
        customerNameText = view.findViewById(IdRes.customer_name_text);
        projectNameText = view.findViewById(IdRes.project_name_text);
        locationText = view.findViewById(IdRes.location_text);
        RelativeLayout dateLayout = view.findViewById(IdRes.visit_time_layout);
        // The time row is shown only for type 2, the same role for which the presenter requires a
        // time.
        dateLayout.setVisibility(2 == visitType ? View.VISIBLE : View.GONE);
        visitTimeText = view.findViewById(IdRes.visit_time_text);
        dateLayout.setOnClickListener(this::onDateClicked);
        datePicker = new BottomDatePicker(getContext(), false, 5);
        datePicker.setTitleText(getString(StringRes.visit_time_picker_title));
        datePicker.setDateListener(this::onDatePicked);
        view.findViewById(IdRes.submit_button).setOnClickListener(this::onSubmitClicked);

        RecyclerView gallery = view.findViewById(IdRes.photo_list);
        gallery.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Converts 10dp of spacing to pixels; item width is the screen width minus four gaps (two
        // edges and two between three columns), divided by 3, e.g. 1080px at density 3 gives (1080
        // - 120) / 3 = 320px.
        int spacingPixels = (int) (10 * getResources().getDisplayMetrics().density);
        int itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels - 10 * getResources().getDisplayMetrics().density * 4) / 3);
        gallery.addItemDecoration(new SpacingDecoration(spacingPixels));
        // The adapter's add callback decides which picker opens: gallery for type 2, camera
        // otherwise.
        if (2 == visitType) {
            photoAdapter = new ImageGridAdapter(this, itemWidth, this::openGalleryPicker, 9);
        } else {
            photoAdapter = new ImageGridAdapter(this, itemWidth, this::openCameraPicker, 9);
        }
        gallery.setAdapter(photoAdapter);

        // setParams must come before start, because start reads the stored names to fill the view.
        presenter = new ReportPresenterImpl(this, new ReportRepositoryImpl());
        presenter.setParams(getArguments().getString("progressId"),
                getArguments().getString("customerName"),
                getArguments().getString("projectName"));
        presenter.start();

        // Both fine and coarse location must already be granted; otherwise request code 100 is
        // handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    100);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter holds this view, so it is detached along with the views.
        presenter.detach();
        // locationClient stays null when location never started, for example while permission is
        // pending.
        if (null != locationClient) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix; on failure the previous address text and location
        // are kept; the coordinates are stored longitude first.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            locationText.setText(aMapLocation.getAddress());
            location = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The decision rests on grantResults[0], the fine-location entry of the request; denial
        // shows a toast and finishes the host activity, so no report can be filed without it.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                showToastById(StringRes.location_permission_denied);
                getActivity().finish();

            }
        }
    }

    @Override
    public void closeView() {
        getActivity().finish();
    }

    @Override
    public void finishWithResult(int code) {
        // The code is posted on EventBus before finishing, so ResultEvent subscribers learn the
        // outcome.
        EventBus.getDefault().post(new ResultEvent(code));
        getActivity().finish();
    }
}
