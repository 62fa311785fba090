/*
 * A test screen that feeds typed text to the Eva_AI chat and previews the latest card from it.
 * Input that passes the phone-number check is sent at once; other input goes to the iFlytek
 * TextUnderstander, and handleSearchResult takes a parse result, strips punctuation and sends it
 * with the parse JSON. Each TestBoardEvent from the event bus stores the server response, reloads
 * the last stored Eva_AI message to fill the card preview and dock, and shows the raw JSON.
 * Tapping the card or dock replays that data through the CardDispatcher registered with the socket
 * manager in onCreate.
 */
package com.miretec.projectflow.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.TextUnderstander;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.avatar.MessageUtils;
import com.miretec.projectflow.chat.dto.BaseMessage;
import com.miretec.projectflow.chat.dto.FlowCardMessage;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.socket.eventbus.TestBoardEvent;
import com.miretec.projectflow.message.MessageRegistry;
import com.miretec.projectflow.message.NaviMessage;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.CardDispatcher;
import com.miretec.support.log.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TestBoardActivity extends BaseActivity
    implements TextView.OnEditorActionListener, AMapLocationListener {

    @Bind(R.id.u6) LinearLayout ll_activity_rootview;
    @Bind(R.id.u8) LinearLayout ll_share_card;
    @Bind(R.id.u9) ImageView iv_test_icon;
    @Bind(R.id.ub) ImageView iv_dock;
    @Bind(R.id.uc) TextView tv_dock;
    @Bind(R.id.u_) TextView tv_test_title;
    @Bind(R.id.ua) TextView tv_test_subtitle;
    @Bind(R.id.ue) TextView tv_data_persistent;
    @Bind(R.id.u7) TextView test_input_data;
    @Bind(R.id.ew) EditText et_input;
    // 文本语义理解对象。
    private TextUnderstander textUnderstander;
    private TestBoardUnderstanderListener understanderListener = new TestBoardUnderstanderListener(this);
    /**
     * Initialization result codes from the understander are discarded by ignoreCode.
     */
    private InitListener initListener = code -> ignoreCode(code);
    private ChatStore chatRepository;
    private io.realm.RealmResults<GroupConfig> chatHistory;
    private GroupConfig lastMessage;
    private CardDispatcher cardSender;
    private JSONObject eventData;
    private ServerResponseJson serverResponse;
    /**
     * 1 taxi, 2 location, 3 music, set by bindCardIcon and read by clickDock; while it is 0 the
     * dock does nothing.
     */
    private int dockType;

    @Override protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the flag is in place while the base class's onCreate runs.
        setEventBusEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_);
        ButterKnife.bind(this);
        et_input.setOnEditorActionListener(this);
        textUnderstander = TextUnderstander.createTextUnderstander(TestBoardActivity.this, initListener);

        if (chatRepository == null) {
            chatRepository = new MessageDao();
        }

        //socket init
        cardSender = new CardDispatcher();
        // Cards sent through this dispatcher go to the Eva_AI chat, and it receives the socket
        // manager's UI callbacks from here on.
        cardSender.setChatTo("Eva_AI");
        socketManager.setUiListener(cardSender);
        UiUtils.bindViewClick(this, ll_activity_rootview);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the IME send or done action, or on the key-down of Enter; Enter's key-up is
        // ignored so one press sends once.
        if (actionId == EditorInfo.IME_ACTION_SEND
            || actionId == EditorInfo.IME_ACTION_DONE
            || (event != null && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
            String input = et_input.getText().toString().trim();
            // Whitespace-only input trims to empty and is not sent, but the keyboard is still
            // hidden.
            if (!TextUtils.isEmpty(input)) {
                sendInput(input);
            }
            UiUtils.hideKeyboard(this);
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }


    private void sendInput(String input) {
        // A submit while a parse is still running only cancels it; the text stays in the box and
        // is not sent.
        if (textUnderstander.isUnderstanding()) {
            textUnderstander.cancel();
        } else {
            et_input.getEditableText().clear();
            if (UiUtils.isValidPhoneNumber(input)) {
                ChatMessageBuilder session = ChatMessageBuilder.getSession();
                if (input.contains("-")) {
                    // Hyphens are stripped before sending, so "555-0100" goes out as "5550100".
                    input = input.replace("-", "");
                }
                session.setContentText(input);
                session.setTextContent(input);
                session.send();
            } else {
                // Anything not accepted as a phone number is parsed by the understander; a
                // non-success return code is shown to the user and nothing is sent.
                int ret = textUnderstander.understandText(input, understanderListener);
                if (ret != ErrorCode.SUCCESS) {
                    showMessage2("语义理解失败,错误码:" + ret);
                }
            }
        }
    }

    static void ignoreCode(int ret) {
    }


    /**
     * 语义结果
     *
     * @param searchResult json 数据
     */
    void handleSearchResult(String searchResult) {
        try {
            // A result that is exactly one "。", "？" or "！" counts as no match.
            if (!searchResult.equals("。") && !searchResult.equals("？") && !searchResult.equals("！")) {
                JSONObject jsonResult = new JSONObject(searchResult);
                String searchWord;
                if (jsonResult.has("service")) {
                    // The "text" field is read whether or not a "service" key is present; a
                    // missing "text" throws and ends in the catch below.
                    searchWord = jsonResult.getString("text");
                    if (!TextUtils.isEmpty(searchWord)) {
                        // Runs of punctuation are removed, so "hi, there!" becomes "hi there".
                        searchWord = searchWord.replaceAll("[\\p{Punct}]+", "");
                    }
                } else {
                    searchWord = jsonResult.getString("text");
                    if (!TextUtils.isEmpty(searchWord)) {
                        searchWord = searchWord.replaceAll("[\\p{Punct}]+", "");
                    }
                }
                test_input_data.setText(searchWord);

                ChatMessageBuilder session = ChatMessageBuilder.getSession();
                session.setChatWith("Eva_AI");
                session.setContentText(searchWord);
                session.setIFlyJson(jsonResult);
                session.send();

            } else {
                showMessage2("搜索无相关信息");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the response and raw object for clickCard, refreshes the preview, then shows the raw
     * object formatted.
     */
    public void onEventMainThread(TestBoardEvent event) {
        serverResponse = event.response;
        eventData = event.rawObject;
        applyStatusBarStyle();
        tv_data_persistent.setText(JsonUtils.format(eventData));
    }

    private void applyStatusBarStyle() {
        String loginId = appContext.getString("im_uid", "");
        // Loads the stored chat between the logged-in uid and Eva_AI; its last entry is previewed
        // here and reused by clickCard.
        chatHistory = chatRepository.queryFriends(loginId, "Eva_AI");
        lastMessage = chatHistory.get(chatHistory.size() - 1);
        BaseMessage baseMessage = MessageUtils.createMessage(lastMessage);

        if (baseMessage instanceof FlowCardMessage) {
            FlowCardMessage flowCardMessage = (FlowCardMessage) baseMessage;
            // Long text is cut with an ellipsis: a 20-character title shows its first 17
            // characters plus "...", and subtitles are cut at 24.
            if (flowCardMessage.title.length() > 17) {
                tv_test_title.setText(flowCardMessage.title.substring(0, 17) + "...");
            }else{
                tv_test_title.setText(flowCardMessage.title);
            }
            if (flowCardMessage.subTitle.length() > 24) {
                tv_test_subtitle.setText(flowCardMessage.subTitle.substring(0, 24) + "...");
            }else{
                tv_test_subtitle.setText(flowCardMessage.subTitle);
            }
            bindCardIcon(iv_test_icon, flowCardMessage);
        }
    }

    private void bindCardIcon(ImageView iv_flow_card_icon, FlowCardMessage flowCardMessage) {
        int cardId;
        int dockId = R.drawable.gn;
        if(iv_flow_card_icon != null){
            // The old bitmap is cleared before the new resource is set.
            iv_flow_card_icon.setImageBitmap(null);
            // taxi, location and music pick a dock image, set dockType 1 to 3 and show the image
            // dock; food, guide and web show the text dock; any other icon keeps the default
            // images and leaves dockType and dock visibility as they were.
            switch (flowCardMessage.icon){
                case "taxi":
                    cardId = R.drawable.iq;
                    dockId = R.drawable.ix;
                    dockType = 1;
                    onCheckResult(true);
                    break;
                case "location":
                    cardId = R.drawable.gu;
                    dockId = R.drawable.f_;
                    dockType = 2;
                    onCheckResult(true);
                    break;
                case "music":
                    cardId = R.drawable.io;
                    dockId = R.drawable.iw;
                    dockType = 3;
                    onCheckResult(true);
                    break;
                case "food":
                    cardId = R.drawable.im;
                    onCheckResult(false);
                    break;
                case "guide":
                    cardId = R.drawable.gr;
                    onCheckResult(false);
                    break;
                case "web":
                    cardId = R.drawable.iu;
                    onCheckResult(false);
                    break;
                default:
                    cardId = R.drawable.gn;
                    break;
            }
            iv_flow_card_icon.setImageResource(cardId);
            iv_dock.setImageResource(dockId);

        }
    }


    /**
     * true shows the dock image and hides the dock text; false does the reverse.
     */
    public void onCheckResult(boolean b) {
        if (b){
            iv_dock.setVisibility(View.VISIBLE);
            tv_dock.setVisibility(View.GONE);
        }else{
          iv_dock.setVisibility(View.GONE);
          tv_dock.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.uf) public void cancel() {
        finish();
    }

    @OnClick(R.id.u8) public void clickCard() {
        //模拟卡片点击 数据传递
        if (eventData != null) {
            BaseMessage baseMessage = MessageUtils.createMessage(lastMessage);
            if (baseMessage instanceof FlowCardMessage) {
                // Replays the card as "history" with the event's raw data, the response's msg_id
                // and the last stored message's title and subtitle, then sets the app-wide
                // chat-history jump flag.
                cardSender.showCard(eventData, serverResponse.getMsg_id(), "history",
                        ((FlowCardMessage) baseMessage).title, ((FlowCardMessage) baseMessage).subTitle);
                FlowApp.getInstance().setIsClickChatHistoryJump(true);
            }
        }else{
            showMessage2("TestBoard");
        }

    }

    @OnClick(R.id.ub) public void clickDock() {
        JSONObject objData = new JSONObject();
        try {
            // Taxi and music send this {"chatTo": "Eva_AI"} object; navi instead sends the msg id
            // and JSON of registry entry 2.
            objData.putOpt("chatTo", "Eva_AI");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //模拟dock键点击 不同种类
        switch (dockType){
            case 1://taxi
                cardSender.sendMessage("taxi_uber", "onGoingTask", "", objData);
                break;
            case 2://navi
                NaviMessage message = (NaviMessage) MessageRegistry.find(2);
                cardSender.sendMessage("navi_gaode", "onGoingTask", message.getMsgId(), MessageRegistry.toJson(2));
                break;
            case 3://music
                cardSender.sendMessage("music_flow", "onGoingTask", "", objData);
                break;
            default:
                break;

        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            Double geoLat = aMapLocation.getLatitude();
            Double geoLng = aMapLocation.getLongitude();

            // A latitude of exactly 0.0 is treated as no fix and leaves the stored location
            // untouched; city and POI name are only overwritten when non-empty.
            if (0.0 != geoLat) {
                FlowApp.getInstance().setLatitude(geoLat);
                FlowApp.getInstance().setLongitude(geoLng);
                FlowApp.getInstance().setCityCode(aMapLocation.getCityCode());

                String cityName = aMapLocation.getCity();
                String Address = aMapLocation.getPoiName();
                if (!TextUtils.isEmpty(cityName)) {
                    FlowApp.getInstance().setLocationCity(cityName);
                }
                if (!TextUtils.isEmpty(Address)) {
                    FlowApp.getInstance().setLocationAddress(Address);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears focus and hides the keyboard so returning to the screen does not bring up input.
        et_input.clearFocus();
        UiUtils.hideKeyboard(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (chatRepository != null) {
            // Calls clearMessages on the chat store, then cancels and destroys the understander so
            // a pending parse ends with the screen.
            chatRepository.clearMessages();
        }
        if (textUnderstander != null) {
            textUnderstander.cancel();
            textUnderstander.destroy();
        }
    }
}
