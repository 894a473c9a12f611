// Stand-in server endpoints for the broker screens: the brokers' customer activity of the user's
// company (a full phone number viewed is kept by CustomerEndpoints), the stores a user clocks in
// at, the clock rules and the clock-ins.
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
