package app.data.model;

/**
 * Body of commonUpdate/housesDynamicCommentLike, ordinaryUpdate/economicCircleCommentLike, as ApiService declares it. No caller reads its fields yet.
 */
public class CommentLikeResult {
}
