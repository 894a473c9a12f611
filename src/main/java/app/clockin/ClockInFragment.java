/*
 * Runs a store clock-in screen as a dialog fragment that serves as the view for a
 * ClockInPresenter. The presenter pushes store info, the banner, past records, location state,
 * elapsed time and photo slots into the fragment. The fragment sends button taps, location fixes
 * and captured photos back to the presenter. onCreateView builds a RecyclerView: its header shows
 * the store and banner, its rows are past records, and its footer holds three photo slots, the
 * clock-in button and a status card. Camera photos are written to a file in the external cache,
 * compressed, passed to the presenter and kept in photoList for the preview screen.
 */
package app.clockin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.clockin.service.ClockInServiceImpl;
import app.data.model.StoreInfo;
import app.dialog.ui.BaseDialogFragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.SmartDialog;
import com.brinoza.feature.widget.SmartSquareLayout;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import router.request.PostcardRequest;

public class ClockInFragment extends BaseDialogFragment implements ClockInView, AMapLocationListener{
    public TextView timerView;
    public FrameLayout clockInButton;
    public ClockInPresenter presenter;
    public SimpleDraweeView[] photoImages;
    public FrameLayout[] photoFrames;
    public ImageView[] photoMarks;
    public TextView storeNameView;
    public TextView tipView;
    public LinearLayout cardLayout;
    public ImageView iconView;
    public TextView statusView;
    public TextView titleView;
    public SimpleDraweeView bannerImage;
    public TextView bannerTitle;
    /**
     * Request code for the camera intent; onActivityResult handles only this code.
     */
    private static final int CAMERA_REQUEST_CODE = 118;
    /**
     * Target file for the current camera capture; it survives recreation through the saved-state
     * key photoFile.
     */
    public File photoFile;
    public Uri photoUri;
    public List<String> photoPaths;
    public AMapLocationClient locationClient;
    /**
     * Request code for the camera permission; the request goes through the activity, so its result
     * does not reach this fragment's onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_CODE = 1000;
    /**
     * Request code for the location permissions, the only code onRequestPermissionsResult acts on.
     */
    private static final int REQUEST_CODE = 100;
    public SmartDialog smartDialog;
    public PhotoAdapter adapter;
    public ArrayList<String> photoList;

