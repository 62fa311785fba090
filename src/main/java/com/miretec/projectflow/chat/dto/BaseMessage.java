/*
 * Base for chat messages built from a stored GroupConfig record. The constructor copies the
 * record's fields into the public ones, parses content into a JSONObject, then calls the
 * subclass's parse to fill the type-specific fields.
 */
package com.miretec.projectflow.chat.dto;

import com.miretec.projectflow.model.GroupConfig;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessage {

    public String msgId;
    public String from;
    public String to;
    public long time;
    /**
     * When the record was stored on this device; shown for own messages, as the single chat
     * list does.
     */
    public long insertTime;
    public String content;
    public int sendState;
    public int listenState;
    public boolean fromMe;
    @Deprecated
    public int readState;
    public String targetType;

    public JSONObject contentObj;

    public BaseMessage(GroupConfig groupConfig) {
        msgId = groupConfig.getName();
        from = groupConfig.getAvatar();
        to = groupConfig.getDescription();
        targetType = groupConfig.getAnnouncement();
        content = groupConfig.getRules();
        time = groupConfig.getUpdateTime();
        insertTime = groupConfig.getCreateTime();
        readState = groupConfig.getLevel();
        fromMe = groupConfig.isVerified();
        listenState = groupConfig.getAdminCount();
        sendState = groupConfig.getMaxMembers();

        try {
            // Null content becomes "{}", so contentObj is an empty object rather than null; only
            // malformed JSON leaves contentObj null.
            if (content == null) {
                content = "{}";
            }
            contentObj = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // parse runs inside this constructor, before subclass field initializers execute, so
        // subclass fields must not have initializers or they would overwrite what parse set.
        parse();
    }

    /**
     * Implementations must cope with a null contentObj, since a JSONException above leaves it
     * unset before this is called.
     */
    protected abstract void parse();

}
