// Stand-in server endpoints for the project detail page and its info pages: the page itself
// (projectDetails over the projects list, with the user's follow, subscribe, collect and notice
// states), its toggles, the consultants' service count, the red packet's share images, browse and
// cash steps; the project's dynamics by type, and its sale info groups.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DetailEndpoints {

    private DetailEndpoints() {
    }

    static void register(StandInServer server) {
        // the project message tabs: one per type of dynamics the project has, in first-seen order
        server.on("commonSelect/projectHousesDynamicsTitle", request -> {
            String projectId = request.require("projectId", "缺少楼盘");
            Map<String, JsonObject> tabs = new LinkedHashMap<>();
            for (JsonObject dynamic : server.items("projectDynamics")) {
                if (MainEndpoints.same(dynamic, "projectId", projectId)) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("type", dynamic.get("type").getAsString());
                    tab.addProperty("typeName", dynamic.get("typeName").getAsString());
                    tabs.putIfAbsent(dynamic.get("type").getAsString(), tab);
                }
            }
            return new ArrayList<>(tabs.values());
        });

        // one tab's page: the project's dynamics of that type, newest first
        server.on("commonSelect/projectHousesDynamicsList", request -> {
            String projectId = request.require("projectId", "缺少楼盘");
            List<JsonObject> dynamics = new ArrayList<>();
            for (JsonObject dynamic : server.items("projectDynamics")) {
                if (MainEndpoints.same(dynamic, "projectId", projectId) && MainEndpoints.same(dynamic, "type", request.get("type"))) {
                    dynamics.add(dynamic);
                }
            }
            dynamics.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
            return StandInServer.page(dynamics, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // the detail's "more": the project's sale info, a list of tabs each of key/value groups
        server.on("commonSelect/projectMoreInfo", request -> {
            String projectId = request.require("id", "缺少楼盘");
            for (JsonObject info : server.items("projectMoreInfo")) {
                if (MainEndpoints.same(info, "projectId", projectId)) {
                    return info.get("tabs");
                }
            }
            throw new StandInServer.Failure(0, "楼盘不存在");
        });

        registerDetailPage(server);
    }

    private static void registerDetailPage(StandInServer server) {
        // the detail page: the project's list entry, its detail and the user's own states
        server.on("commonSelect/projectDetails", request -> {
            String userId = request.require("userId", "缺少用户");
            String projectId = request.require("id", "缺少楼盘");
            JsonObject detail = detail(server, projectId).deepCopy();
            detail.remove("projectId");
            JsonObject info = new JsonObject();
            for (JsonObject project : server.items("projects")) {
                if (MainEndpoints.same(project, "projectId", projectId)) {
                    for (String field : new String[] {"projectId", "projectName", "productUnitPrice", "monetaryUnit", "areaInterval", "productFeature"}) {
                        if (project.has(field)) info.add(field, project.get(field));
                    }
                }
            }
            for (Map.Entry<String, JsonElement> field : detail.getAsJsonObject("projectListVo").entrySet()) info.add(field.getKey(), field.getValue());
            info.addProperty("isCollection", mark(server, "projectCollections", userId, projectId, null, null) != null ? 1 : 0);
            info.addProperty("remindstatus1", mark(server, "projectReminds", userId, projectId, "remindType", "1") != null ? 1 : 0);
            info.addProperty("remindstatus2", mark(server, "projectReminds", userId, projectId, "remindType", "2") != null ? 1 : 0);
            info.addProperty("remindCount", server.items("projectReminds").stream()
                    .filter(remind -> MainEndpoints.same(remind, "projectId", projectId) && MainEndpoints.same(remind, "remindType", "2")).count());
            info.addProperty("priceNotifyState", mark(server, "projectNotices", userId, projectId, "type", "1") != null ? "1" : "0");
            info.addProperty("openingNotifyState", mark(server, "projectNotices", userId, projectId, "type", "2") != null ? "1" : "0");
            info.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
            // the pictures the seed names are served as plain pictures
            for (String field : new String[] {"projectImg", "shareIcon", "miniProgramsPhotos"}) {
                if (info.has(field) && !info.get(field).getAsString().isEmpty()) {
                    info.addProperty(field, SharingEndpoints.picture(server, info.get(field).getAsString(), 240, 180));
                }
            }
            detail.add("projectListVo", info);
            return detail;
        });

        // follow (remindType 2) and subscribe (1): each call turns it on or off
        server.on("commonUpdate/addRemind", request -> {
            String type = request.require("remindType", "缺少类型");
            if (!"1".equals(type) && !"2".equals(type)) throw new StandInServer.Failure(0, "未知的类型：" + type);
            boolean on = toggle(server, "projectReminds", request.require("userId", "缺少用户"),
                    detailId(server, request.require("projectId", "缺少楼盘")), "remindType", type);
            JsonObject answer = new JsonObject();
            answer.addProperty("messageCode", 1);
            answer.addProperty("message", on ? "设置成功" : "已取消");
            return answer;
        });

        // collect: the project joins or leaves the user's collection (projectCollections)
        server.on("commonUpdate/projectCollectSave", request -> {
            boolean on = toggle(server, "projectCollections", request.require("userId", "缺少用户"),
                    detailId(server, request.require("projectId", "缺少楼盘")), null, null);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", on ? 1 : 0);
            answer.addProperty("message", on ? "收藏成功" : "已取消收藏");
            return answer;
        });

        // a price (type 1) or opening (type 2) notice: subscribed once
        server.on("commonUpdate/projectNotice", request -> {
            String userId = request.require("userId", "缺少用户");
            String projectId = detailId(server, request.require("projectId", "缺少楼盘"));
            String type = request.require("type", "缺少类型");
            if (!"1".equals(type) && !"2".equals(type)) throw new StandInServer.Failure(0, "未知的通知：" + type);
            JsonObject answer = new JsonObject();
            if (mark(server, "projectNotices", userId, projectId, "type", type) != null) {
                answer.addProperty("messageCode", "0");
                answer.addProperty("message", "已订阅该通知");
            } else {
                toggle(server, "projectNotices", userId, projectId, "type", type);
                answer.addProperty("messageCode", "1");
                answer.addProperty("message", "订阅成功");
            }
            return answer;
        });

        // a consultant was called or their WeChat copied: one more service, the new count
        server.on("commonUpdate/addServiceNumber", request -> {
            String consultantId = request.require("propertyConsultantId", "缺少置业顾问");
            for (JsonElement element : detail(server, request.require("projectId", "缺少楼盘")).getAsJsonArray("propertyConsultantList")) {
                JsonObject consultant = element.getAsJsonObject();
                if (MainEndpoints.same(consultant, "id", consultantId)) {
                    String count = String.valueOf(consultant.get("serviceNumber").getAsInt() + 1);
                    consultant.addProperty("serviceNumber", count);
                    return count;
                }
            }
            throw new StandInServer.Failure(0, "置业顾问不存在");
        });

        // the share images of a project's red packet
        server.on("ordinarySelect/projectShare", request -> {
            String projectId = detailId(server, request.require("projectId", "缺少楼盘"));
            JsonArray images = new JsonArray();
            for (JsonObject image : server.items("projectShareImages")) {
                if (MainEndpoints.same(image, "projectId", projectId)) {
                    JsonObject path = new JsonObject();
                    path.addProperty("id", image.get("id").getAsString());
                    path.addProperty("path", image.get("path").getAsString());
                    images.add(path);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("projectShareImagePaths", images);
            return answer;
        });

        // the browse time of a browse red packet is over (kept in redbagBrowses)
        server.on("ordinaryUpdate/completeNewRedbag", request -> {
            String userId = request.require("userId", "缺少用户");
            JsonObject info = redbag(server, request.require("redbagUseId", "缺少红包"));
            if (!"1".equals(info.get("redbagUseState").getAsString())) return redbagAnswer("0", "红包已失效", null);
            if (mark(server, "redbagBrowses", userId, info.get("projectId").getAsString(), null, null) == null) {
                toggle(server, "redbagBrowses", userId, info.get("projectId").getAsString(), null, null);
            }
            return redbagAnswer("1", "浏览完成，分享后即可领取红包", info);
        });
    }

    /**
     * A project page's red packet is cashed to the user's WeChat, once per user (kept in
     * redbagCashes); the wallet's ordinaryUpdate/newRedbagCash hands these on here (home's red bags
     * it pays itself).
     */
    static Object cashRedbag(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        String userId = request.require("userId", "缺少用户");
        JsonObject info = redbag(server, request.require("redbagUseId", "缺少红包"));
        JsonObject account = MainEndpoints.find(server, "accounts", userId);
        if (!account.has("openId") || account.get("openId").getAsString().isEmpty()) {
            return redbagAnswer("0", "请先绑定微信，红包将发放到微信零钱", null);
        }
        if (!"1".equals(info.get("redbagUseState").getAsString())) return redbagAnswer("0", "红包已失效", null);
        if (mark(server, "redbagCashes", userId, info.get("projectId").getAsString(), null, null) != null) {
            return redbagAnswer("0", "您已领取过该红包", null);
        }
        toggle(server, "redbagCashes", userId, info.get("projectId").getAsString(), null, null);
        return redbagAnswer("1", "领取成功", info);
    }

    private static JsonObject detail(StandInServer server, String projectId) throws StandInServer.Failure {
        for (JsonObject detail : server.items("projectDetails")) {
            if (MainEndpoints.same(detail, "projectId", projectId)) return detail;
        }
        throw new StandInServer.Failure(0, "楼盘不存在");
    }

    private static String detailId(StandInServer server, String projectId) throws StandInServer.Failure {
        return detail(server, projectId).get("projectId").getAsString();
    }

    static boolean isProjectRedbag(StandInServer server, String redbagUseId) {
        for (JsonObject detail : server.items("projectDetails")) {
            if (MainEndpoints.same(detail.getAsJsonObject("projectListVo"), "redbagUseId", redbagUseId)) return true;
        }
        return false;
    }

    /** The project info of the red packet in use with that id, with its project's id. */
    private static JsonObject redbag(StandInServer server, String redbagUseId) throws StandInServer.Failure {
        for (JsonObject detail : server.items("projectDetails")) {
            JsonObject info = detail.getAsJsonObject("projectListVo");
            if (MainEndpoints.same(info, "redbagUseId", redbagUseId)) {
                JsonObject found = info.deepCopy();
                found.add("projectId", detail.get("projectId"));
                return found;
            }
        }
        throw new StandInServer.Failure(0, "红包不存在");
    }

    private static JsonObject redbagAnswer(String code, String message, JsonObject info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("messageCode", code);
        answer.addProperty("message", message);
        if (info != null) {
            JsonObject data = new JsonObject();
            data.add("redbagUseId", info.get("redbagUseId"));
            data.add("activityType", info.get("activityType"));
            data.add("requiredNum", info.get("requiredNum"));
            data.add("state", info.get("redbagUseState"));
            data.add("showMoney", info.get("denomination"));
            answer.add("data", data);
        }
        return answer;
    }

    /** The user's item for the project in the collection (of that kind, when given), or null. */
    private static JsonObject mark(StandInServer server, String collection, String userId, String projectId, String kind, String value) {
        for (JsonObject item : server.items(collection)) {
            if (MainEndpoints.same(item, "userId", userId) && MainEndpoints.same(item, "projectId", projectId)
                    && (kind == null || MainEndpoints.same(item, kind, value))) {
                return item;
            }
        }
        return null;
    }

    /** Adds the user's item for the project, or removes it when there is one; whether it is there now. */
    private static boolean toggle(StandInServer server, String collection, String userId, String projectId, String kind, String value) {
        JsonObject item = mark(server, collection, userId, projectId, kind, value);
        if (item != null) {
            server.items(collection).remove(item);
            return false;
        }
        item = new JsonObject();
        item.addProperty("userId", userId);
        item.addProperty("projectId", projectId);
        if (kind != null) item.addProperty(kind, value);
        server.items(collection).add(item);
        return true;
    }
}