    /**
     * Stores the four values under the keys that onCreateView reads back, in the order storeId,
     * name, url, location, and passes to presenter.initStore.
     */
    public static ClockInFragment newInstance(String id, String name, String keywords, String banner) {
        Bundle args = new Bundle();
        args.putString("storeId", id);
        args.putString("name", name);
        args.putString("url", keywords);
        args.putString("location", banner);
        ClockInFragment fragment = new ClockInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the view and wires every listener, then creates the presenter and starts it; this
     * method must run before any ClockInView callback, because those callbacks use the fields it
     * assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        photoList = new ArrayList<>();
        // Restores the capture target so that a camera result arriving after the fragment is
        // recreated can still be compressed from the same file.
        if(savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        View view = inflater.inflate(LayoutRes.fragment_clock_in, container, false);

        View header = view.findViewById(IdRes.title_bar);
        header.findViewById(IdRes.back_button)
                .setOnClickListener(this::onBackClick);
        ((TextView) header.findViewById(IdRes.title_text)).setText(StringRes.clock_in_page_title);

        RecyclerView recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Record image width is the screen width minus 28dp; for example, 1080 px at density 3
        // gives 1080 - 84 = 996 px.
        adapter = new PhotoAdapter(this, (int) (getResources().getDisplayMetrics().widthPixels - 28 * getResources().getDisplayMetrics().density));
        View headerInfo = LayoutInflater.from(getContext()).inflate(LayoutRes.clock_in_header, null);
        storeNameView = headerInfo.findViewById(IdRes.store_name_text);
        bannerImage = headerInfo.findViewById(IdRes.banner_image);
        bannerTitle = headerInfo.findViewById(IdRes.banner_title);

        adapter.addHeaderView(headerInfo);

        View footerView = LayoutInflater.from(getContext()).inflate(LayoutRes.clock_in_footer, null);
        titleView = footerView.findViewById(IdRes.clock_in_title_text);
        // The three photo slots use indexes 0 to 2 in every array, while the photo click handlers
        // pass 1-based indexes to takePhoto.
        photoFrames = new FrameLayout[3];
        photoFrames[0] = footerView.findViewById(IdRes.photo_frame_1);
        photoFrames[1] = footerView.findViewById(IdRes.photo_frame_2);
        photoFrames[2] = footerView.findViewById(IdRes.photo_frame_3);
        photoImages = new SimpleDraweeView[3];
        photoImages[0] = footerView.findViewById(IdRes.photo_image_1);
        photoImages[0].setOnClickListener(this::onFirstPhotoClick);
        photoImages[1] = footerView.findViewById(IdRes.photo_image_2);
        photoImages[1].setOnClickListener(this::onSecondPhotoClick);
        photoImages[2] = footerView.findViewById(IdRes.photo_image_3);
        photoImages[2].setOnClickListener(this::onThirdPhotoClick);

        photoMarks = new ImageView[3];
        photoMarks[0] = footerView.findViewById(IdRes.photo_mark_1);
        photoMarks[0].setOnClickListener(this::onFirstMarkClick);
        photoMarks[1] = footerView.findViewById(IdRes.photo_mark_2);
        photoMarks[1].setOnClickListener(this::onSecondMarkClick);
        photoMarks[2] = footerView.findViewById(IdRes.photo_mark_3);
        photoMarks[2].setOnClickListener(this::onThirdMarkClick);

        clockInButton = footerView.findViewById(IdRes.clock_in_button);
        // The button stays disabled until updateLocationState is called with an arrived state.
        clockInButton.setEnabled(false);
        clockInButton.setOnClickListener(this::onCancelClick);

        cardLayout = footerView.findViewById(IdRes.card_layout);
        statusView = footerView.findViewById(IdRes.status_text);
        timerView = footerView.findViewById(IdRes.timer_text);
        tipView = footerView.findViewById(IdRes.tip_text);
        iconView = footerView.findViewById(IdRes.tip_icon);
        adapter.addFooterView(footerView);

        recyclerView.setAdapter(adapter);

        // One dialog is built and reused; showConfirmDialog shows it, and its right button
        // dismisses it and calls setEnabledState(true).
        smartDialog = new SmartDialog(getContext());
        SmartDialog.DialogParams params = new SmartDialog.DialogParams();
        params.setInputText(getString(StringRes.clock_in_dialog_message));
        params.setSwapButtons(true);
        params.setRightText(getString(StringRes.clock_in_dialog_right));
        params.setLeftText(getString(StringRes.clock_in_dialog_left));
        params.setRightClickListener(this::onConfirmCancelClick);
        smartDialog.bindConfig(params);

        // The presenter is created before checkLocationPermission, because that check can start
        // location at once and onLocationChanged forwards fixes to the presenter.
        presenter = new ClockInPresenter2(this, new ClockInServiceImpl());
        // getArguments() must be non-null here, so the fragment must be created through
        // newInstance.
        presenter.initStore(getArguments().getString("storeId"), getArguments().getString("name"), getArguments().getString("url"), getArguments().getString("location"));
        presenter.start();
        checkLocationPermission();

        return view;
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * The photo slot handlers pass 1-based indexes (1, 2, 3) to takePhoto.
     */
    private void onFirstPhotoClick(View v) {
        takePhoto(1);
    }

    private void onSecondPhotoClick(View v) {
        takePhoto(2);
    }

    private void onThirdPhotoClick(View v) {
        takePhoto(3);
    }

    /**
     * The mark handlers pass 0-based indexes (0, 1, 2) straight to the presenter.
     */
    private void onFirstMarkClick(View v) {
        presenter.selectImageSource(0);
    }

    private void onSecondMarkClick(View v) {
        presenter.selectImageSource(1);
    }

    private void onThirdMarkClick(View v) {
        presenter.selectImageSource(2);
    }

    private void onCancelClick(View view) {
        presenter.setEnabledState(false);
    }

    private void onConfirmCancelClick(View view) {
        smartDialog.dismiss();
        presenter.setEnabledState(true);
    }


    @Override
    public void clearPhotos() {
        for(int i = 0; i < 3; i++) {
            photoImages[i].setImageURI("");
            photoMarks[i].setVisibility(View.INVISIBLE);
            photoFrames[i].setVisibility(View.INVISIBLE);
        }

        photoFrames[0].setVisibility(View.VISIBLE);
    }

    @Override
    public void showPhoto(int i, String path) {
        // Shows the photo in slot i and reveals the next frame as the next empty slot; for
        // example, i = 1 reveals frame 2, and i = 2 has no next frame to reveal.
        photoImages[i].setImageURI(path);
        photoMarks[i].setVisibility(View.VISIBLE);
        photoFrames[i].setVisibility(View.VISIBLE);
        if(i + 1 < 3)
            photoFrames[i + 1].setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfirmDialog() {
        smartDialog.show();
    }

    /**
     * With both permissions granted, resets the UI to the not-arrived state and starts location.
     * Otherwise it shows a tip with a retry link and requests the permissions straight away.
     */
    public final void checkLocationPermission() {
        if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            updateLocationState(false, -1);
            startLocation();
        } else {
            // The last three characters of the tip are a link that asks for the permissions again
            SpannableString spannableString = new SpannableString(getString(StringRes.location_permission_tip));
            // The span runs from length - 3 to length, so the tip string needs at least three
            // characters or setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#334485")), spannableString.length() - 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Uses the fragment's requestPermissions, so the result comes back to this
                    // fragment's onRequestPermissionsResult with REQUEST_CODE.
                    requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
                }
            }, spannableString.length() - 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tipView.setText(spannableString);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps on the text.
            tipView.setMovementMethod(LinkMovementMethod.getInstance());

            requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
        }
    }

