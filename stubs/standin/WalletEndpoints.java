// Stand-in server endpoints for the wallet: the red packets a user may open in the city, the red
// bags waiting to be received, the share activities and the red bags won (received ones are paid
// to the bound WeChat and kept as withdrawn),
// the withdrawal history, whether WeChat is bound, and binding or unbinding WeChat with an SMS code;
// commission records by role with their figures.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class WalletEndpoints {

    private WalletEndpoints() {
    }

    static void register(StandInServer server) {
        // the red packets and activities of the city (the popup home opens)
        server.on("ordinarySelect/redbagActivityList", request -> {
            String city = request.require("cityCompany", "缺少城市");
            List<JsonObject> offers = new ArrayList<>();
            for (JsonObject offer : server.items("redbagOffers")) {
                if (MainEndpoints.same(offer, "cityId", city)) offers.add(offer);
            }
            JsonObject answer = new JsonObject();
            answer.add("listData", server.gson.toJsonTree(offers));
            return answer;
        });

        // the user's red bags waiting to be received in the city
        server.on("ordinarySelect/redbagList", request -> {
            String userId = request.require("userId", "缺少用户");
            List<JsonObject> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject redbag : server.items("redbagRecords")) {
                if (MainEndpoints.same(redbag, "userId", userId) && MainEndpoints.same(redbag, "cityId", request.get("cityCompany"))) {
                    rows.add(redbag);
                    total = total.add(redbag.get("denomination").getAsBigDecimal());
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalMoney", total);
            answer.add("rows", server.gson.toJsonTree(rows));
            return answer;
        });

        // receiving a red bag pays it to the user's WeChat: a lottery by its use id, the others by
        // the red bag's id
        server.on("commonUpdate/redbagCash", request -> receive(server, request.get("userId"), "redbagId", request.get("redbagId")));
        server.on("commonUpdate/activityCash", request -> receive(server, request.get("userId"), "redbagId", request.get("activityId")));
        server.on("ordinaryUpdate/addCash", request -> receive(server, request.get("userId"), "redbagUseId", request.get("lotteryUseId")));

        // a red bag waiting (home's red packet dialog, the waiting tab) paid to the user's WeChat by its use id; a
        // project's red packet in use (its browse red packet) is cashed by the detail's endpoints
        server.on("ordinaryUpdate/newRedbagCash", request -> {
            if (DetailEndpoints.isProjectRedbag(server, request.get("redbagUseId"))) return DetailEndpoints.cashRedbag(server, request);
            String userId = request.require("userId", "缺少用户");
            JsonObject account = MainEndpoints.find(server, "accounts", userId);
            JsonObject answer = new JsonObject();
            answer.addProperty("messageCode", "0");
            if (!account.has("openId") || account.get("openId").getAsString().isEmpty()) {
                answer.addProperty("message", "请先绑定微信，红包将发放到微信零钱");
                return answer;
            }
            answer.addProperty("message", "红包已领取或已过期");
            for (JsonObject redbag : server.items("redbagRecords")) {
                if (MainEndpoints.same(redbag, "userId", userId) && MainEndpoints.same(redbag, "redbagUseId", request.get("redbagUseId"))) {
                    server.items("redbagRecords").remove(redbag);
                    JsonObject received = redbag.deepCopy();
                    received.addProperty("redbagUseState", "3");
                    received.addProperty("exchangeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    server.items("receivedRedbags").add(received);
                    answer.addProperty("messageCode", "1");
                    answer.addProperty("message", "领取成功，已发放到微信零钱");
                    break;
                }
            }
            return answer;
        });

        // commission records: a broker's in the city (search on the customer), the project side's
        // (with the drawer's filters: a date range when type is "3", a settlement status unless
        // "-1"), a commissioner's (only unsettled ones with status "0"); and their figures
        server.on("ordinarySelect/amountList", request -> StandInServer.page(
                commissions(server, "agentId", request.require("userId", "缺少用户"), request.get("cityCompany"), request.get("search"), null),
                request.getInt("pageNo", 1), request.getInt("pageSize", 20)));
        server.on("specialSelect/findReceivableMoneyList", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : commissions(server, "developerId", request.require("userId", "缺少用户"), null, request.get("search"), request.get("status"))) {
                String date = record.get("tradeDate").getAsString().replace("-", ".");
                boolean inRange = !"3".equals(request.get("type"))
                        || (date.compareTo(request.get("startTime")) >= 0 && date.compareTo(request.get("endTime")) <= 0);
                if (inRange && (request.get("projectId") == null || MainEndpoints.same(record, "projectId", request.get("projectId")))) rows.add(record);
            }
            return StandInServer.page(rows, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });
        server.on("commissionerSelect/amountlist", request -> StandInServer.page(
                commissions(server, "commissionerId", request.require("userId", "缺少用户"), null, request.get("search"), request.get("status")),
                request.getInt("pageNo", 1), request.getInt("pageSize", 20)));
        server.on("specialSelect/findReceivableMoneyCount", request -> {
            JsonObject answer = new JsonObject();
            answer.add("MoneyData", figures(commissions(server, "developerId", request.require("userId", "缺少用户"), null, null, null)));
            return answer;
        });

        // the share activities of the city for the user's role ("3" brokers, "2" project side,
        // "1" company side), each in the user's state: 0/1 open, 2 shared (to receive), 3 received
        server.on("commonSelect/activityList", request -> {
            List<JsonObject> activities = new ArrayList<>();
            for (JsonObject activity : server.items("activities")) {
                if (MainEndpoints.same(activity, "userId", request.get("userId"))
                        && MainEndpoints.same(activity, "cityId", request.get("cityCompany"))
                        && MainEndpoints.same(activity, "partakeRole", request.get("partakeRole"))) {
                    activities.add(activity);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("listData", server.gson.toJsonTree(activities));
            return answer;
        });
        // whether the user may still share the activity
        server.on("commonSelect/checkActivity", request -> {
            JsonObject activity = activity(server, request.get("userId"), request.get("activityId"));
            if (activity == null || !"0".equals(activity.get("invalidState").getAsString())) return status(0, "活动已失效");
            if (activity.get("lessNum").getAsInt() <= 0) return status(0, "红包已抢完");
            return status(1, "可以分享");
        });
        // the activity's picture was saved for sharing: its red bag waits to be received
        server.on("commonUpdate/shareActivity", request -> {
            JsonObject activity = activity(server, request.get("userId"), request.get("activityId"));
            if (activity == null) return status(0, "活动不存在");
            activity.addProperty("state", "2");
            activity.addProperty("lessNum", String.valueOf(activity.get("lessNum").getAsInt() - 1));
            return status(1, "分享成功");
        });

        // the user's red bags in one state ("1" in progress, "2" to receive: the red bags waiting,
        // "3" withdrawn, "4" expired) with their total, a page of them, and how many are in
        // progress and waiting
        server.on("ordinarySelect/myRedbagReceiveList", request -> {
            String userId = request.require("userId", "缺少用户");
            String state = request.require("redbagUseState", "缺少状态");
            List<JsonObject> items = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            int inProgress = 0;
            for (JsonObject item : server.items("receivedRedbags")) {
                if (!MainEndpoints.same(item, "userId", userId)) continue;
                if (MainEndpoints.same(item, "redbagUseState", "1")) inProgress++;
                if (!"2".equals(state) && MainEndpoints.same(item, "redbagUseState", state)) {
                    items.add(item);
                    total = total.add(item.get("denomination").getAsBigDecimal());
                }
            }
            int waiting = 0;
            for (JsonObject redbag : server.items("redbagRecords")) {
                if (!MainEndpoints.same(redbag, "userId", userId)) continue;
                waiting++;
                if ("2".equals(state)) {
                    items.add(redbag);
                    total = total.add(redbag.get("denomination").getAsBigDecimal());
                }
            }
            JsonObject summary = server.gson.toJsonTree(StandInServer.page(items, request.getInt("pageNo", 1), request.getInt("pageSize", 20))).getAsJsonObject();
            summary.addProperty("totalMoney", total.toPlainString());
            summary.add("listData", server.gson.toJsonTree(items));
            summary.addProperty("withdrawn", String.valueOf(inProgress));
            summary.addProperty("received", String.valueOf(waiting));
            return summary;
        });
        // how many red bags and lotteries the user received and their sums
        server.on("ordinarySelect/myRedbagReceiveStatistics", request -> {
            String userId = request.require("userId", "缺少用户");
            int redbags = 0;
            int lotteries = 0;
            BigDecimal redbagSum = BigDecimal.ZERO;
            BigDecimal lotterySum = BigDecimal.ZERO;
            for (JsonObject item : server.items("receivedRedbags")) {
                if (!MainEndpoints.same(item, "userId", userId) || !MainEndpoints.same(item, "redbagUseState", "3")) continue;
                if (MainEndpoints.same(item, "redbagFlag", "lottery")) {
                    lotteries++;
                    lotterySum = lotterySum.add(item.get("denomination").getAsBigDecimal());
                } else {
                    redbags++;
                    redbagSum = redbagSum.add(item.get("denomination").getAsBigDecimal());
                }
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("redbagReceiveCount", String.valueOf(redbags));
            stats.addProperty("redbagReceiveSum", redbagSum.toPlainString());
            stats.addProperty("lotteryReceiveCount", String.valueOf(lotteries));
            stats.addProperty("lotteryReceiveSum", lotterySum.toPlainString());
            JsonObject answer = new JsonObject();
            answer.add("listData", stats);
            return answer;
        });

        // type "1" binds the WeChat user of wechatData (its openid), "0" unbinds; both need the
        // SMS code sent to the user's phone
        // whether the user has WeChat bound: message "1" bound, "0" not
        server.on("commonSelect/isWeChat", request -> {
            JsonObject account = MainEndpoints.find(server, "accounts", request.require("userId", "缺少用户"));
            boolean bound = account.has("openId") && !account.get("openId").getAsString().isEmpty();
            return status(1, bound ? "1" : "0");
        });

        server.on("commonSelect/wechatBinding", request -> {
            JsonObject account = MainEndpoints.find(server, "accounts", request.require("userId", "缺少用户"));
            // the red packet screen binds with WeChat's own auth: no phone, no SMS code
            if (!"1".equals(request.get("type")) || !"".equals(request.get("userPhone"))) {
                server.checkCode(request.require("userPhone", "缺少手机号"), request.get("captcha"));
            }
            if ("0".equals(request.get("type"))) {
                account.remove("openId");
                return status(1, "已解除微信绑定");
            }
            JsonObject wechat = JsonParser.parseString(request.require("wechatData", "缺少微信信息")).getAsJsonObject();
            account.addProperty("openId", wechat.get("openid").getAsString());
            return status(1, "绑定微信成功");
        });
    }

    /** The commission records of a user in a field, of the city, matching the search and status when given. */
    static List<JsonObject> commissions(StandInServer server, String field, String userId, String city, String search, String status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : server.items("commissionRecords")) {
            boolean found = search == null || search.isEmpty()
                    || record.get("customerName").getAsString().contains(search) || record.get("customerPhone").getAsString().contains(search);
            boolean inStatus = status == null || status.isEmpty() || "-1".equals(status) || MainEndpoints.same(record, "status", status);
            if (MainEndpoints.same(record, field, userId) && (city == null || MainEndpoints.same(record, "cityId", city)) && found && inStatus) rows.add(record);
        }
        return rows;
    }

    /** The records' commission total, settled and unsettled sums and their count. */
    static JsonObject figures(List<JsonObject> records) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal settled = BigDecimal.ZERO;
        for (JsonObject record : records) {
            total = total.add(record.get("totalAmount").getAsBigDecimal());
            settled = settled.add(record.get("alreadyAmount").getAsBigDecimal());
        }
        JsonObject figures = new JsonObject();
        figures.addProperty("totalAmount", total.toPlainString());
        figures.addProperty("alreadyAmount", settled.toPlainString());
        figures.addProperty("notAmount", total.subtract(settled).toPlainString());
        figures.addProperty("sumCount", String.valueOf(records.size()));
        return figures;
    }

    private static JsonObject activity(StandInServer server, String userId, String id) {
        for (JsonObject activity : server.items("activities")) {
            if (MainEndpoints.same(activity, "userId", userId) && MainEndpoints.same(activity, "id", id)) return activity;
        }
        return null;
    }

    private static JsonObject receive(StandInServer server, String userId, String key, String id) throws StandInServer.Failure {
        JsonObject account = MainEndpoints.find(server, "accounts", userId);
        if (!account.has("openId") || account.get("openId").getAsString().isEmpty()) {
            return status(2, "请先绑定微信，红包将发放到微信零钱");
        }
        JsonObject activity = activity(server, userId, id);
        if (activity != null && "2".equals(activity.get("state").getAsString())) {
            activity.addProperty("state", "3");
            JsonObject received = new JsonObject();
            received.addProperty("userId", userId);
            received.addProperty("redbagUseState", "3");
            received.addProperty("redbagId", id);
            received.addProperty("redbagFlag", "activity");
            received.addProperty("redbagName", activity.get("name").getAsString());
            received.addProperty("denomination", activity.get("denominations").getAsString());
            received.addProperty("exchangeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            server.items("receivedRedbags").add(received);
            return status(1, "领取成功，已发放到微信零钱");
        }
        for (JsonObject redbag : server.items("redbagRecords")) {
            if (MainEndpoints.same(redbag, "userId", userId) && MainEndpoints.same(redbag, key, id)) {
                server.items("redbagRecords").remove(redbag);
                JsonObject received = redbag.deepCopy();
                received.addProperty("redbagUseState", "3");
                received.addProperty("exchangeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                server.items("receivedRedbags").add(received);
                return status(1, "领取成功，已发放到微信零钱");
            }
        }
        return status(0, "红包已领取或已过期");
    }

    private static JsonObject status(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        return result;
    }
}
