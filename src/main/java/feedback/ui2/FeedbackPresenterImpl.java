/*
 * Drives feedback submission for FeedbackView. With pictures attached, each local file becomes a
 * multipart "files" part and the parts are uploaded first. The returned picture URLs are joined
 * with "|" and handed to the submit call. With no pictures, the submission goes straight out with
 * an empty pictures string. Each request shows loading through the view, is bound to the view's
 * Fragment lifecycle and sends errors to ErrorConsumer, while submissions report success with the
 * server message. Company groups are loaded once and cached, so the group click can be checked
 * locally.
 */
package feedback.ui2;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.data.model.ApiMessage;
import app.data.model.Group;
import app.data.model.Picture;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import moments.api.MomentsService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenterImpl extends BasePresenter2 implements FeedbackPresenter {

    /**
     * Must also be a Fragment, since each request is bound to it through a cast.
     */
    public final FeedbackView view;
    public final MomentsService dataSource;

    /**
     * Null until loadCompanyGroups succeeds; onVisibleGroupClick reads it.
     */
    public ArrayList<Group> companyGroups;

    public FeedbackPresenterImpl(FeedbackView view, MomentsService dataSourceImpl) {
        this.view = view;
        this.dataSource = dataSourceImpl;
    }

    /**
     * Joins the uploaded picture URLs with "|" and drops the trailing separator: "a" and "b"
     * become "a|b|", then "a|b". It then sends that string with the first argument through
     * queryMoments, and submitPictures passes the feedback text as that first argument.
     */
    private ObservableSource<ApiMessage> submitWithUploadedPictures(String contact, List pinInfos) throws Exception {
        StringBuilder pic = new StringBuilder();
        for (Picture picture : (List<Picture>) pinInfos) {
            pic.append(picture.getUrl()).append("|");
        }
        String pics = pic.toString().substring(0, pic.length() - 1);

        return dataSource.queryMoments(contact, pics);
    }

    /**
     * Joins URLs the same way as submitWithUploadedPictures, then publishes them together with all
     * the project fields.
     */
    private ObservableSource<ApiMessage> submitProjectWithPictures(String contact,String content,String projectId,String typeId,
                                          String group,
                                          List pinInfos) throws Exception {
        StringBuilder pic = new StringBuilder();
        for (Picture picture : (List<Picture>) pinInfos) {
            pic.append(picture.getUrl()).append("|");
        }
        String pics = pic.toString().substring(0, pic.length() - 1);

        return dataSource.publishMoment(contact, content,pics, projectId, typeId,  group);
    }



    @Override
    public void submitPictures(final String content, final List<String> pics) {
        //上传图片
        if (pics != null && pics.size() != 0) {
            // Builds a form-type multipart body only to get its parts. Each file becomes a "files"
            // part named after the text following its last "/", so "/sdcard/x/b.jpg" gives
            // "b.jpg".
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (int i = 0; i < pics.size(); i++) {

                String originFileName = pics.get(i).substring(pics.get(i)
                        .lastIndexOf("/") + 1);
                String mimeType = getMimeType(pics.get(i));
                // An unrecognized extension leaves the media type null, which RequestBody.create
                // accepts.
                MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
                RequestBody fbdy = RequestBody.create(new File(pics.get(i)), mediaType);
                builder.addFormDataPart("files", originFileName, fbdy);
            }
            List<MultipartBody.Part> parts = builder.build().parts();
            // The upload finishes first, and flatMap then submits with the returned pictures. A
            // failed upload therefore skips the submission and goes to ErrorConsumer.
            dataSource.uploadPictures4(parts)
                    .flatMap(p -> submitWithUploadedPictures(content, p))
                    .compose(new LoadingTransformer<>(view))
                    .as(g_2.a(((Fragment) (view))))
                    .b(new ResponseConsumer<ApiMessage>(view) {
                        @Override
                        public void accept(ApiMessage baseResponse) throws Exception {
                            super.accept(baseResponse);
                            view.onSubmitSuccess(baseResponse.getMessage());
                        }
                    }, new ErrorConsumer(view));
        }else {
            // The empty-text check runs only when there are no pictures, so pictures alone are a
            // valid submission.
            if (TextUtils.isEmpty(content)) {
                view.showEmptyFeedbackError();
                return;
            }
            String pic ="";
            dataSource.queryMoments(content, pic)
                    .compose(new LoadingTransformer<>(view))
                    .as(g_2.a(((Fragment) (view))))
                    .b(new ResponseConsumer<ApiMessage>(view) {
                        @Override
                        public void accept(ApiMessage baseResponse) throws Exception {
                            super.accept(baseResponse);
                            view.onSubmitSuccess(baseResponse.getMessage());
                        }
                    }, new ErrorConsumer(view));
        }
    }

    @Override
    public void loadCompanyGroups() {
        super.loadCompanyGroups();

        // Groups come from getNearbyVenues. On success they are cached here and pushed to the
        // view, which later passes them to the group page.
        this.dataSource.getNearbyVenues()
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a(((Fragment) (view))))
                .b(new ResponseConsumer<ArrayList<Group>>(view) {
                    @Override
                    public void accept(ArrayList<Group> companyGroups) throws Exception {
                        super.accept(companyGroups);
                        FeedbackPresenterImpl.this.companyGroups = companyGroups;
                        FeedbackPresenterImpl.this.view.setCompanyGroups(companyGroups);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void onVisibleGroupClick() {

        // Checks the cached list, so the toast is shown instead before loading succeeds or when
        // the list is empty.
        if (companyGroups != null && companyGroups.size() > 0) {
            view.openVisibleGroupPage();
        } else {
            view.showToastById(StringRes.r4);
        }
    }

    /**
     * Looks up the type by the path's extension, so "b.jpg" gives "image/jpeg". An extension the
     * platform table does not know gives null.
     */
    public final String getMimeType(String path){
        String mimeType;
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null){
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return  mimeType;
        }else {
            return null;
        }
    }

    @Override
    public void submitProjectFeedback(final String contact, final String content, final List<String> pics,
                                      final String projectId, final String typeId, final String group) {
        // Validation runs in order: contact first, then project id, then content, which is checked
        // only when there are no pictures. The first failure shows its error and stops.
        if (TextUtils.isEmpty(contact)) {
            view.showEmptyProjectError();
            return;
        }
        if (TextUtils.isEmpty(projectId)) {
            view.showEmptyContentError();
            return;
        }
        //上传图片
        if (pics != null && pics.size() != 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (int i = 0; i < pics.size(); i++) {

                String originFileName = pics.get(i).substring(pics.get(i)
                        .lastIndexOf("/") + 1);
                String mimeType = getMimeType(pics.get(i));
                MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
                RequestBody fbdy = RequestBody.create(new File(pics.get(i)), mediaType);
                builder.addFormDataPart("files", originFileName, fbdy);
            }
            List<MultipartBody.Part> parts = builder.build().parts();
            // Uses the same upload-then-submit chain as submitPictures, but the second step
            // publishes with contact, content, project, type and group.
            dataSource.uploadPictures4(parts)
                    .flatMap(p -> submitProjectWithPictures(contact, content, projectId, typeId, group, p))
                    .compose(new LoadingTransformer<>(view))
                    .as(g_2.a(((Fragment) (view))))
                    .b(new ResponseConsumer<ApiMessage>(view) {
                        @Override
                        public void accept(ApiMessage baseResponse) throws Exception {
                            super.accept(baseResponse);
                            view.onSubmitSuccess(baseResponse.getMessage());
                        }
                    }, new ErrorConsumer(view));
        }else {
            if (TextUtils.isEmpty(content)) {
                view.showEmptyFeedbackError();
                return;
            }
            String pic ="";
            dataSource.publishMoment(contact, content,pic, projectId, typeId, group)
                    .compose(new LoadingTransformer<>(view))
                    .as(g_2.a(((Fragment) (view))))
                    .b(new ResponseConsumer<ApiMessage>(view) {
                        @Override
                        public void accept(ApiMessage baseResponse) throws Exception {
                            super.accept(baseResponse);
                            view.onSubmitSuccess(baseResponse.getMessage());
                        }
                    }, new ErrorConsumer(view));
        }
    }
}
