/*
 * Drives the record list: it loads records into the view and turns a tapped record into server
 * calls. A valid item in state "0" or "1" is checked with fetchRecordStatus. On success its image
 * goes through ImageSaveTransformer, is compressed with Luban and is stored encrypted or plain by
 * its type; the store step also calls submitRequest, whose success reloads the list. A valid item
 * in state "2" goes through queryStatus and handleResult, which may show the bind dialog. The view
 * must be a Fragment, since it is cast to one for its context and in every stream.
 */
package app.record;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.data.model.ActivityList;
import app.data.model.BaseResponse;
import app.lib.feature.wechat.FileStorage;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.record.repo.RecordRepository;
import app.upload.ImageSaveTransformer;
import app.util.StreamUtils;

import g.t.a.g_2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import top.zibin.luban.Luban;


public class RecordPresenterImpl extends BasePresenter2 implements RecordPresenter {
    public final RecordRepository repository;
    /**
     * Resolved once from the fragment's context and passed to ImageSaveTransformer for every image
     * download.
     */
    public final String shareDir;
    public final RecordView view;

    public RecordPresenterImpl(RecordView view, RecordRepository repository) {
        this.view = view;
        this.repository = repository;
        this.shareDir = StreamUtils.shareDirPath(((Fragment) view).getContext());
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Every subscribe triggers a fresh record load.
        loadRecords();
    }

    @Override
    public void onRecordClicked(ActivityList.ActivityItem activityItem) {
        // Invalid state "0" marks a usable record: states "0" and "1" start the download, "2"
        // queries the pending result, and any other state does nothing.
        if ("0".equals(activityItem.getInvalidState())) {
            switch (activityItem.getState()) {
                case "0":
                case "1":
                    downloadRecordFile(activityItem.getId(), activityItem.getType(), activityItem.getShareImg());
                    break;
                case "2":
                    queryStatus(activityItem.getId());
                    break;
                default:
                    break;
            }
        } else {
            this.view.showToastById(StringRes.record_invalid_tip);
        }
    }

    public final void loadRecords() {
        // On success, the view's list is replaced with the response's list data; errors go to
        // ErrorConsumer.
        this.repository.fetchRecordSummary().compose(new LoadingTransformer<>()).as(g_2.a((Fragment) this.view)).b(new ResponseConsumer<ActivityList>(this.view) {
            @Override
            public void accept(ActivityList activityList) throws Exception {
                super.accept(activityList);
                RecordPresenterImpl.this.view.showRecords(activityList.getListData());
            }
        }, new ErrorConsumer(this.view));
    }

