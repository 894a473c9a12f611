package app.launcher;

import com.google.gson.Gson;

import app.data.model.KeyValueItem;

import java.util.ArrayList;
import java.util.List;

public class JsonListParser {

    /**
     * Items keep input order. A null or empty record yields no array, so size() throws.
     */
    public static List<KeyValueItem> parseList(String record) {
        List<KeyValueItem> recordsNof = new ArrayList<>();
        g.k.c.g_2 array = new Gson().fromJson(record, g.k.c.g_2.class);
        for (int i = 0; i < array.size(); i++) {
            recordsNof.add(new Gson().g(array.i(i), KeyValueItem.class));
        }
        return recordsNof;
    }
}
