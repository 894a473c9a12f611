// Stand-in server endpoints for the broker screens: the brokers' customer activity of the user's
// company, the record of a full customer phone number viewed, and the stores a user clocks in at.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

        // the clock-in list: the user's stores, found by name
        server.on("commissionerSelect/storeClockRecord", request -> {
            List<JsonObject> stores = clockStores(server, request.require("userId", "用户不能为空"), request.get("search"));
            return StandInServer.page(stores, 1, stores.size());
        });

        // a full customer phone number was viewed: who, where and whose (kept in phoneViews)
        server.on("commonUpdate/cusPhoneHiddenViewSave", request -> {
            JsonObject view = new JsonObject();
            for (Map.Entry<String, String> field : request.params.entrySet()) view.addProperty(field.getKey(), field.getValue());
            server.items("phoneViews").add(view);
            return "1";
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
