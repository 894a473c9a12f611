/*
 * Collects a store form's fields into one string map, params, and sends it to the store API on
 * submit. View setters, upload callbacks and loadStore all write into that map, so its content
 * depends on the order in which the user acts, and submit reads only what has arrived by then.
 * Each request shows loading through LoadingTransformer and reports success through
 * ResponseConsumer subclasses and failure through ErrorConsumer. Picture uploads turn the returned
 * URLs into one pipe-joined string before storing it.
 */
package g.i.a.b.q.z3.storeedit;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import app.store.remote.StoreApi;
import app.data.model.ApiResponse;
import app.data.model.Picture;
import app.data.model.StoreResponse;
import app.data.model.StoreStatus;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class StoreEditPresenterImpl extends BasePresenter2 implements StoreEditPresenter {

    public final StoreEditView view;
    /**
     * Request body under construction; keys such as flag, closeAuditFlag, signDate and storeImg
     * are checked by submit and sent whole by saveStore.
     */
    public HashMap<String, String> params;
    public final StoreApi storeService;

    public StoreEditPresenterImpl(StoreEditView chooseRegionDialog, StoreApi storeService) {
        this.view = chooseRegionDialog;
        params = new HashMap<>();
        this.storeService = storeService;
    }

    @Override
    public void loadStoreNum() {
        // Asks the store service for a new store number, shows it, and stores it so the create
        // request carries it.
        storeService.fetchStoreInfo()
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<StoreStatus>(view) {
                             @Override
                             public void accept(StoreStatus storeStatus) throws Exception {
                                 super.accept(storeStatus);
                                 view.showStoreNum(storeStatus.getStoreNum());

                                 params.put("storeNum", storeStatus.getStoreNum());
                             }
                         },
                        new ErrorConsumer(view));
    }

    @Override
    public void setFlag(int flag) {
        // Stores the picker index as text (index 2 becomes "2"); submit and setSignDate compare it
        // with "1" and "2".
        params.put("flag", flag + "");
    }

    @Override
    public void uploadRisePhoto(String id) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The upload file name is the part after the last slash; a path with no slash gives
        // lastIndexOf -1 and so keeps the whole string.
        int i1 = id.lastIndexOf("/");
        String substring = id.substring(i1 + 1);
        String mimeType = getMimeType(id);
        // When the extension has no known MIME type, the body is created with a null media type.
        MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
        builder.addFormDataPart("files", substring, RequestBody.create(new File(id), mediaType));
        List<MultipartBody.Part> parts = builder.build().parts();
        storeService.uploadStorePictures(parts)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<Picture>>(view) {
                             @Override
                             public void accept(List<Picture> pictureList) throws Exception {
                                 super.accept(pictureList);
                                 // Joins the returned URLs with "|" and drops the trailing
                                 // separator: URLs a and b give "a|b|" and then "a|b".
                                 StringBuilder builder = new StringBuilder();
                                 for (Picture picture : pictureList) {
                                     builder.append(picture.getUrl());
                                     builder.append("|");
                                 }
                                 params.put("storeRise", builder.toString().substring(0, builder.length() - 1));
                             }
                         },
                        new ErrorConsumer(view));
    }

    @Override
    public void loadStore(String id) {
        // Stored before the request, so params carry this store's id even if the fetch fails.
        params.put("id", id);

        storeService.fetchStore(id)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<StoreResponse>(view) {
                             @Override
                             public void accept(StoreResponse storeResponse) throws Exception {
                                 super.accept(storeResponse);
                                 view.showStoreDetail(storeResponse.getStoreManage());

                                 params.put("storeNum", storeResponse.getStoreManage().getStoreNum());

                                 params.put("storeRise", storeResponse.getStoreManage().getStoreRise());
                                 params.put("storeImg", storeResponse.getStoreManage().getStoreImg());

                                 params.put("companyId", storeResponse.getStoreManage().getCompany().getId());

                                 params.put("location", storeResponse.getStoreManage().getLocation());
                                 params.put("area", storeResponse.getStoreManage().getArea());

                                 params.put("flag", storeResponse.getStoreManage().getFlag());

                                 // Written after showStoreDetail, so it replaces any close audit
                                 // flag the radio listener set while the detail was shown.
                                 params.put("closeAuditFlag", "1");

                                 // Only the date matching the flag is copied; flag "0" carries
                                 // neither date.
                                 switch (storeResponse.getStoreManage().getFlag()) {
                                     case "1":
                                         params.put("signDate", storeResponse.getStoreManage().getSignDate());
                                         break;
                                     case "2":
                                         params.put("signOutDate", storeResponse.getStoreManage().getSignOutDate());
                                         break;
                                 }
                             }
                         },
                        new ErrorConsumer(view));
    }

    @Override
    public void submit(String storeName, String storeAddress, boolean newStore, String closeImgPath, String storeInfo) {
        // Any empty required field shows the same error and nothing is sent. companyId, area, flag
        // and location come only from params, so a load or a pick must have set them first.
        if (TextUtils.isEmpty(params.get("companyId")) ||
                TextUtils.isEmpty(storeName) ||
                TextUtils.isEmpty(params.get("area")) ||
                TextUtils.isEmpty(storeAddress) ||
                TextUtils.isEmpty(params.get("closeAuditFlag")) ||
                TextUtils.isEmpty(params.get("flag")) ||
                TextUtils.isEmpty(params.get("location"))) {
            view.showMissingFieldError();
            return;
        }

        // storeInfo is stored before the date checks, so it stays in params even when one of them
        // rejects the submit.
        params.put("storeInfo", storeInfo);
        // Flag "1" needs a sign date and "2" a sign-out date; other flags need neither.
        if ("1".equals(params.get("flag"))) {
            if (TextUtils.isEmpty(params.get("signDate"))) {
                view.showMissingFieldError();
                return;
            }
        } else if ("2".equals(params.get("flag"))) {
            if (TextUtils.isEmpty(params.get("signOutDate"))) {
                view.showMissingFieldError();
                return;
            }
        }
        params.put("storeName", storeName);
        params.put("address", storeAddress);

        // "2" is sent as "0" in a copy of params, so a later submit still requires the image.
        if ("2".equals(params.get("closeAuditFlag"))) {
            // With close audit flag "2" the closing photo is required, and the upload and the save
            // then run as one chain.
            if (TextUtils.isEmpty(closeImgPath)) {
                view.showMissingFieldError();
            } else {
                saveWithCloseImage(closeImgPath);
            }
        } else {
            // Any other close audit flag sends params as they stand, without uploading a photo.
            saveWithoutImages();
        }
    }

    @Override
    public void uploadStoreImage(String id) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        int i1 = id.lastIndexOf("/");
        String substring = id.substring(i1 + 1);
        String mimeType = getMimeType(id);
        MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
        builder.addFormDataPart("files", substring, RequestBody.create(new File(id), mediaType));
        List<MultipartBody.Part> parts = builder.build().parts();
        storeService.uploadStorePictures(parts)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<Picture>>(view) {
                             @Override
                             public void accept(List<Picture> picturesList) throws Exception {
                                 super.accept(picturesList);
                                 StringBuilder builder = new StringBuilder();
                                 for (Picture picture : picturesList) {
                                     builder.append(picture.getUrl());
                                     builder.append("|");
                                 }
                                 // Same joining as in uploadRisePhoto, but the result replaces
                                 // storeImg.
                                 params.put("storeImg", builder.toString().substring(0, builder.length() - 1));
                             }
                         },
                        new ErrorConsumer(view));
    }

    @Override
    public void setCompanyId(String companyId) {
        params.put("companyId", companyId);
    }

    @Override
    public void setSignDate(String date) {
        // Flag "0" ignores the date and flag "1" stores signDate; any other value, including a
        // missing flag, stores signOutDate.
        if (!"0".equals(params.get("flag"))) {
            if ("1".equals(params.get("flag"))) {
                params.put("signDate", date);
            } else {
                params.put("signOutDate", date);
            }
        }
    }

    /**
     * Sends params directly and, on success, passes the server message to showSaveSuccess.
     */
    public final void saveWithoutImages() {
        storeService.saveStore(params)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ApiResponse>(view) {
                             @Override
                             public void accept(ApiResponse apiResponse) throws Exception {
                                 super.accept(apiResponse);
                                 view.showSaveSuccess(apiResponse.getMessage());
                             }
                         },
                        new ErrorConsumer(view));
    }

    /**
     * Uploads the closing photo first; flatMap starts the save only after the upload emits, so a
     * failed upload skips the save and reaches ErrorConsumer.
     */
    public final void saveWithCloseImage(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        int i1 = path.lastIndexOf("/");
        String substring = path.substring(i1 + 1);
        String mimeType = getMimeType(path);
        MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
        builder.addFormDataPart("files", substring, RequestBody.create(new File(path), mediaType));
        List<MultipartBody.Part> parts = builder.build().parts();
        storeService.uploadStorePictures(parts)
                .flatMap(this::buildCloseImages)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ApiResponse>(view) {
                             @Override
                             public void accept(ApiResponse apiResponse) throws Exception {
                                 super.accept(apiResponse);
                                 view.showSaveSuccess(apiResponse.getMessage());
                             }
                         },
                        new ErrorConsumer(view));
    }

    /**
     * Turns the upload result into the save request: the joined URLs go into params as
     * closeDownImg, so they also stay there for later saves, and then a copy of params is sent.
     */
    private ObservableSource<ApiResponse> buildCloseImages(List<Picture> list) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (Picture picture : list) {
            builder.append(picture.getUrl());
            builder.append("|");
        }
        params.put("closeDownImg", builder.toString().substring(0,
                builder.length() - 1));
        HashMap<String, String> body = new HashMap<>(params);
        body.put("closeAuditFlag", "0");
        return storeService.saveStore(body);
    }

    @Override
    public void setCloseAuditFlag(String isAudit) {
        params.put("closeAuditFlag", isAudit);
    }

    /**
     * Derives the MIME type from the path's extension ("/a/b.jpg" gives "image/jpeg"); an
     * unrecognised or absent extension returns null.
     */
    public final String getMimeType(String imgPath) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(imgPath);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    public void setLocation(String location, String areaString) {
        params.put("location", location);
        params.put("area", areaString);
    }
}
