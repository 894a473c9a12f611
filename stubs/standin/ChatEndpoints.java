// Stand-in server endpoints for chat: the IM server the IM stand-in (stubs/com/netease) talks to.
// An IM login is an account's id with the token its last app login got; messages to every IM id
// the app's lists hand out (accounts, customers, brokers) are kept in "chatMessages" (from, to,
// type, text, attach, time, read, delivered) so two accounts can talk; a sync hands an account
// what was sent to it since, and the recent list counts what it has not read per chat partner.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps all chat in the shared "chatMessages" list, and the handlers that register() installs read
 * and change those same objects in place. A send takes its id from the list's current size and its
 * time from the wall clock, but the shared CLOCK is used whenever it is ahead, so two sends in the
 * same millisecond still get strictly increasing times. A sync marks what it returns as delivered,
 * so a later sync does not return it again. The recent list moves a partner to the end of a
 * LinkedHashMap on each of its messages and then reverses the result.
 */
final class ChatEndpoints {

    private static final AtomicLong CLOCK = new AtomicLong();

    private ChatEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("nim/login", request -> {
            JsonObject account = account(server, request.require("accid", "缺少账号"));
            if (!account.has("token") || !account.get("token").getAsString().equals(request.get("token"))) {
                throw new StandInServer.Failure(0, "IM登录失败");
            }
            return null;
        });

        server.on("nim/send", request -> {
            account(server, request.require("from", "未登录"));
            if (name(server, request.require("to", "缺少会话")) == null) throw new StandInServer.Failure(0, "用户不存在");
            JsonObject message = new JsonObject();
            message.addProperty("id", "msg" + server.items("chatMessages").size());
            message.addProperty("from", request.get("from"));
            message.addProperty("to", request.get("to"));
            message.addProperty("type", request.require("type", "缺少消息类型"));
            message.addProperty("text", request.get("text") == null ? "" : request.get("text"));
            String attach = request.get("attach");
            if ("image".equals(request.get("type"))) {
                if (request.files.isEmpty()) throw new StandInServer.Failure(0, "缺少图片");
                JsonObject image = new JsonObject();
                image.addProperty("url", server.putFile("chat/" + message.get("id").getAsString() + ".jpg", request.files.values().iterator().next()));
                attach = image.toString();
            }
            message.addProperty("attach", attach == null ? "" : attach);
            message.addProperty("time", Math.max(System.currentTimeMillis(), CLOCK.incrementAndGet()));
            CLOCK.set(message.get("time").getAsLong());
            message.addProperty("read", false);
            message.addProperty("delivered", false);
            server.items("chatMessages").add(message);
            return message;
        });

        server.on("nim/messages", request -> {
            String me = request.get("account");
            String peer = request.get("peer");
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject message : server.items("chatMessages")) {
                if (between(message, me, peer)) messages.add(message);
            }
            return messages;
        });

        server.on("nim/sync", request -> {
            List<JsonObject> arrived = new ArrayList<>();
            for (JsonObject message : server.items("chatMessages")) {
                if (MainEndpoints.same(message, "to", request.get("account")) && !message.get("delivered").getAsBoolean()) {
                    message.addProperty("delivered", true);
                    arrived.add(message);
                }
            }
            return arrived;
        });

        server.on("nim/read", request -> {
            for (JsonObject message : server.items("chatMessages")) {
                if (MainEndpoints.same(message, "to", request.get("account")) && MainEndpoints.same(message, "from", request.get("peer"))) {
                    message.addProperty("read", true);
                }
            }
            return null;
        });

        // the chat partners, newest chat first: the last message in words, the unread count
        server.on("nim/recent", request -> {
            String me = request.require("account", "未登录");
            Map<String, JsonObject> recent = new LinkedHashMap<>();
            for (JsonObject message : server.items("chatMessages")) {
                String from = message.get("from").getAsString();
                String to = message.get("to").getAsString();
                if (!me.equals(from) && !me.equals(to)) continue;
                String peer = me.equals(from) ? to : from;
                JsonObject contact = recent.remove(peer);
                if (contact == null) {
                    contact = new JsonObject();
                    contact.addProperty("contactId", peer);
                    contact.addProperty("name", java.util.Objects.requireNonNullElse(name(server, peer), peer));
                    contact.addProperty("unreadCount", 0);
                }
                contact.addProperty("content", summary(message));
                contact.addProperty("time", message.get("time").getAsLong());
                if (me.equals(to) && !message.get("read").getAsBoolean()) {
                    contact.addProperty("unreadCount", contact.get("unreadCount").getAsInt() + 1);
                }
                recent.put(peer, contact);
            }
            List<JsonObject> contacts = new ArrayList<>(recent.values());
            java.util.Collections.reverse(contacts);
            return contacts;
        });
    }

    private static boolean between(JsonObject message, String one, String other) {
        return (MainEndpoints.same(message, "from", one) && MainEndpoints.same(message, "to", other))
                || (MainEndpoints.same(message, "from", other) && MainEndpoints.same(message, "to", one));
    }

    private static String summary(JsonObject message) {
        switch (message.get("type").getAsString()) {
            case "text":
                return message.get("text").getAsString();
            case "image":
                return "[图片]";
            case "location":
                return "[位置]";
            default:
                return "[消息]";
        }
    }

    /** The name of an IM id: an account, a customer or a broker (agentId); null for an id nobody has. */
    private static String name(StandInServer server, String id) {
        for (String[] kind : new String[][] {{"accounts", "id", "name"}, {"customers", "id", "customerName"}, {"agents", "agentId", "agentName"}}) {
            for (JsonObject item : server.items(kind[0])) {
                if (MainEndpoints.same(item, kind[1], id)) return item.has(kind[2]) ? item.get(kind[2]).getAsString() : id;
            }
        }
        return null;
    }

    private static JsonObject account(StandInServer server, String id) throws StandInServer.Failure {
        for (JsonObject account : server.items("accounts")) {
            if (MainEndpoints.same(account, "id", id)) return account;
        }
        throw new StandInServer.Failure(0, "用户不存在");
    }
}
