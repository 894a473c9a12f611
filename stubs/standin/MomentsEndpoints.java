// Stand-in server endpoints for moments: a post's comments and likes, publishing a post (the
// brokers' circle or a project's building news) with its uploaded pictures, and the company groups
// a project's news may be limited to. Posts live in "moments" (see MainEndpoints' lists), comments
// in "momentComments", groups in "companyGroups".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class MomentsEndpoints {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private MomentsEndpoints() {
    }

    static void register(StandInServer server) {
        // a post with its comments, under the key each detail call's answer keeps it
        server.on("commonSelect/housesDynamicDetails", request -> detail(server, request.get("housesDynamicId"), "housesDynamic"));
        server.on("ordinarySelect/economicCircleDetails", request -> detail(server, request.get("circleId"), "circle"));

        // type 1 likes the post, or takes the like back; type 2 comments on it
        server.on("ordinaryUpdate/economicCircleCommentLike", request -> likeOrComment(server, request));
        server.on("commonUpdate/housesDynamicCommentLike", request -> likeOrComment(server, request));

        // the groups of companies of a city that a post can be shown to
        server.on("commissionerSelect/getCompanyGroup", request -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : server.items("companyGroups")) {
                if (MainEndpoints.same(group, "cityId", request.get("cityCompany"))) groups.add(group);
            }
            return groups;
        });

        // pictures sent as "files" parts, each kept and served under files/
        server.on("commonSelect/batchUpload", request -> {
            List<JsonObject> pictures = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                String id = "pic" + NEXT_ID.getAndIncrement();
                JsonObject picture = new JsonObject();
                picture.addProperty("id", id);
                picture.addProperty("url", server.putFile(request.get("uploadPath") + "/" + id + ".jpg", file.getValue()));
                pictures.add(picture);
            }
            if (pictures.isEmpty()) throw new StandInServer.Failure(0, "没有上传的图片");
            return pictures;
        });

        // a broker's post to the circle of the city
        server.on("ordinaryUpdate/economicCircleSave", request -> {
            JsonObject user = account(server, request.get("userId"));
            String content = request.get("content");
            String pictures = request.get("imgUrl");
            if (empty(content) && empty(pictures)) throw new StandInServer.Failure(0, "请输入内容");
            JsonObject author = new JsonObject();
            author.addProperty("id", string(user, "id"));
            author.addProperty("photo", string(user, "photo"));
            author.addProperty("name", string(user, "name"));
            author.addProperty("phone", string(user, "phone"));
            JsonObject post = post("circle", request.require("cityCompany", "缺少城市"), content, pictures);
            post.addProperty("type", "0");
            post.addProperty("companyGroupName", "1");
            post.add("createBy", author);
            // a broker's post links no project
            post.add("project", new JsonObject());
            server.items("moments").add(0, post);
            return message("发布成功");
        });

        // a project's building news, with a title, a kind and the groups that may see it
        server.on("specialUpdate/addHousesDynamic", request -> {
            JsonObject user = account(server, request.get("userId"));
            String projectId = request.require("projectId", "请选择项目");
            JsonObject project = null;
            for (JsonObject item : server.items("projects")) {
                if (MainEndpoints.same(item, "projectId", projectId)) project = item;
            }
            if (project == null) throw new StandInServer.Failure(0, "项目不存在");
            JsonObject post = post("building", string(user, "cityId"), request.get("content"), request.get("img"));
            post.addProperty("projectId", string(project, "projectId"));
            post.addProperty("createByName", request.require("title", "请输入标题"));
            post.addProperty("createByPhoto", string(user, "photo"));
            post.addProperty("type", request.get("type"));
            post.addProperty("companyGroup", request.get("companyGroup"));
            server.items("moments").add(0, post);
            return message("发布成功");
        });
    }

    private static JsonObject detail(StandInServer server, String id, String key) throws StandInServer.Failure {
        JsonObject post = MainEndpoints.find(server, "moments", id == null ? "" : id);
        JsonArray comments = new JsonArray();
        for (JsonObject comment : server.items("momentComments")) {
            if (MainEndpoints.same(comment, "momentId", id)) comments.add(comment);
        }
        JsonObject detail = new JsonObject();
        detail.add(key, post);
        detail.add("commentList", comments);
        return detail;
    }

    private static JsonObject likeOrComment(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject user = account(server, request.get("userId"));
        JsonObject post = MainEndpoints.find(server, "moments", request.require("targetId", "缺少动态"));
        boolean liked = "1".equals(string(post, "isLike"));
        if ("1".equals(request.get("type"))) {
            liked = !liked;
            post.addProperty("isLike", liked ? "1" : "0");
            post.addProperty("likeNum", post.get("likeNum").getAsInt() + (liked ? 1 : -1));
        } else if ("2".equals(request.get("type"))) {
            JsonObject author = new JsonObject();
            author.addProperty("name", string(user, "name"));
            author.addProperty("photo", string(user, "photo"));
            JsonObject comment = new JsonObject();
            comment.addProperty("momentId", string(post, "id"));
            comment.addProperty("comment", request.require("comment", "请输入评论内容"));
            comment.addProperty("createDate", now());
            comment.add("user", author);
            server.items("momentComments").add(comment);
        } else {
            throw new StandInServer.Failure(0, "未知的操作");
        }
        // likeStatus 0: the post is liked now
        JsonObject result = new JsonObject();
        result.addProperty("likeNum", post.get("likeNum").getAsInt());
        result.addProperty("likeStatus", liked ? 0 : 1);
        return result;
    }

    private static JsonObject post(String kind, String cityId, String content, String pictures) {
        JsonObject post = new JsonObject();
        post.addProperty("id", "m" + NEXT_ID.getAndIncrement() + "-" + System.currentTimeMillis() % 100000);
        post.addProperty("kind", kind);
        post.addProperty("cityId", cityId);
        post.addProperty("content", content == null ? "" : content);
        post.addProperty("imgUrl", pictures == null ? "" : pictures);
        post.addProperty("createDate", now());
        post.addProperty("likeNum", 0);
        post.addProperty("isLike", "0");
        post.add("attaches", new JsonArray());
        return post;
    }

    private static JsonObject account(StandInServer server, String id) throws StandInServer.Failure {
        for (JsonObject account : server.items("accounts")) {
            if (MainEndpoints.same(account, "id", id)) return account;
        }
        throw new StandInServer.Failure(0, "用户不存在");
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static String string(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