    /**
     * Returns the string form of a Math.random() double in [0, 1), such as "0.73...", which makes
     * each capture file name different.
     */
    public String randomNonce() {
        double value = 0;
        for (int i = 0; i < 16; i++) {
             value = Math.random();
        }
        return String.valueOf(value);
    }

    @Override
    public void resetPhotoList() {
        // Replaces the list instead of clearing it, so a list already handed to the preview screen
        // is left untouched.
        photoList = new ArrayList<>();
    }


    @Override
    public void showStoreInfo(String afterOpenPing, String keywords) {
        storeNameView.setText(String.format(getString(StringRes.reward_info), afterOpenPing));
        tipView.setText(String.format(getString(StringRes.reward_store_address_tip), keywords));
    }

    @Override
    public void showRecords(List<StoreInfo> records) {
        // setNewInstance replaces the adapter's record list; the header and footer views stay in
        // place.
        adapter.setNewInstance(records);
    }

    @Override
    public void showBanner(String url,String title) {
        bannerImage.setImageURI(url);
        // Sets the banner height to width × 0.42666668; for example, a 1080 px wide screen gives
        // 460 px.
        bannerImage.getLayoutParams().height = (int) (getResources().getDisplayMetrics().widthPixels * 0.42666668f);
        bannerTitle.setText(title);
    }

    @Override
    public void close() {
        getActivity().finish();
    }


    /**
     * index is 1-based. If photoList already holds at least index photos, the slot is filled and
     * opens the preview at index - 1. Otherwise the camera opens. For example, with 2 photos,
     * index 2 previews position 1 and index 3 starts a capture.
     */
    public final void takePhoto(int index) {
        if(photoList.size() >= index) {
            DefaultUriRequest builder = new PostcardRequest(this, "/preview");
            builder.putExtra("position", index - 1);
            builder.putStringArrayListExtra("list", photoList);
            Router.startUri(builder);
        } else {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // This request goes through the activity, so no result reaches this fragment; the
                // user has to tap the slot again after granting.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
            } else {
                // A fresh empty file is created in the external cache; the camera writes the full
                // image into it through EXTRA_OUTPUT.
                photoFile = new File(getContext().getExternalCacheDir(), "clockinphoto" + randomNonce() + ".jpg");
                try {
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                    photoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".fileProvider", photoFile);
                } else {
                    photoUri = Uri.fromFile(photoFile);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The result returns to onActivityResult with CAMERA_REQUEST_CODE, and by then
                // photoFile must still point to the captured file.
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled captures are ignored. On success the file is compressed with Luban, and the
        // compressed file is what is passed on.
        if(requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A new list is made for each capture, so updatePhotos receives only the newly
            // compressed path, while photoList keeps adding to its entries.
            photoPaths = new ArrayList<>();
            Luban.Builder builder = Luban.with(getContext());
            builder.load(photoFile);
            builder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    photoPaths.add(file.getAbsolutePath());
                    presenter.updatePhotos(photoPaths);
                    photoList.add("file://" + file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable e) {

                }
            });
            builder.launch();
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(photoFile != null) {
            // Saves the capture path so that onCreateView can rebuild photoFile after the process
            // is recreated.
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter and releases the location client before the view goes away, so no
        // further callbacks reach the destroyed views; the dialog is dismissed if it is still
        // showing.
        presenter.destroy();
        if(locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
        }

        if(smartDialog != null && smartDialog.isShowing()){
            smartDialog.dismiss();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Forwards every fix's address and coordinates to the presenter; the presenter then drives
        // updateLocationState.
        presenter.updateLocation(amapLocation.getAddress(),new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled; an empty grantResults array, as when the request
        // is interrupted, is ignored.
        if(requestCode == REQUEST_CODE && grantResults.length > 0) {
            // Only the first result, fine location, decides whether location starts.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateLocationState(false, -1);
                startLocation();
            } else if(!shouldShowRequestPermissionRationale(permissions[0])){
                showToastById(StringRes.location_permission_denied);
            }
        }
    }

    @Override
    public void showElapsedTime(long time) {
        int hour = (int) (time / 3600);
        int min = (int) (time % 3600 / 60);
        int sec = (int) (time % 60);

        timerView.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec));
    }

