// Stand-in server endpoints for the project detail page and its info pages: the project's
// dynamics by type, and its sale info groups.
package standin;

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
    }
}
