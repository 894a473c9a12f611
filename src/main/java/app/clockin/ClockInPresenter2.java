/*
 * Drives a clock-in screen for one record. It loads the distance and interval settings and then
 * the record's existing entries. Clock-in is enabled only when the device is within the allowed
 * distance of the stored coordinates, and the chosen photos are uploaded before the clock-in is
 * posted. The location, photo and submit paths share the photo paths, the entry count in total and
 * the elapsed-time counter. initStore must run before start, because start fetches by recordId and
 * shows the project fields. Each successful load or clock-in goes through handleUploadResponse,
 * which restarts the one-second timer when exactly one entry exists.
 */
package app.clockin;

import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import app.StringRes;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.clockin.service.ClockInService;
import app.data.model.PagedResult;
import app.data.model.Picture;
import app.data.model.StoreInfo;

import g.t.a.g_2;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ClockInPresenter2 extends BasePresenter2 implements ClockInPresenter {

    public final ClockInView view;
    public final ClockInService service;
    public String projectName;
    public String clockInAddress;
    public String coordinates;
    public String projectAddress;
    /**
     * Local file paths of the picked photos in slot order; the view's photo slots are indexed by
     * position in this list.
     */
    public List<String> photoPaths;
    /**
     * Maximum distance from the stored coordinates, in meters. It stays 0 until the settings
     * arrive, so a location update before then enables clock-in only at distance 0.
     */
    public int allowedRange;
    /**
     * Time since the single existing entry was created, advanced by the timer by one second per
     * tick.
     */
    public long elapsedMillis;
    /**
     * Number of entries for the record: -1 until loaded. At 0 the next clock-in is sent as type
     * "1", and at any other value as type "2".
     */
    public int total;
    public String recordId;
    /**
     * Minutes that must pass after the first entry before a second clock-in goes ahead without
     * asking for confirmation.
     */
    public int limitMinutes;
    public Disposable timerSubscription;

    public ClockInPresenter2(ClockInView view, ClockInService service) {
        this.view = view;
        this.service = service;
        this.photoPaths = new ArrayList<>();
    }

    @Override
    public void initStore(String recordId, String projectAddress, String projectName, String coordinates) {
        this.recordId = recordId;
        this.projectName = projectName;
        this.projectAddress = projectAddress;
        this.coordinates = coordinates;
        // -1 marks the entry count as not yet loaded, so neither the type-"1" branch nor the
        // confirmation check applies.
        total = -1;
        elapsedMillis = 0;
    }

    @Override
    public void start() {
        super.start();
        view.showBanner(projectName, projectAddress);
        // Settings are fetched first, so range and interval are set before the record result is
        // handled. The view is cast to Fragment below, so it must be one.
        service.fetchConfig()
                .flatMap(clockSettings -> {
                    // Both settings arrive as strings; a non-numeric value throws here and reaches
                    // the error consumer, which closes the view.
                    allowedRange = Integer.parseInt(clockSettings.getClockDistance());
                    limitMinutes = Integer.parseInt(clockSettings.getClockInterval());
                    return service.fetchRecord(recordId);
                })
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<StoreInfo>>(view) {
                    @Override
                    public void accept(PagedResult<StoreInfo> storeInfoPagedResult) throws Exception {
                        super.accept(storeInfoPagedResult);
                        view.showStoreInfo(String.valueOf(limitMinutes), String.valueOf(allowedRange));
                        handleUploadResponse(storeInfoPagedResult);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // Any failure in either request closes the screen.
                        view.close();
                    }
                });
    }

    @Override
    public void selectImageSource(int index) {
        // The view's slots are cleared and redrawn from the shortened list, so later photos shift
        // down one slot. With three photos, removing index 0 shows the former second and third at
        // slots 0 and 1.
        view.clearPhotos();
        view.remove(index);
        photoPaths.remove(index);
        for (int i = 0; i < photoPaths.size(); i++) {
            view.showPhoto(i, "file://" + photoPaths.get(i));
        }
    }

    @Override
    public void updatePhotos(List<String> photoPaths) {
        // New paths are appended to those already chosen rather than replacing them.
        this.photoPaths.addAll(photoPaths);
        // each case falls through so every filled slot is shown
        switch (this.photoPaths.size()) {
            case 3:
                view.showPhoto(2, "file://" + this.photoPaths.get(2));
            case 2:
                view.showPhoto(1, "file://" + this.photoPaths.get(1));
            case 1:
                view.showPhoto(0, "file://" + this.photoPaths.get(0));
            // An empty list or one with more than three paths redraws no slot.
            default:
                break;
        }
    }

    @Override
    public void updateLocation(String address, LatLng mLatLng) {
        clockInAddress = address;
        boolean enabled = false;
        float disRange = 0;
        try {
            // The stored coordinates hold longitude then latitude, separated by a comma, so index
            // 1 becomes the latitude.
            String[] coordinate = coordinates.split(",");
            LatLng desLatLng = new LatLng(Double.parseDouble(coordinate[1]), Double.parseDouble(coordinate[0]));
            disRange = AMapUtils.calculateLineDistance(mLatLng, desLatLng);
        } catch (Exception e) {
            e.printStackTrace();
            // Null or malformed coordinates make the distance the largest float, so clock-in stays
            // disabled.
            disRange = Float.MAX_VALUE;
        }
        if (disRange <= allowedRange) {
            enabled = true;
        }
        view.updateLocationState(enabled, total);
    }

    @Override
    public void setEnabledState(boolean force) {
        // Every clock-in needs at least one photo.
        if (photoPaths==null || photoPaths.size() == 0) {
            view.showToastById(StringRes.no_photo_selected);
            return;
        }
        // With one entry already present and less than limitMinutes elapsed, the user is asked to
        // confirm; calling again with force skips this check. For limitMinutes 30 the limit is
        // 1,800,000 ms, so 20 minutes elapsed (1,200,000) triggers the dialog.
        if (!force && total == 1 && elapsedMillis < (limitMinutes * 60) * 1000) {
            view.showConfirmDialog();
            return;
        }
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        for (int i = 0; i < photoPaths.size(); i++) {
            // The form file name is the path's last segment; the MIME type comes from its
            // extension and is null when unknown.
            String fileName = photoPaths.get(i).substring(photoPaths.get(i).lastIndexOf("/") + 1);
            String mimeType = getMimeType(photoPaths.get(i));
            MediaType type = mimeType == null ? null : MediaType.parse(mimeType);
            requestBodyBuilder.addFormDataPart("files", fileName, RequestBody.create(new File(photoPaths.get(i)), type));
        }
        List<MultipartBody.Part> parts = requestBodyBuilder.build().parts();
        // Upload, clock-in and record refresh run as one chain. A clock-in response with a code
        // other than 1 is filtered out, so nothing is refreshed and the photos are kept.
        service.uploadPhotos(parts)
                .flatMap(pictures -> {
                    // Uploaded picture URLs are joined with "|" and the trailing separator is cut
                    // before posting, so "a|b|" becomes "a|b".
                    StringBuilder builder = new StringBuilder();
                    for (Picture picture : pictures) {
                        builder.append(picture.getUrl()).append("|");
                    }
                    return service.clockIn(recordId, total == 0 ? "1" : "2", clockInAddress, coordinates, builder.toString().substring(
                            0, builder.length() - 1));
                })
                .filter(baseResponse -> baseResponse.getCode() == 1)
                .flatMap(baseResponse -> service.fetchRecord(recordId))
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view)).b(new ResponseConsumer<PagedResult<StoreInfo>>(view) {
            @Override
            public void accept(PagedResult<StoreInfo> storeInfoPagedResult) throws Exception {
                super.accept(storeInfoPagedResult);
                // After a successful clock-in the chosen photos are discarded, both here and in
                // the view.
                photoPaths = new ArrayList<>();
                view.resetPhotoList();
                view.clearPhotos();
                handleUploadResponse(storeInfoPagedResult);
            }
        }, new ErrorConsumer(view) {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                view.close();
            }
        });
    }

    /**
     * Returns the MIME type that the platform MimeTypeMap knows for the path's extension, or null
     * when there is no extension or no match.
     */
    public final String getMimeType(String url) {
        String mimeType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    public final void handleUploadResponse(PagedResult<StoreInfo> storeInfoPagedResult) {
        // Any running timer is stopped first, so at most one counts at a time.
        if (timerSubscription!=null) {
            timerSubscription.dispose();
        }
        total = storeInfoPagedResult.getTotal();
        // Only exactly one entry starts the timer. Its createTime is subtracted from the current
        // time in milliseconds, so it is read as epoch milliseconds.
        if (total == 1) {
            StoreInfo storeInfo = storeInfoPagedResult.getRows().get(0);
            elapsedMillis = System.currentTimeMillis() - storeInfo.getCreateTime();
            startTimer();
        }
        view.showRecords(storeInfoPagedResult.getRows());
    }

    /**
     * Ticks every second on the main thread and shows whole seconds. Each tick adds 1000 ms to the
     * stored value rather than rereading the clock.
     */
    public final void startTimer() {
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(g_2.a((Fragment) view)).b(new ResponseConsumer<Long>(view) {
                    @Override
                    public void accept(Long time) throws Exception {
                        super.accept(time);
                        elapsedMillis += 1000;
                        view.showElapsedTime(elapsedMillis / 1000);
                    }
                }, new ErrorConsumer(view));
    }
}