    /**
     * Each call creates and starts a new client with this fragment as listener; onDestroyView
     * releases only the client stored last.
     */
    public final void startLocation() {
        locationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationClientOption.setOnceLocationLatest(true);
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClientOption.setInterval(2000);
        locationClient.setLocationOption(locationClientOption);
        locationClient.startLocation();
    }

    @Override
    public void remove(int index) {
        // Removes by position (the int overload), not by value; an index outside the list throws.
        photoList.remove(index);
    }

    @Override
    public void updateLocationState(boolean isArrived, int elapsedTime) {
        if (isArrived && (elapsedTime != -1)) {
            clockInButton.setEnabled(true);
            clockInButton.setBackgroundResource(ResourceIds.clock_in_button_enabled_bg);
            cardLayout.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            switch (elapsedTime) {
                case 0:
                    ((FrameLayout.LayoutParams) cardLayout.getLayoutParams()).topMargin = (int) (50 * getResources().getDisplayMetrics().density);
                    titleView.setText(StringRes.clock_in_status_start);
                    statusView.setText(StringRes.clock_in_status_start);
                    timerView.setVisibility(View.GONE);
                    break;
                case 1:
                    ((FrameLayout.LayoutParams) cardLayout.getLayoutParams()).topMargin = (int) (40 * getResources().getDisplayMetrics().density);
                    titleView.setText(StringRes.clock_in_status_timing);
                    statusView.setText(StringRes.clock_in_status_timing);
                    timerView.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            clockInButton.setEnabled(false);
            clockInButton.setBackgroundResource(ResourceIds.clock_in_button_disabled_bg);
            cardLayout.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds StoreInfo records into rows. It keeps the fragment so a tapped image can open the
     * preview route, and itemWidth to size each row's image grid.
     */
    public static class PhotoAdapter extends BaseQuickAdapter<StoreInfo, BaseViewHolder> {
        public final Fragment fragment;
        public final int itemWidth;

        public PhotoAdapter(Fragment fragment, int width) {
            super(LayoutRes.item_clock_in_record);
            this.fragment = fragment;
            this.itemWidth = width;
        }

        @Override
        public void convert(BaseViewHolder holder, StoreInfo item) {
            if("1".equals(item.getType())) {
                holder.setText(IdRes.status_text, getContext().getString(StringRes.record_type_1_label));
                holder.setText(IdRes.record_date_text, String.format(getContext().getString(StringRes.record_type_1_date), item.getCreateDate()));
            } else if("2".equals(item.getType())) {
                holder.setText(IdRes.status_text, getContext().getString(StringRes.record_type_2_label));
                if("0".equals(item.getEffective())) {
                    holder.setText(IdRes.record_date_text, String.format(getContext().getString(StringRes.record_type_2_date_0), item.getCreateDate()));
                } else if("1".equals(item.getEffective())){
                    holder.setText(IdRes.record_date_text, String.format(getContext().getString(StringRes.record_type_2_date_1), item.getCreateDate()));
                }
            }

            holder.setText(IdRes.record_address_text, item.getAddress());
            SmartSquareLayout layout = holder.findView(IdRes.record_images);

            try {
                // img is '|'-separated and escaped because split takes a regex. For example,
                // "a.jpg|b.jpg" gives two images. A null img leaves the record without images.
                String[] imgs = item.getImg() == null ? new String[0] : item.getImg().split("\\|");
                // Copies the array into an ArrayList because both setImages and the preview extra
                // take that type.
                ArrayList images = new ArrayList<>(Arrays.asList(imgs));

                layout.setImages(itemWidth, images);
                // Each row's listener captures its own list, and i is the tapped image's index
                // within it.
                layout.setOnClickItemListener(i -> showPreview(images, i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the /preview route with the same extra keys takePhoto uses: position and list.
         */
        private void showPreview(ArrayList images, int position) {
            DefaultUriRequest builder = new PostcardRequest(fragment, "/preview");
            builder.putExtra("position", position);
            builder.putStringArrayListExtra("list", images);
            Router.startUri(builder);
        }
    }
}
