/*
 * A text message whose text is taken from the content, in a way chosen by the content's shape.
 */
package com.miretec.projectflow.chat.dto;

import com.miretec.projectflow.model.GroupConfig;

import org.json.JSONObject;

public class FlowTxtMessage extends BaseMessage {

    public FlowTxtMessage(GroupConfig groupConfig) {
        super(groupConfig);
    }

    public String text;

    @Override
    protected void parse() {
        if(contentObj != null){
            // Type "txt" takes "msg" as the text. Otherwise a "checkType" object supplies its
            // "tip", a "checkType" that is not an object leaves text null, and content without
            // "checkType" gives "".
            if("txt".equals(contentObj.optString("type"))){
                text = contentObj.optString("msg");
            }else{
                if(contentObj.has("checkType")){
                    JSONObject obj = contentObj.optJSONObject("checkType");
                    if(obj != null){
                        text = obj.optString("tip");
                    }
                }else{
                    text = "";
                }
            }
        }else{
            text = "";
        }
    }
}
