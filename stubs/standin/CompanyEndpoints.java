// Stand-in server endpoints for the companies and stores screens: the city companies a user picks
// after login, adding and editing a company (kept in "mapCompanies", which the store map reads too),
// looking a company up and linking the account to it; a store's details, its customer counts (from
// "storeReports") and money.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the company and store screens from the server's in-memory lists, and the handlers that
 * register() installs share those same JsonObjects, so a save or link shows up in later lists and
 * details. Lookups by id (user, company, store) throw a Failure with code 0 when nothing matches,
 * and user() also accepts the login token in place of the id. A new company's id is 300 plus the
 * list size, a new store's id is "s" plus the size plus one, and its number is "MD" with that
 * count padded to four digits. range() turns a range type into a pair of yyyy-MM-dd strings, where
 * an empty string leaves that end open. within() compares dates as strings, so it only holds for
 * that format, and a date that is empty fails any range with an end. money() adds the amounts as
 * BigDecimal and gives not-settled as total minus settled. Store and company lists are paged with
 * a default of page 1 and 20 rows. newReference reports success by throwing a Failure with code 1.
 */
final class CompanyEndpoints {

    private CompanyEndpoints() {
    }

    static void register(StandInServer server) {
        registerLists(server);
        registerDetails(server);
        registerStoreForm(server);
        registerStoreDetails(server);
        // the city companies, each with how many companies of its city work with it
        server.on("commonSelect/cityCompanyList", request -> {
            HomeEndpoints.find(server.items("accounts"), "id", request.require("userId", "缺少用户"));
            List<JsonObject> answer = new ArrayList<>();
            for (JsonObject city : server.items("cityCompanies")) {
                int companies = 0;
                for (JsonObject company : server.items("mapCompanies")) {
                    if (MainEndpoints.same(company, "cityId", text(city, "id"))) companies++;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", text(city, "id"));
                item.addProperty("name", text(city, "name"));
                item.addProperty("logo", text(city, "logo"));
                item.addProperty("cooperationCount", String.valueOf(companies));
                answer.add(item);
            }
            return answer;
        });

        // a company as the add/edit form reads it
        server.on("commissionerSelect/getComapnyManage", request -> {
            JsonObject company = company(server, request.require("companyId", "缺少公司"));
            JsonObject manage = new JsonObject();
            manage.addProperty("companyName", text(company, "name"));
            manage.addProperty("companyCityName", text(company, "city"));
            manage.addProperty("area", company.has("area") ? text(company, "area")
                    : text(company, "province") + text(company, "city") + text(company, "county"));
            manage.addProperty("address", text(company, "address"));
            manage.addProperty("location", text(company, "latLon"));
            manage.addProperty("userName", text(company, "shopownerName"));
            manage.addProperty("phone", text(company, "phone"));
            manage.addProperty("flag", text(company, "flag"));
            JsonObject answer = new JsonObject();
            answer.add("companyManage", manage);
            return answer;
        });

        // adds a company in the user's city, or saves the one named by id
        server.on("commissionerUpdate/companyAdd", request -> {
            JsonObject user = user(server, request);
            String id = request.get("id");
            JsonObject company;
            if (id == null || id.isEmpty()) {
                company = new JsonObject();
                company.addProperty("id", String.valueOf(300 + server.items("mapCompanies").size()));
                company.addProperty("cityId", text(user, "cityId"));
                company.addProperty("city", text(user, "cityName"));
                company.addProperty("status", "0");
                company.addProperty("state", "");
                server.items("mapCompanies").add(company);
            } else {
                company = company(server, id);
            }
            company.addProperty("name", request.require("companyName", "请输入公司名称"));
            company.addProperty("area", request.require("area", "请选择所在区域"));
            company.addProperty("address", request.require("address", "请输入详细地址"));
            company.addProperty("shopownerName", value(request, "userName"));
            company.addProperty("phone", value(request, "phone"));
            company.addProperty("flag", value(request, "flag"));
            company.addProperty("latLon", value(request, "location"));
            company.addProperty("closeAuditFlag", value(request, "closeAuditFlag"));
            company.addProperty("closeDownImg", value(request, "closeDownImg"));
            return message(id == null || id.isEmpty() ? "公司添加成功" : "公司信息已保存");
        });

        // a company looked up by its id (the code the user types)
        server.on("commissionerSelect/companyUser", request -> {
            JsonObject company = HomeEndpoints.find(server.items("mapCompanies"), "id", request.get("companyId"));
            JsonObject answer = new JsonObject();
            if (company != null) {
                answer.addProperty("id", text(company, "id"));
                answer.addProperty("companyName", text(company, "name"));
                answer.addProperty("userName", text(company, "shopownerName"));
                answer.addProperty("area", text(company, "province") + text(company, "city") + text(company, "county"));
            }
            return answer;
        });

        // the user's invite code (the text the add menu shows as a QR code); one is made and kept
        // for an account that has none
        server.on("commissionerSelect/inviteInfo", request -> {
            JsonObject user = user(server, request);
            if (text(user, "inviteCode").isEmpty()) user.addProperty("inviteCode", "CITY" + text(user, "id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("address", text(user, "inviteCode"));
            return answer;
        });

        // links the account to the company (its companyManage); the app reads msg and code itself
        server.on("commissionerUpdate/newReference", request -> {
            JsonObject user = user(server, request);
            JsonObject company = company(server, request.require("companyId", "缺少公司"));
            JsonObject current = user.getAsJsonObject("companyManage");
            if (current != null && MainEndpoints.same(current, "id", text(company, "id"))) {
                throw new StandInServer.Failure(0, "已关联该公司");
            }
            JsonObject manage = new JsonObject();
            manage.addProperty("id", text(company, "id"));
            manage.addProperty("companyName", text(company, "name"));
            user.add("companyManage", manage);
            // the screen shows the envelope's message
            throw new StandInServer.Failure(1, "关联成功");
        });
    }

    /** The stores and companies lists: the user's city, filtered by company, status and name. */
    private static void registerLists(StandInServer server) {
        // stores of the user's city (of one company when given), as list rows
        server.on("commissionerSelect/storeList", request -> {
            JsonObject user = user(server, request);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject store : server.items("mapStores")) {
                JsonObject company = HomeEndpoints.find(server.items("mapCompanies"), "id", text(store, "companyId"));
                if (company == null || !MainEndpoints.same(company, "cityId", text(user, "cityId"))
                        || !matches(request, store, text(company, "name") + text(store, "name"))) continue;
                JsonObject row = row(company, store);
                JsonObject attache = HomeEndpoints.find(server.items("accounts"), "id", text(store, "attacheId"));
                row.addProperty("attacheName", attache == null ? "" : text(attache, "name"));
                row.addProperty("attachePhone", attache == null ? "" : text(attache, "phone"));
                row.addProperty("attacheIdentity", attache == null ? "" : text(attache, "identity"));
                row.addProperty("isMy", text(user, "id").equals(text(store, "attacheId")) ? "1" : "0");
                int agents = 0;
                for (JsonObject account : server.items("accounts")) {
                    JsonObject manage = account.getAsJsonObject("storeManage");
                    if (manage != null && MainEndpoints.same(manage, "id", text(store, "id"))) agents++;
                }
                row.addProperty("agentNum", String.valueOf(agents));
                rows.add(row);
            }
            return StandInServer.page(rows, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // companies of the user's city, each with how many stores it has
        server.on("commissionerSelect/companyList", request -> {
            JsonObject user = user(server, request);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject company : server.items("mapCompanies")) {
                if (!MainEndpoints.same(company, "cityId", text(user, "cityId")) || !matches(request, company, text(company, "name"))) continue;
                JsonObject row = row(company, null);
                int stores = 0;
                for (JsonObject store : server.items("mapStores")) {
                    if (MainEndpoints.same(store, "companyId", text(company, "id"))) stores++;
                }
                row.addProperty("storeNum", String.valueOf(stores));
                rows.add(row);
            }
            return StandInServer.page(rows, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });
    }

    /** A store's form: a new number, the store as the form reads it, saving it. */
    private static void registerStoreForm(StandInServer server) {
        // the number a new store gets: the next free one
        server.on("commissionerUpdate/setStoreNum", request -> {
            user(server, request);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("storeNum", storeNumber(server));
            return answer;
        });

        server.on("commissionerSelect/getStoreManage", request -> {
            user(server, request);
            JsonObject store = store(server, request.require("storeId", "缺少门店"));
            JsonObject company = HomeEndpoints.find(server.items("mapCompanies"), "id", text(store, "companyId"));
            JsonObject manage = new JsonObject();
            manage.addProperty("id", text(store, "id"));
            manage.addProperty("storeNum", text(store, "storeNum"));
            manage.addProperty("storeName", text(store, "name"));
            manage.addProperty("area", store.has("area") ? text(store, "area")
                    : text(store, "province") + text(store, "city") + text(store, "county"));
            manage.addProperty("address", text(store, "address"));
            manage.addProperty("state", text(store, "state"));
            manage.addProperty("storeRise", text(store, "storeRise"));
            manage.addProperty("storeImg", text(store, "storeImg"));
            manage.addProperty("flag", store.has("flag") ? text(store, "flag") : "1");
            manage.addProperty("closeAuditFlag", text(store, "closeAuditFlag"));
            manage.addProperty("location", text(store, "latLon"));
            manage.addProperty("signDate", text(store, "createDate"));
            manage.addProperty("signOutDate", text(store, "signOutDate"));
            manage.addProperty("storeInfo", text(store, "storeInfo"));
            JsonObject owner = new JsonObject();
            owner.addProperty("id", text(store, "companyId"));
            owner.addProperty("companyName", company == null ? "" : text(company, "name"));
            manage.add("company", owner);
            JsonObject answer = new JsonObject();
            answer.add("storeManage", manage);
            return answer;
        });

        // adds a store (the commissioner is its attache), or saves the one named by id
        server.on("commissionerUpdate/storeSave", request -> {
            JsonObject user = user(server, request);
            company(server, request.require("companyId", "请选择公司"));
            String id = request.get("id");
            JsonObject store;
            if (id == null || id.isEmpty()) {
                store = new JsonObject();
                store.addProperty("id", "s" + (server.items("mapStores").size() + 1));
                store.addProperty("storeNum", request.get("storeNum") == null ? storeNumber(server) : request.get("storeNum"));
                store.addProperty("attacheId", text(user, "id"));
                store.addProperty("status", "0");
                store.addProperty("state", "");
                store.addProperty("inviteCode", "");
                store.addProperty("shopownerName", "");
                store.addProperty("shopownerPhone", "");
                server.items("mapStores").add(store);
            } else {
                store = store(server, id);
            }
            store.addProperty("companyId", request.get("companyId"));
            store.addProperty("name", request.require("storeName", "请输入门店名称"));
            store.addProperty("area", request.require("area", "请选择所在区域"));
            store.addProperty("address", request.require("address", "请输入详细地址"));
            store.addProperty("latLon", value(request, "location"));
            store.addProperty("flag", value(request, "flag"));
            store.addProperty("createDate", "1".equals(request.get("flag")) ? value(request, "signDate") : java.time.LocalDate.now().toString());
            store.addProperty("signOutDate", value(request, "signOutDate"));
            store.addProperty("closeAuditFlag", value(request, "closeAuditFlag"));
            store.addProperty("closeDownImg", value(request, "closeDownImg"));
            store.addProperty("storeInfo", value(request, "storeInfo"));
            store.addProperty("storeRise", value(request, "storeRise"));
            store.addProperty("storeImg", value(request, "storeImg"));
            return message(id == null || id.isEmpty() ? "门店添加成功" : "门店信息已保存");
        });
    }

    private static String storeNumber(StandInServer server) {
        return String.format("MD%04d", server.items("mapStores").size() + 1);
    }

    static JsonObject store(StandInServer server, String id) throws StandInServer.Failure {
        JsonObject store = HomeEndpoints.find(server.items("mapStores"), "id", id);
        if (store == null) throw new StandInServer.Failure(0, "门店不存在");
        return store;
    }

    /** A company's card, counts and money; counts and money within a range type's dates. */
    private static void registerDetails(StandInServer server) {
        server.on("commissionerSelect/companyDetails", request -> {
            user(server, request);
            JsonObject company = company(server, request.require("companyId", "缺少公司"));
            JsonObject info = new JsonObject();
            info.addProperty("companyId", text(company, "id"));
            info.addProperty("companyName", text(company, "name"));
            info.addProperty("companyAddress", text(company, "address"));
            info.addProperty("shopownerName", text(company, "shopownerName"));
            info.addProperty("shopownerPhone", text(company, "phone"));
            info.addProperty("status", text(company, "status"));
            info.addProperty("companyType", text(company, "flag"));
            JsonObject answer = new JsonObject();
            answer.add("companyInfo", info);
            answer.add("companyDataStatistics", companyCounts(server, text(company, "id"), range("", "", "")));
            answer.add("companyMoneyData", money(server, "companyId", text(company, "id"), range("", "", "")));
            return answer;
        });

        // how many brokers and stores the company has (stores opened within the range)
        server.on("commissionerSelect/companyData", request -> {
            user(server, request);
            String companyId = company(server, request.require("companyId", "缺少公司")).get("id").getAsString();
            return companyCounts(server, companyId, range(request.get("type"), request.get("startDate"), request.get("endDate")));
        });

        // the settlements of a company (the user's own when none is sent) or a store within the
        // range: total, settled, not settled
        server.on("commissionerSelect/moneyData", request -> {
            JsonObject user = user(server, request);
            String[] range = range(request.get("type"), request.get("startDate"), request.get("endDate"));
            String storeId = request.get("storeId");
            if (storeId != null && !storeId.isEmpty()) return money(server, "storeId", storeId, range);
            JsonObject own = user.getAsJsonObject("companyManage");
            return money(server, "companyId", value(request, "companyId").isEmpty() && own != null ? text(own, "id") : request.require("companyId", "缺少公司"), range);
        });
    }

    /** A store's card (its attache from the accounts), its counts, money and chart of customers by month. */
    private static void registerStoreDetails(StandInServer server) {
        server.on("commissionerSelect/storeDetails", request -> {
            JsonObject user = user(server, request);
            JsonObject store = store(server, request.require("storeId", "缺少门店"));
            JsonObject company = HomeEndpoints.find(server.items("mapCompanies"), "id", text(store, "companyId"));
            JsonObject attache = HomeEndpoints.find(server.items("accounts"), "id", text(store, "attacheId"));
            JsonObject info = new JsonObject();
            info.addProperty("storeId", text(store, "id"));
            info.addProperty("storeName", text(store, "name"));
            info.addProperty("storeIdCode", store.has("storeNum") ? text(store, "storeNum") : text(store, "id"));
            info.addProperty("companyId", text(store, "companyId"));
            info.addProperty("companyName", company == null ? "" : text(company, "name"));
            info.addProperty("shopownerName", text(store, "shopownerName"));
            info.addProperty("shopownerPhone", text(store, "shopownerPhone"));
            info.addProperty("attacheName", attache == null ? "" : text(attache, "name"));
            info.addProperty("attachePhone", attache == null ? "" : text(attache, "phone"));
            info.addProperty("attacheIdentity", attache == null ? "" : text(attache, "identity"));
            info.addProperty("isMy", text(user, "id").equals(text(store, "attacheId")) ? "1" : "0");
            info.addProperty("status", text(store, "status"));
            info.addProperty("state", text(store, "state"));
            info.addProperty("location", text(store, "latLon"));
            info.addProperty("storeRise", text(store, "storeRise"));
            info.addProperty("inviteCode", text(store, "inviteCode"));
            info.addProperty("createDate", text(store, "createDate"));
            String[] all = range("", "", "");
            JsonObject answer = new JsonObject();
            answer.add("storeInfo", info);
            answer.add("storeDataStatistics", storeCounts(server, text(store, "id"), all));
            answer.add("storeMoneyData", money(server, "storeId", text(store, "id"), all));
            // the chart: customers by month (the app reads the labels as numbers)
            java.util.TreeMap<String, Integer> perMonth = new java.util.TreeMap<>();
            for (JsonObject item : server.items("storeReports")) {
                if (MainEndpoints.same(item, "storeId", text(store, "id"))) perMonth.merge(text(item, "date").substring(0, 7), 1, Integer::sum);
            }
            answer.add("gsonOption", MainEndpoints.chart(perMonth.keySet().stream().map(month -> String.valueOf(Integer.parseInt(month.substring(5))))
                    .collect(java.util.stream.Collectors.toList()), perMonth.values()));
            return answer;
        });
    }

    /**
     * A store's customer counts within the range (CountStatistics): every customer reported, those
     * that visited (visit, deposit, deal), paid a deposit (deposit, deal), dealt, went invalid, and
     * how many brokers they came from.
     */
    static JsonObject storeCounts(StandInServer server, String storeId, String[] range) {
        int reports = 0, visits = 0, deposits = 0, deals = 0, invalid = 0;
        java.util.Set<String> brokers = new java.util.HashSet<>();
        for (JsonObject item : server.items("storeReports")) {
            if (!MainEndpoints.same(item, "storeId", storeId) || !within(range, text(item, "date"))) continue;
            String status = text(item, "status");
            reports++;
            if (status.equals("visit") || status.equals("deposit") || status.equals("deal")) visits++;
            if (status.equals("deposit") || status.equals("deal")) deposits++;
            if (status.equals("deal")) deals++;
            if (status.equals("invalid")) invalid++;
            brokers.add(text(item, "brokerId"));
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("reportNumber", reports);
        counts.addProperty("accessingNumber", visits);
        counts.addProperty("earnestMoneyNumber", deposits);
        counts.addProperty("tradeNumber", deals);
        counts.addProperty("InvalidNum", invalid);
        counts.addProperty("agentNum", brokers.size());
        return counts;
    }

    /** From and to (yyyy-MM-dd, empty: open) of a range type: "" all, 1 this week, 2 this month, 3 the dates given. */
    static String[] range(String type, String from, String to) {
        java.time.LocalDate today = java.time.LocalDate.now();
        if ("1".equals(type)) return new String[]{today.with(java.time.DayOfWeek.MONDAY).toString(), today.toString()};
        if ("2".equals(type)) return new String[]{today.withDayOfMonth(1).toString(), today.toString()};
        if ("3".equals(type)) return new String[]{from == null ? "" : from.replace('.', '-'), to == null ? "" : to.replace('.', '-')};
        return new String[]{"", ""};
    }

    static boolean within(String[] range, String date) {
        return (range[0].isEmpty() || date.compareTo(range[0]) >= 0) && (range[1].isEmpty() || (!date.isEmpty() && date.compareTo(range[1]) <= 0));
    }

    private static JsonObject companyCounts(StandInServer server, String companyId, String[] range) {
        int agents = 0;
        for (JsonObject account : server.items("accounts")) {
            JsonObject manage = account.getAsJsonObject("companyManage");
            if (manage != null && MainEndpoints.same(manage, "id", companyId) && !"9".equals(text(account, "identity"))) agents++;
        }
        int stores = 0;
        for (JsonObject store : server.items("mapStores")) {
            if (MainEndpoints.same(store, "companyId", companyId) && within(range, text(store, "createDate"))) stores++;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("agentNum", agents);
        counts.addProperty("storeNum", stores);
        return counts;
    }

    static JsonObject money(StandInServer server, String field, String id, String[] range) {
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        java.math.BigDecimal settled = java.math.BigDecimal.ZERO;
        for (JsonObject item : server.items("settlements")) {
            if (!MainEndpoints.same(item, field, id) || !within(range, text(item, "date"))) continue;
            java.math.BigDecimal amount = new java.math.BigDecimal(text(item, "amount"));
            total = total.add(amount);
            if ("1".equals(text(item, "settled"))) settled = settled.add(amount);
        }
        JsonObject money = new JsonObject();
        money.addProperty("totalAmount", total.toPlainString());
        money.addProperty("alreadyAmount", settled.toPlainString());
        money.addProperty("notAmount", total.subtract(settled).toPlainString());
        return money;
    }

    /** Whether the place passes the list's filters: company, status, and a name holding search. */
    private static boolean matches(StandInServer.Request request, JsonObject place, String name) {
        String companyId = request.get("companyId");
        String status = request.get("status");
        String search = request.get("search");
        return (companyId == null || companyId.isEmpty() || companyId.equals(text(place, "companyId")) || companyId.equals(text(place, "id")))
                && (status == null || status.isEmpty() || status.equals(text(place, "status")))
                && (search == null || name.contains(search));
    }

    /** A list row of the company, or of its store when given. */
    private static JsonObject row(JsonObject company, JsonObject store) {
        JsonObject place = store == null ? company : store;
        JsonObject row = new JsonObject();
        row.addProperty("companyId", text(company, "id"));
        row.addProperty("companyName", text(company, "name"));
        row.addProperty("companyAddress", text(company, "address"));
        row.addProperty("storeId", store == null ? "" : text(store, "id"));
        row.addProperty("storeName", store == null ? "" : text(store, "name"));
        row.addProperty("shopownerName", text(place, "shopownerName"));
        row.addProperty("shopownerPhone", text(place, store == null ? "phone" : "shopownerPhone"));
        row.addProperty("status", text(place, "status"));
        row.addProperty("state", text(place, "state"));
        row.addProperty("inviteCode", text(place, "inviteCode"));
        row.addProperty("nationalLogo", text(company, "nationalLogo"));
        row.addProperty("isMy", "0");
        row.addProperty("attacheIdentity", "");
        row.addProperty("agentNum", "0");
        row.addProperty("storeNum", "");
        return row;
    }

    static JsonObject user(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        // by its id, or by the login token some screens send in its place
        String id = request.require("userId", "缺少用户");
        JsonObject user = HomeEndpoints.find(server.items("accounts"), "id", id);
        if (user == null) user = HomeEndpoints.find(server.items("accounts"), "token", id);
        if (user == null) throw new StandInServer.Failure(0, "用户不存在");
        return user;
    }

    static JsonObject company(StandInServer server, String id) throws StandInServer.Failure {
        JsonObject company = HomeEndpoints.find(server.items("mapCompanies"), "id", id);
        if (company == null) throw new StandInServer.Failure(0, "公司不存在");
        return company;
    }

    static String text(JsonObject item, String field) {
        return HomeEndpoints.text(item, field);
    }

    static String value(StandInServer.Request request, String name) {
        String value = request.get(name);
        return value == null ? "" : value;
    }

    /** The {status, message} body the save answers carry. */
    static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", text);
        return answer;
    }
}
