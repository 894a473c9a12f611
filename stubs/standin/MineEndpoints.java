// Stand-in server endpoints for the mine tab's screens: the account's own details (nickname,
// gender, WeChat number, avatar), feedback, the common phrases and the operator
// page of the account's role.
package standin;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register(StandInServer server) {
        // the app's logo that sharing the app sends as its picture
        server.putStatic("/app/static/common/images/logo.png", picture(0x1E6FD9));
        // the app's download QR code the about page shows
        server.putStatic("/app/static/down/appTwoCode.png", picture(0x333333));

        server.on("commonUpdate/updateName", request -> {
            String name = request.require("name", "请输入昵称");
            account(server, request.get("userId")).addProperty("name", name);
            return status(1, "昵称修改成功");
        });
        server.on("commonUpdate/updateSex", request -> {
            String sex = request.require("sex", "请选择性别");
            account(server, request.get("userId")).addProperty("sex", sex);
            return status(1, "性别修改成功");
        });
        server.on("commonUpdate/updateWechatNumber", request -> {
            String number = request.require("wechatNumber", "请输入微信号");
            account(server, request.get("userId")).addProperty("wechatNumber", number);
            return status(1, "微信号修改成功");
        });
        server.on("commonUpdate/updateHeadPhoto", request -> {
            String photo = request.require("photo", "请上传头像");
            account(server, request.get("userId")).addProperty("photo", photo);
            return status(1, "头像修改成功");
        });

        server.on("commonUpdate/userFeedback", request -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", account(server, request.get("userId")).get("id").getAsString());
            feedback.addProperty("feedback", request.require("feedback", "请输入反馈内容"));
            feedback.addProperty("img", request.get("img"));
            server.items("feedbacks").add(feedback);
            return status(1, "感谢您的反馈");
        });

        // the user's common phrases, oldest first
        server.on("ordinarySelect/findLanguage", request -> {
            String agentId = request.require("agentId", "缺少用户");
            List<JsonObject> phrases = new ArrayList<>();
            for (JsonObject phrase : server.items("phrases")) {
                if (MainEndpoints.same(phrase, "agentId", agentId)) phrases.add(phrase);
            }
            JsonObject answer = new JsonObject();
            answer.add("commonLanguageList", server.gson.toJsonTree(phrases));
            return answer;
        });
        server.on("ordinaryUpdate/addLanguage", request -> {
            JsonObject phrase = new JsonObject();
            phrase.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            phrase.addProperty("agentId", account(server, request.get("agentId")).get("id").getAsString());
            phrase.addProperty("content", request.require("content", "请输入常用语"));
            phrase.addProperty("state", "1");
            server.items("phrases").add(phrase);
            return status(1, "添加成功");
        });
        server.on("ordinaryUpdate/updateLanguage", request -> {
            JsonObject phrase = MainEndpoints.find(server, "phrases", request.require("languageId", "缺少常用语"));
            phrase.addProperty("content", request.require("content", "请输入常用语"));
            return status(1, "修改成功");
        });
        server.on("ordinaryUpdate/delLanguage", request -> {
            String id = request.require("languageId", "缺少常用语");
            boolean removed = server.items("phrases").removeIf(phrase -> MainEndpoints.same(phrase, "id", id));
            return removed ? status(1, "删除成功") : status(0, "常用语不存在");
        });

        // the choices of a dictionary type, e.g. the operator page of a role (operation_jjr ...)
        server.on("commonSelect/getDictList", request -> {
            String type = request.require("type", "缺少类型");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : server.items("dictionaries")) {
                if (MainEndpoints.same(item, "type", type)) items.add(item);
            }
            return items;
        });
    }

    /** The account the app names by its id (or, as the nickname change sends it, its login token). */
    private static JsonObject account(StandInServer server, String userId) throws StandInServer.Failure {
        for (JsonObject account : server.items("accounts")) {
            if (MainEndpoints.same(account, "id", userId) || MainEndpoints.same(account, "token", userId)) {
                return account;
            }
        }
        throw new StandInServer.Failure(0, "用户不存在");
    }

    private static JsonObject status(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        return result;
    }

    /** A plain square picture of one colour (PNG). */
    static byte[] picture(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
