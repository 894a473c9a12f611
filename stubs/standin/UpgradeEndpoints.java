// Stand-in server endpoints for the launch: the area dictionary and the newest app package.
// Seed collections: "areaDictionaries" (version, areas: the area tree the app stores as area.json)
// and "appPackages" (appType, appPackage, versionName, type "1" prompt / "2" forced, content,
// imageUrl, bannerFlag). The package file of the newest version is made here and served under
// files/, so the url the app gets points at this server.
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class UpgradeEndpoints {

    private UpgradeEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("commonSelect/getAreaJsonList", request -> areaDictionary(server, request));
        server.on("commonSelect/appPackage", request -> newestPackage(server, request));
    }

    /** The newest area dictionary: its version, and its areas as the JSON text the app stores. */
    private static Object areaDictionary(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject newest = null;
        for (JsonObject item : server.items("areaDictionaries")) {
            if (newest == null || compareVersions(item.get("version").getAsString(), newest.get("version").getAsString()) > 0) {
                newest = item;
            }
        }
        if (newest == null) throw new StandInServer.Failure(0, "暂无地区数据");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("version", newest.get("version").getAsString());
        answer.put("json", server.gson.toJson(newest.get("areas")));
        return answer;
    }

    /**
     * The newest package of the asking app: type "0" when the app already has that version, an
     * error for a platform or package the server does not know.
     */
    private static Object newestPackage(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        String appType = request.require("appType", "缺少应用类型");
        String appPackage = request.require("appPackage", "缺少应用包名");
        String appVersion = request.get("appVeriosn");
        JsonObject newest = null;
        for (JsonObject item : server.items("appPackages")) {
            if (appType.equals(item.get("appType").getAsString()) && appPackage.equals(item.get("appPackage").getAsString())
                    && (newest == null || compareVersions(item.get("versionName").getAsString(), newest.get("versionName").getAsString()) > 0)) {
                newest = item;
            }
        }
        if (newest == null) throw new StandInServer.Failure(0, "未知的应用包：" + appType + " " + appPackage);
        String versionName = newest.get("versionName").getAsString();
        Map<String, Object> answer = new LinkedHashMap<>();
        if (compareVersions(versionName, appVersion) <= 0) {
            answer.put("type", "0");
            answer.put("versionName", versionName);
            return answer;
        }
        answer.put("type", newest.get("type").getAsString());
        answer.put("versionName", versionName);
        answer.put("content", newest.get("content").getAsString());
        answer.put("imageUrl", newest.get("imageUrl").getAsString());
        answer.put("bannerFlag", newest.get("bannerFlag").getAsInt());
        answer.put("url", server.putFile(appPackage + "-" + versionName + ".apk", packageBytes(appPackage, versionName)));
        return answer;
    }

    /** The package file's content: made from its name and version, some hundred KB long. */
    private static byte[] packageBytes(String appPackage, String versionName) {
        String line = "stand-in package " + appPackage + " " + versionName + "\n";
        return line.repeat(200_000 / line.length()).getBytes(StandardCharsets.UTF_8);
    }

    /** Compares dotted versions part by part as numbers; a missing or empty version is the oldest. */
    static int compareVersions(String a, String b) {
        if (a == null || a.isEmpty()) return b == null || b.isEmpty() ? 0 : -1;
        if (b == null || b.isEmpty()) return 1;
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? number(left[i]) : 0;
            int r = i < right.length ? number(right[i]) : 0;
            if (l != r) return Integer.compare(l, r);
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
