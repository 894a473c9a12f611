package app.order.api;

/**
 * Posted when a post's comment screen changes it: the post id, its new like count (text) and its
 * like state (type), which the moments list binds again.
 */
public class MomentsCommentEvent {

    private String id;
    private String likeCount;
    private String likeStatus;

    public String getId() {
        return id;
    }

    /** The new like count. */
    public String getText() {
        return likeCount;
    }

    /** The like state ("1" liked). */
    public String getType() {
        return likeStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }
}
