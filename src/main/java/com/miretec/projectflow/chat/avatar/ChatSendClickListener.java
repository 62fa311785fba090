/*
 * Resends a stored chat message when its view is clicked. onClick parses the config's rules JSON
 * into content for a ChatMessageBuilder. For the "Eva_AI" description, non-empty msg text goes
 * through the iFlytek TextUnderstander instead of being sent directly. Otherwise a local picture
 * is decoded, rotated and uploaded off the main thread and then sent with its uploaded key, a
 * local video goes to ShortVideoTool, and anything else is sent or queued at once. Status changes
 * for the chat id are written to ChatStore along the way, and an upload failure sets the status to
 * 0.
 */
package com.miretec.projectflow.chat.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.iflytek.cloud.TextUnderstander;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.BaseMessage;
import com.miretec.projectflow.chat.dto.FlowPicMessage;
import com.miretec.projectflow.chat.dto.FlowVideoMessage;
import com.miretec.projectflow.chat.dto.UploadPic;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.ImageUtils;
import com.miretec.projectflow.utils.ShortVideoTool;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.utils.cropimage.ImageCropUtils;
import com.miretec.support.log.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat message send listener
 */
public class ChatSendClickListener implements View.OnClickListener {
  /**
   * The message being resent; its name is used as the chat id in every ChatStore update.
   */
  private GroupConfig message;
  private Context context;
  ChatStore messageStore;

  /**
   * Created once per listener; whether it is busy decides if a click cancels understanding or
   * starts it.
   */
  private TextUnderstander textUnderstander;

  /**
   * Init listener for the understander; it only logs the returned code.
   */
  private static void logInitResult(int code) {
    Logger.warn("ifly:" + code);
  }

  public ChatSendClickListener(Context context, GroupConfig message,
                               ChatStore store) {
    this.message = message;
    this.context = context;
    messageStore = store;
    textUnderstander = TextUnderstander.createTextUnderstander(context,
        ChatSendClickListener::logInitResult);
  }

  @Override
  public void onClick(View view) {
    // A null message makes the click do nothing.
    if (message != null) {
      String rules = message.getRules();
      // Empty rules show a toast, and nothing is sent.
      if (TextUtils.isEmpty(rules)) {
        Toast.makeText(FlowApp.getInstance(), R.string.eu, Toast.LENGTH_SHORT).show();
      } else {
        JSONObject jsonObject = null;
        try {
          // A parse failure leaves jsonObject null, so after the stack trace the click ends
          // without sending.
          jsonObject = new JSONObject(rules);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (jsonObject != null) {
          final String chatId = message.getName();
          ChatMessageBuilder builder;
          if ("Eva_AI".equals(message.getDescription())) {
            // The AI branch uses the shared session builder instead of one chosen by description
            // and announcement.
            builder = ChatMessageBuilder.getSession();
            builder.setContent(jsonObject);
            String msgText = jsonObject.optString("msg");
            // text for the AI goes through the text understander first
            if (!TextUtils.isEmpty(msgText)) {
              // A click while understanding is running cancels it instead of starting another
              // request. Both cases return below, so non-empty AI text never reaches the send code
              // further down.
              if (textUnderstander.isUnderstanding()) {
                textUnderstander.cancel();
              } else {
                messageStore.updateStatus(chatId, 2);
                // UnderstanderCallback gets this listener, the builder and the chat id to carry on
                // after understanding; the returned code is only logged.
                int ret = textUnderstander.understandText(msgText,
                    new UnderstanderCallback(this, builder, chatId));
                Logger.error("result:" + ret);
              }
              return;
            }
          } else {
            // The builder depends on the description and on whether the announcement equals
            // "user".
            builder = ChatMessageBuilder.getSessionFor(message.getDescription(),
                "user".equals(message.getAnnouncement()));
            builder.setContent(jsonObject);
          }

          // Pictures and videos take the upload path only while hasLocal is set; any other message
          // falls through to the plain send.
          BaseMessage tmessage = MessageUtils.createMessage(message);
          if (tmessage instanceof FlowPicMessage && ((FlowPicMessage) tmessage).hasLocal) {
            FlowPicMessage flowMessage = (FlowPicMessage) tmessage;
            ImageUploader imageUploader = new ImageUploader(context);
            String path = flowMessage.localPath;
            // The pipeline drops the path if the file is gone, decodes and rotates on the
            // computation scheduler, drops failed decodes, then starts the upload on the main
            // thread. If either filter rejects, nothing is emitted and the status is left
            // unchanged.
            rx.Observable.just(path)
                .filter(ChatSendClickListener::fileExists)
                .map(file -> buildUploadPic(imageUploader, (String) file))
                .filter(ChatSendClickListener::isPicReady)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> uploadPic(chatId, imageUploader, (UploadPic) o));
          } else if (tmessage instanceof FlowVideoMessage
              && ((FlowVideoMessage) tmessage).hasLocal) {
            FlowVideoMessage flowVideoMessage = (FlowVideoMessage) tmessage;
            ShortVideoTool.createFromMessage(context, flowVideoMessage).resendVideo();
          } else {
            // resend a plain message
            messageStore.updateStatus(chatId, 2);
            // RetryReplyListener gets this listener and the chat id to handle the reply.
            builder.sendOrQueue(new RetryReplyListener(this, chatId), false);
          }
        }
      }
    }
  }

