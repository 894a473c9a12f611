// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch (the SDK asks AMap's
// web service). Searches the places of a local data file: -Damap.pois=FILE, by default the
// classpath's com/amap/api/services/poisearch/pois.json, a JSON array of
// {id, title, snippet, type, province, city, ad, latitude, longitude}. A place matches when the
// keyword (if any) is in its title, snippet or type, the query's city (if any) names its city, and
// it lies within the bound (if any), nearest first, each with its distance. Answers one page on the
// main thread with code 1000, as the SDK does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category) {
            this(keyword, category, "");
        }

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint centre;
        final int radius;

        public SearchBound(LatLonPoint centre, int radiusInMeters) {
            this.centre = centre;
            this.radius = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Query asked = query;
        SearchBound within = bound;
        // The data file is read and filtered on the main thread here, whereas the SDK searches off
        // the main thread and only calls back on it.
        handler.post(() -> {
            PoiResult result = new PoiResult(search(asked, within));
            // The code passed is always CODE_AMAP_SUCCESS. A data file that can't be read or
            // parsed throws IllegalStateException on the main thread instead, whereas the SDK
            // reports a failed search to onPoiSearched with an error code.
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static ArrayList<PoiItem> search(Query query, SearchBound bound) {
        List<PoiItem> found = new ArrayList<>();
        JSONArray places = places();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            String title = place.optString("title");
            String snippet = place.optString("snippet");
            String type = place.optString("type");
            String city = place.optString("city");
            if (!query.keyword.isEmpty() && !title.contains(query.keyword) && !snippet.contains(query.keyword) && !type.contains(query.keyword)) continue;
            if (!query.category.isEmpty() && !type.contains(query.category)) continue;
            if (!query.city.isEmpty() && !city.startsWith(query.city) && !query.city.startsWith(city)) continue;
            LatLonPoint point = new LatLonPoint(place.optDouble("latitude"), place.optDouble("longitude"));
            PoiItem item = new PoiItem(place.optString("id"), point, title, snippet);
            item.setProvinceName(place.optString("province"));
            item.setCityName(city);
            item.setAdName(place.optString("ad"));
            if (bound != null) {
                int distance = (int) Math.round(distance(bound.centre, point));
                if (distance > bound.radius) continue;
                item.setDistance(distance);
            }
            found.add(item);
        }
        if (bound != null) found.sort((a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        ArrayList<PoiItem> page = new ArrayList<>();
        // pages count from 1, as the SDK's; 0 is taken as the first page too
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) page.add(found.get(i));
        return page;
    }

    private static double distance(LatLonPoint from, LatLonPoint to) {
        float[] metres = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), metres);
        return metres[0];
    }

    private static JSONArray places() {
        String file = System.getProperty("amap.pois", "");
        try (InputStream in = file.isEmpty() ? PoiSearch.class.getResourceAsStream("pois.json") : new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("POI data file " + (file.isEmpty() ? "pois.json" : file) + ": " + e.getMessage(), e);
        }
    }
}
