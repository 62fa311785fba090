/*
 * Shows a web page in a WebView with a bottom bar for going back, closing and sending the page as
 * a card, and bridges page JavaScript to app data, chat sending and text understanding. onCreate
 * must run parseIntent before setupWebView, because the URL, bar mode and scheme and domain lists
 * it fills decide what is shown and loaded. App events arrive through EventBus while the activity
 * is started and are pushed to the page as webViewOnEvent calls. understandText saves the user's
 * text as a message before searchAndReply sends the understood result through the shared
 * ChatMessageBuilder session.
 */
package com.miretec.projectflow.widget.other;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.iflytek.cloud.TextUnderstander;
import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.chat.avatar.CardMessageSender;
import com.miretec.projectflow.chat.handler.MemberChangeEvent;
import com.miretec.projectflow.chat.handler.ServiceWebEvent;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.LocationHelper;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.utils.WebViewHelper;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;
import com.miretec.projectflow.widget.CardDispatcher;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowWebActivity extends BaseWidgetFragmentActivity {
    @Bind(R.id.kp)
    WebView webView;
    @Bind(R.id.lg)
    ImageView iv_send_card;
    @Bind(R.id.nl)
    ImageView iv_web_close;
    @Bind(R.id.nm)
    ImageView iv_web_back;
    @Bind(R.id.kq)
    ProgressBar progrssBar;
    @Bind(R.id.ef)
    LinearLayout ll_bottom_bar;
    @Bind(R.id.nj)
    View view_web_line;

    /**
     * Only its scheme is used, to recognise links meant for this screen.
     */
    final private static Uri MESSAGE_PRIVATE_URI = Uri.parse("com.miretec.projectflow.web://message_private_url");
    private String url;
    /**
     * A value of 1 hides the bottom bar and its divider. It is read only on the plain url intent
     * path, so it stays 0 otherwise.
     */
    private int hideBarMode;
    FlowMessageStore sessionStore;
    GroupDao sessionManager;
    ChatStore searchReplier;
    private ChatMessageBuilder chatSocket;

    boolean sendEnabled = false;
    protected JSONObject messageJson;
    CardDispatcher evaClient;
    /**
     * Both lists come from a card's info. When absent they stay null, meaning no scheme is allowed
     * and no domain is blocked.
     */
    JSONArray allowedSchemes;
    private JSONArray blockedDomains;
    boolean refreshOnResume;
    boolean hasPendingResume = false;

    private TextUnderstander textUnderstander;
    private LocationHelper voiceHelper;
    /**
     * Return code of the last understandText request; a nonzero value is reported to the user as a
     * failure.
     */
    int understandResult;
    String relationInfo;

    //协议版本号
    String semanticVersion = "1";
    String protocolVersion = "3";

    // Static accessors used by the helper classes of this package
    static void access$3500(FlowWebActivity activity, String jsonString, String key) {
        activity.searchAndReply(jsonString, key);
    }

    static void access$4500(FlowWebActivity activity, String toId, boolean isSingle) {
        activity.openChat(toId, isSingle);
    }

    static boolean access$5800(FlowWebActivity activity, String scheme) {
        return activity.isAllowedScheme(scheme);
    }

    static void access$6700(FlowWebActivity activity, String text) {
        activity.understandText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c1);
        // Views must be bound before setupWebView touches them.
        ButterKnife.bind(this);

        parseIntent();
        setupWebView();
        initEvaAi();

        chatSocket = ChatMessageBuilder.getSession();
        sessionManager = new GroupDao();
        sessionStore = new UserContactDao();
        searchReplier = new MessageDao();

        textUnderstander = TextUnderstander.createTextUnderstander(this, SdkInitListener.getInstance());
        voiceHelper = new LocationHelper(this);
    }

    static void logIflyError(int code) {
        if (code != 0) {
            Logger.warn("ifly: " + code);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // evaClient is rebuilt here the same way as in initEvaAi, with the same chat target.
        evaClient = new CardDispatcher();
        evaClient.setChatTo("Eva_AI");
    }

    private void initEvaAi() {
        evaClient = new CardDispatcher();
        evaClient.setChatTo("Eva_AI");
    }


    // 从Intent获取相关信息
    private void parseIntent() {
        // fromType and infoObj are not set in this class. A "card" type takes the URL and the
        // optional lists from infoObj, and any other non-empty type leaves url unset.
        String type = fromType;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "card":
                    try {
                        url = infoObj.getString("url");
                        if (infoObj.has("allowsSchemes")) {
                            allowedSchemes = infoObj.getJSONArray("allowsSchemes");
                        }
                        if (infoObj.has("blockDomains")) {
                            blockedDomains = infoObj.getJSONArray("blockDomains");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            final Intent intent = getIntent();
            final Uri imData = intent.getData();

            if (imData != null && MESSAGE_PRIVATE_URI.getScheme().equals(imData.getScheme())) {
                url = imData.toString();
                String[] parts = url.split("uid=");
                url = parts.length > 1 ? parts[1] : "about:blank";
            } else {
                url = intent.getStringExtra("url");
                hideBarMode = intent.getIntExtra("hideBar", 0);
            }
        }
    }


    // 设置web页面
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {

        if (hideBarMode == 1) {
            ll_bottom_bar.setVisibility(View.GONE);
            view_web_line.setVisibility(View.GONE);
        }

        iv_web_close.setOnClickListener(new FlowWebCloseListener(this));
        // ImageView.setAlpha takes 0 to 255, so 127 draws the send button about half transparent.
        // sendCard also ignores taps until sendEnabled is true.
        iv_send_card.setAlpha(127);
        iv_send_card.setClickable(false);

        //webviews settings
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDefaultTextEncodingName("utf-8");

        // Geolocation data is kept in the app's private database directory.
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets an https page load some http content; the setting exists
            // only from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //load url
        if (blockedDomains != null) {
            // With a block list, a URL whose host matches it is not loaded at all.
            if (!isBlockedDomain(url)) {
                webView.loadUrl(url);
            }
        } else {
            webView.loadUrl(url);
        }

        webView.requestFocusFromTouch();

        FlowWebViewClient viewClient = new FlowWebViewClient(this);
        webView.setWebViewClient(viewClient);

        FlowWebChromeClient chromeClient = new FlowWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);

        FlowWebActivity$JavaScriptInterface jsi = new FlowWebActivity$JavaScriptInterface(this, this);
        // Pages see the bridge object under the name JSInterface.
        webView.addJavascriptInterface(jsi, "JSInterface");

        iv_web_back.setOnClickListener(FlowWebNavClickListener.create(this));
        iv_send_card.setOnClickListener(FlowWebMoreClickListener.create(this));
    }

    /**
     * When no history is left, the back arrow is hidden instead of leaving the screen.
     */
    void goBackOrHide(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            iv_web_back.setVisibility(View.GONE);
        }
    }

    void sendCard(View v) {
        if (sendEnabled) {
            // The card is built from the current page's original URL and its title.
            messageJson = UiUtils.buildOpenUrlJson(webView.getOriginalUrl());
            CardMessageSender.sendCard(this, this.chatTo, this.cardOrigin,
                    messageJson,
                    webView.getTitle(),
                    webView.getOriginalUrl(),
                    "web",
                    new WebActivityCloseListener(this));
        }
    }

    void openChat(String toId, boolean isSingle) {
        final Intent intent = new Intent(this, FlowActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("imUid", toId);
        bundle.putBoolean("singleChat", isSingle);
        intent.putExtras(bundle);
        startActivity(intent);
        // Fade animations replace the default transition into the chat screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // hasPendingResume and refreshOnResume are not assigned in this file. Only when the first
        // is true does WebViewHelper resume the page, refreshing it or not per the second.
        if (hasPendingResume) {
            WebViewHelper.resumeWebView(this, webView, refreshOnResume);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the onEventMainThread handlers
        // active only while the screen is started, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only at its start.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are checked for null because they are created only in onCreate.
        if (sessionManager != null) {
            sessionManager.close();
        }

        if (voiceHelper != null) {
            voiceHelper.release();
        }
    }


    void understandText(String text) {

        String imUid = appSession.getString("im_uid", "");
        SpeechUnderstandListener understandListener = new SpeechUnderstandListener(this);
        // The text is stored as the user's message before understanding starts, and the listener
        // receives that message's key.
        String key = ChatMessageBuilder.saveTextMessage(imUid, "Eva_AI", text, "user");
        understandListener.key = key;
        understandResult = textUnderstander.understandText(text, understandListener);
        voiceHelper.start();
        // A nonzero code is shown to the user along with the code. voiceHelper has already been
        // started either way.
        if (understandResult != 0) {
            showMessage2("语义理解失败,错误码:" + understandResult);
        }
    }


    void searchAndReply(String jsonString, String key) {
        String content;
        try {
            // A reply that is only one of these full-width marks counts as no result: the saved
            // message gets status 0 and a no-results notice is shown.
            if (jsonString.equals("。") || jsonString.equals("？") || jsonString.equals("！")) {
                if (!TextUtils.isEmpty(key)) searchReplier.updateStatus(key, 0);
                showMessage2("搜索无相关信息");
            } else {
                JSONObject json = new JSONObject(jsonString);
                if (json.has("service")) {
                    // In Java, \p{Punct} covers ASCII punctuation only, so "a, b!" becomes "a b"
                    // while full-width marks stay.
                    String text = json.getString("text");
                    if (!TextUtils.isEmpty(text))
                        text = text.replaceAll("[\\p{Punct}]+", "");
                    content = text;
                } else {
                    String text = json.getString("text");
                    if (!TextUtils.isEmpty(text))
                        text = text.replaceAll("[\\p{Punct}]+", "");
                    content = text;
                }
                // In both branches, content is the cleaned text, and the full JSON is sent along
                // with it.
                chatSocket.setChatWith(this.chatTo);
                chatSocket.setContentText(content);
                chatSocket.setIFlyJson(json);
                chatSocket.sendOrQueue(new UrlRequestListener(this, key), true);
            }
        } catch (Exception e) {
            // Any failure, including a missing "text" key, sets the saved message to status 0 when
            // a key exists.
            e.printStackTrace();
            if (!TextUtils.isEmpty(key)) searchReplier.updateStatus(key, 0);
        }
    }

    // Returns true if the scheme matches any entry of the allowed list
    boolean isAllowedScheme(String scheme) {
        if (allowedSchemes != null) {
            int len = allowedSchemes.length();
            for (int i = 0; i < len; i++) {
                try {
                    // Matching is exact and case-sensitive, and a null list allows nothing.
                    if (scheme.equals(allowedSchemes.getString(i))) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    // The app's own pages: they get webViewAPI.js, the bridge's answers and the flow-action links
    static boolean isTrustedPage(String url) {
        // A null URL, or one without a host, is never trusted. The host must equal one of the two
        // listed names or end with a dot plus one of them, so a host that merely ends in the name
        // without the dot does not pass.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equals("appvendor-cn.example") || host.endsWith(".appvendor-cn.example")
                || host.equals("appvendor.example") || host.endsWith(".appvendor.example"));
    }

    private boolean isBlockedDomain(String url) {
        if (blockedDomains != null) {
            int len = blockedDomains.length();
            for (int i = 0; i < len; i++) {
                try {
                    String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
                    String domain = blockedDomains.getString(i);
                    if (host != null && (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase()))) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    final void openExternal(String uri) {
        Uri uri1 = Uri.parse(uri);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri1));
        } catch (ActivityNotFoundException e) {
            // no app on the device opens this link; the page stays
            e.printStackTrace();
        }
    }

    final void loadUrlSafe(final String uri) {
        webView.loadUrl(uri);
    }

    final void loadUrl(final String uri) {
        webView.loadUrl(uri);
    }

    public void onEventMainThread(final MemberChangeEvent evt) {
        // Gson turns the event into a JSON object literal placed directly into the script, and
        // post queues the script on the WebView.
        String json = new Gson().toJson(evt);
        String js = "javascript:webViewOnEvent('relationChanged' , " + json + ")";
        webView.post(FlowWebHandlerRunnable.create(this, js));
    }

    public void onEventMainThread(final ServiceWebEvent evt) {
        // The string form of evt.info is inserted unquoted as the event payload.
        String js = "javascript:webViewOnEvent('webEvent' , " + evt.info.toString() + ")";
        webView.post(FlowWebLoadRunnable.create(this, js));
    }

    static void access$7500(int code) {
        logIflyError(code);
    }

    static void access$7600(FlowWebActivity activity, View v) {
        activity.goBackOrHide(v);
    }

    static void access$7700(FlowWebActivity activity, View v) {
        activity.sendCard(v);
    }
}
