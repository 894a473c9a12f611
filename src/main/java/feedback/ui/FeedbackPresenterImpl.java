/*
 * Submits feedback in one or two network steps. Empty text is rejected with a toast. When files
 * are given, each one is uploaded as a multipart part named files, and the URLs of the returned
 * pictures are joined with a bar and submitted with the text. With no files, the text goes out
 * with an empty picture string. Both paths show loading through LoadingTransformer, and on success
 * they close the view and toast the server's message.
 */
package feedback.ui;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import app.R;
import app.data.model.BaseResponse;
import app.data.model.Picture;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import feedback.api.FeedbackRepository;

import g.t.a.g_2;

import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

public class FeedbackPresenterImpl extends BasePresenter2 implements FeedbackPresenter {

    public final FeedbackView view;
    public final FeedbackRepository repository;

    public FeedbackPresenterImpl(FeedbackView view, FeedbackRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Looks up the MIME type from the path's extension, so a.jpg gives image/jpeg; returns null
     * when MimeTypeMap does not know the extension.
     */
    public final String getMimeType(String url) {
        String mimeType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    /**
     * Runs inside flatMap after the upload. Joins the returned pictures' URLs with a bar and drops
     * the trailing bar, so u1 and u2 become u1|u2.
     */
    private ObservableSource<BaseResponse> uploadFeedback(String detail, List pictures) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (Picture picture : (List<Picture>) pictures) {
            builder.append(picture.getUrl());
            builder.append("|");
        }
        String picUrls = builder.toString().substring(0, builder.length() - 1);
        return repository.submitFeedback(detail, picUrls);
    }

    @Override
    public void submitFeedback(String content, List<String> files) {
        if (TextUtils.isEmpty(content)) {
            view.showToastById(R.string.feedback_empty_error);
            return;
        }
        if (files != null && files.size() > 0) {
            // 上传文件到服务器
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (int i = 0; i< files.size(); i++) {
                // The part's file name is the text after the last slash; with no slash,
                // lastIndexOf gives -1 and the whole path is kept.
                int slashIndex = files.get(i).lastIndexOf("/");
                String fileName = files.get(i).substring(slashIndex+1);
                String mineType = getMimeType(files.get(i));

                // An unknown extension leaves the part body without a media type.
                MediaType contentType = mineType == null ? null : MediaType.parse(mineType);
                File file = new File(files.get(i));
                RequestBody body = RequestBody.create(file, contentType);
                builder.addFormDataPart("files", fileName, body);
            }
            List<MultipartBody.Part> list = builder.build().parts();
            // Upload runs first, then submit. The cast below requires the view to be a Fragment,
            // and ErrorConsumer receives failures from either request.
            repository.uploadPictures(list)
                    .flatMap(pictures -> uploadFeedback(content, pictures))
                    .compose(new LoadingTransformer<>(view))
                    .as(g_2.a((Fragment) view))
                    .b(new ResponseConsumer<BaseResponse>(view) {
                        @Override
                        public void accept(BaseResponse response) throws Exception {
                            // The base consumer runs first, then the view closes and shows the
                            // server's message.
                            super.accept(response);
                            view.close();
                            view.showToast(response.getMessage());
                        }
                    }, new ErrorConsumer(view));
        } else {
            // With no files, only one request is made and the picture string is empty.
            repository.submitFeedback(content, "")
                    .compose(new LoadingTransformer<>(view))
                    .as(g_2.a((Fragment) view))
                    .b(new ResponseConsumer<BaseResponse>(view) {
                        @Override
                        public void accept(BaseResponse response) throws Exception {
                            super.accept(response);
                            view.close();
                            view.showToast(response.getMessage());
                        }
                    }, new ErrorConsumer(view));
        }
    }

}
