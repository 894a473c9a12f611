/*
 * Loads share articles for shareType in a single, non-paged request and passes the results to the
 * list base. A share click builds an OrderInfo that is sent to the view's openShare. Types 0 and 2
 * publish right away using the article image. Type 1 first queries repository.search for a poster
 * path, then publishes with that path or falls back to the article image. selectedImages is shared
 * between the click and the asynchronous reply, and setShareType must be called before start.
 */
package app.ui.share;

import androidx.fragment.app.Fragment;

import app.data.model.PagedResult;
import app.data.model.PathCode;
import app.data.model.ShareArticle;
import app.data.model.ShareType;
import app.order.api2.OrderInfo;
import app.project.api4.ProjectApi;

import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.mvp.list.PageData;

import java.util.ArrayList;

public class SharePresenterImpl extends BaseListPresenter<ShareArticle> implements SharePresenter {
    /**
     * Serves both the article list and the poster path lookup.
     */
    public final ProjectApi repository;

    public ArrayList<String> selectedImages;
    public ShareType shareType;

    public SharePresenterImpl(ShareView view, ProjectApi repository) {
        super(view);
        this.repository = repository;

        // Cleared at the start of each click; each poster reply starts a fresh list.
        selectedImages = new ArrayList<>();
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void loadData() {
        repository.listPage(shareType, page, getPageSize()).compose(new LoadingTransformer<>(view))
            .as(g.t.a.g_2.a((Fragment) view))
            .b(new ResponseConsumer<PagedResult<ShareArticle>>(view) {
                @Override
                public void accept(PagedResult<ShareArticle> pagedResult) throws Exception {
                    super.accept(pagedResult);

                    // An empty result still goes through handleLoadSuccess after showEmpty.
                    if (pagedResult.getList().size() == 0) {
                        SharePresenterImpl.this.getView().showEmpty();
                    }

                    handleLoadSuccess(SharePresenterImpl.this, pagedResult);
                }
            }, new ErrorConsumer(view) {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    super.accept(throwable);

                    SharePresenterImpl.handleLoadError(SharePresenterImpl.this);
                }
            });
    }

    @Override
    public void start() {
        super.start();
        // The view type is set before refresh so that showData, running on the reply, builds the
        // right adapter.
        getView().setViewType(shareType.getType());
        refresh();
    }

    @Override
    public void onShareItemClick(ShareArticle item) {
        // Cleared so an image from an earlier click does not carry into this share.
        selectedImages.clear();
        OrderInfo info = new OrderInfo();
        info.setStock(shareType.getType());

        if (shareType.getType() == 0) {
            //卖点
            info.setPrice("sellingPoints");
        } else if (1 == shareType.getType()) {
            info.setPrice("poster");
            // Returns early because the poster reply calls publishShare later.
            uploadPoster(item.getId(), item, info);
            return;
        } else if (2 == shareType.getType()) {
            info.setPrice("video");
            // For a share type such as "1,4" the split gives ["1", "4"], which enables the option.
            // A value like "14" does not match.
            String[] split = item.getShareType().split(",");
            for (int temp = 0; temp < split.length; temp++) {
                if ("4".equals(split[temp])) {
                    info.setEnabled(true);
                    break;
                }
            }
        }

        // Types 0 and 2, along with any other type that leaves the price unset, publish at once.
        publishShare(info, item);
    }

    @Override
    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public ShareView getView() {
        return (ShareView) view;
    }

    public static void handleLoadSuccess(SharePresenterImpl presenter, PageData response) {
        presenter.onLoadSuccess(response);
    }

    public static void handleLoadError(SharePresenterImpl presenter) {
        presenter.onLoadError();
    }

    public final void publishShare(OrderInfo info, ShareArticle item) {
        info.setName(shareType.getProjectId());
        // For type 1 the poster reply has already filled selectedImages, so nothing is added here.
        if (1 != shareType.getType()) {
            selectedImages.add(item.getImg());
        }
        info.setTags(selectedImages);

        // Article fields are copied into OrderInfo slots whose setter names do not match their
        // contents, for example the id into code and the title into brand.
        info.setCode(item.getId());
        info.setSize(item.getShareIcon());
        info.setColor(item.getVideo());
        info.setBrand(item.getTitle());
        info.setModel(item.getContent());
        getView().openShare(info);
    }

    public final void uploadPoster(String fullImgId, ShareArticle item, OrderInfo info) {
        repository.search(fullImgId)
            .compose(new LoadingTransformer<>(view, false))
            .as(g.t.a.g_2.a((Fragment) view))
            .b(new ResponseConsumer<PathCode>(view) {
                @Override
                public void accept(PathCode pathCode) throws Exception {
                    super.accept(pathCode);
                    // Replaces the list instead of clearing it, so anything still holding the old
                    // list keeps its contents.
                    selectedImages = new ArrayList<>();
                    // A code of "1" means the returned path is used. Any other code falls back to
                    // the article's own image.
                    if ("1".equals(pathCode.getCode())) {
                        getSelectedImages(SharePresenterImpl.this).add(pathCode.getPath());
                    } else {
                        getSelectedImages(SharePresenterImpl.this).add(item.getImg());
                    }
                    continueShare(SharePresenterImpl.this, info, item);

                }
            }, new ErrorConsumer(view));
    }

    public static void continueShare(SharePresenterImpl presenter, OrderInfo info, ShareArticle item) {
        presenter.publishShare(info, item);
    }

    public static ArrayList getSelectedImages(SharePresenterImpl presenter) {
        return presenter.selectedImages;
    }
}
