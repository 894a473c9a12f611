// Stand-in server endpoints for the red envelope screens: a red envelope's use by a customer and
// the friends who helped open it.
package standin;

import com.google.gson.JsonObject;

final class RedEnvelopeEndpoints {

    private RedEnvelopeEndpoints() {
    }

    static void register(StandInServer server) {
        // one use of a red envelope (redbagUses): who claimed how much when, and its assistList
        server.on("ordinarySelect/redbagReceiveDetail", request -> {
            JsonObject use = HomeEndpoints.find(server.items("redbagUses"), "redbagUseId", request.require("redbagUseId", "缺少红包"));
            if (use == null) throw new StandInServer.Failure(0, "红包记录不存在");
            return use;
        });

        // the friends who helped open a use, as the help list reads them
        server.on("ordinarySelect/redbagAssistList", request -> {
            request.require("userId", "缺少用户");
            JsonObject use = HomeEndpoints.find(server.items("redbagUses"), "redbagUseId", request.require("redbagUseId", "缺少红包"));
            if (use == null) throw new StandInServer.Failure(0, "红包记录不存在");
            JsonObject answer = new JsonObject();
            answer.add("assistList", use.get("assistList"));
            return answer;
        });
    }
}
