// Stand-in server endpoints for accounts (the account API): SMS codes, login by password, SMS code
// or WeChat, registration with an invite code, password reset and the user's info. Accounts are
// the "accounts" collection (fields as app.account.model.Account reads them, plus password and the
// bound WeChat openId, which no answer carries); each login adds a "loginLogs" item.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;



import java.util.LinkedHashMap;
import java.util.List;

import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import standin.StandInServer.Failure;
import standin.StandInServer.Request;

final class AccountEndpoints {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /** The customer service line a refused registration offers to call. */
    static final String SERVICE_PHONE = "4008001000";

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("commonSelect/sendCode", request -> {
            String phone = request.require("phone", "请输入手机号");
            if (!PHONE.matcher(phone).matches()) throw new Failure(0, "手机号格式不正确");
            server.sendCode(phone);
            return status(1, "验证码已发送");
        });
        server.on("commonSelect/login", request -> login(server, request));
        server.on("commonUpdate/inviteCodeRegister", request -> registerWithInviteCode(server, request));
        server.on("commonUpdate/findBackPassword", request -> {
            String phone = request.require("phone", "请输入手机号");
            String code = request.require("inputCode", "请输入验证码");
            String password = request.require("password", "请输入新密码");
            JsonObject account = find(server, a -> phone.equals(text(a, "phone")));
            if (account == null) throw new Failure(0, "该手机号未注册");
            server.checkCode(phone, code);
            account.addProperty("password", password);
            return status(1, "密码已重置，请登录");
        });
        server.on("commonSelect/getUserInfo", request -> {
            String id = request.require("userId", "缺少用户");
            JsonObject account = find(server, a -> id.equals(text(a, "id")));
            if (account == null) throw new Failure(0, "用户不存在");
            return answer(account, "success");
        });
    }

    /** type 1: username and password; 2: phone and SMS code; 3: username is WeChat's auth answer. */
    private static Object login(StandInServer server, Request request) throws Failure {
        String type = request.require("type", "未知的登录方式");
        String username = request.require("username", "请输入手机号或账号");
        JsonObject account;
        String method;
        switch (type) {
            case "1": {
                account = find(server, a -> username.equals(text(a, "phone")) || username.equals(text(a, "loginName")));
                if (account == null) throw new Failure(0, "账号不存在");
                if (!String.valueOf(request.get("password")).equals(text(account, "password"))) {
                    throw new Failure(0, "密码错误");
                }
                method = "密码登录";
                break;
            }
            case "2": {
                server.checkCode(username, request.get("password"));
                account = find(server, a -> username.equals(text(a, "phone")));
                if (account == null) throw new Failure(0, "该手机号未注册");
                method = "验证码登录";
                break;
            }
            case "3": {
                String code = null;
                try {
                    JsonElement auth = JsonParser.parseString(username);
                    if (auth.isJsonObject()) code = text(auth.getAsJsonObject(), "code");
                } catch (RuntimeException e) {
                    // not an auth answer: no code
                }
                String openId = WeChatService.redeem(code);
                if (openId == null) throw new Failure(0, "微信授权已过期，请重试");
                account = find(server, a -> openId.equals(text(a, "openId")));
                if (account == null) throw new Failure(0, "该微信未绑定账号");
                method = "微信登录";
                break;
            }
            default:
                throw new Failure(0, "未知的登录方式");
        }
        account.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        ProfileEndpoints.recordLogin(server, text(account, "id"), request.get("phoneModel"), method,
                request.get("loginRegion"));
        return answer(account, "登录成功");
    }

    /** The invite code is an existing account's; the new account joins that account's company. */
    private static Object registerWithInviteCode(StandInServer server, Request request) throws Failure {
        String phone = request.require("phone", "请输入手机号");
        String name = request.require("name", "请输入姓名");
        // the form's password arrives as loginName (see AccountApi.registerWithConfirm)
        String password = request.require("loginName", "请输入密码");
        String inviteCode = request.require("inviteCode", "请输入邀请码");
        if (!PHONE.matcher(phone).matches()) return status(0, "手机号格式不正确");
        if (find(server, a -> phone.equals(text(a, "phone"))) != null) {
            return status(0, "该手机号已注册");
        }
        JsonObject inviter = find(server, a -> inviteCode.equalsIgnoreCase(String.valueOf(text(a, "inviteCode"))));
        if (inviter == null) {
            Map<String, Object> refused = status(0, "邀请码无效，请联系客服获取。");
            refused.put("phone", SERVICE_PHONE);
            return refused;
        }
        List<JsonObject> accounts = server.items("accounts");
        long id = 1000;
        for (JsonObject a : accounts) {
            try {
                id = Math.max(id, Long.parseLong(text(a, "id")));
            } catch (RuntimeException e) {
                // not a number
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(id + 1));
        account.addProperty("loginName", phone);
        account.addProperty("phone", phone);
        account.addProperty("name", name);
        account.addProperty("password", password);
        account.addProperty("identity", "1");
        for (String field : new String[]{"cityId", "cityName", "province", "city", "county", "companyManage"}) {
            if (inviter.has(field)) account.add(field, inviter.get(field).deepCopy());
        }
        account.addProperty("isShowCityCompany", 0);
        accounts.add(account);
        return status(1, "注册成功，请登录");
    }

    private static JsonObject find(StandInServer server, Predicate<JsonObject> test) {
        for (JsonObject account : server.items("accounts")) {
            if (test.test(account)) return account;
        }
        return null;
    }

    /** The account as the app reads it: no password, no WeChat binding, with status and message. */
    private static JsonObject answer(JsonObject account, String message) {
        JsonObject copy = account.deepCopy();
        copy.remove("password");
        copy.remove("openId");
        copy.addProperty("status", 1);
        copy.addProperty("message", message);
        return copy;
    }

    private static Map<String, Object> status(int status, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        result.put("message", message);
        return result;
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
