// Stand-in server endpoints for the sharing screens: the share material they list, and the share
// host's poster page (the share reports go to HomeEndpoints' shareTracing and shareLogSave).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class SharingEndpoints {

    private SharingEndpoints() {
    }

    static void register(StandInServer server) {
        // the moments helper: its classes of one type (0 pictures, 1 texts), each with its items;
        // a picture item's imgPath names a picture the server makes at the item's size
        server.on("ordinarySelect/friendsAssistant", request -> {
            String type = request.require("classType", "分类类型不能为空");
            List<JsonObject> classes = new ArrayList<>();
            for (JsonObject helperClass : server.items("momentsHelper")) {
                if (!type.equals(helperClass.get("classType").getAsString())) continue;
                JsonObject answer = helperClass.deepCopy();
                for (JsonElement element : answer.getAsJsonArray("listDate")) {
                    JsonObject item = element.getAsJsonObject();
                    if (item.has("imgPath")) {
                        item.addProperty("imgPath", picture(server, item.get("imgPath").getAsString(),
                                item.get("width").getAsInt(), item.get("height").getAsInt()));
                    }
                }
                classes.add(answer);
            }
            return classes;
        });

        // a project's share material types (0 selling points, 1 posters, 2 videos): those its
        // material has
        server.on("commonSelect/talkShareTitleListV2", request -> {
            String projectId = request.require("projectId", "楼盘不能为空");
            List<JsonObject> types = new ArrayList<>();
            for (String type : new String[]{"0", "1", "2"}) {
                if (material(server, projectId, type).isEmpty()) continue;
                JsonObject shareType = new JsonObject();
                shareType.addProperty("type", Integer.parseInt(type));
                shareType.addProperty("typeName", TYPE_NAMES[Integer.parseInt(type)]);
                shareType.addProperty("projectId", projectId);
                types.add(shareType);
            }
            return types;
        });

        // a page of a project's share material of one type, each counting the shares logged for it;
        // pictures are made at their size (the share icon at 100x100)
        server.on("commonSelect/projectTalkToolListV2", request -> {
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject article : material(server, request.get("projectId"), request.get("type"))) {
                JsonObject answer = article.deepCopy();
                int shared = article.get("shareCount").getAsString().isEmpty() ? 0 : article.get("shareCount").getAsInt();
                for (JsonObject log : server.items("shareLogs")) {
                    if (article.get("id").getAsString().equals(log.get("commonId").getAsString())) shared++;
                }
                answer.addProperty("shareCount", String.valueOf(shared));
                answer.addProperty("img", picture(server, article.get("img").getAsString(),
                        article.get("imgWidth").getAsInt(), article.get("imgHeight").getAsInt()));
                // a video stands as its name's bytes (as the album's do), served for the player and the download
                String video = article.get("video").getAsString();
                if (!video.isEmpty()) answer.addProperty("video", server.putFile(video, video.getBytes()));
                if (!article.get("shareIcon").getAsString().isEmpty()) {
                    answer.addProperty("shareIcon", picture(server, "icon-" + article.get("shareIcon").getAsString(), 100, 100));
                }
                page.add(answer);
            }
            return StandInServer.page(page, request.getInt("pageNo", 1), request.getInt("pageSize", 20));
        });

        // a poster with the user's QR code on it: code "1" and the picture, made for the user
        server.on("commonSelect/projectTalkToolById", request -> {
            String userId = request.require("userId", "用户不能为空");
            String id = request.require("id", "海报不能为空");
            JsonObject answer = new JsonObject();
            for (JsonObject article : server.items("shareArticles")) {
                if (id.equals(article.get("id").getAsString())) {
                    answer.addProperty("code", "1");
                    answer.addProperty("path", picture(server, "poster-" + id + "-" + userId + ".png",
                            article.get("imgWidth").getAsInt(), article.get("imgHeight").getAsInt()));
                    return answer;
                }
            }
            throw new StandInServer.Failure(0, "海报不存在");
        });

        // the share host's poster page (the poster screen's WebView, and the link its shares send):
        // the material's title, text and poster made for the user, and the user's name, phone and QR code
        server.onPage("expandingCustomersDetail", request -> {
            String userId = request.require("userId", "用户不能为空");
            String id = request.require("talkToolId", "海报不能为空");
            JsonObject user = server.items("accounts").stream().filter(a -> userId.equals(a.get("id").getAsString())).findFirst()
                    .orElseThrow(() -> new StandInServer.Failure(0, "用户不存在"));
            JsonObject article = server.items("shareArticles").stream().filter(a -> id.equals(a.get("id").getAsString())).findFirst()
                    .orElseThrow(() -> new StandInServer.Failure(0, "海报不存在"));
            return "<html><head><meta charset=\"utf-8\"><title>" + article.get("title").getAsString() + "</title></head><body>"
                    + "<img src=\"" + picture(server, "poster-" + id + "-" + userId + ".png", article.get("imgWidth").getAsInt(), article.get("imgHeight").getAsInt()) + "\">"
                    + "<h1>" + article.get("title").getAsString() + "</h1><p>" + article.get("content").getAsString() + "</p>"
                    + "<p>" + user.get("name").getAsString() + " " + user.get("phone").getAsString() + "</p>"
                    + "<img src=\"" + picture(server, "qr-" + userId + ".png", 200, 200) + "\"></body></html>";
        });

        // the user's QR code (a picture the server makes for the user)
        server.on("commissionerSelect/getQRCode", request -> {
            String userId = request.require("userId", "用户不能为空");
            JsonObject answer = new JsonObject();
            answer.addProperty("qrFilePath", picture(server, "qr-" + userId + ".png", 200, 200));
            return answer;
        });
    }

    private static final String[] TYPE_NAMES = {"卖点", "海报", "视频"};

    /** The seed's shareArticles of the project and type. */
    private static List<JsonObject> material(StandInServer server, String projectId, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : server.items("shareArticles")) {
            if (article.get("projectId").getAsString().equals(projectId) && article.get("type").getAsString().equals(type)) {
                found.add(article);
            }
        }
        return found;
    }

    /** Makes a plain picture of that size under the server's files/ and answers its address. */
    static String picture(StandInServer server, String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Math.abs(name.hashCode()) % 0xFFFFFF));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return server.putFile(name, out.toByteArray());
    }
}
