// Stand-in server endpoints for the deals area: the commission rules a deal can be made under,
// the broker check, the one-key deal and the deal form of a report, and a deal's adjustment.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DealEndpoints {

    private DealEndpoints() {
    }

    private static JsonObject pair(String key1, String value1, String key2, String value2) {
        JsonObject pair = new JsonObject();
        pair.addProperty(key1, value1);
        pair.addProperty(key2, value2);
        return pair;
    }

    /** A row of a progress step: its name, value and how it shows (text, img). */
    private static JsonObject row(String key, String value, String type) {
        JsonObject row = pair("key", key, "value", value);
        row.addProperty("valueType", type);
        return row;
    }

    /** A deal form's start: what shows of the report and its ids. */
    private static JsonObject form(StandInServer server, JsonObject report) {
        String projectName = "";
        for (JsonObject item : server.items("projects")) {
            if (MainEndpoints.same(item, "projectId", CustomerEndpoints.text(report, "projectId"))) projectName = CustomerEndpoints.text(item, "projectName");
        }
        JsonObject form = new JsonObject();
        form.add("showData", server.gson.toJsonTree(List.of(pair("key", "客户", "value", CustomerEndpoints.text(report, "customerName")),
                pair("key", "客户手机号", "value", CustomerEndpoints.text(report, "customerPhone")), pair("key", "楼盘", "value", projectName))));
        JsonObject ids = pair("customerId", CustomerEndpoints.text(report, "customerId"), "projectId", CustomerEndpoints.text(report, "projectId"));
        ids.addProperty("economicId", CustomerEndpoints.text(report, "userId"));
        ids.addProperty("preparationId", CustomerEndpoints.text(report, "id"));
        form.add("comesBackData", ids);
        return form;
    }

    /** The broker's own report at the deal step, with its trade, for adjusting it. */
    private static JsonObject dealOf(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        String userId = request.require("userId", "缺少用户");
        JsonObject report = MainEndpoints.find(server, "reports", request.require("preparationId", "缺少报备"));
        if (!MainEndpoints.same(report, "userId", userId)) throw new StandInServer.Failure(0, "未找到报备");
        if (!MainEndpoints.same(report, "status", "deal") || !report.has("trade")) throw new StandInServer.Failure(0, "成交后才能调整");
        return report;
    }

    /** Keeps the deal's fields as sent in trade and moves the report to the step with the deal's total. */
    private static JsonObject keepTrade(JsonObject report, JsonObject trade, StandInServer.Request request, String status, String message) {
        for (String field : new String[]{"procuctType", "fullName", "gender", "phone", "idNumber", "relation", "roomNumber", "apartment",
                "area", "price", "totalPrice", "paymentMethod", "tradeDateStr", "commissionId", "tradeImg"}) {
            trade.addProperty(field, CustomerEndpoints.text(request.params, field));
        }
        report.addProperty("status", status);
        report.addProperty("amount", CustomerEndpoints.text(request.params, "totalPrice"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", message);
        return answer;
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

        // a report's progress: the customer and project, the attaches, each step's rows as recorded (report,
        // visit, pledge, deal) and the actions the user may take at its step
        server.on("commonSelect/reportProcessDetails", request -> {
            String userId = request.require("userId", "缺少用户");
            JsonObject report = MainEndpoints.find(server, "reports", request.require("preparationId", "缺少报备"));
            String status = CustomerEndpoints.text(report, "status");
            JsonObject project = new JsonObject();
            for (JsonObject item : server.items("projects")) {
                if (MainEndpoints.same(item, "projectId", CustomerEndpoints.text(report, "projectId"))) project = item;
            }
            boolean owner = MainEndpoints.same(project, "ownerId", userId);
            if (!owner && !MainEndpoints.same(report, "userId", userId)) throw new StandInServer.Failure(0, "未找到报备");
            JsonObject broker = new JsonObject();
            for (JsonObject account : server.items("accounts")) {
                if (MainEndpoints.same(account, "id", CustomerEndpoints.text(report, "userId"))) broker = account;
            }
            JsonObject info = new JsonObject();
            info.addProperty("status", CustomerEndpoints.state(report)[0]);
            for (String field : new String[]{"customerId", "customerName", "customerPhone", "projectId", "guideRuleId", "protectDay", "idCard"}) {
                info.addProperty(field, CustomerEndpoints.text(report, field));
            }
            info.addProperty("preparationId", CustomerEndpoints.text(report, "id"));
            info.addProperty("projectName", CustomerEndpoints.text(project, "projectName"));
            info.addProperty("projectListImg", CustomerEndpoints.text(project, "listPageCover"));
            info.addProperty("agentId", CustomerEndpoints.text(broker, "id"));
            info.addProperty("agentName", CustomerEndpoints.text(broker, "name"));
            info.addProperty("userName", CustomerEndpoints.text(broker, "name"));
            info.addProperty("userPhone", CustomerEndpoints.text(broker, "phone"));
            info.addProperty("startTime", CustomerEndpoints.text(report, "date"));
            info.addProperty("endTime", "");
            List<String> steps = List.of("report", "visit", "revisit", "pledge", "deal", "transfer");
            int at = steps.indexOf(status);
            info.addProperty("auditStatusStr", "2");
            info.addProperty("visitStatusStr", at >= 2 ? "4" : "2");
            info.addProperty("earnestStatusStr", "2");
            info.addProperty("tradeStatusStr", status.equals("transfer") ? "3" : "9");
            JsonObject detail = new JsonObject();
            detail.add("infoData", info);
            List<JsonObject> attaches = new ArrayList<>();
            if (!CustomerEndpoints.text(report, "attacheName").isEmpty()) {
                attaches.add(pair("name", CustomerEndpoints.text(report, "attacheName"), "phone", CustomerEndpoints.text(report, "attachePhone")));
            }
            detail.add("attacheList", server.gson.toJsonTree(attaches));
            List<JsonObject> reported = new ArrayList<>();
            reported.add(row("报备时间", CustomerEndpoints.text(report, "date"), "text"));
            reported.add(row("报备经纪人", CustomerEndpoints.text(broker, "name"), "text"));
            detail.add("report", server.gson.toJsonTree(reported));
            List<JsonObject> visits = new ArrayList<>();
            for (JsonObject visit : server.items("visitRecords")) {
                if (MainEndpoints.same(visit, "preparationId", CustomerEndpoints.text(report, "id"))) {
                    visits.add(row("到访时间", CustomerEndpoints.text(visit, "visitDate"), "text"));
                    visits.add(row("到访地点", CustomerEndpoints.text(visit, "locationName"), "text"));
                    visits.add(row("到访照片", CustomerEndpoints.text(visit, "accessingImg"), "img"));
                }
            }
            detail.add("visit", server.gson.toJsonTree(visits));
            JsonObject pledge = report.has("pledge") ? report.getAsJsonObject("pledge") : null;
            detail.add("earnest", server.gson.toJsonTree(pledge == null ? List.of() : List.of(row("认筹时间", CustomerEndpoints.text(pledge, "recognizeTimeStr"), "text"),
                    row("认筹人", CustomerEndpoints.text(pledge, "fullName"), "text"), row("认筹照片", CustomerEndpoints.text(pledge, "earnestImg"), "img"))));
            List<JsonObject> traded = new ArrayList<>();
            if (at >= 4) traded.add(row("成交总价", CustomerEndpoints.text(report, "amount"), "text"));
            if (at >= 4 && report.has("trade")) traded.add(row("成交房号", CustomerEndpoints.text(report.getAsJsonObject("trade"), "roomNumber"), "text"));
            detail.add("trade", server.gson.toJsonTree(traded));
            detail.addProperty("invalid", status.equals("invalid") ? CustomerEndpoints.text(report, "invalidReason") : "");
            List<JsonObject> menu = new ArrayList<>();
            if (!owner && status.equals("report")) {
                menu.add(pair("meunkey", "20", "menuname", "到访"));
                menu.add(pair("meunkey", "0", "menuname", "申请失效"));
            } else if (!owner && (status.equals("visit") || status.equals("revisit"))) {
                menu.add(pair("meunkey", "20", "menuname", "复访"));
                menu.add(pair("meunkey", "50", "menuname", "认筹"));
                menu.add(pair("meunkey", "60", "menuname", "成交"));
            } else if (!owner && status.equals("pledge")) {
                menu.add(pair("meunkey", "60", "menuname", "成交"));
            } else if (!owner && status.equals("deal") && report.has("trade")) {
                menu.add(pair("meunkey", "601", "menuname", "成交调整"));
            } else if (!owner && status.equals("invalid")) {
                menu.add(pair("meunkey", "10", "menuname", "重新报备"));
            } else if (owner && (status.equals("report") || status.equals("visit"))) {
                menu.add(pair("meunkey", "6", "menuname", "拒绝"));
            }
            detail.add("menuData", server.gson.toJsonTree(menu));
            return detail;
        });

        // a broker gives up a report: it becomes invalid
        server.on("specialUpdate/failureSave", request -> {
            String userId = request.require("userId", "缺少用户");
            JsonObject report = MainEndpoints.find(server, "reports", request.require("preparationId", "缺少报备"));
            if (!MainEndpoints.same(report, "userId", userId)) throw new StandInServer.Failure(0, "未找到报备");
            if (!MainEndpoints.same(report, "status", "report")) throw new StandInServer.Failure(0, "当前进度不能申请失效");
            report.addProperty("status", "invalid");
            report.addProperty("invalidReason", "经纪人申请失效");
            JsonObject answer = new JsonObject();
            answer.addProperty("flag", "1");
            answer.addProperty("status", "1");
            answer.addProperty("message", "已申请失效");
            return answer;
        });

        // a pledge on a visited report: the pledger, the wish and the receipt's photos; the report
        // moves to the pledge step
        server.on("nodeUpdate/earnestMoneySave", request -> {
            String userId = request.require("userId", "缺少用户");
            JsonObject report = MainEndpoints.find(server, "reports", request.require("preparationId", "缺少报备"));
            if (!MainEndpoints.same(report, "userId", userId)) throw new StandInServer.Failure(0, "未找到报备");
            String status = CustomerEndpoints.text(report, "status");
            if (!status.equals("visit") && !status.equals("revisit")) throw new StandInServer.Failure(0, "客户到访后才能认筹");
            JsonObject pledge = new JsonObject();
            for (String field : new String[]{"fullName", "gender", "phone", "idNumber", "relation", "procuctType",
                    "intentionPier", "apartment", "intentionalArea", "recognizeTimeStr", "earnestImg"}) {
                pledge.addProperty(field, CustomerEndpoints.text(request.params, field));
            }
            report.add("pledge", pledge);
            report.addProperty("status", "pledge");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("message", "认筹登记成功");
            return answer;
        });

        // a report's deal form: what shows of the report, its ids, and the customer as pledged
        // (or as reported) to start the form from
        server.on("nodeSelect/findTrade", request -> {
            JsonObject report = MainEndpoints.find(server, "reports", request.require("preparationId", "缺少报备"));
            JsonObject form = form(server, report);
            JsonObject record = report.has("pledge") ? report.getAsJsonObject("pledge").deepCopy()
                    : pair("fullName", CustomerEndpoints.text(report, "customerName"), "phone", CustomerEndpoints.text(report, "customerPhone"));
            record.addProperty("customerId", CustomerEndpoints.text(report, "customerId"));
            form.add("ffServerTrade", record);
            return form;
        });

        // a deal on a visited or pledged report: the buyer, room, prices, payment, date, commission
        // rule and photos; the report moves to the deal step with its total
        server.on("nodeUpdate/tradeSave", request -> {
            String userId = request.require("userId", "缺少用户");
            JsonObject report = MainEndpoints.find(server, "reports", request.require("preparationId", "缺少报备"));
            if (!MainEndpoints.same(report, "userId", userId)) throw new StandInServer.Failure(0, "未找到报备");
            if (!List.of("visit", "revisit", "pledge").contains(CustomerEndpoints.text(report, "status"))) throw new StandInServer.Failure(0, "客户到访后才能成交");
            JsonObject trade = new JsonObject();
            report.add("trade", trade);
            return keepTrade(report, trade, request, "deal", "成交登记成功");
        });

        // a deal's adjustment form: the report's form with the trade as kept (its date and
        // commission rule as the form shows them)
        server.on("nodeSelect/findAdjustApply", request -> {
            JsonObject report = dealOf(server, request);
            JsonObject form = form(server, report);
            JsonObject record = report.getAsJsonObject("trade").deepCopy();
            record.addProperty("tradeDate", CustomerEndpoints.text(record, "tradeDateStr"));
            JsonObject rule = pair("id", CustomerEndpoints.text(record, "commissionId"), "commissionFormat", "");
            for (JsonObject item : server.items("commissionRules")) {
                if (MainEndpoints.same(item, "id", CustomerEndpoints.text(record, "commissionId"))) rule.addProperty("commissionFormat", CustomerEndpoints.text(item, "commissionFormat"));
            }
            record.add("commission", rule);
            record.addProperty("customerId", CustomerEndpoints.text(report, "customerId"));
            form.add("ffServerTrade", record);
            return form;
        });

        // a deal adjusted: the trade is kept as sent (its photos stay) with its new total, and the
        // report moves to the transfer (转单) step the form's list opens on
        server.on("specialUpdate/adjustApplySave", request -> {
            JsonObject report = dealOf(server, request);
            return keepTrade(report, report.getAsJsonObject("trade"), request, "transfer", "成交调整已提交");
        });

        // whether a broker with that phone and name exists: code "1" with the broker, else "0" with
        // an empty broker (the app reads the broker's id before it looks at the code)
        server.on("commonSelect/getPhoneByUser", request -> {
            request.require("userId", "缺少用户");
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "0");
            answer.addProperty("msg", "未找到该经纪人");
            answer.add("data", new JsonObject());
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
