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
        registerTrend(server);

        // one house type (/start_house_type_details), its slide pictures at served URLs
        server.on("commonSelect/familyInfo", request -> {
            String id = request.require("familyId", "缺少户型");
            for (JsonObject type : server.items("houseTypes")) {
                if (!MainEndpoints.same(type, "id", id)) continue;
                JsonObject answer = type.deepCopy();
                com.google.gson.JsonArray slides = new com.google.gson.JsonArray();
                for (JsonElement name : type.getAsJsonArray("familySlideImgList")) {
                    slides.add(server.putFile(name.getAsString(), picture(name.getAsString())));
                }
                answer.add("familySlideImgList", slides);
                return answer;
            }
            throw new StandInServer.Failure(0, "户型不存在");
        });

        // the project's buildings (tabs of /start_building), each with its house types by group
        server.on("commonSelect/projectBuildingInfo", request -> {
            String projectId = request.require("id", "缺少楼盘");
            List<JsonObject> buildings = new ArrayList<>();
            for (JsonObject building : server.items("projectBuildings")) {
                if (MainEndpoints.same(building, "projectId", projectId)) buildings.add(building);
            }
            return buildings;
        });
    }

    /**
     * The price trend: per product type of the project, its monthly average prices in month order,
     * and how the last month compares with the one before.
     */
    static void registerTrend(StandInServer server) {
        server.on("commonSelect/projectHousesTrendList", request -> {
            String projectId = request.require("projectId", "缺少楼盘");
            java.util.TreeMap<Integer, List<JsonObject>> byType = new java.util.TreeMap<>();
            String name = "";
            for (JsonObject price : server.items("priceTrends")) {
                if (!MainEndpoints.same(price, "projectId", projectId)) continue;
                byType.computeIfAbsent(price.get("productType").getAsInt(), k -> new ArrayList<>()).add(price);
            }
            for (JsonObject project : server.items("projects")) {
                if (MainEndpoints.same(project, "projectId", projectId)) name = project.get("projectName").getAsString();
            }
            com.google.gson.JsonArray series = new com.google.gson.JsonArray();
            com.google.gson.JsonArray ratios = new com.google.gson.JsonArray();
            for (java.util.Map.Entry<Integer, List<JsonObject>> type : byType.entrySet()) {
                List<JsonObject> months = type.getValue();
                months.sort((a, b) -> a.get("month").getAsString().compareTo(b.get("month").getAsString()));
                com.google.gson.JsonArray monthList = new com.google.gson.JsonArray();
                com.google.gson.JsonArray priceList = new com.google.gson.JsonArray();
                for (JsonObject month : months) {
                    monthList.add(String.valueOf(Integer.parseInt(month.get("month").getAsString().substring(5))));
                    priceList.add(month.get("price").getAsString());
                }
                JsonObject one = new JsonObject();
                one.addProperty("procuctType", type.getKey());
                one.add("monthList", monthList);
                one.add("monthPriceList", priceList);
                series.add(one);
                double last = months.get(months.size() - 1).get("price").getAsDouble();
                double before = months.size() > 1 ? months.get(months.size() - 2).get("price").getAsDouble() : last;
                JsonObject ratio = new JsonObject();
                ratio.addProperty("procuctType", type.getKey());
                ratio.addProperty("averagePrice", months.get(months.size() - 1).get("price").getAsString());
                ratio.addProperty("upLow", last > before ? "up" : last < before ? "low" : "");
                ratio.addProperty("compareLastMonth", String.format(java.util.Locale.ROOT, "%.1f%%", Math.abs(last - before) * 100 / before));
                ratios.add(ratio);
            }
            JsonObject trend = new JsonObject();
            trend.addProperty("projectName", name);
            trend.add("houseTrendRatioVoList", ratios);
            trend.add("houseTrendVoList", series);
            JsonObject answer = new JsonObject();
            answer.add("houseTrendResult", trend);
            return answer;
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
