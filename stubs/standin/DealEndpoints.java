// Stand-in server endpoints for the deals area: the commission rules a deal can be made under.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DealEndpoints {

    private DealEndpoints() {
    }

    static void register(StandInServer server) {
        // the commission rules of a project in force on the date (yyyy-MM-dd; none given: all)
        server.on("nodeSelect/timeRange", request -> {
            String projectId = request.require("projectId", "请选择楼盘");
            String date = CustomerEndpoints.text(request.params, "currentDate");
            List<JsonObject> rules = new ArrayList<>();
            for (JsonObject rule : server.items("commissionRules")) {
                if (MainEndpoints.same(rule, "projectId", projectId)
                        && (date.isEmpty() || (CustomerEndpoints.text(rule, "from").compareTo(date) <= 0
                        && CustomerEndpoints.text(rule, "to").compareTo(date) >= 0))) {
                    rules.add(rule);
                }
            }
            return rules;
        });
    }
}
