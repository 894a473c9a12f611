// Stand-in server endpoints for the account's settings: the agreement page, changing the password,
// binding a phone with an SMS code, and the account's login records (kept in loginLogs as logins
// happen, see recordLogin).
package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    static void register(StandInServer server) {
        // the pages the app shows by type (agreements: {type, tilte, content})
        server.on("commonSelect/relevantManageDetails", request -> {
            String type = request.require("type", "缺少页面类型");
            for (JsonObject page : server.items("agreements")) {
                if (type.equals(string(page, "type"))) return page;
            }
            throw new StandInServer.Failure(0, "页面不存在");
        });

        server.on("commonUpdate/updatePassword", request -> {
            JsonObject account = account(server, request.get("userId"));
            if (!request.require("oldPassword", "请输入原密码").equals(string(account, "password"))) {
                return status(0, "原密码错误");
            }
            account.addProperty("password", request.require("newPassword", "请输入新密码"));
            return status(1, "密码修改成功");
        });

        server.on("commonUpdate/updatePhone", request -> {
            JsonObject account = account(server, request.get("userId"));
            String phone = request.require("phone", "No phone number");
            try {
                server.checkCode(phone, request.get("inputCode"));
            } catch (StandInServer.Failure wrongCode) {
                return status(0, wrongCode.getMessage());
            }
            account.addProperty("phone", phone);
            return status(1, "手机号绑定成功");
        });

        // the user's logins, newest first
        server.on("commonSelect/myLoginLog", request -> {
            String userId = request.get("userId");
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject log : server.items("loginLogs")) {
                if (log.has("userId") && log.get("userId").getAsString().equals(userId)) logs.add(log);
            }
            Collections.reverse(logs);
            logs.sort(Comparator.comparing((JsonObject log) -> string(log, "createDate")).reversed());
            return logs;
        });
    }

    /**
     * Keeps a login of the user as the login records list shows it: now, on the phone model, by
     * the login method, from the region. The login endpoint calls it.
     */
    public static void recordLogin(StandInServer server, String userId, String phoneModel, String loginMethod,
                                   String loginRegion) {
        JsonObject log = new JsonObject();
        log.addProperty("userId", userId);
        log.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        log.addProperty("phoneModel", phoneModel);
        log.addProperty("loginMethod", loginMethod);
        log.addProperty("loginRegion", loginRegion);
        server.items("loginLogs").add(log);
    }

    private static JsonObject account(StandInServer server, String userId) throws StandInServer.Failure {
        for (JsonObject account : server.items("accounts")) {
            if (userId != null && userId.equals(string(account, "id"))) return account;
        }
        throw new StandInServer.Failure(0, "用户不存在");
    }

    private static String string(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    /** A status answer as the app's BaseResponse and ApiStatusResult read it. */
    private static Map<String, Object> status(int status, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        result.put("message", message);
        return result;
    }
}
