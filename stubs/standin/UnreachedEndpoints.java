// Stand-in server endpoints for the data sources no screen reaches yet: the second account
// source's phone display settings and the red packet data source's pages.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UnreachedEndpoints {

    private UnreachedEndpoints() {
    }

    static void register(StandInServer server) {
        // the user's phone display settings (kept in phoneHiddenSettings); none set gives all empty
        server.on("commonSelect/cusPhoneHiddenSetting", request -> {
            String userId = request.require("userId", "缺少用户");
            for (JsonObject setting : server.items("phoneHiddenSettings")) {
                if (userId.equals(setting.get("id").getAsString())) return setting;
            }
            return new JsonObject();
        });

        // a page of a project's red packets of one gift type, newest first as kept
        server.on("ordinarySelect/redPacketList", request -> {
            request.require("userId", "缺少用户");
            String projectId = request.require("projectId", "缺少楼盘");
            String giftType = request.get("giftType");
            List<JsonObject> packets = new ArrayList<>();
            for (JsonObject packet : server.items("redPackets")) {
                if (!projectId.equals(packet.get("projectId").getAsString())) continue;
                if (giftType != null && !giftType.equals(packet.get("type").getAsString())) continue;
                packets.add(packet);
            }
            return StandInServer.page(packets, request.getInt("pageNo", 1), request.getInt("pageSize", 10));
        });
    }
}
