package com.miretec.support.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pretty-prints JSON for the log and for display.
 */
public class JsonUtils {
    private static final int INDENT = 4;

    /**
     * Indented form of a JSON object or array; any other text comes back unchanged.
     */
    public static String format(Object json) {
        if (json == null) {
            return "";
        }
        String trimmed = json.toString().trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(INDENT);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(INDENT);
            }
        } catch (JSONException e) {
            // not JSON: shown as it is
        }
        return json.toString();
    }

    public static void printJson(String tag, String msg, String head) {
        LogChunker.printChunks(2, tag, head + Logger.LINE_SEPARATOR + format(msg));
    }
}
