/*
 * Routes a card to the first registered CardLauncher whose canHandle accepts its service, and
 * launches it in the top activity from ActivityStack. showCard takes the service and info from a
 * card JSON through CardAction, while sendMessage takes them directly; both fill a CardParams with
 * the chatTo given to setChatTo. When no launcher accepts the service, findHandler shows a
 * fallback toast on the main thread and the card is dropped; when there is no top activity, only
 * an error is logged.
 */
package com.miretec.projectflow.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.dpshop.DianPingWidget;
import com.miretec.projectflow.widget.map.GaodeMapWidget;
import com.miretec.projectflow.widget.music.MusicWidget;
import com.miretec.projectflow.widget.other.NewFriendProvider;
import com.miretec.projectflow.widget.other.WebFlowWidget;
import com.miretec.projectflow.widget.uber.UberWidget;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.ActivityStack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CardDispatcher {
    /**
     * Static, so every dispatcher shares the same launcher instances, including their per-launch
     * state.
     */
    private static List<CardLauncher> cardHandlers = new ArrayList<>();
    /**
     * Null until setChatTo is called; copied into every CardParams built here.
     */
    private String chatTo;

    static {
        // A service accepted by several launchers goes to the earliest one added here.
        cardHandlers.add(new GaodeMapWidget());
        cardHandlers.add(new NewFriendProvider());
        cardHandlers.add(new MusicWidget());
        cardHandlers.add(new DianPingWidget());
        cardHandlers.add(new UberWidget());
        cardHandlers.add(new WebFlowWidget());
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public void sendMessage(String service, String fromType, String msgId, JSONObject info) {
        CardLauncher handler = findHandler(service);
        if(handler != null) {
            // sendMessage leaves cardTitle, subTitle and cardOrigin null and always marks the card
            // sharable.
            CardParams params = new CardParams();
            params.msgId = msgId;
            params.fromType = fromType;
            if (info != null) {
                params.infoJsonString = info.toString();
                params.infoObj = info;
            }

            params.chatTo = chatTo;
            params.sharable = true;

            Context context = ActivityStack.top();
            if (context != null) {
                // With a null LoadCallback, launch goes straight to runCallback, with no timeout
                // and no requestData.
                handler.launch(context, params, null);
            } else {
                Logger.error("no context");
            }
        }
    }

    /**
     * Shows the j6 string as a short toast in the top activity; Toast needs the main thread, which
     * findHandler arranges.
     */
    final void showFallbackToast() {
        Context context = ActivityStack.top();
        if(context != null) {
            Toast.makeText(context, context.getString(R.string.j6), Toast.LENGTH_SHORT).show();
        } else {
            Logger.error("no context");
        }
    }

    public void showCard(JSONObject idkCard, String msgId, String cardOrigin, String cardTitle, String subTitle) {
        // Defaults to sharable true and no callback.
        showCard(idkCard, msgId, cardOrigin, cardTitle, subTitle, true, null);
    }
    public void showCard(JSONObject idkCard, String msgId, String cardOrigin, String cardTitle, String subTitle, final boolean sharable) {
        showCard(idkCard, msgId, cardOrigin, cardTitle, subTitle, sharable, null);
    }
    public void showCard(JSONObject idkCard, String msgId, String cardOrigin, String cardTitle, String subTitle, final boolean sharable, LoadCallback callback) {
        CardAction cardAction = new CardAction();
        cardAction.parse(idkCard);

        // When the JSON is not a card, service is null and reaches each canHandle as null.
        CardLauncher handler = findHandler(cardAction.service);
        if(handler != null) {
            CardParams params = new CardParams();
            params.cardOrigin = cardOrigin;
            // The string and the object both come from cardAction.info, so both are set or both
            // stay null.
            if (cardAction.info != null) {
                params.infoJsonString = cardAction.info.toString();
            }

            if (cardAction.info != null) {
                params.infoObj = cardAction.info;
            }

            // Fixed to "card" here, whereas sendMessage takes fromType from its caller.
            params.fromType = "card";
            params.cardTitle = cardTitle;
            params.chatTo = chatTo;
            params.subTitle = subTitle;
            params.msgId = msgId;
            params.sharable = sharable;

            final Context context = ActivityStack.top();

            if (context != null) {
                // With a callback, launch loads data first and reports success, failure or a
                // 100000 ms timeout to it.
                handler.launch(context, params, callback);
            } else {
                Logger.error("no context");
            }
        }
    }

    /**
     * Returns the first launcher accepting the service, or null after showing the fallback toast.
     */
    private CardLauncher findHandler(String service) {
        Iterator<CardLauncher> iterator = cardHandlers.iterator();

        CardLauncher handler;
        // Stops either on the first launcher whose canHandle is true or with null once the
        // iterator runs out; an empty list gives null at once.
        do {
            if(!iterator.hasNext()) {
                handler = null;
                break;
            }

            handler = iterator.next();
        } while (!handler.canHandle(service));

        if(handler == null) {
            // Off the main thread the toast is posted to the main looper instead; the null return
            // is immediate either way.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                showFallbackToast();
            } else {
                new Handler(Looper.getMainLooper()).post(new DispatcherFallbackRunnable(this));
            }
        }

        return handler;
    }
}
