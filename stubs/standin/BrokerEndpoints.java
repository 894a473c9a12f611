// Stand-in server endpoints for the broker screens: the brokers' customer activity of the user's
// company (a full phone number viewed is kept by CustomerEndpoints), the company's brokers, a
// broker's details and counts, their ranking page, adding and editing a broker, the stores a user clocks in at, the clock rules and the clock-ins.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class BrokerEndpoints {

    private BrokerEndpoints() {
    }

    static void register(StandInServer server) {
        // the customer activity of the brokers in the user's company, newest first as seeded
        server.on("commissionerSelect/lorviLor", request -> {
            String companyId = companyOf(server, request.require("userId", "用户不能为空"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : server.items("brokerDynamics")) {
                if (row.get("companyId").getAsString().equals(companyId)) rows.add(row);
            }
            return StandInServer.page(rows, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // the brokers of a company (the one asked, else the user's) or of a store: company brokers
        // (nationalLogo "0") or everyone-brokers ("1"), whose name or phone holds the search text,
        // narrowed by the list's filters (a filter's empty value: all) and sorted by joining date
        server.on("commissionerSelect/agentList", request -> {
            String companyId = CustomerEndpoints.text(request.params, "companyId");
            if (companyId.isEmpty()) companyId = companyOf(server, request.require("userId", "用户不能为空"));
            String storeId = CustomerEndpoints.text(request.params, "storeId");
            String nationalLogo = "1".equals(request.get("nationalLogo")) ? "1" : "0";
            String search = CustomerEndpoints.text(request.params, "search");
            List<JsonObject> agents = new ArrayList<>();
            for (JsonObject agent : server.items("agents")) {
                boolean ofOwner = storeId.isEmpty() ? MainEndpoints.same(agent, "companyId", companyId) : MainEndpoints.same(agent, "storeId", storeId);
                boolean found = agent.get("agentName").getAsString().contains(search) || agent.get("agentPhone").getAsString().contains(search);
                String hasStore = CustomerEndpoints.text(agent, "storeId").isEmpty() ? "2" : "1";
                if (ofOwner && found && MainEndpoints.same(agent, "nationalLogo", nationalLogo)
                        && matches(request, "status", CustomerEndpoints.text(agent, "status"))
                        && matches(request, "activeDictValue", CustomerEndpoints.text(agent, "active"))
                        && matches(request, "extremelyDictValue", CustomerEndpoints.text(agent, "extremely"))
                        && matches(request, "storeAscriptionDictValue", hasStore)) {
                    agents.add(agent);
                }
            }
            String sort = CustomerEndpoints.text(request.params, "sortDictValue");
            if (!sort.isEmpty()) {
                agents.sort(java.util.Comparator.comparing(agent -> agent.get("createDate").getAsString()));
                if ("1".equals(sort)) java.util.Collections.reverse(agents);
            }
            return StandInServer.page(agents, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // the options of each dictionary type asked (comma-separated), by type
        server.on("commonSelect/getDictMap", request -> {
            JsonObject answer = new JsonObject();
            for (String type : request.require("type", "缺少类型").split(",")) {
                com.google.gson.JsonArray options = new com.google.gson.JsonArray();
                for (JsonObject option : server.items("brokerFilters")) {
                    if (MainEndpoints.same(option, "type", type)) options.add(option);
                }
                answer.add(type, options);
            }
            return answer;
        });

        // a broker's card, all-time counts of its customers' activity, money from its settlements
        // and its newest activity
        server.on("commissionerSelect/agentDetails", request -> {
            JsonObject agent = agent(server, request.require("agentId", "缺少经纪人"));
            JsonObject answer = new JsonObject();
            answer.add("agentInfo", agent);
            answer.add("agentDataStatistics", counts(server, agent, new String[]{"", ""}, "rportNum"));
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            java.math.BigDecimal settled = java.math.BigDecimal.ZERO;
            for (JsonObject settlement : server.items("settlements")) {
                if (!MainEndpoints.same(settlement, "brokerId", agent.get("agentId").getAsString())) continue;
                total = total.add(settlement.get("amount").getAsBigDecimal());
                if ("1".equals(settlement.get("settled").getAsString())) settled = settled.add(settlement.get("amount").getAsBigDecimal());
            }
            JsonObject money = new JsonObject();
            money.addProperty("totalAmount", total.toPlainString());
            money.addProperty("alreadyAmount", settled.toPlainString());
            money.addProperty("notAmount", total.subtract(settled).toPlainString());
            answer.add("agentMoneyData", money);
            for (JsonObject dynamic : server.items("brokerDynamics")) {
                boolean newer = !answer.has("newDynamic") || dynamic.get("displayTime").getAsString()
                        .compareTo(answer.getAsJsonObject("newDynamic").get("displayTime").getAsString()) > 0;
                if (MainEndpoints.same(dynamic, "agentId", agent.get("agentId").getAsString()) && newer) answer.add("newDynamic", dynamic);
            }
            return answer;
        });

        // a broker's reports, visits, claims and deals within a range type's dates (8 all, 1 this
        // week, 2 this month, 0 the dates given)
        server.on("commissionerSelect/agentReportNum", request ->
                counts(server, agent(server, request.require("agentId", "缺少经纪人")), range(request), "reportNum"));

        // the ranking page (HTML) of the user's company's brokers: most deals first, then claims,
        // visits and reports, counted as the details count them over all time (the type the app sends
        // is the asker's role, which names no range)
        server.onPage("BrokerRanking", request -> {
            String companyId = companyOf(server, request.require("userId", "用户不能为空"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject agent : server.items("agents")) {
                if (!MainEndpoints.same(agent, "companyId", companyId)) continue;
                JsonObject row = counts(server, agent, CompanyEndpoints.range("", null, null), "reportNum");
                row.addProperty("agentName", agent.get("agentName").getAsString());
                row.addProperty("storeName", CustomerEndpoints.text(agent, "storeName"));
                rows.add(row);
            }
            String[] keys = {"tradeNum", "claimNum", "visitNum", "reportNum"};
            rows.sort((a, b) -> {
                for (String key : keys) {
                    if (a.get(key).getAsInt() != b.get(key).getAsInt()) return b.get(key).getAsInt() - a.get(key).getAsInt();
                }
                return 0;
            });
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>排行榜</title></head><body><table>"
                    + "<tr><th>排名</th><th>经纪人</th><th>门店</th><th>成交</th><th>认筹</th><th>到访</th><th>报备</th></tr>");
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i);
                html.append("<tr><td>").append(i + 1).append("</td><td>").append(row.get("agentName").getAsString())
                        .append("</td><td>").append(row.get("storeName").getAsString()).append("</td>");
                for (String key : keys) html.append("<td>").append(row.get(key).getAsInt()).append("</td>");
                html.append("</tr>");
            }
            return html.append("</table></body></html>").toString();
        });

        // a broker's shares, their views, visitors and new customers within a range type's dates
        server.on("commissionerSelect/agentShareNum", request -> {
            String agentId = agent(server, request.require("agentId", "缺少经纪人")).get("agentId").getAsString();
            String[] range = range(request);
            String[] keys = {"shareNum", "browseNum", "visitorNum", "newCusNum"};
            int[] sums = new int[keys.length];
            for (JsonObject share : server.items("agentShares")) {
                if (!MainEndpoints.same(share, "agentId", agentId) || !CompanyEndpoints.within(range, share.get("date").getAsString())) continue;
                for (int i = 0; i < keys.length; i++) sums[i] += share.get(keys[i]).getAsInt();
            }
            JsonObject answer = new JsonObject();
            for (int i = 0; i < keys.length; i++) answer.addProperty(keys[i], String.valueOf(sums[i]));
            return answer;
        });

        // a broker as its edit form reads it
        server.on("commissionerSelect/agentInfo", request -> {
            JsonObject agent = agent(server, request.require("agentId", "缺少经纪人"));
            JsonObject company = new JsonObject();
            company.addProperty("id", agent.get("companyId").getAsString());
            company.addProperty("companyName", agent.get("companyName").getAsString());
            JsonObject store = new JsonObject();
            store.addProperty("id", agent.get("storeId").getAsString());
            store.addProperty("storeName", agent.get("storeName").getAsString());
            JsonObject answer = new JsonObject();
            for (String field : new String[]{"identity", "loginName"}) answer.addProperty(field, CustomerEndpoints.text(agent, field));
            answer.addProperty("name", agent.get("agentName").getAsString());
            answer.addProperty("phone", agent.get("agentPhone").getAsString());
            answer.add("companyManage", company);
            answer.add("storeManage", store);
            return answer;
        });

        // a new company broker of a store of that company (the phone not yet a broker's), or with
        // its id the broker's edits (a password only when sent)
        server.on("commissionerUpdate/agentSave", request -> {
            JsonObject user = HomeEndpoints.find(server.items("accounts"), "id", request.require("userId", "用户不能为空"));
            if (user == null) throw new StandInServer.Failure(0, "用户不存在");
            String companyId = request.require("companyManageId", "请选择公司");
            String storeId = request.require("storeManageId", "请选择门店");
            String identity = request.require("identity", "请选择身份");
            String name = request.require("name", "请输入姓名");
            String phone = request.require("phone", "请输入手机号");
            String loginName = request.require("loginName", "请输入登录名");
            JsonObject company = HomeEndpoints.find(server.items("mapCompanies"), "id", companyId);
            JsonObject store = HomeEndpoints.find(server.items("mapStores"), "id", storeId);
            if (company == null) throw new StandInServer.Failure(0, "公司不存在");
            if (store == null || !MainEndpoints.same(store, "companyId", companyId)) throw new StandInServer.Failure(0, "门店不属于该公司");
            String id = request.get("id");
            for (JsonObject other : server.items("agents")) {
                if (MainEndpoints.same(other, "agentPhone", phone) && !MainEndpoints.same(other, "agentId", id)) {
                    throw new StandInServer.Failure(0, "该手机号已是经纪人");
                }
            }
            JsonObject agent;
            if (id == null || id.isEmpty()) {
                int next = 1001;
                for (JsonObject other : server.items("agents")) next = Math.max(next, other.get("agentId").getAsInt() + 1);
                agent = new JsonObject();
                agent.addProperty("id", String.valueOf(next));
                agent.addProperty("agentId", String.valueOf(next));
                agent.addProperty("agentPhoto", "");
                agent.addProperty("inviteName", CustomerEndpoints.text(user, "name"));
                agent.addProperty("status", "1");
                agent.addProperty("nationalLogo", "0");
                agent.addProperty("active", "2");
                agent.addProperty("extremely", "2");
                agent.addProperty("createDate", java.time.LocalDate.now().toString());
                agent.addProperty("flag", "0");
                agent.addProperty("closeAuditFlag", "1");
                agent.addProperty("loginDate", "");
                server.items("agents").add(agent);
            } else {
                agent = agent(server, id);
                if (request.get("password") != null) agent.addProperty("password", request.get("password"));
            }
            agent.addProperty("agentName", name);
            agent.addProperty("agentPhone", phone);
            agent.addProperty("loginName", loginName);
            agent.addProperty("identity", identity);
            agent.addProperty("companyId", companyId);
            agent.addProperty("companyName", CustomerEndpoints.text(company, "name"));
            agent.addProperty("storeId", storeId);
            agent.addProperty("storeName", CustomerEndpoints.text(store, "name"));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("message", "保存成功");
            return answer;
        });

        // tag 2: the clock-in list, the user's stores found by name; else the user's clock-ins at
        // the store
        server.on("commissionerSelect/storeClockRecord", request -> {
            String userId = request.require("userId", "用户不能为空");
            List<JsonObject> rows = new ArrayList<>();
            if ("2".equals(request.get("tag"))) {
                rows = clockStores(server, userId, request.get("search"));
            } else {
                for (JsonObject clockIn : server.items("clockIns")) {
                    if (clockIn.get("userId").getAsString().equals(userId) && clockIn.get("storeId").getAsString().equals(request.get("storeId"))) {
                        rows.add(clockIn);
                    }
                }
            }
            return StandInServer.page(rows, 1, Math.max(1, rows.size()));
        });

        // the clock rules of the city company: minutes between the two clock-ins, metres from the store
        server.on("commissionerSelect/getJFClockSet", request -> {
            for (JsonObject settings : server.items("clockSettings")) {
                if (settings.get("cityCompany").getAsString().equals(request.get("cityCompany"))) return settings;
            }
            throw new StandInServer.Failure(0, "该城市没有打卡设置");
        });

        // a clock-in (type 1 entering, 2 leaving) with its photos, at a location within the city's
        // distance of the store; a leaving clock-in before the interval counts as not effective
        server.on("commissionerUpdate/storeClock", request -> {
            String userId = request.require("userId", "用户不能为空");
            String storeId = request.require("storeId", "门店不能为空");
            String img = request.require("img", "请先拍照");
            JsonObject store = null;
            for (JsonObject candidate : server.items("clockStores")) {
                if (candidate.get("id").getAsString().equals(storeId)) store = candidate;
            }
            if (store == null) throw new StandInServer.Failure(0, "门店不存在");
            JsonObject settings = null;
            for (JsonObject candidate : server.items("clockSettings")) {
                if (candidate.get("cityCompany").getAsString().equals(store.get("cityCompany").getAsString())) settings = candidate;
            }
            String[] location = request.require("location", "没有定位").split(",");
            double metres = distance(store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble(),
                    Double.parseDouble(location[1]), Double.parseDouble(location[0]));
            if (settings == null || metres > settings.get("clockDistance").getAsDouble()) {
                throw new StandInServer.Failure(0, "不在门店打卡范围内");
            }
            long now = System.currentTimeMillis();
            String effective = "0";
            for (JsonObject clockIn : server.items("clockIns")) {
                if (clockIn.get("userId").getAsString().equals(userId) && clockIn.get("storeId").getAsString().equals(storeId)
                        && now - clockIn.get("createTime").getAsLong() < settings.get("clockInterval").getAsLong() * 60000) {
                    effective = "1";
                }
            }
            JsonObject clockIn = new JsonObject();
            clockIn.addProperty("userId", userId);
            clockIn.addProperty("storeId", storeId);
            clockIn.addProperty("storeName", store.get("storeName").getAsString());
            clockIn.addProperty("type", request.get("type"));
            clockIn.addProperty("effective", "2".equals(request.get("type")) ? effective : "0");
            clockIn.addProperty("address", request.get("address"));
            clockIn.addProperty("img", img);
            clockIn.addProperty("createTime", now);
            clockIn.addProperty("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now)));
            clockIn.addProperty("isMy", "1");
            server.items("clockIns").add(clockIn);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("message", "打卡成功");
            return answer;
        });
    }

    /**
     * The stores the user clocks in at (those whose attache the user is) whose name holds the
     * search text, each "1" with the time of the user's last clock-in there, else "0".
     */
    static List<JsonObject> clockStores(StandInServer server, String userId, String search) {
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject store : server.items("clockStores")) {
            if (!store.get("attacheId").getAsString().equals(userId)) continue;
            if (search != null && !store.get("storeName").getAsString().contains(search)) continue;
            JsonObject answer = store.deepCopy();
            answer.addProperty("status", "0");
            for (JsonObject clockIn : server.items("clockIns")) {
                if (clockIn.get("userId").getAsString().equals(userId) && clockIn.get("storeId").getAsString().equals(store.get("id").getAsString())) {
                    answer.addProperty("status", "1");
                    answer.addProperty("createDate", clockIn.get("createDate").getAsString());
                }
            }
            stores.add(answer);
        }
        return stores;
    }

    /** The broker with that id. */
    static JsonObject agent(StandInServer server, String agentId) throws StandInServer.Failure {
        for (JsonObject agent : server.items("agents")) {
            if (MainEndpoints.same(agent, "agentId", agentId)) return agent;
        }
        throw new StandInServer.Failure(0, "经纪人不存在");
    }

    /** From and to of the app's range type: 8 all, 1 this week, 2 this month, 0 the dates given. */
    static String[] range(StandInServer.Request request) {
        String type = request.get("type");
        return CompanyEndpoints.range("0".equals(type) ? "3" : type, request.get("startDate"), request.get("endDate"));
    }

    /**
     * The broker's customers reported, visited (status 20 on), claimed (50 on) and dealt (60)
     * within the range, the report count under reportKey.
     */
    static JsonObject counts(StandInServer server, JsonObject agent, String[] range, String reportKey) {
        int[] counts = new int[4];
        for (JsonObject dynamic : server.items("brokerDynamics")) {
            if (!MainEndpoints.same(dynamic, "agentId", agent.get("agentId").getAsString())
                    || !CompanyEndpoints.within(range, dynamic.get("displayTime").getAsString().substring(0, 10))) continue;
            int status = dynamic.get("status").getAsInt();
            counts[0]++;
            if (status >= 20) counts[1]++;
            if (status >= 50) counts[2]++;
            if (status >= 60) counts[3]++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty(reportKey, counts[0]);
        answer.addProperty("visitNum", counts[1]);
        answer.addProperty("claimNum", counts[2]);
        answer.addProperty("tradeNum", counts[3]);
        return answer;
    }

    /** The filter the app sent under that name is empty (all) or the value. */
    static boolean matches(StandInServer.Request request, String name, String value) {
        String wanted = CustomerEndpoints.text(request.params, name);
        return wanted.isEmpty() || wanted.equals(value);
    }

    /** Metres between two points on the earth. */
    static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLat = Math.toRadians(latitude2 - latitude1);
        double dLng = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The company of the account with that id. */
    static String companyOf(StandInServer server, String userId) throws StandInServer.Failure {
        for (JsonObject account : server.items("accounts")) {
            if (account.get("id").getAsString().equals(userId) && account.has("companyManage")) {
                return account.getAsJsonObject("companyManage").get("id").getAsString();
            }
        }
        throw new StandInServer.Failure(0, "用户不存在");
    }
}
