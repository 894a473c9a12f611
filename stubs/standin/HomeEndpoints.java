// Stand-in server endpoints for the home tab's screens: the project and store maps, the news
// detail and what sharing records (for every share screen), the favourite projects and the
// project list's filters
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StandInServer server) {
        registerNews(server);
        registerCollections(server);
        registerFilters(server);
        // project map: the city's projects where they stand (cityType 2: the other cities'),
        // grouped province > city > district
        server.on("commonSelect/mapFindProjectList", request -> {
            request.require("userId", "缺少用户");
            String city = request.require("city", "缺少城市");
            boolean otherCities = "2".equals(request.get("cityType"));
            List<JsonObject> places = new ArrayList<>();
            for (JsonObject project : server.items("projects")) {
                if (MainEndpoints.same(project, "cityId", city) == otherCities) continue;
                JsonObject location = find(server.items("projectLocations"), "projectId", text(project, "projectId"));
                if (location == null) continue;
                JsonObject place = project.deepCopy();
                for (Map.Entry<String, JsonElement> field : location.entrySet()) place.add(field.getKey(), field.getValue());
                place.addProperty("id", text(project, "projectId"));
                place.addProperty("name", text(project, "projectName"));
                places.add(place);
            }
            return group(places);
        });

        // store map: the stores of the user's company, grouped the same way
        server.on("commonSelect/mapFindStoreList", request -> {
            JsonObject user = user(server, request);
            String company = user.has("companyManage") ? text(user.getAsJsonObject("companyManage"), "id") : "";
            List<JsonObject> places = new ArrayList<>();
            for (JsonObject store : server.items("mapStores")) {
                if (MainEndpoints.same(store, "companyId", company)) places.add(store);
            }
            return group(places);
        });

        // store map, second mode: the companies of the user's city, grouped the same way
        server.on("commonSelect/mapFindCompanyList", request -> {
            JsonObject user = user(server, request);
            List<JsonObject> places = new ArrayList<>();
            for (JsonObject company : server.items("mapCompanies")) {
                if (MainEndpoints.same(company, "cityId", text(user, "cityId"))) places.add(company);
            }
            return group(places);
        });
    }

    private static void registerFilters(StandInServer server) {
        // project labels of a kind (projectLabelOptions): 1 the list's label strip, 0 the traits
        server.on("commonSelect/label", request -> {
            request.require("userId", "缺少用户");
            List<JsonObject> labels = new ArrayList<>();
            for (JsonObject label : server.items("projectLabelOptions")) {
                if (MainEndpoints.same(label, "type", request.get("type"))) labels.add(label);
            }
            return labels;
        });

        // the city's districts and their areas (cityRegions), the city named as the app names it
        server.on("commonSelect/projectCityRegionlist", request -> {
            request.require("userId", "缺少用户");
            JsonObject city = find(server.items("cityRegions"), "cityName", request.require("city", "缺少城市"));
            return city == null ? new JsonArray() : city.get("list");
        });
    }

    /**
     * Whether a project passes the project list's filters: the city (or, cityType 2, the other
     * cities), a name holding searchName, and, from its features (projectFeatures), the district
     * or area (region), labels, traits, apartments, area section, product type, fitment and price
     * range; a filter left empty passes all.
     */
    static boolean matches(StandInServer server, JsonObject project, StandInServer.Request request) {
        boolean otherCities = "2".equals(request.get("cityType"));
        if (MainEndpoints.same(project, "cityId", request.get("city")) == otherCities) return false;
        if (!text(project, "projectName").contains(value(request, "searchName"))) return false;
        JsonObject features = find(server.items("projectFeatures"), "projectId", text(project, "projectId"));
        if (features == null) features = new JsonObject();
        String region = value(request, "region");
        if (!region.isEmpty() && !text(project, "area").equals(region) && !text(features, "areas").contains(region)) return false;
        if (!anyOf(value(request, "projectLabel"), text(project, "projectLabels") + "," + text(project, "productFeature"))) return false;
        if (!anyOf(value(request, "ffProjectTrait"), text(features, "traits"))) return false;
        if (!anyOf(value(request, "apartment"), text(features, "apartments"))) return false;
        if (!anyOf(value(request, "areaSection"), text(features, "areaSection"))) return false;
        if (!anyOf(value(request, "procuctType"), text(features, "productType"))) return false;
        if (!anyOf(value(request, "fitmentState"), text(features, "fitmentState"))) return false;
        String price = text(project, "productUnitPrice");
        String low = value(request, "projectPriceStart");
        String high = value(request, "projectPriceEnd");
        if ((!low.isEmpty() || !high.isEmpty()) && price.isEmpty()) return false;
        if (!low.isEmpty() && Double.parseDouble(price) < Double.parseDouble(low)) return false;
        return high.isEmpty() || Double.parseDouble(price) <= Double.parseDouble(high);
    }

    /** Orders the list as comprehensiveSorting asks: 1 price up, 2 price down, 3 commission down. */
    static void sort(List<JsonObject> projects, StandInServer.Request request) {
        java.util.Comparator<JsonObject> byPrice = java.util.Comparator.comparingDouble(p -> text(p, "productUnitPrice").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(text(p, "productUnitPrice")));
        switch (value(request, "comprehensiveSorting")) {
            case "1":
                projects.sort(byPrice);
                break;
            case "2":
                projects.sort(byPrice.reversed());
                break;
            case "3":
                projects.sort(java.util.Comparator.comparingDouble((JsonObject p) -> Double.parseDouble(text(p, "commission").replace("%", ""))).reversed());
                break;
            default:
                break;
        }
    }

    private static String value(StandInServer.Request request, String name) {
        return request.get(name) == null ? "" : request.get(name);
    }

    /** Whether any of the comma-separated wanted values is among the comma-separated held ones (none wanted: yes). */
    private static boolean anyOf(String wanted, String held) {
        if (wanted.isEmpty()) return true;
        List<String> have = java.util.Arrays.asList(held.split(","));
        for (String one : wanted.split(",")) {
            if (!one.isEmpty() && have.contains(one)) return true;
        }
        return false;
    }

    private static void registerCollections(StandInServer server) {
        // the user's favourite projects (projectCollections), all in one page
        server.on("commonSelect/myCollection", request -> {
            String userId = request.require("userId", "缺少用户");
            List<JsonObject> projects = new ArrayList<>();
            for (JsonObject collected : server.items("projectCollections")) {
                JsonObject project = MainEndpoints.same(collected, "userId", userId) ? find(server.items("projects"), "projectId", text(collected, "projectId")) : null;
                if (project != null) projects.add(project);
            }
            return StandInServer.page(projects, 1, Math.max(projects.size(), 1));
        });
    }

    private static void registerNews(StandInServer server) {
        // news detail: the article, its project and contacts (articleDetails), as inline HTML
        server.on("commonSelect/newsDetails", request -> {
            request.require("userId", "缺少用户");
            JsonObject article = find(server.items("articles"), "id", request.require("id", "缺少资讯"));
            if (article == null) throw new StandInServer.Failure(0, "资讯不存在");
            JsonObject detail = new JsonObject();
            detail.addProperty("title", text(article, "title"));
            detail.addProperty("type", "1");
            detail.addProperty("content", "<h3>" + text(article, "title") + "</h3><p>" + text(article, "content") + "</p>");
            // the share card: the cover, or a plain card the server draws for the article
            String cover = text(article, "coverImg");
            detail.addProperty("shareImg", cover.isEmpty() ? server.putFile("news-" + text(article, "id") + ".png", card()) : cover);
            JsonObject more = find(server.items("articleDetails"), "articleId", text(article, "id"));
            JsonObject project = more == null ? null : find(server.items("projects"), "projectId", text(more, "projectId"));
            detail.addProperty("isProject", project == null ? 0 : 1);
            if (project != null) {
                JsonObject summary = new JsonObject();
                summary.addProperty("id", text(project, "projectId"));
                summary.addProperty("projectName", text(project, "projectName"));
                detail.add("project", summary);
                detail.add("attList", more.get("contacts"));
            }
            return detail;
        });

        // a share: who shared which page (kept in shareTracings) ...
        server.on("commissionerSelect/shareTracing", request -> {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, String> field : request.params.entrySet()) record.addProperty(field.getKey(), field.getValue());
            server.items("shareTracings").add(record);
            return new JsonObject();
        });

        // ... and to which channel (kept in shareLogs)
        server.on("commonUpdate/shareLogSave", request -> {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, String> field : request.params.entrySet()) record.addProperty(field.getKey(), field.getValue());
            server.items("shareLogs").add(record);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            return answer;
        });
    }

    /** A plain share card image (PNG). */
    private static byte[] card() throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new java.awt.Color(0x33, 0x44, 0x85));
        graphics.fillRect(0, 0, 240, 240);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static JsonObject user(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject user = find(server.items("accounts"), "id", request.require("userId", "缺少用户"));
        if (user == null) throw new StandInServer.Failure(0, "用户不存在");
        return user;
    }

    /**
     * Places (each with province, city, county and latLon "longitude,latitude") as the map reads
     * them: provinces, each listing its cities, each its districts, each its places; a group has
     * its name, the number of places in it and their mean position.
     */
    private static JsonArray group(List<JsonObject> places) {
        Map<String, Map<String, Map<String, List<JsonObject>>>> tree = new LinkedHashMap<>();
        for (JsonObject place : places) {
            tree.computeIfAbsent(text(place, "province"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(text(place, "city"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(text(place, "county"), k -> new ArrayList<>())
                    .add(place);
        }
        JsonArray provinces = new JsonArray();
        for (Map.Entry<String, Map<String, Map<String, List<JsonObject>>>> province : tree.entrySet()) {
            JsonArray cities = new JsonArray();
            for (Map.Entry<String, Map<String, List<JsonObject>>> city : province.getValue().entrySet()) {
                JsonArray districts = new JsonArray();
                for (Map.Entry<String, List<JsonObject>> district : city.getValue().entrySet()) {
                    JsonArray leaves = new JsonArray();
                    for (JsonObject place : district.getValue()) leaves.add(place);
                    districts.add(node(district.getKey(), leaves));
                }
                cities.add(node(city.getKey(), districts));
            }
            provinces.add(node(province.getKey(), cities));
        }
        return provinces;
    }

    private static JsonObject node(String name, JsonArray children) {
        int count = 0;
        double longitude = 0;
        double latitude = 0;
        for (JsonElement child : children) {
            JsonObject item = child.getAsJsonObject();
            int weight = item.has("list") ? Integer.parseInt(text(item, "num")) : 1;
            String[] at = text(item, "latLon").split(",");
            longitude += Double.parseDouble(at[0]) * weight;
            latitude += Double.parseDouble(at[1]) * weight;
            count += weight;
        }
        JsonObject node = new JsonObject();
        node.addProperty("id", name);
        node.addProperty("name", name);
        node.addProperty("num", String.valueOf(count));
        node.addProperty("latLon", String.format(java.util.Locale.ROOT, "%.6f,%.6f", longitude / count, latitude / count));
        node.addProperty("status", "");
        node.add("list", children);
        return node;
    }

    static JsonObject find(List<JsonObject> items, String field, String value) {
        for (JsonObject item : items) {
            if (MainEndpoints.same(item, field, value)) return item;
        }
        return null;
    }

    static String text(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }
}