  /**
   * Returns a boxed Boolean so it fits as the filter predicate in the upload pipeline.
   */
  private static Boolean fileExists(String str) {
    return new File(str).exists();
  }

  /**
   * Returns null when decoding fails or gives an empty bitmap. Portrait is read from the bitmap
   * returned by rotateBitmap, not from the file's raw size, and needs strictly greater height:
   * 600x800 gives true, and 800x800 gives false.
   */
  static UploadPic buildUploadPic(ImageUploader imageUploader, String localPath) {
    Bitmap bitmap = imageUploader.decodeSampled(localPath);
    if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
      int rotation = ImageUtils.getExifRotation(localPath);
      UploadPic uploadPic = new UploadPic();
      bitmap = ImageCropUtils.rotateBitmap(bitmap, rotation, localPath);
      uploadPic.bitmap = bitmap;
      uploadPic.portrait = bitmap.getHeight() > bitmap.getWidth();
      uploadPic.path = localPath;
      return uploadPic;
    } else {
      return null;
    }
  }

  private static Boolean isPicReady(UploadPic uploadPic) {
    return uploadPic != null;
  }

  /**
   * Sets status 2 for the chat id before uploading; the upload callbacks then report progress,
   * success or failure against the same id. A null bitmap leaves the status at 2 and starts no
   * upload.
   */
  final void uploadPic(String str, ImageUploader imageUploader, UploadPic uploadPic) {
    messageStore.updateStatus(str, 2);
    if (uploadPic.bitmap != null) {
      imageUploader.uploadBitmap(uploadPic.bitmap,
          total -> updateStatus(str, total),
          digest -> updateAndSend(str, digest),
          error -> markFailed(str, error));
    }
  }

  private void updateStatus(String str, Integer progress) {
    messageStore.updateStatus(str, progress);
  }

  /**
   * The uploaded object key is recorded via markRead. The config is then reloaded from the store,
   * so the send uses its current rules; if the store no longer has it, nothing is sent.
   */
  private void updateAndSend(String str, String digest) {
    messageStore.markRead(str, digest);

    GroupConfig config = messageStore.getFriend(str);
    if (config != null) {
      ChatMessageBuilder builder = ChatMessageBuilder.getSessionFor(config.getDescription(),
          "user".equals(config.getAnnouncement()));
      builder.setContent(MessageUtils.parseJson(config.getRules()));
      ReplyListener replyListener = new ReplyListener(this, str);
      builder.sendWithReply(replyListener);
    }
  }

  /**
   * Any upload error resets the status to 0; the throwable itself is not kept.
   */
  void markFailed(String str, Throwable e) {
    messageStore.updateStatus(str, 0);
  }
}
