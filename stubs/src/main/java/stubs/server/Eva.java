// Stand-in for the app's assistant Eva (Eva_AI, part of stubs.server.Backend's chat server). It
// understands nothing itself: a guest is asked to log in with a phone number; a phrase of the table
// backend/eva.txt starts the client operation it names (asking first where the table gives a
// question); a known phone number brings that user's card; otherwise the service that the app's
// understanding (iFlyJson.service) names brings a card of that service, with info built from the
// text (the understanding's, which keeps its punctuation), and any other text gets a text reply.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Eva {
    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final ChatServer server;
    private final String apiUrl;
    private final List<String[]> phrases = Backend.rows("eva.txt");
    /** uid -> the operation waiting for the user's yes. */
    private final Map<String, String> pending = new HashMap<>();

    Eva(ChatServer server, String apiUrl) {
        this.server = server;
        this.apiUrl = apiUrl;
    }

    /**
     * A message to Eva with text content (and the app's understanding of it, whose text keeps the
     * punctuation that the content's text loses).
     */
    void hear(String uid, ChatServer.User user, JsonNode message) {
        String text = message.path("iFlyJson").path("text").asText(message.path("content").path("msg").asText("")).trim();
        if (user == null) {
            server.ask(uid, "login.phoneNum", "clientInfo.phoneNum", "你好，我是Eva。请先输入你的手机号码登录。");
            return;
        }
        for (String[] phrase : phrases) {
            if (text.contains(phrase[0])) {
                if (phrase.length > 2 && !phrase[2].isEmpty()) {
                    pending.put(uid, phrase[1] + "\t" + message.path("tags").path("chatWith").asText(ChatServer.EVA));
                    server.ask(uid, "confirm." + phrase[1], "clientInfo.inputBool", phrase[2]);
                } else {
                    perform(user, phrase[1], message.path("tags").path("chatWith").asText(ChatServer.EVA));
                }
                return;
            }
        }
        Matcher phone = PHONE.matcher(text);
        if (phone.find()) {
            ChatServer.User other = server.userByPhone(phone.group());
            if (other == null || other == user) {
                say(uid, "没有找到这个号码的用户。");
            } else {
                ObjectNode info = ChatServer.JSON.createObjectNode().put("flowID", other.uid)
                        .put("flowName", other.name).put("phone", other.phone).put("flowAvatar", other.pic);
                card(uid, "accept_new_friend", other.name, other.phone, info);
            }
            return;
        }
        String service = message.path("iFlyJson").path("service").asText("");
        if (service.isEmpty()) {
            say(uid, text.isEmpty() ? "我在。" : "我听到了：“" + text + "”");
            return;
        }
        String place = after(text, "到", "去");
        ObjectNode info = ChatServer.JSON.createObjectNode();
        switch (service) {
            case "navi_gaode":
                info.put("from", "").put("to", place).put("title", text).put("AMapSearchType", 0);
                card(uid, service, "导航", place.isEmpty() ? "我的位置" : place, info);
                break;
            case "taxi_uber":
                info.put("from", "").put("to", place);
                card(uid, service, "打车", place.isEmpty() ? "选择目的地" : place, info);
                break;
            case "music_flow":
                String key = ChatServer.JSON.createObjectNode().put("text", text).putNull("semantic").toString();
                info.put("url", apiUrl + "/projectflowapi/search/?key=" + encode(key) + "&page=1&pagesize=20");
                card(uid, service, "音乐", text, info);
                break;
            case "food_dianping_new":
                info.put("url", apiUrl + "/dianping/shops?keyword=" + encode(text));
                info.putObject("params").put("glong", "RT_CLIENT_CURR_LOC_LON").put("glat", "RT_CLIENT_CURR_LOC_LAT")
                        .put("difference", 0.05);
                card(uid, service, "附近美食", text, info);
                break;
            case "open_url":
                Matcher url = URL.matcher(text);
                if (!url.find()) {
                    say(uid, "没有找到要打开的网址。");
                    return;
                }
                String address = url.group().startsWith("www.") ? "http://" + url.group() : url.group();
                info.put("url", address);
                card(uid, service, "网页", address, info);
                break;
            default:
                say(uid, "这项服务我还不会。");
        }
    }

    /** The user's answer (clientInfo.inputBool) to a question Eva asked under "confirm.<service>". */
    boolean confirmed(String uid, ChatServer.User user, String requestId, String value) {
        String waiting = pending.remove(uid);
        if (user == null || waiting == null || !requestId.equals("confirm." + waiting.split("\t")[0])) {
            return false;
        }
        if ("1".equals(value)) {
            perform(user, waiting.split("\t")[0], waiting.split("\t")[1]);
        }
        return true;
    }

    private void perform(ChatServer.User user, String service, String chatWith) {
        ObjectNode info = ChatServer.JSON.createObjectNode();
        if ("client:logout".equals(service)) {
            info.put("deviceID", user.deviceId);
        } else if ("clearChatHistory".equals(service)) {
            info.put("im_uid", chatWith);
        }
        server.operate(user.uid, service, info);
    }

    private void say(String uid, String text) {
        ObjectNode message = ChatServer.fromEva(uid);
        message.set("content", ChatServer.text(text));
        server.deliver(uid, message);
    }

    /** A card whose action is the message's operation (the service and its info). */
    private void card(String uid, String service, String title, String subTitle, ObjectNode info) {
        ObjectNode message = ChatServer.fromEva(uid);
        ObjectNode msg = message.putObject("content").put("type", "card").put("needsTip", 2).putObject("msg")
                .put("action", "$operation");
        msg.putObject("data").put("title", title).put("subTitle", subTitle);
        message.putObject("operation").put("service", service).put("requestID", service).set("info", info);
        server.deliver(uid, message);
    }

    /** The text after the last of the markers, e.g. the place in "导航到王府井". */
    private static String after(String text, String... markers) {
        int end = -1;
        for (String marker : markers) {
            int at = text.lastIndexOf(marker);
            if (at >= 0 && at + marker.length() > end) {
                end = at + marker.length();
            }
        }
        return end < 0 ? "" : text.substring(end).replaceAll("[\\p{Punct}。，！？\\s]+$", "").trim();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
