/*
 * Static helpers that read a GroupConfig's rules string as a JSON message and act on its "type"
 * field. createMessage builds the matching Flow message DTO, getMessageType maps the type to an
 * integer view code, and updateTypeIcon shows or hides a type icon and starts or clears an
 * animation on a group view for such a code. The last two helpers remove the android_local_only
 * key from JSON, and stripLocalFields also removes checkType.
 */
package com.miretec.projectflow.chat.avatar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalbenex.emoticon.util.EmoticonManager;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.BaseMessage;
import com.miretec.projectflow.chat.dto.FlowAudioMessage;
import com.miretec.projectflow.chat.dto.FlowCardMessage;
import com.miretec.projectflow.chat.dto.FlowPicMessage;
import com.miretec.projectflow.chat.dto.FlowTxtMessage;
import com.miretec.projectflow.chat.dto.FlowVideoMessage;
import com.miretec.projectflow.model.GroupConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class MessageUtils {

    /**
     * Returns null for a null config, unparseable rules, or a type without a DTO such as "web" or
     * a missing type, which optString reads as "".
     */
    public static BaseMessage createMessage(GroupConfig config) {
        BaseMessage message = null;
        if (config == null) {
            return null;
        }
        try {
            JSONObject msg = new JSONObject(config.getRules());
            String msgType = msg.optString("type");
            switch (msgType) {
                case "txt":
                    message = new FlowTxtMessage(config);
                    break;
                case "audio":
                    message = new FlowAudioMessage(config);
                    break;
                case "card":
                    message = new FlowCardMessage(config);
                    break;
                case "img":
                    message = new FlowPicMessage(config);
                    break;
                case "video":
                    message = new FlowVideoMessage(config);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    // Maps the message's "type" field to a view type code; a text message from Eva_AI keeps 4 unless eva is set
    public static int getMessageType(GroupConfig config, boolean eva) {
        // Codes: txt 0, card 1, audio 2, plain img 3, web 5, emoticon img 6 or 7, video 8. Unknown
        // types and unparseable rules give 0, so 4 survives only on the txt path described above.
        int messageType = 4;
        try {
            JSONObject msg = new JSONObject(config.getRules());
            String msgType = msg.optString("type");
            switch (msgType) {
                case "txt":
                    // eva is tested first, so when it is true the avatar is not read at all.
                    if (eva || !config.getAvatar().equals("Eva_AI")) {
                        messageType = 0;
                    }
                    break;
                case "audio":
                    messageType = 2;
                    break;
                case "card":
                    messageType = 1;
                    break;
                case "img":
                    JSONObject imgMsg = msg.optJSONObject("msg");
                    if (imgMsg != null) {
                        String special = imgMsg.optString("special");
                        // An img with a non-empty special other than "img" gives 7 when its
                        // emojiId is among EmoticonManager's default keys, else 6. Example:
                        // special "gif" with an emojiId outside the defaults yields 6, while a
                        // missing msg object or special "img" yields 3.
                        if (!TextUtils.isEmpty(special) && !"img".equals(special)) {
                            List<String> lists = EmoticonManager.getDefaultKeys();
                            if (lists.contains(imgMsg.optString("emojiId"))) {
                                messageType = 7;
                            } else {
                                messageType = 6;
                            }

                        } else {
                            messageType = 3;
                        }
                    } else {
                        messageType = 3;
                    }
                    break;
                case "video":
                    messageType = 8;
                    break;
                case "web":
                    messageType = 5;
                    break;
                default:
                    messageType = 0;
            }
        } catch (JSONException e) {
            messageType = 0;
            e.printStackTrace();
        }
        return messageType;
    }

    /**
     * Only code 0 shows ivType; every other code hides it. Codes 0 and 1 clear any animation on
     * group, code 2 starts the R.anim.aa animation only when shouldAnimate is true, and other
     * codes leave group's animation alone. A null ivType returns before any of this, animation
     * included.
     */
    public static void updateTypeIcon(Context context, ImageView ivType, int messageType, View group, boolean shouldAnimate) {
        if (ivType == null) {
            return;
        }
        if (messageType == 0) {
            if (ivType.getVisibility() != View.VISIBLE) {
                ivType.setVisibility(View.VISIBLE);
            }
            if (group != null) {
                group.clearAnimation();
            }
        } else {
            if (ivType.getVisibility() != View.GONE) {
                ivType.setVisibility(View.GONE);
            }
        }
        if (messageType == 2 && group != null) {
            if (shouldAnimate) {
                // A fresh Animation is loaded on each call, so each start gets its own listener.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.aa);
                group.startAnimation(animation);
                animation.setAnimationListener(new IconAnimationListener());
            }
        }
        if (messageType == 1 && group != null) {
            group.clearAnimation();
        }

    }

    /**
     * Returns null for null or malformed content, otherwise the parsed object without
     * android_local_only. Example: {"a":1,"android_local_only":true} yields {"a":1}.
     */
    public static JSONObject parseJson(String content) {
        JSONObject result = null;
        if (content != null) {
            try {
                JSONObject object = new JSONObject(content);
                if (object.has("android_local_only")) {
                    object.remove("android_local_only");
                }
                result = object;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Unlike parseJson, this edits the caller's object in place and also drops checkType; a null
     * object is ignored.
     */
    public static void stripLocalFields(JSONObject content) {
        if (content != null) {
            if (content.has("android_local_only")) {
                content.remove("android_local_only");
            }
            if (content.has("checkType")) {
                content.remove("checkType");
            }
        }
    }
}
