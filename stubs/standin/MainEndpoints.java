// Stand-in server endpoints for the main screen: the signed-in user's info, marking a notification
// read, and what the main tabs' first screens load.
package standin;

import com.google.gson.JsonObject;

final class MainEndpoints {

    private MainEndpoints() {
    }

    static void register(StandInServer server) {
        // the account service's user info: the account kept under the id
        // (an Account carries its own status, 1 for success)
        server.on("commonSelect/getUserInfo", request -> {
            JsonObject account = find(server, "accounts", request.require("userId", "No user")).deepCopy();
            account.addProperty("status", 1);
            return account;
        });

        // the mine page's figures: how many commission records the user has and their total
        server.on("ordinarySelect/amountSummary", request -> {
            String userId = request.require("userId", "No user");
            int count = 0;
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            for (JsonObject record : server.items("commissions")) {
                if (userId.equals(record.get("userId").getAsString())) {
                    count++;
                    total = total.add(record.get("amount").getAsBigDecimal());
                }
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("recordNum", String.valueOf(count));
            summary.addProperty("totalAmountStr", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            return summary;
        });

        // home: the banner articles of a position in the city
        server.on("commonSelect/newsList", request -> {
            java.util.List<JsonObject> articles = new java.util.ArrayList<>();
            for (JsonObject article : server.items("articles")) {
                if (same(article, "cityId", request.get("city")) && same(article, "arrposid", request.get("arrposid"))) {
                    articles.add(article);
                }
            }
            return articles;
        });

        // home: whether the city shows the red envelope button
        server.on("commonSelect/isShowRedbag", request -> {
            JsonObject config = new JsonObject();
            String flag = "0";
            for (JsonObject city : server.items("cityCompanies")) {
                if (same(city, "id", request.get("cityCompany"))) {
                    flag = city.get("isShowRedbag").getAsString();
                }
            }
            config.addProperty("isShowRedbag", flag);
            return config;
        });

        // home: the city's projects, the hot ones when params ask for hot=1 (one page of pageSize)
        server.on("commonSelect/projectList", request -> {
            java.util.List<JsonObject> projects = new java.util.ArrayList<>();
            for (JsonObject project : server.items("projects")) {
                if (same(project, "cityId", request.get("city"))
                        && (!"1".equals(request.get("hot")) || same(project, "hot", "1"))) {
                    projects.add(project);
                }
            }
            return StandInServer.page(projects, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // the messages tab's four unread counts, by notification type 1 to 4 (the app sends the
        // login name as userId)
        // (with a city, home's notices of that city instead)
        server.on("commonSelect/messageList", request -> {
            if (request.params.containsKey("city")) {
                java.util.List<JsonObject> notices = new java.util.ArrayList<>();
                for (JsonObject notice : server.items("notices")) {
                    if (same(notice, "cityId", request.get("city"))) {
                        notices.add(notice);
                    }
                }
                return StandInServer.page(notices, 1, notices.size());
            }
            String loginName = request.require("userId", "No user");
            String userId = null;
            for (JsonObject account : server.items("accounts")) {
                if (loginName.equals(account.get("loginName").getAsString())) {
                    userId = account.get("id").getAsString();
                }
            }
            int[] unread = new int[4];
            for (JsonObject message : server.items("notifications")) {
                int type = message.get("type").getAsInt();
                if (message.get("userId").getAsString().equals(userId) && "0".equals(message.get("isRead").getAsString())
                        && type >= 1 && type <= 4) {
                    unread[type - 1]++;
                }
            }
            com.google.gson.JsonArray counts = new com.google.gson.JsonArray();
            for (int i = 0; i < unread.length; i++) {
                JsonObject count = new JsonObject();
                count.addProperty("name", "type" + (i + 1));
                count.addProperty("value", String.valueOf(unread[i]));
                counts.add(count);
            }
            JsonObject list = new JsonObject();
            list.add("messageCount", counts);
            return list;
        });

        // a notification opened from the system tray is marked read for that user
        server.on("commonUpdate/updateMessage", request -> {
            JsonObject message = find(server, "notifications", request.require("messageId", "No message"));
            message.addProperty("isRead", "1");
            return message;
        });
    }

    /** Whether the item's field holds the value (a missing field holds nothing). */
    static boolean same(JsonObject item, String field, String value) {
        return value != null && item.has(field) && !item.get(field).isJsonNull() && value.equals(item.get(field).getAsString());
    }

    static JsonObject find(StandInServer server, String collection, String id) throws StandInServer.Failure {
        for (JsonObject item : server.items(collection)) {
            if (item.has("id") && id.equals(item.get("id").getAsString())) {
                return item;
            }
        }
        throw new StandInServer.Failure(0, "Not found");
    }
}
