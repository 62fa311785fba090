// Stand-in for the app's chat server (part of stubs.server.Backend): a socket.io server (Engine.IO 3,
// as the app's socket.io-client 0.8 speaks) on loopback. It keeps users, friends, address books,
// groups and messages in memory (users seeded from backend/users.txt), relays chat messages between
// users and into groups with acks, keeps each one until its receiver acks it, answers the app's
// serverOpt.* requests and tells the other side through Eva_AI operations. Eva's own answers are in
// stubs.server.Eva.
package stubs.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.HandshakeData;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ChatServer {
    static final String EVA = "Eva_AI";
    static final ObjectMapper JSON = new ObjectMapper();

    static final class User {
        String uid, phone, name, pic = "", token, deviceId = "";
        final Set<String> friends = new LinkedHashSet<>();
        /** MD5s of the phones in the user's address book. */
        final Set<String> book = new HashSet<>();
    }

    static final class Member {
        String nick;
        long joined = System.currentTimeMillis();
    }

    static final class Group {
        String id, name, owner;
        long created = System.currentTimeMillis();
        final Map<String, Member> members = new LinkedHashMap<>();
        /** Per member: 1 muted, 0 not. */
        final Map<String, Integer> settings = new HashMap<>();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    /** Every message relayed between users or into a group, in order. */
    final List<ObjectNode> stored = new ArrayList<>();
    private final Map<String, Set<SocketIOClient>> online = new HashMap<>();
    /** Per receiver, the messages it has not acked yet, by msg_id. */
    private final Map<String, Map<String, ObjectNode>> unacked = new HashMap<>();
    /** Temporary uid -> phone of a new user whose name Eva asked for. */
    private final Map<String, String> pendingPhones = new HashMap<>();
    private final SocketIOServer server;
    private final String url;
    final Eva eva;
    private int nextGroup = 1;

    private ChatServer(int port, String apiUrl) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setAuthorizationListener(this::authorized);
        server = new SocketIOServer(config);
        url = "http://127.0.0.1:" + port;
        eva = new Eva(this, apiUrl);
        for (String[] row : Backend.rows("users.txt")) {
            User user = new User();
            user.uid = row[0];
            user.phone = row[1];
            user.name = row[2];
            users.put(user.uid, user);
        }
        for (String[] row : Backend.rows("users.txt")) {
            for (String friend : row[3].split(",")) {
                befriend(users.get(row[0]), users.get(friend));
            }
        }
        server.addConnectListener(this::connected);
        server.addDisconnectListener(this::disconnected);
        server.addEventListener("msg", Object.class, (client, data, ack) -> onMsg(client, tree(data), ack));
        server.addEventListener("event", Object.class, (client, data, ack) -> onEvent(client, tree(data)));
        server.addEventListener("ack", Object.class, (client, data, ack) -> {
            onAck(client, tree(data));
            if (ack.isAckRequested()) {
                ack.sendAckData();
            }
        });
    }

    /** Starts the server on the loopback port given, or on a free one for 0. */
    public static ChatServer start(int port, String apiUrl) throws IOException {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
        }
        ChatServer chat = new ChatServer(port, apiUrl);
        chat.server.start();
        return chat;
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop();
    }

    public synchronized User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The messages stored so far, as the JSON sent on. */
    public synchronized List<ObjectNode> storedMessages() {
        return new ArrayList<>(stored);
    }

    private static JsonNode tree(Object data) {
        try {
            return data instanceof String ? JSON.readTree((String) data) : JSON.valueToTree(data);
        } catch (IOException e) {
            return JSON.createObjectNode();
        }
    }

    // ---- connections

    private synchronized boolean authorized(HandshakeData handshake) {
        if ("0".equals(handshake.getSingleUrlParam("type"))) {
            return true;
        }
        User user = users.get(handshake.getSingleUrlParam("im_uid"));
        return user != null && user.token != null && user.token.equals(handshake.getSingleUrlParam("im_token"));
    }

    private synchronized void connected(SocketIOClient client) {
        HandshakeData handshake = client.getHandshakeData();
        String uid = String.valueOf(handshake.getSingleUrlParam("im_uid"));
        String device = String.valueOf(handshake.getSingleUrlParam("device_id"));
        client.set("uid", uid);
        client.set("device", device);
        User user = users.get(uid);
        if (user != null && !"0".equals(handshake.getSingleUrlParam("type"))) {
            // a login on another device signs the others out
            for (SocketIOClient other : clients(uid)) {
                if (!device.equals(other.get("device"))) {
                    other.sendEvent("event", JSON.createObjectNode().put("type", "login").put("device_id", device));
                }
            }
            user.deviceId = device;
        }
        online.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(client);
    }

    private synchronized void disconnected(SocketIOClient client) {
        clients(client.get("uid")).remove(client);
    }

    private Collection<SocketIOClient> clients(String uid) {
        Set<SocketIOClient> set = online.get(uid);
        return set == null ? Collections.emptySet() : set;
    }

    private synchronized void onEvent(SocketIOClient client, JsonNode event) {
        String uid = client.get("uid");
        switch (event.path("type").asText()) {
            case "getUnreadMsg":
            case "getUnreadGroupMsg":
                boolean group = "getUnreadGroupMsg".equals(event.path("type").asText());
                Map<String, ObjectNode> waiting = unacked.get(uid);
                if (waiting != null) {
                    for (ObjectNode message : waiting.values()) {
                        if (group == "group".equals(message.path("target_type").asText())) {
                            client.sendEvent("msg", message);
                        }
                    }
                }
                break;
            case "syncServerInfo":
                operate(uid, "syncInfo", JSON.createObjectNode().put("timestamp", System.currentTimeMillis())
                        .put("opToken", UUID.randomUUID().toString()));
                break;
            default:
                // online / offline: the app reports whether it is in front; messages wait either way
                client.set("state", event.path("type").asText());
        }
    }

    private synchronized void onAck(SocketIOClient client, JsonNode ack) {
        Map<String, ObjectNode> waiting = unacked.get((String) client.get("uid"));
        if (waiting != null) {
            for (JsonNode id : ack.path("ids")) {
                waiting.remove(id.asText());
            }
        }
    }

    // ---- messages

    private void onMsg(SocketIOClient client, JsonNode message, AckRequest ack) {
        String msgId = UUID.randomUUID().toString();
        long time = System.currentTimeMillis();
        boolean done;
        synchronized (this) {
            String uid = client.get("uid");
            if (EVA.equals(message.path("to").asText())) {
                done = toEva(client, uid, message);
            } else {
                ObjectNode out = ((ObjectNode) message).deepCopy();
                out.put("msg_id", msgId).put("from", uid).put("time", time);
                if (out.get("content") instanceof ObjectNode) {
                    // the app reads the tips from the content: latest and a banner naming the chat
                    ((ObjectNode) out.get("content")).put("needsTip", 1).put("bannerTip", 3);
                }
                out.remove("iFlyJson");
                done = "group".equals(message.path("target_type").asText()) ? toGroup(uid, out) : toUser(uid, out);
            }
        }
        if (ack.isAckRequested()) {
            ack.sendAckData(JSON.createObjectNode().put("status", done ? 0 : 1).put("msg_id", msgId).put("time", time));
        }
    }

    private boolean toUser(String uid, ObjectNode message) {
        String to = message.path("to").asText();
        if (!users.containsKey(uid) || !users.containsKey(to)) {
            return false;
        }
        stored.add(message);
        deliver(to, message);
        return true;
    }

    private boolean toGroup(String uid, ObjectNode message) {
        Group group = groups.get(message.path("to").asText());
        if (group == null || !group.members.containsKey(uid)) {
            return false;
        }
        stored.add(message);
        for (String member : group.members.keySet()) {
            if (!member.equals(uid)) {
                deliver(member, message);
            }
        }
        return true;
    }

    /** Sends a message to every connection of uid and keeps it until acked. */
    void deliver(String uid, ObjectNode message) {
        unacked.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(message.path("msg_id").asText(), message);
        for (SocketIOClient client : clients(uid)) {
            client.sendEvent("msg", message);
        }
    }

    /** A message from Eva to uid. */
    static ObjectNode fromEva(String uid) {
        return JSON.createObjectNode().put("msg_id", UUID.randomUUID().toString()).put("from", EVA).put("to", uid)
                .put("target_type", "user").put("time", System.currentTimeMillis());
    }

    /** Eva's text; needsTip 2 in the content keeps Eva's chat as the latest without a banner. */
    static ObjectNode text(String text) {
        return JSON.createObjectNode().put("type", "txt").put("msg", text).put("needsTip", 2);
    }

    /** An operation (server push) for uid, with an optional text Eva says with it. */
    void operate(String uid, String service, JsonNode info, String say) {
        ObjectNode message = fromEva(uid);
        message.putObject("operation").put("service", service).put("requestID", service).set("info", info);
        if (say != null) {
            message.set("content", text(say));
        }
        deliver(uid, message);
    }

    void operate(String uid, String service, JsonNode info) {
        operate(uid, service, info, null);
    }

    /** The answer to uid's request: the response carries the request's service and requestID. */
    private void respond(String uid, JsonNode request, JsonNode info) {
        ObjectNode message = fromEva(uid);
        message.putObject("response").put("service", request.path("service").asText())
                .put("requestID", request.path("requestID").asText()).set("info", info);
        deliver(uid, message);
    }

    /** Eva asks for client input (clientInfo.phoneNum, userName, inputBool) under a request id. */
    void ask(String uid, String requestId, String key, String say) {
        ObjectNode message = fromEva(uid);
        ObjectNode operation = message.putObject("operation").put("service", "request:clientInfo").put("requestID", requestId);
        operation.putObject("info").putArray("request").add(key);
        message.set("content", text(say));
        deliver(uid, message);
    }

    private boolean toEva(SocketIOClient client, String uid, JsonNode message) {
        User user = users.get(uid);
        JsonNode response = message.path("response");
        JsonNode operation = message.path("operation");
        if (response.isObject()) {
            if ("request:clientInfo".equals(response.path("service").asText())) {
                return clientInfo(client, uid, user, response);
            }
            return user != null && request(user, response);
        }
        if (operation.isObject()) {
            return user != null && request(user, operation);
        }
        eva.hear(uid, user, message);
        return true;
    }

    // ---- login

    private boolean clientInfo(SocketIOClient client, String uid, User user, JsonNode response) {
        JsonNode info = response.path("info");
        if (info.has("clientInfo.inputBool")) {
            return eva.confirmed(uid, user, response.path("requestID").asText(), info.path("clientInfo.inputBool").asText());
        }
        if (info.has("clientInfo.phoneNum")) {
            String phone = info.path("clientInfo.phoneNum").asText().replace("-", "").trim();
            User known = userByPhone(phone);
            if (known != null) {
                login(client, uid, known);
            } else {
                pendingPhones.put(uid, phone);
                ask(uid, "login.userName", "clientInfo.userName", "欢迎新朋友！请告诉我你的名字。");
            }
            return true;
        }
        String name = info.path("clientInfo.userName").asText().trim();
        if (!name.isEmpty() && pendingPhones.containsKey(uid)) {
            User created = new User();
            created.uid = String.valueOf(100000 + users.size() + 1);
            created.phone = pendingPhones.remove(uid);
            created.name = name;
            users.put(created.uid, created);
            login(client, uid, created);
            return true;
        }
        if (!name.isEmpty() && user != null) {
            user.name = name;
            return true;
        }
        return false;
    }

    /** Gives the user a new token and hands it to the connection (under its temporary uid). */
    private void login(SocketIOClient client, String tempUid, User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.deviceId = client.get("device");
        ObjectNode info = JSON.createObjectNode().put("phone", user.phone).put("phone_md5", md5(user.phone))
                .put("user_name", user.name).put("pic", user.pic).put("deviceid", user.deviceId)
                .put("deviceusername", "").put("token", "").put("version", "1.2").put("device_type", 2)
                .put("is_notice", 1).put("im_uid", user.uid).put("im_token", user.token).put("eva_nick", "EVA");
        operate(tempUid, "client:loginWithInfo", info, user.name + "，你已登录。");
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- requests (serverOpt.*)

    private boolean request(User user, JsonNode request) {
        JsonNode info = request.path("info");
        String uid = user.uid;
        if ("request:setFriendNickname".equals(request.path("service").asText())) {
            return addFriend(user, info); // RenameFragment sends it with an empty request id
        }
        switch (request.path("requestID").asText()) {
            case "serverOpt.contacts":
                return uploadContacts(user, request, info);
            case "serverOpt.getRegisterFriends": {
                ArrayNode found = JSON.createArrayNode();
                for (JsonNode md5 : info.path("md5s")) {
                    User other = byMd5(md5.asText());
                    if (other != null && other != user) {
                        found.add(userJson(other));
                    }
                }
                respond(uid, request, found);
                return true;
            }
            case "serverOpt.friendInfo": {
                ArrayNode found = JSON.createArrayNode();
                for (JsonNode id : info.path("im_uids")) {
                    User other = users.get(id.asText());
                    if (other != null) {
                        found.add(userJson(other));
                    }
                }
                respond(uid, request, found);
                return true;
            }
            case "serverOpt.getQrCode":
                respond(uid, request, JSON.createObjectNode().put("QRCode", "rt://addFriend?qrCode=" + qrCode(user)));
                return true;
            case "serverOpt.addFriend":
                return addFriend(user, info);
            case "serverOpt.updateInfo":
                return updateInfo(user, info);
            default:
                return groupRequest(user, request, info);
        }
    }

    private boolean uploadContacts(User user, JsonNode request, JsonNode info) {
        // md5s holds the numbers new since the last upload (ContactUtils.pendingMd5s), often none
        for (String key : Arrays.asList("md5s", "add")) {
            for (JsonNode contact : info.path(key)) {
                user.book.add(contact.isObject() ? contact.path("md5").asText() : contact.asText());
            }
        }
        for (JsonNode contact : info.path("del")) {
            user.book.remove(contact.path("md5").asText());
        }
        // match friends: users in each other's address book who are not friends yet
        ArrayNode match = JSON.createArrayNode();
        for (User other : users.values()) {
            if (other != user && !user.friends.contains(other.uid) && user.book.contains(md5(other.phone))
                    && other.book.contains(md5(user.phone))) {
                match.add(userJson(other));
            }
        }
        ArrayNode flow = JSON.createArrayNode();
        for (String friend : user.friends) {
            flow.add(userJson(users.get(friend)));
        }
        ObjectNode answer = JSON.createObjectNode();
        answer.set("matchFriends", match);
        answer.set("flowFriends", flow);
        respond(user.uid, request, answer);
        return true;
    }

    private boolean addFriend(User user, JsonNode info) {
        if (info.has("fuid")) {
            return users.containsKey(info.path("fuid").asText()); // a nickname for a friend: kept on the device
        }
        User other = info.has("QRCode") ? byQrCode(info.path("QRCode").asText()) : users.get(info.path("flowID").asText());
        if (other == null || other == user) {
            return false;
        }
        if (!user.friends.contains(other.uid)) {
            befriend(user, other);
            operate(user.uid, "changeFriends", friendsAdded(other));
            operate(other.uid, "changeFriends", friendsAdded(user));
        }
        return true;
    }

    private static ObjectNode friendsAdded(User added) {
        ObjectNode info = JSON.createObjectNode();
        info.putObject("flowFriends").putArray("add").add(userJson(added));
        return info;
    }

    private boolean updateInfo(User user, JsonNode info) {
        boolean changed = false;
        if (info.hasNonNull("user_name")) {
            user.name = info.get("user_name").asText();
            changed = true;
        }
        if (info.hasNonNull("pic")) {
            user.pic = info.get("pic").asText();
            changed = true;
        }
        if (info.hasNonNull("deviceid")) {
            user.deviceId = info.get("deviceid").asText();
        }
        if (changed) {
            for (String friend : user.friends) {
                operate(friend, "updateFriendInfo", JSON.createObjectNode().put("im_uid", user.uid)
                        .put("user_name", user.name).put("pic", user.pic));
            }
        }
        return true;
    }

    private boolean groupRequest(User user, JsonNode request, JsonNode info) {
        String uid = user.uid;
        String id = request.path("requestID").asText();
        if ("serverOpt.createGroup".equals(id)) {
            Group group = new Group();
            group.id = "g_" + nextGroup++;
            group.name = info.path("group_name").asText();
            group.owner = uid;
            join(group, uid);
            for (JsonNode member : info.path("member_id")) {
                if (users.containsKey(member.asText())) {
                    join(group, member.asText());
                }
            }
            groups.put(group.id, group);
            ObjectNode full = groupJson(group, uid, "group_mem");
            respond(uid, request, full);
            for (String member : group.members.keySet()) {
                if (!member.equals(uid)) {
                    operate(member, "pullIntoGroup", groupJson(group, member, "group_mem"));
                }
            }
            return true;
        }
        if ("serverOpt.getGroupIds".equals(id)) {
            ArrayNode ids = JSON.createArrayNode();
            for (Group group : groups.values()) {
                if (group.members.containsKey(uid)) {
                    ids.add(group.id);
                }
            }
            ObjectNode answer = JSON.createObjectNode();
            answer.set("group_id", ids);
            respond(uid, request, answer);
            return true;
        }
        if ("serverOpt.getGroupProfileMem".equals(id) || "serverOpt.getGroupMembers".equals(id)) {
            ArrayNode profiles = JSON.createArrayNode();
            JsonNode ids = info.path("group_id");
            for (JsonNode groupId : ids.isArray() ? ids : JSON.createArrayNode().add(ids)) {
                Group group = groups.get(groupId.asText());
                if (group != null && group.members.containsKey(uid)) {
                    profiles.add(groupJson(group, uid, "mem_info"));
                }
            }
            respond(uid, request, profiles);
            return true;
        }
        Group group = groups.get(info.path("group_id").asText());
        if (group == null || !group.members.containsKey(uid)) {
            return false;
        }
        boolean owner = uid.equals(group.owner);
        ObjectNode answer = JSON.createObjectNode().put("group_id", group.id);
        String notice;
        switch (id) {
            case "serverOpt.addGroupUser": {
                ArrayNode added = JSON.createArrayNode();
                List<String> newcomers = new ArrayList<>();
                for (JsonNode member : info.path("member_id")) {
                    String memberId = member.asText();
                    if (users.containsKey(memberId) && !group.members.containsKey(memberId)) {
                        join(group, memberId);
                        newcomers.add(memberId);
                        added.add(memberJson(group, memberId));
                    }
                }
                answer = JSON.createObjectNode();
                answer.set("group_info", groupInfo(group, uid));
                answer.set("group_mem", added);
                for (String member : group.members.keySet()) {
                    if (newcomers.contains(member)) {
                        operate(member, "pullIntoGroup", groupJson(group, member, "group_mem"));
                    } else if (!member.equals(uid)) {
                        operate(member, "noticeAddGroup", answer);
                    }
                }
                respond(uid, request, answer);
                return true;
            }
            case "serverOpt.setgroupname":
                group.name = info.path("group_name").asText();
                answer.put("new_group_name", group.name);
                notice = "getGroupName";
                break;
            case "serverOpt.setNickInGroup":
                group.members.get(uid).nick = info.path("nick_name").asText();
                answer.put("im_uid", uid).put("new_nick_name", group.members.get(uid).nick);
                notice = "getGroupNick";
                break;
            case "serverOpt.setgroupsetmute":
                group.settings.put(uid, info.path("group_setting").asInt());
                answer.put("group_setting", info.path("group_setting").asInt());
                respond(uid, request, answer);
                return true;
            case "serverOpt.getGroupMemberInfo": {
                String member = info.path("uid").asText();
                if (!group.members.containsKey(member)) {
                    return false;
                }
                respond(uid, request, memberJson(group, member).put("group_id", group.id));
                return true;
            }
            case "serverOpt.quitGroup":
                if (owner) {
                    return false;
                }
                answer.put("quit_mem_id", uid);
                notice = "exitGroup";
                break;
            case "serverOpt.dropGroup":
                if (!owner && group.members.size() > 3) { // a member leaving a group of three or fewer drops it
                    return false;
                }
                notice = "delGroup";
                break;
            case "serverOpt.dropGroupMember": {
                if (!owner) {
                    return false;
                }
                ArrayNode dropped = answer.putArray("drop_id");
                for (JsonNode member : info.path("member_id")) {
                    if (!member.asText().equals(uid) && group.members.containsKey(member.asText())) {
                        dropped.add(member.asText());
                    }
                }
                notice = "clearMem";
                break;
            }
            case "serverOpt.changeGroupOwner":
            case "serverOpt.changeGroupOwnerQuit": {
                String next = info.path("im_uid").asText();
                if (!owner || next.equals(uid) || !group.members.containsKey(next)) {
                    return false;
                }
                answer.put("old_create_uid", uid).put("new_create_uid", next);
                boolean quit = "serverOpt.changeGroupOwnerQuit".equals(id);
                if (quit) {
                    answer.put("quit_mem_id", uid);
                }
                notice = quit ? "oldQuitNewCreateUid" : "newGroupCreateUid";
                break;
            }
            default:
                return false;
        }
        // everyone in the group before the change hears of it; the change is made after
        for (String member : new ArrayList<>(group.members.keySet())) {
            if (!member.equals(uid)) {
                operate(member, notice, answer);
            }
        }
        respond(uid, request, answer);
        if (answer.has("quit_mem_id")) {
            group.members.remove(uid);
        }
        if (answer.has("new_create_uid")) {
            group.owner = answer.get("new_create_uid").asText();
        }
        for (JsonNode dropped : answer.path("drop_id")) {
            group.members.remove(dropped.asText());
        }
        if ("delGroup".equals(notice) || group.members.isEmpty()) {
            groups.remove(group.id);
        }
        return true;
    }

    private void join(Group group, String uid) {
        Member member = new Member();
        member.nick = users.get(uid).name;
        group.members.put(uid, member);
    }

    // ---- JSON of users and groups, as the app's handlers read them

    static ObjectNode userJson(User user) {
        return JSON.createObjectNode().put("im_uid", user.uid).put("phone", user.phone)
                .put("user_name", user.name).put("pic", user.pic);
    }

    private ObjectNode groupInfo(Group group, String uid) {
        return JSON.createObjectNode().put("group_id", group.id).put("group_name", group.name)
                .put("create_uid", group.owner).put("count", group.members.size()).put("create_time", group.created)
                .put("group_setting", group.settings.getOrDefault(uid, 0));
    }

    private ObjectNode memberJson(Group group, String uid) {
        Member member = group.members.get(uid);
        return JSON.createObjectNode().put("im_uid", uid).put("pic", users.get(uid).pic)
                .put("nick_name", member.nick).put("join_time", member.joined);
    }

    /** group_info with the member list under membersKey (group_mem or mem_info). */
    private ObjectNode groupJson(Group group, String uid, String membersKey) {
        ObjectNode json = JSON.createObjectNode();
        json.set("group_info", groupInfo(group, uid));
        ArrayNode members = json.putArray(membersKey);
        for (String member : group.members.keySet()) {
            members.add(memberJson(group, member));
        }
        return json;
    }

    private static void befriend(User one, User other) {
        if (one != null && other != null) {
            one.friends.add(other.uid);
            other.friends.add(one.uid);
        }
    }

    private User byMd5(String md5) {
        for (User user : users.values()) {
            if (md5(user.phone).equals(md5)) {
                return user;
            }
        }
        return null;
    }

    /** A user's QR code: the MD5 of uid and phone, the same for the user every time. */
    private static String qrCode(User user) {
        return md5(user.uid + ":" + user.phone);
    }

    private User byQrCode(String code) {
        for (User user : users.values()) {
            if (qrCode(user).equals(code)) {
                return user;
            }
        }
        return null;
    }
}
