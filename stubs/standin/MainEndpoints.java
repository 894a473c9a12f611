// Stand-in server endpoints for the main screen: the signed-in user's info, marking a notification
// read, and what the main tabs' first screens load.
package standin;

import com.google.gson.JsonObject;

final class MainEndpoints {

    private MainEndpoints() {
    }

    static void register(StandInServer server) {
        // home, for a broker: the red bags won (newRed) of those waiting; the button shows when any are
        server.on("ordinarySelect/isShowWithdrawal", request -> {
            String userId = request.require("userId", "缺少用户");
            java.util.List<JsonObject> won = new java.util.ArrayList<>();
            for (JsonObject redbag : server.items("redbagRecords")) {
                if (userId.equals(redbag.get("userId").getAsString()) && same(redbag, "redbagFlag", "newRed")) won.add(redbag);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("isShowWithdrawal", won.isEmpty() ? "0" : "1");
            answer.add("listData", server.gson.toJsonTree(won));
            return answer;
        });

        // the company side's mine page figures: how many commission records the user has (its
        // commission list's, by commissioner) and their total
        server.on("ordinarySelect/amountSummary", request -> {
            String userId = request.require("userId", "缺少用户");
            int count = 0;
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            for (JsonObject record : WalletEndpoints.commissions(server, "commissionerId", userId, null, null, null)) {
                count++;
                total = total.add(record.get("totalAmount").getAsBigDecimal());
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("recordNum", String.valueOf(count));
            summary.addProperty("totalAmountStr", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            // the commission records' figures in the city (the commission screen's summary)
            if (request.get("cityCompany") != null) {
                summary = WalletEndpoints.figures(WalletEndpoints.commissions(server, "agentId", userId, request.get("cityCompany"), null, null));
            }
            return summary;
        });

        // home: the banner articles of a position in the city
        server.on("commonSelect/newsList", request -> {
            java.util.List<JsonObject> articles = new java.util.ArrayList<>();
            for (JsonObject article : server.items("articles")) {
                if (same(article, "cityId", request.get("city")) && same(article, "arrposid", request.get("arrposid"))) {
                    articles.add(article);
                }
            }
            return articles;
        });

        // home: whether the city shows the red envelope button
        server.on("commonSelect/isShowRedbag", request -> {
            JsonObject config = new JsonObject();
            String flag = "0";
            for (JsonObject city : server.items("cityCompanies")) {
                if (same(city, "id", request.get("cityCompany"))) {
                    flag = city.get("isShowRedbag").getAsString();
                }
            }
            config.addProperty("isShowRedbag", flag);
            return config;
        });

        // home: the city's projects, the hot ones when params ask for hot=1 (one page of pageSize);
        // the project lists' filters and order as HomeEndpoints reads them
        server.on("commonSelect/projectList", request -> {
            java.util.List<JsonObject> projects = new java.util.ArrayList<>();
            for (JsonObject project : server.items("projects")) {
                if (HomeEndpoints.matches(server, project, request)
                        && (!"1".equals(request.get("hot")) || same(project, "hot", "1"))
                        && !ShopEndpoints.holds(server, request.get("webshopId"), project)) {
                    projects.add(project);
                }
            }
            HomeEndpoints.sort(projects, request);
            return StandInServer.page(projects, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // business overview (project side): the user's own projects, a page at a time, with their
        // figures (address, views, saves, shares) and how many reports they have
        server.on("specialSelect/specialList", request -> {
            String userId = request.require("userId", "缺少用户");
            java.util.List<JsonObject> projects = new java.util.ArrayList<>();
            for (JsonObject project : server.items("projects")) {
                if (same(project, "ownerId", userId)) {
                    JsonObject row = project.deepCopy();
                    for (JsonObject figures : server.items("projectFigures")) {
                        if (same(figures, "projectId", project.get("projectId").getAsString())) {
                            figures.entrySet().forEach(entry -> row.add(entry.getKey(), entry.getValue()));
                        }
                    }
                    row.addProperty("reportAmount", String.valueOf(server.items("reports").stream()
                            .filter(report -> same(report, "projectId", project.get("projectId").getAsString())).count()));
                    projects.add(row);
                }
            }
            return StandInServer.page(projects, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // business overview: the user's projects' reports within the range of the status type sent
        // ("" all, 1 this week, 2 this month, 3 the dates, yyyy.MM.dd) counted by step, each figure
        // as the customer list's tab of that step lists them; the review items waiting (我审核的)
        // and the requests the user originated still pending (我发起的); the deals' receivable, and
        // the settlements made out on the projects (invoiced) and those settled (paid back)
        server.on("specialSelect/findData", request -> {
            String userId = request.require("userId", "缺少用户");
            String[] range = CompanyEndpoints.range(request.get("type"), request.get("beforeDate"), request.get("afterDate"));
            java.util.Set<String> own = new java.util.HashSet<>();
            for (JsonObject project : server.items("projects")) {
                if (same(project, "ownerId", userId)) {
                    own.add(project.get("projectId").getAsString());
                }
            }
            java.util.List<JsonObject> reports = new java.util.ArrayList<>();
            for (JsonObject report : server.items("reports")) {
                if (own.contains(report.get("projectId").getAsString()) && CompanyEndpoints.within(range, report.get("date").getAsString().replace('.', '-'))) {
                    reports.add(report);
                }
            }
            JsonObject stats = ReviewEndpoints.money(reports);
            stats.addProperty("prodjectCount", own.size());
            String[] figures = {"reportNumber", "accessingNumber", "repeatVisit", "earnestMoneyNumber", "retreatMoney", "tradeNumber", "transferOrder", "chargeback", "loseEfficacy"};
            String[] steps = {"report", "visit", "revisit", "pledge", "unpledge", "deal", "transfer", "chargeback", "invalid"};
            for (int i = 0; i < figures.length; i++) {
                String step = steps[i];
                stats.addProperty(figures[i], reports.stream().filter(report -> same(report, "status", step)).count());
            }
            for (String kind : new String[]{"review", "originate"}) {
                stats.addProperty("review".equals(kind) ? "auditNumber" : "applyCount", server.items("examines").stream()
                        .filter(item -> same(item, "userId", userId) && same(item, "kind", kind) && same(item, "type", "1")).count());
            }
            java.math.BigDecimal invoiced = java.math.BigDecimal.ZERO;
            java.math.BigDecimal back = java.math.BigDecimal.ZERO;
            for (String projectId : own) {
                JsonObject money = CompanyEndpoints.money(server, "projectId", projectId, range);
                invoiced = invoiced.add(money.get("totalAmount").getAsBigDecimal());
                back = back.add(money.get("alreadyAmount").getAsBigDecimal());
            }
            stats.addProperty("invoiceMoney", invoiced.toPlainString());
            stats.addProperty("backMoney", back.toPlainString());
            stats.addProperty("surplusMoney", stats.get("receivableMoney").getAsBigDecimal().subtract(back).toPlainString());
            return stats;
        });

        // data statistics (company side): people, stores, the report counts and the report chart
        // of the projects in the user's city
        server.on("commissionerSelect/findData", request -> {
            JsonObject user = find(server, "accounts", request.require("userId", "缺少用户"));
            java.util.List<JsonObject> reports = cityReports(server, user, "", "", "");
            java.util.Set<String> people = new java.util.HashSet<>();
            java.util.Set<String> stores = new java.util.HashSet<>();
            String company = user.has("companyManage") ? user.getAsJsonObject("companyManage").get("id").getAsString() : null;
            for (JsonObject account : server.items("accounts")) {
                if (company != null && account.has("companyManage")
                        && company.equals(account.getAsJsonObject("companyManage").get("id").getAsString())) {
                    people.add(account.get("id").getAsString());
                    if (account.has("storeManage")) {
                        stores.add(account.getAsJsonObject("storeManage").get("id").getAsString());
                    }
                }
            }
            JsonObject statistics = new JsonObject();
            statistics.addProperty("peopleCount", people.size());
            statistics.addProperty("storeCount", stores.size());
            statistics.addProperty("agentCount", 0);
            statistics.add("dataMap", counts(reports, people.size()));
            statistics.add("gsonOption", chart(reports, "0", "0"));
            return statistics;
        });

        // data statistics: the counts for a range type ("" all, 1 last 7 days, 2 last 30 days,
        // 3 from startDate to endDate)
        server.on("commissionerSelect/dataStatistics", request -> {
            JsonObject user = find(server, "accounts", request.require("userId", "缺少用户"));
            if (request.get("storeId") != null) {
                // a store's counts (store details)
                return CompanyEndpoints.storeCounts(server, CompanyEndpoints.store(server, request.get("storeId")).get("id").getAsString(),
                        CompanyEndpoints.range(request.get("type"), request.get("startDate"), request.get("endDate")));
            }
            java.util.List<JsonObject> reports = cityReports(server, user, request.get("type"), request.get("startDate"), request.get("endDate"));
            return counts(reports, 0);
        });

        // data statistics: the chart by day (type 0) or month (type 1) of reports, visits or
        // deals (status 0, 1, 2)
        server.on("commissionerSelect/viewData", request -> {
            JsonObject user = find(server, "accounts", request.require("userId", "缺少用户"));
            return chart(cityReports(server, user, "", "", ""), request.get("type"), request.get("status"));
        });

        // moments: the brokers' circle of the city (with a type: one kind of the user's own posts)
        server.on("ordinarySelect/economicCircleList", request -> {
            java.util.List<JsonObject> posts = new java.util.ArrayList<>();
            for (JsonObject post : server.items("moments")) {
                boolean ofType = request.get("type") == null
                        ? same(post, "kind", "circle") && same(post, "cityId", request.get("city"))
                        : same(post, "kind", "mine") && same(post, "ownerId", request.get("userId")) && same(post, "listType", request.get("type"));
                if (ofType) {
                    posts.add(post);
                }
            }
            return StandInServer.page(posts, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // moments: the building news of the city
        server.on("commonSelect/housesDynamicList", request -> {
            java.util.List<JsonObject> posts = new java.util.ArrayList<>();
            for (JsonObject post : server.items("moments")) {
                if (same(post, "kind", "building") && same(post, "cityId", request.get("cityCompanyId"))) {
                    posts.add(post);
                }
            }
            return StandInServer.page(posts, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // moments: the user's business news (records of their customers)
        server.on("ordinarySelect/businessDynamic", request -> {
            java.util.List<JsonObject> records = new java.util.ArrayList<>();
            for (JsonObject record : server.items("businessRecords")) {
                if (same(record, "userId", request.get("userId"))) {
                    records.add(record);
                }
            }
            return StandInServer.page(records, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // the user's notifications of a type (or, with informationState, of that type number)
        server.on("commonSelect/systemMessageList", request -> {
            String type = request.get("informationState");
            if (type == null || type.isEmpty()) {
                type = request.get("type");
            }
            java.util.List<JsonObject> notifications = new java.util.ArrayList<>();
            for (JsonObject message : server.items("notifications")) {
                if (same(message, "userId", request.get("userId")) && same(message, "type", type)) {
                    notifications.add(message);
                }
            }
            return StandInServer.page(notifications, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // the messages tab's four unread counts, by notification type 1 to 4 (the app sends the
        // login name as userId)
        // (with a city, home's notices of that city instead)
        server.on("commonSelect/messageList", request -> {
            if (request.params.containsKey("city")) {
                java.util.List<JsonObject> notices = new java.util.ArrayList<>();
                for (JsonObject notice : server.items("notices")) {
                    if (same(notice, "cityId", request.get("city"))) {
                        notices.add(notice);
                    }
                }
                return StandInServer.page(notices, 1, notices.size());
            }
            String loginName = request.require("userId", "缺少用户");
            String userId = null;
            for (JsonObject account : server.items("accounts")) {
                if (loginName.equals(account.get("loginName").getAsString())) {
                    userId = account.get("id").getAsString();
                }
            }
            int[] unread = new int[4];
            for (JsonObject message : server.items("notifications")) {
                int type = message.get("type").getAsInt();
                if (message.get("userId").getAsString().equals(userId) && "0".equals(message.get("isRead").getAsString())
                        && type >= 1 && type <= 4) {
                    unread[type - 1]++;
                }
            }
            com.google.gson.JsonArray counts = new com.google.gson.JsonArray();
            for (int i = 0; i < unread.length; i++) {
                JsonObject count = new JsonObject();
                count.addProperty("name", "type" + (i + 1));
                count.addProperty("value", String.valueOf(unread[i]));
                counts.add(count);
            }
            JsonObject list = new JsonObject();
            list.add("messageCount", counts);
            return list;
        });

        // the profile page's badge: the user's unread notifications, by type (the newest one's
        // text and time), and their total
        server.on("commonSelect/systemMessageInfo", request -> {
            java.util.TreeMap<Integer, JsonObject> byType = new java.util.TreeMap<>();
            int total = 0;
            for (JsonObject message : server.items("notifications")) {
                if (same(message, "userId", request.require("userId", "缺少用户")) && "0".equals(message.get("isRead").getAsString())) {
                    JsonObject notice = byType.computeIfAbsent(message.get("type").getAsInt(), type -> new JsonObject());
                    notice.addProperty("type", message.get("type").getAsInt());
                    notice.addProperty("count", (notice.has("count") ? notice.get("count").getAsInt() : 0) + 1);
                    String date = message.get("createDate").getAsString();
                    if (!notice.has("created") || date.compareTo(notice.get("created").getAsString()) > 0) {
                        notice.addProperty("created", date);
                        notice.addProperty("content", message.get("content").getAsString());
                        notice.addProperty("date", java.time.LocalDateTime.parse(date, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
                    }
                    total++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalUnread", total);
            answer.add("data", server.gson.toJsonTree(new java.util.ArrayList<>(byType.values())));
            return answer;
        });

        // a notification opened from the system tray is marked read for that user
        // (without a messageId: every one of the user's notifications of the type)
        server.on("commonUpdate/updateMessage", request -> {
            String messageId = request.get("messageId");
            if (messageId == null || messageId.isEmpty()) {
                JsonObject last = null;
                for (JsonObject message : server.items("notifications")) {
                    if (same(message, "userId", request.get("userId")) && same(message, "type", request.get("type"))) {
                        message.addProperty("isRead", "1");
                        last = message;
                    }
                }
                return last;
            }
            JsonObject message = find(server, "notifications", messageId);
            message.addProperty("isRead", "1");
            return message;
        });
    }

    /** The reports of the projects in the user's city, within the range type's dates. */
    static java.util.List<JsonObject> cityReports(StandInServer server, JsonObject user, String type, String from, String to) {
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd");
        java.time.LocalDate today = java.time.LocalDate.now();
        if ("1".equals(type) || "2".equals(type)) {
            from = today.minusDays("1".equals(type) ? 6 : 29).format(format);
            to = today.format(format);
        } else if (!"3".equals(type)) {
            from = "";
            to = "";
        }
        java.util.Set<String> projects = new java.util.HashSet<>();
        for (JsonObject project : server.items("projects")) {
            if (same(project, "cityId", user.get("cityId").getAsString())) {
                projects.add(project.get("projectId").getAsString());
            }
        }
        java.util.List<JsonObject> reports = new java.util.ArrayList<>();
        for (JsonObject report : server.items("reports")) {
            String date = report.get("date").getAsString();
            if (projects.contains(report.get("projectId").getAsString())
                    && (from == null || from.isEmpty() || date.compareTo(from) >= 0)
                    && (to == null || to.isEmpty() || date.compareTo(to) <= 0)) {
                reports.add(report);
            }
        }
        return reports;
    }

    /** The statistics counts (CountStatistics) of the reports. */
    static JsonObject counts(java.util.List<JsonObject> reports, int brokers) {
        int visits = 0;
        int deals = 0;
        for (JsonObject report : reports) {
            String status = report.get("status").getAsString();
            if (!"report".equals(status)) {
                visits++;
            }
            if ("deal".equals(status)) {
                deals++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("reportNumber", reports.size());
        counts.addProperty("accessingNumber", visits);
        counts.addProperty("earnestMoneyNumber", 0);
        counts.addProperty("tradeNumber", deals);
        counts.addProperty("InvalidNum", 0);
        counts.addProperty("agentNum", brokers);
        return counts;
    }

    /** A chart (ChartOption) of the reports per day ("0") or month ("1"), counting status 0-2. */
    static JsonObject chart(java.util.List<JsonObject> reports, String mode, String status) {
        java.util.TreeMap<Integer, Integer> perSlot = new java.util.TreeMap<>();
        for (JsonObject report : reports) {
            String reportStatus = report.get("status").getAsString();
            boolean counted = "1".equals(status) ? !"report".equals(reportStatus)
                    : "2".equals(status) ? "deal".equals(reportStatus) : true;
            String[] date = report.get("date").getAsString().split("\\.");
            int slot = Integer.parseInt("1".equals(mode) ? date[1] : date[2]);
            perSlot.merge(slot, counted ? 1 : 0, Integer::sum);
        }
        return chart(perSlot.keySet().stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()), perSlot.values());
    }

    /** The chart as the app reads it: the labels along the x axis, one series of values. */
    static JsonObject chart(java.util.Collection<String> labelTexts, java.util.Collection<Integer> counts) {
        com.google.gson.JsonArray labels = new com.google.gson.JsonArray();
        com.google.gson.JsonArray values = new com.google.gson.JsonArray();
        for (String label : labelTexts) labels.add(label);
        for (Integer count : counts) values.add(String.valueOf(count));
        JsonObject xAxis = new JsonObject();
        xAxis.add("data", labels);
        JsonObject series = new JsonObject();
        series.add("data", values);
        com.google.gson.JsonArray seriesList = new com.google.gson.JsonArray();
        seriesList.add(series);
        JsonObject chart = new JsonObject();
        chart.add("xAxis", xAxis);
        chart.add("series", seriesList);
        return chart;
    }

    /** Whether the item's field holds the value (a missing field holds nothing). */
    static boolean same(JsonObject item, String field, String value) {
        return value != null && item.has(field) && !item.get(field).isJsonNull() && value.equals(item.get(field).getAsString());
    }

    static JsonObject find(StandInServer server, String collection, String id) throws StandInServer.Failure {
        for (JsonObject item : server.items(collection)) {
            if (item.has("id") && id.equals(item.get("id").getAsString())) {
                return item;
            }
        }
        throw new StandInServer.Failure(0, "未找到");
    }
}
