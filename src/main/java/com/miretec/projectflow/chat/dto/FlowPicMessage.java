/*
 * A picture message. The "msg" object gives the link, special and emoji ID, and an
 * "android_local_only" entry, when present, adds the local file path, a percent and the portrait
 * flag.
 */
package com.miretec.projectflow.chat.dto;

import com.google.gson.Gson;
import com.miretec.projectflow.model.GroupConfig;

import org.json.JSONObject;

public class FlowPicMessage extends BaseMessage {

    public String link;

    public String link() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    public boolean hasLocal;
    public int present;
    public String localPath;
    public String emojiId;
    public boolean portrait;

    public FlowPicMessage(GroupConfig groupConfig) {
        super(groupConfig);
    }

    public String special;

    @Override
    protected void parse() {
        if (contentObj == null) {
            return;
        }
        if(contentObj.has("msg")){
            JSONObject picObj =  contentObj.optJSONObject("msg");
            if(picObj != null){
                link = picObj.optString("link");
                special = picObj.optString("special");
                emojiId = picObj.optString("emojiId");
            }
        }

        // "android_local_only" holds a JSON string, decoded with Gson into PicMsgLocalPart.
        // Messages without the key keep hasLocal false and localPath, present and portrait at
        // their defaults.
        if (contentObj.has("android_local_only")) {
            hasLocal = true;
            Gson gson = new Gson();
            PicMsgLocalPart local = gson.fromJson(contentObj.optString("android_local_only"), PicMsgLocalPart.class);
            localPath = local.getLocalPath();
            present = local.getPercent();
            portrait = local.isPortrait();
        }

    }
}
