// Stand-in server endpoints for the deals area: the commission rules a deal can be made under,
// the broker check and the one-key deal.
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
            // the date as the forms write it: 2026-12-16 or 2026年12月16日
            String date = CustomerEndpoints.text(request.params, "currentDate").replace("年", "-").replace("月", "-").replace("日", "");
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

        // whether a broker with that phone and name exists: code "1" with the broker, else "0"
        server.on("commonSelect/getPhoneByUser", request -> {
            request.require("userId", "缺少用户");
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "0");
            answer.addProperty("msg", "未找到该经纪人");
            for (JsonObject account : server.items("accounts")) {
                if (MainEndpoints.same(account, "phone", request.get("phone")) && MainEndpoints.same(account, "name", request.get("name"))) {
                    JsonObject user = new JsonObject();
                    user.addProperty("userId", CustomerEndpoints.text(account, "id"));
                    user.addProperty("userName", CustomerEndpoints.text(account, "name"));
                    user.addProperty("userPhone", CustomerEndpoints.text(account, "phone"));
                    answer.addProperty("code", "1");
                    answer.addProperty("msg", "");
                    answer.add("data", user);
                }
            }
            return answer;
        });

        // a deal registered in one step for a broker's customer: kept as the broker's report at
        // the deal step, with the trade's details
        server.on("specialUpdate/oneKeyTrade", request -> {
            request.require("userId", "缺少用户");
            String agentPhone = request.require("agentPhone", "请输入经纪人手机号");
            JsonObject agent = null;
            for (JsonObject account : server.items("accounts")) {
                if (MainEndpoints.same(account, "phone", agentPhone)) agent = account;
            }
            if (agent == null) throw new StandInServer.Failure(0, "未找到该经纪人");
            JsonObject deal = new JsonObject();
            deal.addProperty("id", "r" + (server.items("reports").size() + 1) + "-" + System.nanoTime() % 100000);
            deal.addProperty("projectId", request.require("projectId", "请选择楼盘"));
            deal.addProperty("userId", CustomerEndpoints.text(agent, "id"));
            deal.addProperty("customerName", request.require("fullName", "请输入客户姓名"));
            deal.addProperty("customerPhone", request.require("phone", "请输入客户手机号"));
            deal.addProperty("status", "deal");
            deal.addProperty("date", request.require("tradeDateStr", "请选择成交日期").replace("年", ".").replace("月", ".").replace("日", ""));
            deal.addProperty("amount", request.require("totalPrice", "请输入总价"));
            deal.addProperty("protectDay", "");
            for (String field : new String[]{"procuctType", "gender", "idNumber", "roomNumber", "apartment", "area", "price",
                    "paymentMethod", "commissionId", "oneKeyComment"}) {
                deal.addProperty(field, CustomerEndpoints.text(request.params, field));
            }
            server.items("reports").add(deal);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("message", "成交登记成功");
            return answer;
        });
    }
}
