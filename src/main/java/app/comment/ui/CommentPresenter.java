package app.comment.ui;

import app.mvp.BasePresenter;

/**
 * 评论详情
 */
public interface CommentPresenter extends BasePresenter {
    /**
     * 房源动态评论详情
     * @param id
     */
    void loadComment(String id);

    /**
     * 圈子评论详情点赞评论、回复
     * @param id
     * @param type 1、赞；2、评论 或者 回复
     * @param comment
     */
    void postReply(String id,String type,String comment);

    /**
     * 房源动态评论详情点赞评论、回复
     * @param id
     * @param type 1、赞；2、评论 或者 回复
     * @param comment
     */
    void postComment(String id,String type,String comment);

    /**
     * 圈子评论详情
     * @param id
     */
    void loadReply(String id);
}
