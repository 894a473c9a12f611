// Stand-in server endpoints for the shop project lists: the projects a broker's shop (webshop)
// holds (shopProjects: the project, whether it is hot-pushed, its place in the list and in the
// hot list), adding projects to it, setting one on top (hot push) or closing it, and saving an order.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ShopEndpoints {

    /** The fields of a project a shop row carries (HotProjectResult.ProjectListVo). */
    private static final String[] FIELDS = {"projectId", "listPageCover", "projectName", "productFeature",
            "referenceToatlPrice", "referenceToatlUnit", "projectType", "area", "monetaryUnit", "areaInterval", "productUnitPrice"};

    private ShopEndpoints() {
    }

    static void register(StandInServer server) {
        // the shop's projects in the city, in the shop's order; hotPush 1: the hot-pushed ones, in the hot order
        server.on("ordinarySelect/supermarket", request -> {
            String shop = shop(server, request);
            boolean hot = "1".equals(request.get("hotPush"));
            List<JsonObject> entries = entries(server, shop);
            entries.sort(Comparator.comparingInt(entry -> entry.get(hot ? "hotSort" : "sort").getAsInt()));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : entries) {
                JsonObject project = HomeEndpoints.find(server.items("projects"), "projectId", HomeEndpoints.text(entry, "projectId"));
                if (project == null || !MainEndpoints.same(project, "cityId", request.get("cityCompany"))) continue;
                if (hot && !MainEndpoints.same(entry, "hotPush", "1")) continue;
                JsonObject vo = new JsonObject();
                for (String field : FIELDS) vo.addProperty(field, HomeEndpoints.text(project, field));
                // a project whose type is not recorded counts as type 1 (priced per square metre)
                if (HomeEndpoints.text(project, "projectType").isEmpty()) vo.addProperty("projectType", "1");
                JsonObject row = new JsonObject();
                row.addProperty("hotPush", HomeEndpoints.text(entry, "hotPush"));
                row.add("projectListVo", vo);
                rows.add(row);
            }
            return StandInServer.page(rows, 1, rows.size());
        });

        // the order the user dragged the list into: projects [{projectId, sort}]; type 1 is the hot list's order
        server.on("ordinaryUpdate/projectSort", request -> {
            String shop = shop(server, request);
            String field = "1".equals(request.get("type")) ? "hotSort" : "sort";
            JsonArray projects = JsonParser.parseString(request.require("projects", "缺少排序")).getAsJsonArray();
            for (JsonElement sort : projects) {
                JsonObject entry = entry(server, shop, sort.getAsJsonObject().get("projectId").getAsString());
                if (entry != null) entry.addProperty(field, sort.getAsJsonObject().get("sort").getAsInt());
            }
            return CompanyEndpoints.message("排序已保存");
        });

        // type 1 sets a project on top (hot push, last in the hot order), 0 takes it off, 2 closes it (leaves the shop)
        server.on("ordinaryUpdate/hotPush", request -> {
            String shop = shop(server, request);
            String type = request.require("type", "缺少操作");
            JsonObject entry = entry(server, shop, request.require("projectId", "缺少楼盘"));
            if (entry == null) return status(0, "店铺中没有该楼盘");
            if ("2".equals(type)) {
                server.items("shopProjects").remove(entry);
                return CompanyEndpoints.message("已关闭");
            }
            if ("1".equals(type)) entry.addProperty("hotSort", next(server, shop, "hotSort"));
            entry.addProperty("hotPush", type);
            return CompanyEndpoints.message("1".equals(type) ? "已置顶" : "已取消置顶");
        });

        // adds the projects (comma-separated ids) to the shop, each last in its order
        server.on("ordinaryUpdate/projectAdd", request -> {
            String shop = shop(server, request);
            int added = 0;
            for (String projectId : request.require("projectId", "请选择楼盘").split(",")) {
                if (HomeEndpoints.find(server.items("projects"), "projectId", projectId) == null) throw new StandInServer.Failure(0, "楼盘不存在");
                if (entry(server, shop, projectId) != null) continue;
                JsonObject entry = new JsonObject();
                entry.addProperty("webshopId", shop);
                entry.addProperty("projectId", projectId);
                entry.addProperty("hotPush", "0");
                entry.addProperty("sort", next(server, shop, "sort"));
                entry.addProperty("hotSort", 0);
                server.items("shopProjects").add(entry);
                added++;
            }
            return added == 0 ? status(0, "所选楼盘已在店铺中") : CompanyEndpoints.message("已添加" + added + "个楼盘");
        });
    }

    /** Whether the shop holds the project (the add list leaves those out). */
    static boolean holds(StandInServer server, String shop, JsonObject project) {
        return shop != null && entry(server, shop, HomeEndpoints.text(project, "projectId")) != null;
    }

    /** The user's shop, which must be the webshopId sent. */
    private static String shop(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject user = HomeEndpoints.find(server.items("accounts"), "id", request.require("userId", "缺少用户"));
        String shop = request.require("webshopId", "缺少店铺");
        if (user == null || !MainEndpoints.same(user, "webshopId", shop)) throw new StandInServer.Failure(0, "无权操作该店铺");
        return shop;
    }

    private static List<JsonObject> entries(StandInServer server, String shop) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : server.items("shopProjects")) {
            if (MainEndpoints.same(entry, "webshopId", shop)) entries.add(entry);
        }
        return entries;
    }

    private static JsonObject entry(StandInServer server, String shop, String projectId) {
        for (JsonObject entry : entries(server, shop)) {
            if (MainEndpoints.same(entry, "projectId", projectId)) return entry;
        }
        return null;
    }

    /** One past the highest place in the shop's order field. */
    private static int next(StandInServer server, String shop, String field) {
        int next = 0;
        for (JsonObject entry : entries(server, shop)) next = Math.max(next, entry.get(field).getAsInt() + 1);
        return next;
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = CompanyEndpoints.message(message);
        answer.addProperty("status", status);
        return answer;
    }
}
