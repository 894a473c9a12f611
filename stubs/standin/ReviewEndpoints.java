// Stand-in server endpoints for the review screens: the project side's queue of reports and visits
// to review, the deals it originated (refunds, chargebacks...), their counts, and the reasons it
// sends when it rejects, charges back or refunds; the figures of one of its projects; and who
// visited a broker's card and projects. Each queue item ("examines") has a kind ("review"
// or "originate"), a status (the tab: review 1 report, 2 visit; originate 1 refund, 2 chargeback,
// 3 contract, 4 deal) and a type (1 pending, 2 refused).
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ReviewEndpoints {

    private ReviewEndpoints() {
    }

    static void register(StandInServer server) {
        // the reports and visits on the user's projects waiting for review (type 1) or refused
        // (type 2), of one status, within the project and dates when given
        server.on("specialSelect/toAuditList", request -> {
            List<JsonObject> items = examines(server, request, "review", request.get("status"), request.get("type"));
            return StandInServer.page(items, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // how many reports and visits wait for review, within the same filters
        server.on("specialSelect/toAuditNum", request -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("report", examines(server, request, "review", "1", "1").size());
            counts.addProperty("access", examines(server, request, "review", "2", "1").size());
            return counts;
        });

        // the deals the user originated, of one status, pending (type 1) or refused (type 2)
        server.on("specialSelect/myExaminelist", request -> {
            List<JsonObject> items = examines(server, request, "originate", request.get("status"), request.get("type"));
            return StandInServer.page(items, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // how many of the user's originated deals of the type there are, per status
        server.on("specialSelect/myExamineNum", request -> {
            String type = request.get("type");
            JsonObject counts = new JsonObject();
            counts.addProperty("withdraw", examines(server, request, "originate", "1", type).size());
            counts.addProperty("orderSheet", examines(server, request, "originate", "2", type).size());
            counts.addProperty("documents", examines(server, request, "originate", "3", type).size());
            counts.addProperty("trade", examines(server, request, "originate", "4", type).size());
            return counts;
        });

        // rejecting a report or visit under review: it moves to the refused records with the reason
        server.on("specialUpdate/reportAndVisitAudit", request -> {
            String reason = request.require("reason", "请输入驳回原因");
            JsonObject item = pending(server, request.require("userId", "缺少用户"), "review", request.require("preparationId", "缺少报备"));
            item.addProperty("type", "2");
            item.addProperty("reason", reason);
            item.addProperty("relatedData", "审核驳回\n" + reason);
            return message("已驳回");
        });

        // a chargeback (status 2) or a refund (status 1) the user originates for a deal, on a date
        server.on("specialUpdate/chargebackApply", request ->
                originate(server, request, "2", "退单审核中", request.require("explain", "请输入退单原因"),
                        request.require("chargebackDate", "请选择退单日期"), "退单申请已提交"));
        server.on("specialUpdate/refundMoneyApply", request ->
                originate(server, request, "1", "退筹审核中", request.require("earnestComment", "请输入退筹原因"),
                        request.require("withdrawalDate", "请选择退筹日期"), "退筹申请已提交"));

        // a broker's visitors in the city (whose name holds searchName when given), newest first
        server.on("commonSelect/customerVisitorStatistics", request -> {
            List<JsonObject> visits = visitors(server, request);
            String name = request.get("searchName");
            if (name != null && !name.isEmpty()) {
                visits.removeIf(visit -> !visit.get("visitorName").getAsString().contains(name));
            }
            visits.sort((a, b) -> b.get("visitorStart").getAsString().compareTo(a.get("visitorStart").getAsString()));
            return StandInServer.page(visits, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // how many visits the broker had today, this week (from Monday) and in all
        server.on("commonSelect/customerVisitorSumStatistics", request -> {
            java.time.LocalDate today = java.time.LocalDate.now();
            String day = today.toString();
            String monday = today.with(java.time.DayOfWeek.MONDAY).toString();
            int todays = 0;
            int weeks = 0;
            List<JsonObject> visits = visitors(server, request);
            for (JsonObject visit : visits) {
                String date = visit.get("visitorStart").getAsString().substring(0, 10);
                if (date.equals(day)) {
                    todays++;
                }
                if (date.compareTo(monday) >= 0 && date.compareTo(day) <= 0) {
                    weeks++;
                }
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("today", String.valueOf(todays));
            summary.addProperty("week", String.valueOf(weeks));
            summary.addProperty("all", String.valueOf(visits.size()));
            JsonObject answer = new JsonObject();
            answer.add("listData", summary);
            return answer;
        });

        // one of the user's own projects: its card, figures, money and trend since it started
        server.on("specialSelect/specialDetail", request -> {
            JsonObject project = ownProject(server, request);
            String projectId = project.get("projectId").getAsString();
            List<JsonObject> reports = projectReports(server, projectId, "", "", "");
            JsonObject card = new JsonObject();
            card.addProperty("projectId", projectId);
            card.add("projectImg", project.get("listPageCover"));
            card.add("projectName", project.get("projectName"));
            card.add("cityName", project.get("area"));
            card.addProperty("reportAmount", String.valueOf(reports.size()));
            JsonObject estate = new JsonObject();
            for (JsonObject figures : server.items("projectFigures")) {
                if (MainEndpoints.same(figures, "projectId", projectId)) {
                    card.add("browseNum", figures.get("browseNum"));
                    card.add("collectionNum", figures.get("collectionNum"));
                    card.add("forwardingAmount", figures.get("forwardingAmount"));
                    estate.add("address", figures.get("detailAddress"));
                    estate.add("location", figures.get("location"));
                }
            }
            card.add("estate", estate);
            JsonObject report = new JsonObject();
            report.add("project", card);
            report.add("operation", operation(server, projectId, reports));
            report.add("receivableMoneyMap", money(reports));
            report.add("gsonOption", MainEndpoints.chart(reports, "0", "0"));
            return report;
        });

        // the project's report figures for a range ("" all, 1 this week, 2 this month, 3 the
        // dates); tag 2 counts everything up to the range's end
        server.on("specialSelect/operationSingle", request -> {
            String projectId = ownProject(server, request).get("projectId").getAsString();
            String from = "2".equals(request.get("tag")) ? "-" : request.get("beforeDate");
            return operation(server, projectId, projectReports(server, projectId, request.get("type"), from, request.get("afterDate")));
        });

        // the project's money from deals in a range (as above)
        server.on("specialSelect/receivableMoneySingle", request -> {
            String projectId = ownProject(server, request).get("projectId").getAsString();
            return money(projectReports(server, projectId, request.get("type"), request.get("beforeDate"), request.get("afterDate")));
        });

        // the project's trend: per day (type 1), per month (type 2) or per day within the dates
        // (type 3), of reports (status 10), visits (50) or deals (60)
        server.on("specialSelect/businessTrendSingle", request -> {
            String projectId = ownProject(server, request).get("projectId").getAsString();
            String type = request.get("type");
            List<JsonObject> reports = projectReports(server, projectId, "3".equals(type) ? "3" : "", request.get("beforeDate"), request.get("afterDate"));
            String status = "50".equals(request.get("status")) ? "1" : "60".equals(request.get("status")) ? "2" : "0";
            return MainEndpoints.chart(reports, "2".equals(type) ? "1" : "0", status);
        });
    }

    /** The requested project, which must be the user's own. */
    static JsonObject ownProject(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        String userId = request.require("userId", "缺少用户");
        String projectId = request.require("projectId", "缺少项目");
        for (JsonObject project : server.items("projects")) {
            if (MainEndpoints.same(project, "projectId", projectId)) {
                if (!MainEndpoints.same(project, "ownerId", userId)) {
                    throw new StandInServer.Failure(0, "无权查看该项目");
                }
                return project;
            }
        }
        throw new StandInServer.Failure(0, "未找到项目");
    }

    /** The project's reports in a range: "" all, 1 this week, 2 this month, else from..to (either may be empty; "-" none). */
    static List<JsonObject> projectReports(StandInServer server, String projectId, String range, String from, String to) {
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd");
        java.time.LocalDate today = java.time.LocalDate.now();
        if ("1".equals(range) || "2".equals(range)) {
            from = ("1".equals(range) ? today.with(java.time.DayOfWeek.MONDAY) : today.withDayOfMonth(1)).format(format);
            to = today.format(format);
        }
        from = date(from);
        to = date(to);
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject report : server.items("reports")) {
            String day = report.get("date").getAsString();
            if (MainEndpoints.same(report, "projectId", projectId)
                    && (from.isEmpty() || "-".equals(from) || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                reports.add(report);
            }
        }
        return reports;
    }

    /** The operation figures of the reports, with the project's refunds and chargebacks under way. */
    static JsonObject operation(StandInServer server, String projectId, List<JsonObject> reports) {
        JsonObject counts = MainEndpoints.counts(reports, 0);
        int refused = 0;
        int refunds = 0;
        int chargebacks = 0;
        for (JsonObject item : server.items("examines")) {
            if (MainEndpoints.same(item, "projectId", projectId)) {
                boolean refusedReview = MainEndpoints.same(item, "kind", "review") && MainEndpoints.same(item, "type", "2");
                refused += refusedReview ? 1 : 0;
                refunds += MainEndpoints.same(item, "kind", "originate") && MainEndpoints.same(item, "status", "1") && MainEndpoints.same(item, "type", "1") ? 1 : 0;
                chargebacks += MainEndpoints.same(item, "kind", "originate") && MainEndpoints.same(item, "status", "2") && MainEndpoints.same(item, "type", "1") ? 1 : 0;
            }
        }
        counts.addProperty("reportOk", Math.max(0, reports.size() - refused));
        counts.addProperty("retreatMoney", refunds);
        counts.addProperty("chargeback", chargebacks);
        return counts;
    }

    /** The money of the reports' deals: all receivable, none paid back or invoiced yet. */
    static JsonObject money(List<JsonObject> reports) {
        java.math.BigDecimal receivable = java.math.BigDecimal.ZERO;
        for (JsonObject report : reports) {
            if (MainEndpoints.same(report, "status", "deal")) {
                receivable = receivable.add(report.get("amount").getAsBigDecimal());
            }
        }
        JsonObject money = new JsonObject();
        money.addProperty("receivableMoney", receivable.toPlainString());
        money.addProperty("backMoney", "0");
        money.addProperty("invoiceMoney", "0");
        money.addProperty("surplusMoney", receivable.toPlainString());
        return money;
    }


    /** The visits of the user's cards and projects in the city (cityCompany) when given. */
    static List<JsonObject> visitors(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        String userId = request.require("userId", "缺少用户");
        String city = request.get("cityCompany");
        List<JsonObject> visits = new ArrayList<>();
        for (JsonObject visit : server.items("visitors")) {
            if (MainEndpoints.same(visit, "userId", userId) && (city == null || city.isEmpty() || MainEndpoints.same(visit, "cityId", city))) {
                visits.add(visit);
            }
        }
        return visits;
    }

    /** The user's queue items of a kind, status and type, within the request's project and dates. */
    static List<JsonObject> examines(StandInServer server, StandInServer.Request request, String kind, String status, String type)
            throws StandInServer.Failure {
        String userId = request.require("userId", "缺少用户");
        String projectId = request.get("projectId");
        String from = date(request.get("startDate"));
        String to = date(request.get("endDate"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : server.items("examines")) {
            String day = item.get("date").getAsString();
            if (MainEndpoints.same(item, "userId", userId) && MainEndpoints.same(item, "kind", kind)
                    && MainEndpoints.same(item, "status", status) && MainEndpoints.same(item, "type", type)
                    && (projectId == null || projectId.isEmpty() || MainEndpoints.same(item, "projectId", projectId))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                items.add(item);
            }
        }
        return items;
    }

    /** A date as yyyy.MM.dd (the app may send yyyy-MM-dd), or "" for none. */
    static String date(String value) {
        return value == null ? "" : value.replace('-', '.');
    }

    /** The user's pending queue item of the kind for the deal. */
    static JsonObject pending(StandInServer server, String userId, String kind, String preparationId) throws StandInServer.Failure {
        for (JsonObject item : server.items("examines")) {
            if (MainEndpoints.same(item, "userId", userId) && MainEndpoints.same(item, "kind", kind)
                    && MainEndpoints.same(item, "preparationId", preparationId) && MainEndpoints.same(item, "type", "1")) {
                return item;
            }
        }
        throw new StandInServer.Failure(0, "该记录已处理");
    }

    /** Adds the deal's originated request to the user's pending queue of the status. */
    static JsonObject originate(StandInServer server, StandInServer.Request request, String status, String state,
            String reason, String day, String answer) throws StandInServer.Failure {
        String userId = request.require("userId", "缺少用户");
        String preparationId = request.require("preparationId", "缺少报备");
        JsonObject deal = null;
        for (JsonObject item : server.items("examines")) {
            if (MainEndpoints.same(item, "preparationId", preparationId)) {
                deal = item;
            }
        }
        if (deal == null) {
            throw new StandInServer.Failure(0, "未找到报备");
        }
        for (JsonObject item : server.items("examines")) {
            if (MainEndpoints.same(item, "kind", "originate") && MainEndpoints.same(item, "preparationId", preparationId)
                    && MainEndpoints.same(item, "status", status) && MainEndpoints.same(item, "type", "1")) {
                throw new StandInServer.Failure(0, "已有待审核的申请");
            }
        }
        JsonObject item = deal.deepCopy();
        item.addProperty("id", "e" + (server.items("examines").size() + 1));
        item.addProperty("userId", userId);
        item.addProperty("kind", "originate");
        item.addProperty("status", status);
        item.addProperty("type", "1");
        item.addProperty("date", date(day));
        item.addProperty("reason", reason);
        item.addProperty("relatedData", state);
        server.items("examines").add(item);
        return message(answer);
    }

    static JsonObject message(String text) {
        JsonObject result = new JsonObject();
        result.addProperty("message", text);
        return result;
    }
}
