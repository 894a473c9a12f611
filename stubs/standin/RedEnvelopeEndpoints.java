// Stand-in server endpoints for the red envelope screens: a red envelope's use by a customer and
// the friends who helped open it; the red envelopes a user creates (an order paid through WeChat
// Pay, see WeChatPay), their totals and the service fee.
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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
    
        // the service fee on a new red envelope and its rule
        server.on("ordinarySelect/findProportion", request -> server.items("redbagProportions").get(0));

        // a project red envelope needs a known project
        server.on("ordinarySelect/checkRedbagPayProject", request -> {
            request.require("userId", "缺少用户");
            String projectId = request.get("projectId");
            JsonObject answer = new JsonObject();
            boolean unknown = projectId != null && !projectId.isEmpty() && HomeEndpoints.find(server.items("projects"), "projectId", projectId) == null;
            answer.addProperty("messageCode", unknown ? "1" : "0");
            answer.addProperty("message", unknown ? "楼盘不存在" : "可以发红包");
            return answer;
        });

        // a new red envelope (unpaid) and its WeChat Pay order
        server.on("ordinaryUpdate/rechargeRedbag", request -> {
            String userId = request.require("userId", "缺少用户");
            BigDecimal denomination = new BigDecimal(request.require("denomination", "请输入红包金额"));
            int quantity = Integer.parseInt(request.require("quantity", "请输入红包个数"));
            String projectId = request.get("projectId") == null ? "" : request.get("projectId");
            JsonObject project = HomeEndpoints.find(server.items("projects"), "projectId", projectId);
            JsonObject city = HomeEndpoints.find(server.items("cityCompanies"), "name", request.get("cityCompanyId"));
            JsonObject redbag = new JsonObject();
            redbag.addProperty("redbagId", "rb-" + UUID.randomUUID().toString().substring(0, 8));
            redbag.addProperty("userId", userId);
            redbag.addProperty("cityId", city != null ? city.get("id").getAsString() : request.get("cityCompanyId"));
            redbag.addProperty("projectId", projectId);
            redbag.addProperty("projectName", project != null ? project.get("projectName").getAsString() : "");
            redbag.addProperty("type", projectId.isEmpty() ? "1" : "2");
            redbag.addProperty("requiredNum", request.get("requiredNum"));
            redbag.addProperty("startDate", LocalDate.now().toString());
            redbag.addProperty("endDate", LocalDate.now().plusDays(30).toString());
            redbag.addProperty("converted", "0");
            redbag.addProperty("convertedAmount", "0.00");
            redbag.addProperty("quantity", String.valueOf(quantity));
            redbag.addProperty("quantityAmount", denomination.multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP).toString());
            redbag.addProperty("state", "0");
            redbag.addProperty("invalidState", 0);
            redbag.addProperty("redbagOrder", "RO" + System.nanoTime());
            // The prepay id is made up here from a random UUID, unlike WeChat Pay, where a
            // prepay_id is issued by its unified order call for a merchant's order.
            redbag.addProperty("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
            redbag.addProperty("paid", false);
            server.items("providedRedbags").add(redbag);
            JsonObject order = new JsonObject();
            // The appid and mch_id are fixed values in this stub, not the identifiers WeChat Pay
            // assigns to a registered app and merchant.
            order.addProperty("appid", "wx-app");
            order.addProperty("mch_id", "1900000109");
            order.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            order.addProperty("prepay_id", redbag.get("prepayId").getAsString());
            order.addProperty("package", "Sign=WXPay");
            order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the hex of the Java hashCode of the order's JSON text at this point,
            // unlike WeChat Pay, whose app payment sign is computed over the sorted request
            // parameters with the merchant's key.
            order.addProperty("sign", Integer.toHexString(order.toString().hashCode()));
            order.addProperty("redbagOrder", redbag.get("redbagOrder").getAsString());
            order.addProperty("redbagId", redbag.get("redbagId").getAsString());
            return order;
        });

        // whether WeChat Pay paid the order: messageCode 1 with the red envelope, which is then given out
        server.on("ordinarySelect/checkRedbagPay", request -> {
            JsonObject redbag = HomeEndpoints.find(server.items("providedRedbags"), "redbagOrder", request.require("redbagOrder", "缺少订单"));
            if (redbag == null || !MainEndpoints.same(redbag, "userId", request.get("userId"))) throw new StandInServer.Failure(0, "订单不存在");
            if (WeChatPay.isPaid(redbag.get("prepayId").getAsString())) redbag.addProperty("paid", true);
            boolean paid = redbag.get("paid").getAsBoolean();
            JsonObject answer = new JsonObject();
            answer.addProperty("messageCode", paid ? 1 : 0);
            answer.addProperty("message", paid ? "支付成功" : "未支付");
            answer.addProperty("redbagId", paid ? redbag.get("redbagId").getAsString() : null);
            return answer;
        });

        // the uses of the user's red envelopes in the city: redbagType 1 plain, 2 of a project;
        // timeType 0 any time, 1 the last 7 days, 2 the last 30, 3 the last year; searchName a
        // part of the customer's name
        server.on("ordinarySelect/redbagReceiveRecord", request -> {
            int[] days = {0, 7, 30, 365};
            int timeType = request.getInt("timeType", 0);
            String since = timeType > 0 && timeType < days.length ? LocalDate.now().minusDays(days[timeType]).toString() : "";
            String name = request.get("searchName") == null ? "" : request.get("searchName").toLowerCase();
            boolean ofProject = request.getInt("redbagType", 1) == 2;
            List<JsonObject> uses = new ArrayList<>();
            for (JsonObject use : server.items("redbagUses")) {
                JsonObject redbag = HomeEndpoints.find(server.items("providedRedbags"), "redbagId", use.get("redbagId").getAsString());
                if (redbag != null && MainEndpoints.same(redbag, "userId", request.get("userId")) && MainEndpoints.same(redbag, "cityId", request.get("cityCompany"))
                        && ofProject == !use.get("projectId").getAsString().isEmpty()
                        && use.get("claimDate").getAsString().compareTo(since) >= 0
                        && use.get("customerName").getAsString().toLowerCase().contains(name)) {
                    uses.add(use);
                }
            }
            return StandInServer.page(uses, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // one red envelope with its shares (shareLogs), the customers who opened it (uses and
        // their helpers) and the new customers (uses); status 3 over, 4 used up
        server.on("ordinarySelect/myRedbagProvideDetail", request -> {
            JsonObject redbag = redbag(server, request);
            JsonObject item = redbag.deepCopy();
            item.addProperty("status", redbag.get("invalidState").getAsInt() == 1 ? "4"
                    : "2".equals(redbag.get("state").getAsString()) || "3".equals(redbag.get("state").getAsString()) ? "3" : redbag.get("state").getAsString());
            item.addProperty("content", redbag.get("startDate").getAsString() + " 至 " + redbag.get("endDate").getAsString());
            item.addProperty("defaultDescription", "恭喜发财，大吉大利");
            JsonObject user = HomeEndpoints.find(server.items("accounts"), "id", redbag.get("userId").getAsString());
            item.addProperty("webshopName", user.get("name").getAsString() + "的微店");
            int shares = 0;
            for (JsonObject log : server.items("shareLogs")) {
                if (MainEndpoints.same(log, "redbagId", redbag.get("redbagId").getAsString())) shares++;
            }
            int visitors = 0;
            List<JsonObject> uses = uses(server, redbag);
            for (JsonObject use : uses) visitors += 1 + use.getAsJsonArray("assistList").size();
            JsonObject answer = new JsonObject();
            answer.addProperty("shareNum", String.valueOf(shares));
            answer.addProperty("visitorNum", String.valueOf(visitors));
            answer.addProperty("newCusNum", String.valueOf(uses.size()));
            answer.add("listData", item);
            return answer;
        });

        // the customers who opened it: state 2 claimed once enough friends helped, else 1 helping
        server.on("ordinarySelect/myRedbagProvideDetailList", request -> {
            JsonObject redbag = redbag(server, request);
            int required = Integer.parseInt(redbag.get("requiredNum").getAsString());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject use : uses(server, redbag)) {
                JsonObject row = use.deepCopy();
                row.addProperty("requiredNum", String.valueOf(required));
                row.addProperty("redbagUseState", use.getAsJsonArray("assistList").size() >= required ? "2" : "1");
                rows.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("listData", server.gson.toJsonTree(rows));
            return answer;
        });

        // the share cover of a red envelope (a picture the server draws for it)
        server.on("ordinarySelect/redbagShare", request -> {
            JsonObject redbag = redbag(server, request);
            JsonObject answer = new JsonObject();
            answer.add("projectShareImagePaths", server.gson.toJsonTree(List.of(
                    server.putFile("redbag-" + redbag.get("redbagId").getAsString() + ".png", MineEndpoints.picture(0xE8453C)))));
            return answer;
        });

        // the paid red envelopes the user gave out in the city, newest first
        // each also carries its progress, which the wallet's sent records tab reads: its state
        server.on("ordinarySelect/myRedbagProvideList", request -> {
            List<JsonObject> rows = provided(server, request);
            for (JsonObject redbag : rows) {
                if (!redbag.has("redbagProgress")) redbag.addProperty("redbagProgress", redbag.get("state").getAsString());
            }
            return StandInServer.page(rows, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // their totals: customers who claimed one, amount claimed, amount given out
        server.on("ordinarySelect/myRedbagProvideStatistics", request -> {
            int customers = 0;
            BigDecimal converted = BigDecimal.ZERO;
            BigDecimal provided = BigDecimal.ZERO;
            for (JsonObject redbag : provided(server, request)) {
                customers += redbag.get("converted").getAsInt();
                converted = converted.add(redbag.get("convertedAmount").getAsBigDecimal());
                provided = provided.add(redbag.get("quantityAmount").getAsBigDecimal());
            }
            JsonObject totals = new JsonObject();
            totals.addProperty("totalCustomer", String.valueOf(customers));
            totals.addProperty("totalConvertedAmount", converted.toString());
            totals.addProperty("totalProvideAmount", provided.toString());
            JsonObject answer = new JsonObject();
            answer.add("listData", totals);
            return answer;
        });
    }

    private static JsonObject redbag(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject redbag = HomeEndpoints.find(server.items("providedRedbags"), "redbagId", request.require("redbagId", "缺少红包"));
        if (redbag == null) throw new StandInServer.Failure(0, "红包不存在");
        return redbag;
    }

    private static List<JsonObject> uses(StandInServer server, JsonObject redbag) {
        List<JsonObject> uses = new ArrayList<>();
        for (JsonObject use : server.items("redbagUses")) {
            if (MainEndpoints.same(use, "redbagId", redbag.get("redbagId").getAsString())) uses.add(use);
        }
        return uses;
    }

    private static List<JsonObject> provided(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        String userId = request.require("userId", "缺少用户");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject redbag : server.items("providedRedbags")) {
            if (MainEndpoints.same(redbag, "userId", userId) && MainEndpoints.same(redbag, "cityId", request.get("cityCompany"))
                    && (!redbag.has("paid") || redbag.get("paid").getAsBoolean())) {
                rows.add(0, redbag);
            }
        }
        return rows;
    }
}
