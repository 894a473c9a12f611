/*
 * Parses a JSON array string into a list of KeyValueItem, converting each element with Gson in
 * order; an empty array gives an empty list.
 */
package app.launcher;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import app.data.model.KeyValueItem;

import java.util.ArrayList;
import java.util.List;

public class JsonListParser {

    public static List<KeyValueItem> parseList(String record) {
        List<KeyValueItem> recordsNof = new ArrayList<>();
        JsonArray array = new Gson().fromJson(record, JsonArray.class);
        for (int i = 0; i < array.size(); i++) {
            recordsNof.add(new Gson().fromJson(array.get(i), KeyValueItem.class));
        }
        return recordsNof;
    }
}
