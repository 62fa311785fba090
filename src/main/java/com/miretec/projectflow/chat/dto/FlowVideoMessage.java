/*
 * A video message. The remote video and screenshot links come from a JSON string nested under
 * "context", and local paths and percentages come from an "android_local_only" entry when present.
 */
package com.miretec.projectflow.chat.dto;

import com.google.gson.Gson;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.support.log.Logger;

import org.json.JSONObject;

public class FlowVideoMessage extends BaseMessage {

    public String link;

    public String link() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean hasLocal;
    public String videoLocalPath;
    public String captureLocLink;
    public int videoPercent;
    public int capturePercent;

    public String captureLink;     //视频截图

    public FlowVideoMessage(GroupConfig groupConfig) {
        super(groupConfig);
    }

    @Override
    protected void parse(){
        if (contentObj == null) {
            return;
        }
        //解析context中的JSON字符串
        if(contentObj.has("context")){
            // "context" is a string that holds JSON, so it is parsed a second time here. On
            // failure an error is logged and link and captureLink stay null.
            String s = contentObj.optString("context");
            try {
                JSONObject obj = new JSONObject(s);
                if(obj != null){
                    link = obj.optString("link");
                    captureLink = obj.optString("captureLink");
                }
            }catch (Exception e){
                Logger.error("FlowVideoMessage","json解析错误");
            }
        }
        //创建{"android_local_only":"视频信息"}对象
        if (contentObj.has("android_local_only")) {
            hasLocal = true;
            Gson gson = new Gson();
            VideoMsgLocalPart local = gson.fromJson(contentObj.optString("android_local_only"), VideoMsgLocalPart.class);
            videoLocalPath = local.getVideoLocalPath();
            captureLocLink = local.getCaptureLocLink();
            videoPercent = local.getVideoPercent();
            capturePercent = local.getCapturePercent();
        }
    }
}
