// Stand-in server endpoints for the customers area: a broker's customers (add, edit, list,
// detail), the customer dictionary the forms pick from.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CustomerEndpoints {

    /** Fields every customer answers, empty when never sent (the app reads them unchecked). */
    private static final String[] FIELDS = {"gender", "contacts1", "contactsPhone1", "contacts2", "contactsPhone2",
            "contacts3", "contactsPhone3", "customerClass", "way", "customerImg", "buyingCity", "intentionType",
            "intentionArea", "intentionApartment", "intentionFitment", "priceMin", "priceMax", "customerCity",
            "customerOccupation", "customerFocus", "intentionalBuilding", "paymentMethod", "hasDecision",
            "resistance", "objective"};

    private CustomerEndpoints() {
    }

    static void register(StandInServer server) {
        // the options of the customer forms: product types, areas, apartments, fitments
        server.on("commonSelect/getDictCusList", request -> {
            request.require("userId", "缺少用户");
            return server.items("customerDicts").get(0);
        });

        // the user's customers whose name or phone holds the search text
        server.on("commonSelect/customerList", request -> {
            String userId = request.require("userId", "缺少用户");
            String search = request.get("searchName") == null ? "" : request.get("searchName");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject customer : server.items("customers")) {
                if (MainEndpoints.same(customer, "userId", userId)
                        && (text(customer, "customerName").contains(search) || text(customer, "contactsPhone1").contains(search))) {
                    found.add(customer);
                }
            }
            return found;
        });

        // one customer of the user, with the projects it was reported to
        server.on("commonSelect/customerDetails", request -> {
            JsonObject customer = own(server, request.require("userId", "缺少用户"), request.require("customerId", "缺少客户"));
            JsonObject info = customer.deepCopy();
            // the names of the chosen options beside their values
            JsonObject dict = server.items("customerDicts").get(0);
            String[][] named = {{"intentionType", "procuct_type"}, {"intentionArea", "area_section"},
                    {"intentionApartment", "apartment"}, {"intentionFitment", "fitment_state"}};
            for (String[] field : named) {
                List<String> names = new ArrayList<>();
                for (String value : text(customer, field[0]).split(",")) {
                    for (JsonElement option : dict.getAsJsonArray(field[1])) {
                        if (value.equals(text(option.getAsJsonObject(), "value"))) names.add(text(option.getAsJsonObject(), "name"));
                    }
                }
                info.addProperty(field[0] + "Str", String.join(",", names));
            }
            JsonObject detail = new JsonObject();
            detail.add("infoData", info);
            List<JsonObject> projects = new ArrayList<>();
            for (JsonObject report : server.items("reports")) {
                if (MainEndpoints.same(report, "customerId", text(customer, "id"))) projects.add(progress(server, report));
            }
            detail.add("listData", server.gson.toJsonTree(projects));
            return detail;
        });

        // the customer's visits to the broker's shared pages, newest first
        server.on("commonSelect/customerVisitor", request -> {
            own(server, request.require("userId", "缺少用户"), request.require("customerId", "缺少客户"));
            List<JsonObject> visits = new ArrayList<>();
            for (JsonObject visit : server.items("customerVisits")) {
                if (MainEndpoints.same(visit, "customerId", request.get("customerId"))) visits.add(visit);
            }
            visits.sort((a, b) -> text(b, "createDate").compareTo(text(a, "createDate")));
            JsonObject answer = new JsonObject();
            answer.add("listData", server.gson.toJsonTree(visits));
            return answer;
        });

        // the business progress of a type (report status code), a page at a time: a project
        // owner's reports to its projects, a broker's own reports
        server.on("commonSelect/reportProcessList", request -> {
            String userId = request.require("userId", "缺少用户");
            java.util.Set<String> own = new java.util.HashSet<>();
            for (JsonObject project : server.items("projects")) {
                if (MainEndpoints.same(project, "ownerId", userId)) own.add(text(project, "projectId"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject report : server.items("reports")) {
                boolean mine = own.isEmpty() ? MainEndpoints.same(report, "userId", userId) : own.contains(text(report, "projectId"));
                if (mine && matches(report, request.get("type"), request.params)) rows.add(record(server, report));
            }
            return StandInServer.page(rows, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // the company side's business progress in its city: by status code, a broker (agentId) or
        // a store's brokers (storeId)
        server.on("commissionerSelect/processData", request -> {
            JsonObject user = MainEndpoints.find(server, "accounts", request.require("userId", "缺少用户"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject report : server.items("reports")) {
                JsonObject broker = null;
                for (JsonObject account : server.items("accounts")) {
                    if (MainEndpoints.same(account, "id", text(report, "userId"))) broker = account;
                }
                String storeId = broker != null && broker.has("storeManage") ? text(broker.getAsJsonObject("storeManage"), "id") : "";
                boolean inCity = false;
                for (JsonObject project : server.items("projects")) {
                    inCity |= MainEndpoints.same(project, "projectId", text(report, "projectId")) && MainEndpoints.same(project, "cityId", text(user, "cityId"));
                }
                if (inCity && matches(report, request.get("status"), request.params)
                        && (text(request.params, "agentId").isEmpty() || MainEndpoints.same(report, "userId", request.get("agentId")))
                        && (text(request.params, "storeId").isEmpty() || storeId.equals(request.get("storeId")))) {
                    rows.add(record(server, report));
                }
            }
            return StandInServer.page(rows, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // records that the user saw a customer's full phone number, and where
        server.on("commonUpdate/cusPhoneHiddenViewSave", request -> {
            JsonObject view = new JsonObject();
            for (String field : new String[]{"userId", "identity", "viewLocation", "cusId", "cusName", "phone"}) {
                view.addProperty(field, text(request.params, field));
            }
            server.items("phoneViews").add(view);
            return "ok";
        });

        // a visit to the project on a report (its id), with where and when and the photos' URLs:
        // a reported customer becomes visited (status 1), a visited one revisited (status 3)
        server.on("nodeUpdate/visitSave", request -> {
            String userId = request.require("userId", "缺少用户");
            JsonObject report = MainEndpoints.find(server, "reports", request.require("preparationId", "缺少报备"));
            request.require("accessingImg", "请上传到访照片");
            boolean owner = false;
            for (JsonObject project : server.items("projects")) {
                owner |= MainEndpoints.same(project, "projectId", text(report, "projectId")) && MainEndpoints.same(project, "ownerId", userId);
            }
            if (!owner && !MainEndpoints.same(report, "userId", userId)) throw new StandInServer.Failure(0, "未找到报备");
            String before = text(report, "status");
            if (!before.equals("report") && !before.equals("visit")) {
                JsonObject refused = status("当前进度不能记录到访");
                refused.addProperty("status", 0);
                return refused;
            }
            JsonObject visit = new JsonObject();
            visit.addProperty("preparationId", text(report, "id"));
            visit.addProperty("userId", userId);
            for (String field : new String[]{"location", "locationName", "visitDate", "accessingImg"}) {
                visit.addProperty(field, text(request.params, field));
            }
            server.items("visitRecords").add(visit);
            report.addProperty("status", before.equals("report") ? "visit" : "revisit");
            JsonObject answer = status(before.equals("report") ? "到访记录已提交" : "复访记录已提交");
            answer.addProperty("status", before.equals("report") ? 1 : 3);
            return answer;
        });

        // imports phone contacts ({name, telPhone} each) as customers of the user, skipping phones
        // the user has already
        server.on("commonUpdate/customerImport", request -> {
            String userId = request.require("userId", "缺少用户");
            int added = 0;
            for (JsonElement element : com.google.gson.JsonParser.parseString(request.require("jsonStr", "请选择要导入的联系人")).getAsJsonArray()) {
                JsonObject contact = element.getAsJsonObject();
                String phone = text(contact, "telPhone");
                boolean known = false;
                for (JsonObject customer : server.items("customers")) {
                    known |= MainEndpoints.same(customer, "userId", userId) && MainEndpoints.same(customer, "contactsPhone1", phone);
                }
                if (known || phone.isEmpty()) continue;
                JsonObject customer = newCustomer(server, userId);
                customer.addProperty("customerName", text(contact, "name"));
                customer.addProperty("contacts1", "本人");
                customer.addProperty("contactsPhone1", phone);
                added++;
            }
            JsonObject answer = status(added > 0 ? "成功导入" + added + "位客户" : "所选联系人都已是您的客户");
            if (added == 0) answer.addProperty("status", 0);
            return answer;
        });

        // the report form's options
        server.on("nodeSelect/reportBefore", request -> {
            request.require("userId", "缺少用户");
            return server.items("reportOptions").get(0);
        });

        // whether a project asks for the customer's id number: 0 no, else certDigit 1 (the whole
        // number) or 2 (its last six characters)
        server.on("nodeSelect/isIdNumber", request -> {
            request.require("userId", "缺少用户");
            return idRule(server, request.require("projectId", "请选择报备楼盘"));
        });

        // reports a customer to a project: status 1 done; 2 the user reported this phone to the
        // project already (business: that report); 4 another broker did (business: the attache's
        // phone to call); an invalid report is no longer one
        server.on("nodeUpdate/reportSave", request -> {
            String userId = request.require("userId", "缺少用户");
            String name = request.require("customerName", "请输入客户姓名");
            String phone = request.require("customerPhone", "请输入客户手机号");
            String projectId = request.require("projectId", "请选择报备楼盘");
            JsonObject rule = idRule(server, projectId);
            if (rule.get("isPapers").getAsInt() != 0 && text(request.params, "idCard").isEmpty()) {
                throw new StandInServer.Failure(0, "该楼盘报备需要客户证件号");
            }
            for (JsonObject report : server.items("reports")) {
                if (MainEndpoints.same(report, "projectId", projectId) && MainEndpoints.same(report, "customerPhone", phone)
                        && !MainEndpoints.same(report, "status", "invalid")) {
                    JsonObject answer = new JsonObject();
                    boolean mine = MainEndpoints.same(report, "userId", userId);
                    answer.addProperty("status", mine ? 2 : 4);
                    answer.addProperty("message", mine ? "您已报备过该客户，可查看报备进度" : "该客户已被其他经纪人报备，可联系专员");
                    answer.addProperty("business", mine ? text(report, "id") : text(report, "attachePhone"));
                    return answer;
                }
            }
            JsonObject customer = null;
            for (JsonObject item : server.items("customers")) {
                if (MainEndpoints.same(item, "userId", userId) && MainEndpoints.same(item, "contactsPhone1", phone)) customer = item;
            }
            if (customer == null) {
                customer = newCustomer(server, userId);
                customer.addProperty("customerName", name);
                customer.addProperty("contacts1", "本人");
                customer.addProperty("contactsPhone1", phone);
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", "r" + (server.items("reports").size() + 1) + "-" + System.nanoTime() % 100000);
            report.addProperty("projectId", projectId);
            report.addProperty("customerId", text(customer, "id"));
            report.addProperty("userId", userId);
            report.addProperty("customerName", name);
            report.addProperty("customerPhone", phone);
            report.addProperty("status", "report");
            report.addProperty("date", new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date()));
            report.addProperty("amount", "0");
            report.addProperty("protectDay", "30");
            for (String field : new String[]{"idCard", "guideRuleId", "procuctType", "areaSection", "purpose", "projectLabel", "priceMin", "priceMax", "remarks"}) {
                report.addProperty(field, text(request.params, field));
            }
            server.items("reports").add(report);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("message", "报备成功");
            answer.addProperty("business", text(report, "id"));
            return answer;
        });

        // adds a customer, or with flag 1 saves the fields sent over the user's customer id
        server.on("commonUpdate/addCustomer", request -> {
            String userId = request.require("userId", "缺少用户");
            request.require("customerName", "请输入客户姓名");
            request.require("contactsPhone1", "请输入联系电话");
            JsonObject customer = "1".equals(request.get("flag"))
                    ? own(server, userId, request.require("id", "缺少客户")) : newCustomer(server, userId);
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (!param.getKey().equals("userId") && !param.getKey().equals("flag")
                        && !param.getKey().equals("id") && !param.getKey().equals("intentionHouse")) {
                    customer.addProperty(param.getKey(), param.getValue());
                }
            }
            return status("保存成功");
        });
    }

    /** The project's id-number rule (none when the seed names none). */
    static JsonObject idRule(StandInServer server, String projectId) {
        for (JsonObject rule : server.items("projectIdRules")) {
            if (MainEndpoints.same(rule, "projectId", projectId)) return rule;
        }
        JsonObject none = new JsonObject();
        none.addProperty("isPapers", 0);
        none.addProperty("certDigit", "");
        return none;
    }

    static String text(Map<String, String> params, String name) {
        return params.get(name) == null ? "" : params.get(name);
    }

    /** Report states: the code the app reads, its name and colour. */
    private static final Map<String, String[]> STATES = Map.of(
            "report", new String[]{"10", "已报备", "#2B7FE0"},
            "visit", new String[]{"20", "已到访", "#F08C2E"},
            "revisit", new String[]{"25", "已复访", "#F08C2E"},
            "pledge", new String[]{"50", "已认筹", "#8E44AD"},
            "unpledge", new String[]{"55", "已退筹", "#9B9B9B"},
            "deal", new String[]{"60", "已成交", "#1AAD19"},
            "transfer", new String[]{"65", "已转单", "#9B9B9B"},
            "chargeback", new String[]{"70", "已退单", "#9B9B9B"},
            "invalid", new String[]{"0", "已失效", "#9B9B9B"});

    static String[] state(JsonObject report) {
        return STATES.getOrDefault(text(report, "status"), new String[]{"", text(report, "status"), "#333333"});
    }

    /** A report as a row of the progress lists. */
    static JsonObject record(StandInServer server, JsonObject report) {
        JsonObject row = progress(server, report);
        row.addProperty("customerId", text(report, "customerId"));
        row.addProperty("customerName", text(report, "customerName"));
        row.addProperty("customerPhone", text(report, "customerPhone"));
        row.addProperty("customerImg", "");
        row.addProperty("date", text(report, "date"));
        String agent = "";
        for (JsonObject account : server.items("accounts")) {
            if (MainEndpoints.same(account, "id", text(report, "userId"))) agent = text(account, "name");
        }
        row.addProperty("agentName", agent);
        String days = text(report, "protectDay");
        row.addProperty("relatedData", state(report)[1] + (days.isEmpty() ? "" : "\n保护期剩余" + days + "天"));
        return row;
    }

    /** Whether the report is in the status (by code) and the filters (name or phone, project, dates yyyy.MM.dd). */
    static boolean matches(JsonObject report, String code, Map<String, String> filters) {
        String search = text(filters, "searchName");
        String from = text(filters, "startDate");
        String to = text(filters, "endDate");
        String date = text(report, "date");
        return (code == null || code.equals(state(report)[0]))
                && (text(report, "customerName").contains(search) || text(report, "customerPhone").contains(search))
                && (text(filters, "projectId").isEmpty() || MainEndpoints.same(report, "projectId", filters.get("projectId")))
                && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    /** A report as a step of the customer's progress: project, state, the attaches, days protected. */
    static JsonObject progress(StandInServer server, JsonObject report) {
        String[] state = state(report);
        JsonObject step = new JsonObject();
        step.addProperty("preparationId", text(report, "id"));
        step.addProperty("projectId", text(report, "projectId"));
        String projectName = "";
        for (JsonObject project : server.items("projects")) {
            if (MainEndpoints.same(project, "projectId", text(report, "projectId"))) projectName = text(project, "projectName");
        }
        step.addProperty("projectName", projectName);
        step.addProperty("status", state[0]);
        step.addProperty("statusName", state[1]);
        step.addProperty("statusColor", state[2]);
        step.addProperty("protectDay", text(report, "protectDay"));
        JsonObject attache = new JsonObject();
        attache.addProperty("name", text(report, "attacheName"));
        step.add("attacheList", server.gson.toJsonTree(text(report, "attacheName").isEmpty() ? List.of() : List.of(attache)));
        return step;
    }

    /** A new customer of the user, every field empty. */
    static JsonObject newCustomer(StandInServer server, String userId) {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "c" + (server.items("customers").size() + 1) + "-" + System.nanoTime() % 100000);
        customer.addProperty("userId", userId);
        for (String field : FIELDS) customer.addProperty(field, "");
        server.items("customers").add(customer);
        return customer;
    }

    /** The user's customer with that id. */
    static JsonObject own(StandInServer server, String userId, String id) throws StandInServer.Failure {
        JsonObject customer = MainEndpoints.find(server, "customers", id);
        if (!MainEndpoints.same(customer, "userId", userId)) throw new StandInServer.Failure(0, "未找到客户");
        return customer;
    }

    static String text(JsonObject item, String field) {
        return HomeEndpoints.text(item, field);
    }

    static JsonObject status(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", message);
        return answer;
    }
}
