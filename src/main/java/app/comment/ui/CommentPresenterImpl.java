/*
 * Loads and updates one comment detail for a CommentView through OrderApi, covering two kinds of
 * item: house-dynamic comments and circle replies. Each request is composed with a
 * LoadingTransformer, passed through g_2.a with the view cast to Fragment, and consumed by a
 * ResponseConsumer and an ErrorConsumer. Posting a like or comment first records its type in
 * replyType, then reloads the matching detail on success. When that reload follows a like (type
 * "1"), the stored detail's id, like status and like count are posted on the default EventBus.
 */
package app.comment.ui;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.order.api.MomentsCommentEvent;
import app.order.api.OrderApi;
import app.data.model.HouseDynamic;
import app.data.model.LikedItem;

import g.t.a.g_2;

import org.greenrobot.eventbus.EventBus;

public class CommentPresenterImpl extends BasePresenter2 implements CommentPresenter {
    public final CommentView view;

    public final OrderApi repository;

    /**
     * Holds the last detail from either loader. postCommentEvent reads it, so a load must have
     * succeeded first.
     */
    public HouseDynamic detail;

    /**
     * Stays empty until a post is made. The value "1" makes the following reload publish a like
     * event; "2" does not.
     */
    public String replyType="";

    public CommentPresenterImpl(CommentView view, OrderApi repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadComment(String id) {
        // Every request casts view to Fragment, so the view passed in must be a Fragment.
        repository.loadOrderDetail(id)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<HouseDynamic>(view) {
                    @Override
                    public void accept(HouseDynamic detail) throws Exception {
                        super.accept(detail);
                        CommentPresenterImpl.this.detail = detail;
                        view.showDetail(detail);
                        // After a house-dynamic like, the event is built from the housesDynamic
                        // fields.
                        if ("1".equals(replyType)) {
                            postCommentEvent("1");
                        }
                    }
                }, new ErrorConsumer(view));
    }




    @Override
    public void postReply(String id, String type, String comment) {
        // Set before the request starts, so the reload triggered in accept sees this type.
        replyType=type;
        // Circle posts go through loadOrders, and success reloads through loadReply with the same
        // id.
        repository.loadOrders(id,type,comment)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<LikedItem>(view){
                    @Override
                    public void accept(LikedItem item) throws Exception {
                        super.accept(item);
                        loadReply(id);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void postComment(String id, String type, String comment) {
        replyType=type;
        // House-dynamic posts go through loadWithdrawals, and success reloads through loadComment
        // with the same id.
        repository.loadWithdrawals(id,type,comment)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<LikedItem>(view){
                    @Override
                    public void accept(LikedItem item) throws Exception {
                        super.accept(item);
                        loadComment(id);
                    }
                }, new ErrorConsumer(view));
    }
    /**
     * "1" copies the housesDynamic fields and "2" the circle fields; any other value posts an
     * event with none of them set.
     */
    public final void postCommentEvent(String commentType){
        MomentsCommentEvent event = new MomentsCommentEvent();
        if ("1".equals(commentType)){
            event.setId(detail.getHousesDynamic().getId());
            event.setLikeStatus(detail.getHousesDynamic().getIsLike());
            event.setLikeCount(detail.getHousesDynamic().getLikeNum());
        }else if ("2".equals(commentType)){
            event.setId(detail.getCircle().getId());
            event.setLikeStatus(detail.getCircle().getIsLike());
            event.setLikeCount(detail.getCircle().getLikeNum());
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void loadReply(String id) {
        repository.loadWithdrawDetail(id)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<HouseDynamic>(view) {
                    @Override
                    public void accept(HouseDynamic detail) throws Exception {
                        super.accept(detail);
                        CommentPresenterImpl.this.detail = detail;
                        view.showDetail(detail);
                        // Passes "2" so the event uses the circle fields of the reloaded detail.
                        if ("1".equals(replyType)){
                            postCommentEvent("2");
                        }
                    }
                }, new ErrorConsumer(view));
    }
}