    /**
     * Called from the store step after an image is compressed: code 1 reloads the list, and any
     * other code shows the server message.
     */
    public final void submitRequest(String recordId) {
        this.repository.fetchRecordList(recordId).compose(new LoadingTransformer<>(this.view, false)).as(g_2.a((Fragment) this.view)).b(new ResponseConsumer<BaseResponse>(this.view) {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                super.accept(baseResponse);
                if (baseResponse.getCode() == 1) {
                    RecordPresenterImpl.this.loadRecords();
                } else {
                    RecordPresenterImpl.this.view.showToast(baseResponse.getMessage());
                }
            }
        }, new ErrorConsumer(this.view));
    }

    public final void queryStatus(String recordId) {
        this.repository.fetchPendingRecord(recordId).compose(new LoadingTransformer<>(this.view, false)).as(g_2.a((Fragment) this.view)).b(new ResponseConsumer<BaseResponse>(this.view) {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                super.accept(baseResponse);
                RecordPresenterImpl.this.handleResult(baseResponse);
            }
        }, new ErrorConsumer(this.view));
    }

    public final void downloadRecordFile(String recordId, String fileType, String fileUrl) {
        // CacheWriter receives the status response and, on code 1, starts the image download with
        // the record's id, type and URL.
        this.repository.fetchRecordStatus(recordId).compose(new LoadingTransformer<>(this.view, false)).as(g_2.a((Fragment) this.view)).b(new CacheWriter(this.view, recordId, fileType, fileUrl), new ErrorConsumer(this.view));
    }

    public final void downloadImage(String imageUrl, Function<String, String> saveFunction) {
        // The URL is first transformed with the share directory, then the resulting path is
        // compressed, then saveFunction stores it. doOnNext discards saveFunction's return value,
        // so the compressed path is what reaches the final consumer, and any thrown error ends the
        // stream in ErrorConsumer.
        Observable.just(imageUrl).compose(new ImageSaveTransformer(this.shareDir)).map(path -> fetchCachedFile(path)).doOnNext(saveFunction::apply).compose(new LoadingTransformer<>(this.view)).as(g_2.a((Fragment) this.view)).b(new ResponseConsumer<>(this.view), new ErrorConsumer(this.view));
    }

    private String fetchCachedFile(String path) throws Exception {
        // Compresses the image with Luban and returns the compressed file's path, which replaces
        // the original path in the stream.
        Luban.Builder builder = Luban.with(((Fragment) this.view).getContext());
        builder.load(path);
        return builder.get(path).getPath();
    }

    /**
     * Code 2 prompts binding through the dialog, code 1 shows the message and reloads, and code 0
     * only shows the message; any other code is ignored.
     */
    public final void handleResult(BaseResponse baseResponse) {
        if (baseResponse.getCode() == 2) {
            this.view.showBindDialog(baseResponse.getMessage());
        } else if (baseResponse.getCode() == 1) {
            this.view.showToast(baseResponse.getMessage());
            loadRecords();
        } else if (baseResponse.getCode() == 0) {
            this.view.showToast(baseResponse.getMessage());
        }
    }

    /**
     * Consumer for the status check that also owns the cache writes used by the two save
     * functions, so it carries the tapped item's record id, file type and URL.
     */
    class CacheWriter extends ResponseConsumer<BaseResponse> {
        private final String fileType;
        private final String fileUrl;
        private final String recordId;

        CacheWriter(RecordView recordView, String recordId, String fileType, String fileUrl) {
            super(recordView);
            this.recordId = recordId;
            this.fileType = fileType;
            this.fileUrl = fileUrl;
        }

        @Override
        public void accept(BaseResponse baseResponse) throws Exception {
            super.accept(baseResponse);
            if (baseResponse.getCode() == 1) {
                // File type "1" selects encrypted storage; any other value, null included, stores
                // plain.
                if ("1".equals(this.fileType)) {
                    RecordPresenterImpl.this.downloadImage(this.fileUrl, new EncryptedSaveFunction(this, this.recordId));
                    return;
                } else {
                    RecordPresenterImpl.this.downloadImage(this.fileUrl, new PlainSaveFunction(this, this.recordId));
                    return;
                }
            }
            // Any code other than 1 skips the download and shows the server message.
            RecordPresenterImpl.this.view.showToast(baseResponse.getMessage());
        }

        private String cacheEncrypted(String recordId, String path) throws Exception {
            // The submit request is started before the file is stored, so that server call is made
            // even if storage then throws.
            RecordPresenterImpl.this.submitRequest(recordId);
            FileStorage.saveEncrypted(path);
            return path;
        }

        private String cachePlain(String recordId, String path) throws Exception {
            RecordPresenterImpl.this.submitRequest(recordId);
            FileStorage.savePlain(path);
            return path;
        }

        public String writeEncrypted(String recordId, String path) {
            try {
                return cacheEncrypted(recordId, path);
            } catch (Throwable throwable) {
                // The save functions' apply declares no checked exceptions, so these wrappers
                // cannot either; rethrow still passes the original exception into the stream
                // unchanged.
                throw rethrow(throwable);
            }
        }

        public String writePlain(String recordId, String path) {
            try {
                return cachePlain(recordId, path);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable, checked ones included, without declaring it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
