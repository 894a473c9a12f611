/*
 * Gson model for one house-dynamic response: a Circle post, a Dynamic post and a Comment list,
 * each a nested class with its own keys. Circle gives its author as flat createByName and
 * createByPhoto strings, while Dynamic nests the author in a DynamicCreator under createBy, so
 * each needs its own read path. Every value, like counts and isLike included, stays a String as
 * sent, and no type has setters.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseDynamic {

    @SerializedName("circle")
    private Circle circle;

    @SerializedName("housesDynamic")
    private Dynamic housesDynamic;

    /**
     * Null when the key is absent and an empty list for an empty JSON array, so callers must
     * handle both before iterating.
     */
    @SerializedName("commentList")
    private List<Comment> commentList;

    public Circle getCircle() {
        return circle;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public Dynamic getHousesDynamic() {
        return housesDynamic;
    }

    public static class Circle {

        @SerializedName("id")
        private String id;

        /**
         * likeNum is text, so any increment or comparison needs an explicit parse to a number.
         */
        @SerializedName("likeNum")
        private String likeNum;

        @SerializedName("createDate")
        private String createDate;

        @SerializedName("createByName")
        private String createByName;

        @SerializedName("createByPhoto")
        private String createByPhoto;

        @SerializedName("imgUrl")
        private String imgUrl;

        @SerializedName("content")
        private String content;

        /**
         * isLike is a string flag, so checks compare text, not a boolean.
         */
        @SerializedName("isLike")
        private String isLike;

        public String getContent() {
            return content;
        }

        public String getCreateByName() {
            return createByName;
        }

        public String getCreateByPhoto() {
            return createByPhoto;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getLikeNum() {
            return likeNum;
        }
    }

    public static class Comment {

        @SerializedName("comment")
        private String comment;

        @SerializedName("createDate")
        private String createDate;

        /**
         * The commenter comes as a nested user object, not as flat fields.
         */
        @SerializedName("user")
        private CommentUser user;

        public String getComment() {
            return comment;
        }

        public String getCreateDate() {
            return createDate;
        }

        public CommentUser getUser() {
            return user;
        }

        /**
         * Maps only name and photo; Gson skips any other keys in the user object.
         */
        public static class CommentUser {

            @SerializedName("name")
            private String name;

            @SerializedName("photo")
            private String photo;

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }

    /**
     * Shares id, likeNum, createDate, imgUrl, content and isLike with Circle but is a separate
     * class, so a key change must be made in both.
     */
    public static class Dynamic {

        @SerializedName("id")
        private String id;

        @SerializedName("likeNum")
        private String likeNum;

        @SerializedName("createBy")
        private DynamicCreator createBy;

        @SerializedName("createDate")
        private String createDate;

        @SerializedName("imgUrl")
        private String imgUrl;

        @SerializedName("content")
        private String content;

        @SerializedName("isLike")
        private String isLike;

        public String getContent() {
            return content;
        }

        public DynamicCreator getCreateBy() {
            return createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getLikeNum() {
            return likeNum;
        }

        /**
         * Has the same two keys as Comment.CommentUser but is a separate type, so changing one
         * leaves the other untouched.
         */
        public static class DynamicCreator {

            @SerializedName("name")
            private String name;

            @SerializedName("photo")
            private String photo;

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
