/*
 * Presenter for the profile screen that loads the account and uploads a new avatar. getUserInfo
 * fetches the account and hands it to the view's showUserInfo. onImagesSelected packs the chosen
 * files into a multipart form and uploads them. It then sends the first returned picture URL as
 * the new head picture. The avatarUrl field carries that URL from the flatMap step to the success
 * callback.
 */
package app.profile.ui;

import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.BaseResponse;
import app.data.model.Picture;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.upload.repository.PictureRepository;

import g.t.a.g_2;

import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

public class ProfilePresenter extends BasePresenter2 implements ProfileView {

    public final ProfilePageView view;
    public final PictureRepository repository;
    public String avatarUrl;

    public ProfilePresenter(ProfilePageView view, PictureRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Keeps only the first uploaded picture's URL in avatarUrl, then chains the request that sets
     * it as the account head.
     */
    private ObservableSource<BaseResponse> uploadAvatar(List<Picture> pictures) throws Exception {
        avatarUrl = pictures.get(0).getUrl();
        return repository.fetchHeadPicture(avatarUrl);
    }

    @Override
    public void start() {
        super.start();
        getUserInfo();
    }

    @Override
    public void getUserInfo() {
        AccountRouter.getService().getUserInfo()
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {
                        super.accept(account);
                        ProfilePresenter.this.view.showUserInfo(account);
                    }
                }, new ErrorConsumer(view));
    }

    /**
     * Derives the MIME type from the file extension, e.g. "/x/b.png" gives "png" and then
     * "image/png". It returns null when the extension is not known.
     */
    public final String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    @Override
    public void onImagesSelected(List<String> images) {
        // An empty selection sends no request.
        if (images.isEmpty()) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (int i = 0; i < images.size(); i++) {
            // The part's filename is the text after the last slash, e.g. "/sdcard/pic/a.jpg" gives
            // "a.jpg". A path with no slash is used whole, because lastIndexOf returns -1.
            final String filename = images.get(i).substring(images.get(i).lastIndexOf("/") + 1);
            final String mimeType = getMimeType(images.get(i));
            // An unknown type gives a null media type, so the part carries no content type.
            final MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
            builder.addFormDataPart("files", filename, RequestBody.create(new File(images.get(i)), mediaType));
        }

        List<MultipartBody.Part> parts = builder.build().parts();
        repository.uploadHeadPictures(parts)
                .flatMap(pictures -> uploadAvatar(pictures))
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        super.accept(response);
                        // Only code 1 updates the stored account head and the shown avatar. The
                        // server message is toasted either way.
                        if (response.getCode() == 1) {
                            String id = AccountRouter.getService().getAccount().getId();
                            AccountRouter.getService().updateAccountHead(id, avatarUrl);
                            ProfilePresenter.this.view.showAvatar(avatarUrl);
                        }
                        ProfilePresenter.this.view.showToast(response.getMessage());
                    }
                }, new ErrorConsumer(view));
    }
}
