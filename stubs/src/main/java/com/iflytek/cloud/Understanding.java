// Part of the iFlytek MSC stand-in (no class of the real SDK): the local "cloud". Recognised speech
// is the text of the setting iflytek.speech.text (a system property); understanding answers JSON
// {"text": ..., "service": ...} where the service is the one the table iflytek/services.txt (in
// stubs/src/main/resources) finds in the text. Callbacks run on the main looper, as the SDK's do.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Understanding {
    static final String SPEECH_TEXT = "iflytek.speech.text";
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static List<String[]> table;

    private Understanding() {
    }

    static String recognisedSpeech() {
        return System.getProperty(SPEECH_TEXT, "").trim();
    }

    static String understand(String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("text", text);
            String lower = text.toLowerCase(Locale.ROOT);
            for (String[] row : table()) {
                if (lower.contains(row[0])) {
                    json.put("service", row[1]);
                    break;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private static synchronized List<String[]> table() {
        if (table == null) {
            List<String[]> rows = new ArrayList<>();
            InputStream in = Understanding.class.getClassLoader().getResourceAsStream("iflytek/services.txt");
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] row = line.split("\t");
                        if (!line.startsWith("#") && row.length == 2) {
                            rows.add(new String[]{row[0].toLowerCase(Locale.ROOT), row[1]});
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            table = rows;
        }
        return table;
    }

    static void reportInit(final InitListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
    }
}
