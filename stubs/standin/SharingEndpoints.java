// Stand-in server endpoints for the sharing screens: the share reports the app sends (kept, so a
// run can read them back), and the share material the screens list.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

final class SharingEndpoints {

    private SharingEndpoints() {
    }

    static void register(StandInServer server) {
        // a share's trace (who shared what, from which store and company): kept in shareTraces
        server.on("commissionerSelect/shareTracing", request -> {
            return keep(server, "shareTraces", request.params);
        });

        // a share's log line (the channel, the shared item and its title): kept in shareLogs
        server.on("commonUpdate/shareLogSave", request -> {
            request.require("shareType", "分享渠道不能为空");
            return keep(server, "shareLogs", request.params);
        });
    }

    /** Keeps what the app sent in the collection, and answers it. */
    private static JsonObject keep(StandInServer server, String collection, Map<String, String> params) {
        JsonObject item = new JsonObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            item.addProperty(entry.getKey(), entry.getValue());
        }
        synchronized (server) {
            server.items(collection).add(item);
        }
        return item;
    }
}
