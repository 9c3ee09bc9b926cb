package cn.priridex.BVUltra.common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GsonUtil {
    /** Not a JSON object. */
    public static boolean isInvalidJson(String json) {
        try {
            return json == null || !JsonParser.parseString(json).isJsonObject();
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** A reply whose data is missing, null, empty text or an empty list or object. */
    public static boolean isEmptyData(String json) {
        if (isInvalidJson(json)) return true;
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        JsonElement data = object.get("data");
        if (data == null || data.isJsonNull()) return true;
        if (data.isJsonArray()) return data.getAsJsonArray().size() == 0;
        if (data.isJsonObject()) return data.getAsJsonObject().size() == 0;
        return data.getAsString().isEmpty();
    }
}
