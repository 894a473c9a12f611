// Stand-in server endpoints for the project media screens: the project's album (pictures and
// videos by group), each picture served as a small generated image.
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

final class MediaEndpoints {

    private MediaEndpoints() {
    }

    static void register(StandInServer server) {
        // the album: the project's media groups in seed order, each picture, cover and video at a served URL
        server.on("commonSelect/projectPhoto", request -> {
            String projectId = request.require("projectId", "缺少楼盘");
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : server.items("projectMedia")) {
                if (!MainEndpoints.same(group, "projectId", projectId)) continue;
                JsonObject answer = group.deepCopy();
                for (JsonElement item : answer.getAsJsonArray("dataList")) {
                    JsonObject media = item.getAsJsonObject();
                    String name = media.get("imgPath").getAsString();
                    media.addProperty("imgPath", server.putFile(name, picture(name)));
                    String video = media.get("videoPath").getAsString();
                    // a video stands as its name's bytes; the player stand-in only needs its URL
                    if (!video.isEmpty()) media.addProperty("videoPath", server.putFile(video, video.getBytes()));
                }
                groups.add(answer);
            }
            return groups;
        });
    }

    /** A plain picture, its colour taken from the name, so each file looks different. */
    static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Math.abs(name.hashCode()) % 0xFFFFFF);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
