/*
 * Runs the main chat screen: it works out from intent extras which conversation to show (the
 * "Eva_AI" chat, a single friend or a group), binds a message adapter for it, and routes typed,
 * voice and emoticon input to ChatPresenter or straight to ChatMessageBuilder. Around the chat
 * list it manages layered overlays: the friend and task panels, a blurred share mode, audio mode,
 * short video and banner popups. These are coordinated through shared flags such as shareMode,
 * touchEnabled and navigating plus animDuration, with handler callbacks restoring state once each
 * animation ends. Socket, login and server events arrive on the main thread through EventBus
 * onEventMainThread methods that update the title, drive client-info requests and switch chats.
 * Switching chats starts this activity again with new extras, and onNewIntent or the
 * loading-screen result runs loadChatTarget again.
 */
package com.miretec.projectflow.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevio.videosupport.view.widget.TextureVideoView;
import com.belnevio.videosupport.view.widget.VideoStateListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.zalbenex.emoticon.chatview.CustomEditText;
import com.zalbenex.emoticon.chatview.InputChat;
import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.util.EmoticonManager;
import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.base.BaseHandlerActivity;
import com.miretec.projectflow.message.MessageCode;
import com.miretec.projectflow.chat.activity.AddFriendTipActivity;
import com.miretec.projectflow.chat.activity.AtSomeoneActivity;
import com.miretec.projectflow.chat.activity.AvatarPickerView;
import com.miretec.projectflow.chat.activity.ChooseFriendActivity;
import com.miretec.projectflow.chat.activity.ChatPresenter;
import com.miretec.projectflow.chat.activity.GroupSetActivity;
import com.miretec.projectflow.chat.activity.LoadingDataActivity;
import com.miretec.projectflow.chat.activity.UserSettingActivity;
import com.miretec.projectflow.chat.activity.VersionInfoActivity;
import com.miretec.projectflow.chat.adapter.FriendAdapter;
import com.miretec.projectflow.chat.adapter.GroupListAdapter;
import com.miretec.projectflow.chat.adapter.GroupMsgAdapter;
import com.miretec.projectflow.chat.adapter.MessageAdapter;
import com.miretec.projectflow.chat.adapter.MessageButtonListener;
import com.miretec.projectflow.chat.adapter.ResultsChangeListener;
import com.miretec.projectflow.chat.adapter.TabCardListAdapter;
import com.miretec.projectflow.chat.avatar.AtMentionWatcher;
import com.miretec.projectflow.chat.avatar.AudioPlayer;
import com.miretec.projectflow.chat.avatar.ImageUploader;
import com.miretec.projectflow.chat.avatar.MessageUtils;
import com.miretec.projectflow.chat.dto.AtInfo;
import com.miretec.projectflow.chat.dto.BaseMessage;
import com.miretec.projectflow.chat.dto.FlowAudioMessage;
import com.miretec.projectflow.chat.dto.FlowCardMessage;
import com.miretec.projectflow.chat.dto.FlowPicMessage;
import com.miretec.projectflow.chat.dto.FlowVideoMessage;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.chat.handler.ChatToFriendHandler;
import com.miretec.projectflow.chat.handler.ClearChatHistoryHandler;
import com.miretec.projectflow.chat.handler.ClientConfirmHandler;
import com.miretec.projectflow.chat.handler.ClientInfoHandler;
import com.miretec.projectflow.chat.handler.DropGroupHandler;
import com.miretec.projectflow.chat.handler.DropGroupMemberHandler;
import com.miretec.projectflow.chat.handler.GetGroupProfileMemHandler;
import com.miretec.projectflow.chat.handler.InputMethodChangeEvent;
import com.miretec.projectflow.chat.handler.LoginInfoHandler;
import com.miretec.projectflow.chat.handler.QRCodeHandler;
import com.miretec.projectflow.chat.handler.QuitGroupHandler;
import com.miretec.projectflow.chat.handler.SemanticCreateGroupHandler;
import com.miretec.projectflow.chat.handler.ServiceInfoHandler;
import com.miretec.projectflow.chat.handler.ServiceNotSupportHandler;
import com.miretec.projectflow.chat.handler.ServicePopWindowHandler;
import com.miretec.projectflow.chat.handler.SetGroupNameHandler;
import com.miretec.projectflow.chat.handler.ThanksHandler;
import com.miretec.projectflow.chat.handler.UpdateRelationHandler;
import com.miretec.projectflow.chat.handler.VersionInfoHandler;
import com.miretec.projectflow.chat.handler.VideoHandler;
import com.miretec.projectflow.chat.handler.WelcomeVideoHandler;
import com.miretec.projectflow.init.DefaultFriendInitializer;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.proxy.PermissionRequests;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.socket.eventbus.ConnectErrorEvent;
import com.miretec.projectflow.socket.eventbus.ConnectEvent;
import com.miretec.projectflow.socket.eventbus.ConnectTimeoutEvent;
import com.miretec.projectflow.socket.eventbus.ConnectingEvent;
import com.miretec.projectflow.socket.eventbus.DisconnectEvent;
import com.miretec.projectflow.socket.eventbus.LoadFlowFriendEvent;
import com.miretec.projectflow.socket.eventbus.LogoutEvent;
import com.miretec.projectflow.socket.eventbus.NetWorkAvailableEvent;
import com.miretec.projectflow.socket.eventbus.NewMessageEvent;
import com.miretec.projectflow.socket.eventbus.RenameEvent;
import com.miretec.projectflow.socket.eventbus.ShowBannerTipEvent;
import com.miretec.projectflow.utils.AnimationHelper;
import com.miretec.projectflow.utils.AvatarBitmapFactory;
import com.miretec.projectflow.utils.ImageUtils;
import com.miretec.projectflow.utils.KeyboardHeightProvider;
import com.miretec.projectflow.utils.KeyboardListener;
import com.miretec.projectflow.utils.ScreenMonitor;
import com.miretec.projectflow.utils.ShakeDetector;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.ButtonbarView;
import com.miretec.projectflow.view.ChildClickableRelativeLayout;
import com.miretec.projectflow.view.EvaSearchView;
import com.miretec.projectflow.view.FlowCommonDialogView;
import com.miretec.projectflow.view.FriendListView;
import com.miretec.projectflow.view.InputEva;
import com.miretec.projectflow.view.ListenerListView;
import com.miretec.projectflow.view.SpeechResultListener;
import com.miretec.projectflow.view.SwipeGestureListener;
import com.miretec.projectflow.widget.music.MusicPlayerManager;
import com.miretec.projectflow.widget.music.player.MusicPlayer;
import com.miretec.projectflow.widget.music.service.PlayerService;
import com.miretec.projectflow.widget.other.FlowWebActivity;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.PinyinHelper;
import com.miretec.support.realm.RealmManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Besides being the view that ChatPresenter is built with, the activity acts as click,
 * editor-action, video-state, avatar-picker, result-change and message-button listener, so
 * adapters and the presenter call back into it directly.
 */
public class FlowActivity
        extends BaseHandlerActivity<ChatPresenter>
        implements View.OnClickListener, TextView.OnEditorActionListener, VideoStateListener, AvatarPickerView,
        ResultsChangeListener, MessageButtonListener {

    // emoticon框
    @Bind(com.miretec.projectflow.R.id.mo)
    SimpleDraweeView dyn_emoticon;

    @Bind(com.miretec.projectflow.R.id.mi)
    public LinearLayout eva_input_container;
    // 语义栏
    @Bind(com.miretec.projectflow.R.id.m_)
    public LinearLayout
            ll_flow_chat_semantics;
    @Bind(com.miretec.projectflow.R.id.ma)
    public ButtonbarView
            btn_semantics;// 聊天语音
    @Bind(com.miretec.projectflow.R.id.mb)
    public EvaSearchView
            btn_eva;// 搜索语音
    @Bind(com.miretec.projectflow.R.id.ef)
    public LinearLayout ll_bottom_bar;// 底部栏目
    @Bind(com.miretec.projectflow.R.id.mt)
    public RelativeLayout rl_left_touch_listener_part;// 监听左边滑动手势
    @Bind(com.miretec.projectflow.R.id.mu)
    public RelativeLayout rl_right_touch_listener_part;// 监听右边滑动手势

    @Bind(com.miretec.projectflow.R.id.s6)
    public ImageView bottomOk;
    @Bind(com.miretec.projectflow.R.id.ut)
    public CustomEditText et_user_remark;
    @Bind(com.miretec.projectflow.R.id.mp)
    public View flow_shadow;
    @Bind(com.miretec.projectflow.R.id.mw)
    public ImageView iv_audio_mode;
    @Bind(com.miretec.projectflow.R.id.jd)
    public ImageView iv_new_msg;
    @Bind(com.miretec.projectflow.R.id.mz)
    public ImageView iv_screen_flow_raven;
    @Bind(com.miretec.projectflow.R.id.mv)
    public LinearLayout ll_audio_mode_bottom_bar;
    @Bind(com.miretec.projectflow.R.id.re)
    public LinearLayout ll_invite_friend_cancel;
    @Bind(com.miretec.projectflow.R.id.n0)
    protected LinearLayout ll_on_going_task;
    @Bind(com.miretec.projectflow.R.id.mm)
    public ListenerListView lv_chat;
    @Bind(com.miretec.projectflow.R.id.n1)
    public ListView lv_on_going_task;
    @Bind(com.miretec.projectflow.R.id.jr)
    public RelativeLayout rl_activity_rootview;
    @Bind(com.miretec.projectflow.R.id.rb)
    public RelativeLayout rl_invite_friend;
    @Bind(com.miretec.projectflow.R.id.mk)
    public ChildClickableRelativeLayout rl_listview;
    @Bind(com.miretec.projectflow.R.id.i3)
    public RelativeLayout rl_user_remark_bottom_bar;
    @Bind(com.miretec.projectflow.R.id.o7)
    public RelativeLayout rl_user_remark_layout;
    @Bind(com.miretec.projectflow.R.id.ml)
    public RelativeLayout scrollView;
    @Bind(com.miretec.projectflow.R.id.mf)
    public TextView tv_chat_name;
    @Bind(com.miretec.projectflow.R.id.rd)
    public TextView tv_invite_name;
    @Bind(com.miretec.projectflow.R.id.us)
    public TextView tv_set_name_header;
    @Bind(com.miretec.projectflow.R.id.mg)
    public TextView tv_socket_state;
    @Bind(com.miretec.projectflow.R.id.me)
    public TextView tv_test_chatTo;
    @Bind(com.miretec.projectflow.R.id.mn)
    public ImageView virtual_img;

    /**
     * Screen width in pixels, read once in initState and used there only to size the swipe
     * threshold.
     */
    private int screenWidth;
    /**
     * True while the static image covers the chat list for short-video playback; onClickNick
     * ignores title taps while it is set.
     */
    private boolean virtualImageShown = false;

    public String currentTitle;
    private GroupListAdapter groupListAdapter;
    private GroupListAdapter archivedGroupAdapter;
    @Bind(com.miretec.projectflow.R.id.gv)
    public FriendListView lv_friend;// 联系人列表

    /**
     * Id of the open conversation: "Eva_AI", a friend uid or a group id. An empty or unknown
     * target falls back to "Eva_AI" in loadChatTarget.
     */
    String chatTo = "Eva_AI";

    @Bind(com.miretec.projectflow.R.id.mx)
    public ImageView iv_audio_mode_screen_layout_img;
    @Bind(com.miretec.projectflow.R.id.my)
    public ImageView iv_eva_chat_screen_layout_img;
    @Bind(com.miretec.projectflow.R.id.n3)
    public ImageView iv_focus_item_edit_layout_img;
    // 自己的头像框-个人中心
    @Bind(com.miretec.projectflow.R.id.n2)
    public SimpleDraweeView iv_my_setting;

    // 被分享的栏目
    @Bind(com.miretec.projectflow.R.id.gu)
    public RelativeLayout rl_friend_part;
    @Bind(com.miretec.projectflow.R.id.go)
    public RelativeLayout rl_title;
    @Bind(com.miretec.projectflow.R.id.n5)
    public TextureVideoView short_video;// 短视频播放控件
    @Bind(com.miretec.projectflow.R.id.n4)
    public RelativeLayout video_container;// 短视频播放容器
    // touch设置是否可用flag
    private boolean touchEnabled = true;
    /**
     * Recomputed from appContext in loadChatTarget, set true by applyLoginInfo and false by
     * LogoutEvent; swipe gestures, title taps and the voice button layout all depend on it.
     */
    boolean loggedIn;// 是否登录

    /**
     * Row height of the friend list, captured when showFriendPanel animates the panel in;
     * hideFriendPanel uses the staggered row exit only when this is non-zero.
     */
    protected int friendListHeight;
    protected ShakeDetector audioPlayerHelper;
    protected TabCardListAdapter tabCardAdapter;

    float dragOffset;
    // 播放短视频控件
    TextureVideoView currentVideo = null;
    /**
     * Set by setSemanticsFlag; when true, submitUserRemark answers the active client-info request
     * with the entered name instead of sending an updateInfo request.
     */
    boolean userNameRequired;
    boolean animating;
    /**
     * Vertical pixel position used as the origin of the ripple in animateListItems and passed to
     * AnimationHelper.animateListScroll by showOnGoingTask.
     */
    int listOffset;
    /**
     * True while a message is being shared or audio mode is up; it swaps the friend and group
     * lists to their share-mode adapters and makes list taps forward the message at
     * clickedPosition.
     */
    boolean shareMode;
    /**
     * True only after initState replays a cached client-info response, and cleared by
     * applyLoginInfo; while set, onEditorAction and onNextStep hand any typed text to
     * submitClientInfo.
     */
    boolean clientInfoLoaded;
    /**
     * Set when the at-someone picker is launched, so onPause leaves the input panels open for the
     * result the picker returns.
     */
    boolean atSomeoneOpen;
    boolean scrollingToBottom;
    FlowCommonDialogView commonDialog;
    /**
     * 0 for the "Eva_AI" chat, 1 for a single friend, 2 for a group, as assigned in
     * loadChatTarget; it selects the voice button layout and which settings screen onClickNick
     * opens.
     */
    int chatType;
    /**
     * False only for group chats; it picks MessageAdapter or GroupMsgAdapter, the view ids used by
     * lightShareView, and whether messages or group history are loaded.
     */
    boolean singleChat;
    MessageAdapter messageAdapter;
    CustomEditText editText;
    CustomEditText chatEditText;
    InputChat inputChat;
    InputEva inputEva;
    boolean voiceRecording;
    /**
     * While true, background clicks no longer close the keyboard and handleListTouch ignores
     * swipes.
     */
    boolean touchLocked = false;
    private View bottomShadow;
    /**
     * Set when another chat or screen is being started; handleListTouch ignores swipes until
     * onResume clears it.
     */
    private boolean navigating;
    private boolean shortVideoPlaying = false;
    private UserContact currentChat;
    /**
     * Length in ms of the last panel animation; delayed cleanup callbacks are posted with it, and
     * animateListItems or AnimationHelper overwrite it with their computed totals.
     */
    private int animDuration = 300;
    private FriendAdapter friendAdapter;
    private FriendAdapter groupFriendAdapter;
    private GroupMsgAdapter groupMsgAdapter;
    private NotificationManager notificationManager;
    private KeyboardHeightProvider keyboardListener;
    private KeyboardListener keyboardCallback;
    private InputMethodManager inputMethodManager;
    /**
     * Last trimmed text taken from an input box by onEditorAction or onNextStep.
     */
    String inputText;
    /**
     * QR code events are ignored while this is set.
     */
    private boolean paused;
    boolean choosingPic = false;
    /**
     * Set by ConnectErrorEvent; when the network returns it limits reconnecting to a socket that
     * is not connected.
     */
    private boolean connectError;
    private ImageUploader emoticonAdapter;
    private boolean friendLoaded;
    private String imToken;
    private String imUid;
    private ScreenMonitor touchHelper;
    /**
     * Adapter position of the last message clicked, long-pressed or button-tapped; forwardMessage
     * reads it when a share target is picked.
     */
    private int clickedPosition;
    private GestureDetector gestureDetector;
    /**
     * Whether the friend panel holds groups rather than friends; restoreListMode and
     * loadChatTarget use it to rebuild the same list family.
     */
    private boolean groupListMode;
    private ClientInfoHandler clientInfoHandler;
    private LoginInfoHandler loginInfoHandler;
    /**
     * Set by LogoutEvent; it keeps onResume from reopening the guest Eva input and onDestroy from
     * stopping the socket.
     */
    private boolean loggedOut;
    private String evaNick;
    private PopupWindow bannerPopup;
    /**
     * Request action of the last ClientInfoHandler. In the Eva input, "request_client_info" sends
     * typed text to submitClientInfo, an empty value sends it to addFriendBy, and any other value
     * drops it.
     */
    private String pendingRequest = "";
    /**
     * Speech result handler built with this activity and handed to the semantics button in
     * initViews.
     */
    private SpeechResultListener voiceListener = new SpeechResultHandler(this);

    /**
     * Starts this activity on one conversation. A null context does nothing, and an empty uid is
     * left out of the extras, so loadChatTarget falls back to the "Eva_AI" chat.
     */
    public static void startChat(Context context, String uid, boolean singleChat) {

        if (context != null) {
            Intent intent = new Intent(context, FlowActivity.class);
            Bundle mBundle = new Bundle();
            if (!TextUtils.isEmpty(uid)) {
                mBundle.putString("imUid", uid);
            }
            mBundle.putBoolean("singleChat", singleChat);
            intent.putExtras(mBundle);
            context.startActivity(intent);
        }
    }

    /**
     * Controller of the shared music player; onDestroy reads it to decide whether the player
     * service can be stopped.
     */
    private MusicPlayer currentPlayer() {
        return MusicPlayerManager.getInstance().getController();
    }

    /**
     * Order matters: ButterKnife.bind must come before initViews, which touches bound views, and
     * initState creates the notification manager and gesture detector that loadChatTarget and the
     * touch handlers use, so it runs before loadChatTarget.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 显示状态栏
        setFullScreen(false);
        socketManager.initConnect();
        setEventBusEnabled(true);
        setPresenter(new ChatPresenter(this));
        super.onCreate(savedInstanceState);
        // 初始化Presenter
        presenter.startEvaAi();

        // 加载布局
        setContentView(com.miretec.projectflow.R.layout.bx);
        // 绑定
        ButterKnife.bind(this);
        initViews();
        initState();
        loadChatTarget();
        presenter.start();
        bindTouchListeners();
        initSwipeHelper();
    }

    /**
     * Both input fragments are created here and placed in their containers by separate
     * transactions; each voice button is then tied to the fragment it drives, the eva button to
     * InputEva and the semantics button to InputChat.
     */
    private void initViews() {
        // 获取聊天列表底部界定线
        this.bottomShadow = findViewById(com.miretec.projectflow.R.id.n6);
        // 添加滑动监听
        lv_chat.setOnScrollListener(new FlowScrollListener(this));
        // 初始化chat机制控件
        initInputChat();
        // 初始化语音机制控件
        this.inputEva = new InputEva();
        // 将聊天输入界面整合进容器
        getSupportFragmentManager().beginTransaction()
                .replace(com.miretec.projectflow.R.id.mj, inputChat, "input_chat").commit();
        // 将语音界面整合进容器
        getSupportFragmentManager().beginTransaction()
                .replace(com.miretec.projectflow.R.id.mi, inputEva, "input_eva").commit();
        // 设置语音机制刷新回调接口
        inputEva.setCallback(new InputAnimationCallback(this));
        btn_eva.setActivity(this, inputEva);
        // Horizontal pivot for the eva button's scaling and rotation, taken from a dimension
        // resource.
        btn_eva.setPivotX(getResources().getDimension(com.miretec.projectflow.R.dimen.br));
        btn_eva.setEvaWaveListener(new EvaVisibilityListener(this));
        btn_eva.setTouchDownListener(new EvaTouchDownListener(this));
        btn_semantics.setActivity(this, inputChat);
        btn_semantics.setTouchDownListener(new SemanticsTouchDownListener(this));
        btn_semantics.setChatWaveListener(new ListViewStateListener(this));
        btn_semantics.setVoiceListener(voiceListener);
    }

    /**
     * Sets both list shadows from the scroll state. When every item fits (visableCount ==
     * totalCount), the bottom shadow shows only if the last child overflows the list height. At
     * the end of a longer list (first 15 + 5 visible = 20 total) it hides only when the last
     * child's bottom equals the height exactly, and anywhere else it shows. The top shadow shows
     * while the first child's top plus one is above the e6 dimension.
     */
    final void updateShadow(AbsListView absListView, int firstVisableItem, int visableCount, int totalCount) {
        // An empty list has no children, so returning here also keeps getChildAt(visableCount - 1)
        // from asking for index -1.
        if (visableCount == 0) {
            this.flow_shadow.setVisibility(View.INVISIBLE);
            return;
        }
        // 获取最后一条的底部
        int lastViewBottom = absListView.getChildAt(visableCount - 1).getBottom();
        int height = absListView.getHeight();

        if (visableCount == totalCount) {// 如果可见数量等于列表总数
            if (lastViewBottom > height) {
                this.bottomShadow.setVisibility(View.VISIBLE);
            } else {
                this.bottomShadow.setVisibility(View.INVISIBLE);
            }
        } else if (firstVisableItem + visableCount == totalCount) {
            if (lastViewBottom == height) {
                this.bottomShadow.setVisibility(View.INVISIBLE);
            } else {
                this.bottomShadow.setVisibility(View.VISIBLE);
            }
        } else {
            this.bottomShadow.setVisibility(View.VISIBLE);
        }

        // 根据聊天框列表头的位置显示顶部阴影
        if (absListView.getChildAt(0).getTop() + 1 < (int) getResources()
                .getDimension(com.miretec.projectflow.R.dimen.e6)) {
            this.flow_shadow.setVisibility(View.VISIBLE);
        } else {
            this.flow_shadow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks an automatic scroll to the bottom as in progress and hides the bottom shadow;
     * resumeAutoScroll ends that state.
     */
    public void applyStatusBarStyle() {
        scrollingToBottom = true;
        this.bottomShadow.setVisibility(View.INVISIBLE);
    }

    public void resumeAutoScroll() {
        scrollingToBottom = false;
        nudgeChatList();
    }

    /**
     * Smooth-scrolls the chat list by one pixel over one millisecond, a barely visible nudge.
     */
    public void nudgeChatList() {
        lv_chat.smoothScrollBy(1, 1);
    }

    public void hideBottomShadow() {
        bottomShadow.setVisibility(View.INVISIBLE);
    }

    /**
     * The image takes the list's own layout params so it covers the same area while the list is
     * hidden; no bitmap is set here, and hideVirtualImage releases whatever the image holds.
     */
    final void showVirtualImage() {
        ViewGroup.LayoutParams listViewParams = lv_chat.getLayoutParams();
        this.virtual_img.setLayoutParams(listViewParams);
        this.virtual_img.setVisibility(View.VISIBLE);

        lv_chat.setVisibility(View.INVISIBLE);

        virtualImageShown = true;
    }

    final void hideVirtualImage() {
        virtualImageShown = false;
        this.virtual_img.setImageBitmap(null);
        this.virtual_img.setVisibility(View.GONE);
        lv_chat.setVisibility(View.VISIBLE);
    }

    // 初始化chatInput机制控件
    private void initInputChat() {
        inputChat = new InputChat();
        // 刷新监听接口
        inputChat.setCallback(new EmoticonInputCallback(this));
    }

    // 初始化页面状态
    private void initState() {

        // Registers this activity as click handler for the invite name, friend panel,
        // invite-cancel button and audio-mode bar; onClick tells them apart by view id.
        this.tv_invite_name.setOnClickListener(this);
        this.rl_friend_part.setOnClickListener(this);
        this.ll_invite_friend_cancel.setOnClickListener(this);
        this.ll_audio_mode_bottom_bar.setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The speaker preference defaults to true, so a fresh install shows the hi icon;
        // onAudioModeClick and onClick flip the same key.
        if (appContext.getBooleanWithDefault("audio_mode_speaker", true)) {
            this.iv_audio_mode.setImageResource(com.miretec.projectflow.R.drawable.hi);
        } else {
            this.iv_audio_mode.setImageResource(com.miretec.projectflow.R.drawable.hg);
        }

        // 初始化新消息logo位置
        Point screenInfo = UiUtils.getScreenSize(this);
        screenWidth = screenInfo.x;
        // Places the new-message icon a tenth of the screen height above the top, for example at
        // -192 px on a 1920 px tall screen.
        this.iv_new_msg.setY((float) screenInfo.y * -0.1f);
        // 获取登录信息，判断是否已经登录
        imToken = appContext.getString("im_token", "");
        imUid = appContext.getString("im_uid", "");
        // Logged in here only when both token and uid are non-empty. loadChatTarget overwrites
        // this with appContext.isLoggedIn().
        loggedIn = !TextUtils.isEmpty(imToken) && !TextUtils.isEmpty(imUid);
        audioPlayerHelper = new ShakeDetector(this);
        audioPlayerHelper.setShakeListener(new ShakeTriggerListener(this));
        evaNick = appContext.getString("eva_nick", "EVA");
        // 通知栏管理器
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        keyboardListener = new KeyboardHeightProvider(rl_activity_rootview);
        // 输入区域刷新监听接口
        keyboardCallback = new KeyboardStateListener(this);
        keyboardListener.addKeyboardListener(keyboardCallback);

        // A client-info response cached as JSON is replayed only when nobody is logged in. The
        // handler parses it with caching off, becomes the active clientInfoHandler, positions the
        // Eva input by its level and sets clientInfoLoaded. A JSONException is only printed, and
        // the handler is kept either way.
        String s =
                appContext.getString("client_info", "");
        if (!TextUtils.isEmpty(s) && !appContext.isLoggedIn()) {
            ClientInfoHandler handler = new ClientInfoHandler();
            handler.setCacheEnabled(false);
            try {
                Gson gson = new Gson();
                handler.handle(EventBus.getDefault(), gson.fromJson(s, ServerResponseJson.class),
                        new JSONObject
                                (s));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            clientInfoHandler = handler;
            setEvaState(handler.getInputLevel());
            clientInfoLoaded = true;
        }
        // 滑动手势的最小距离
        int i = screenWidth / 8 > 100 ? screenWidth / 8 : 100;

        // Swipes recognised here go to PanelSwipeListener; handleListTouch feeds events into this
        // detector only for a logged-in user with touch enabled.
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(i,
                new PanelSwipeListener(this)));
    }

    /**
     * Decides which conversation to show and rebuilds the screen for it. It runs from onCreate,
     * from onNewIntent and when the loading screen returns under request 6.
     */
    private void loadChatTarget() {

        // If either the focus or the blur overlay is still showing, share mode is torn down first:
        // the friend part is hidden, the normal friend or group adapter restored and both overlay
        // bitmaps released.
        if ((iv_focus_item_edit_layout_img.getVisibility() == View.VISIBLE
                || this
                .iv_eva_chat_screen_layout_img.getVisibility() == View.VISIBLE)
                ) {
            this.rl_friend_part.setVisibility(View.INVISIBLE);
            if (groupListMode) {
                showGroupList();
            } else {
                showFriendList();
            }
            shareMode = false;
            iv_eva_chat_screen_layout_img.setImageBitmap(null);
            iv_focus_item_edit_layout_img.setImageBitmap(null);
            this.iv_eva_chat_screen_layout_img.setVisibility(View.GONE);
            iv_focus_item_edit_layout_img.setVisibility(View.GONE);
            this.iv_screen_flow_raven.setVisibility(View.GONE);
        }

        boolean needReply = false;
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen opens the "Eva_AI" chat. A logged-in user whose
        // "FINISH_CONTACT" flag is not set is sent to LoadingDataActivity instead, and the method
        // returns before any adapter is set, running again on that screen's result.
        if (bundle == null) {
            loggedIn = appContext.isLoggedIn();
            if (loggedIn) {
                imUid = appContext.getImUid();
                if (!appContext.getBoolean("FINISH_CONTACT")) {
                    startLoadingData(1);
                    return;
                } else {
                    presenter.loadMessages(imUid, "Eva_AI");
                    presenter.setChatTarget("Eva_AI", true);
                }
            } else {
                // Guests read messages under a temporary uid, and this path sets no chat target
                // for them.
                String guestUid = appContext.getTempUid();
                presenter.loadMessages(guestUid, "Eva_AI");
            }

            chatTo = "Eva_AI";
            chatType = 0;
            this.singleChat = true;
            this.tv_chat_name.setText(evaNick);
        } else {
            // With extras, the target comes from "imUid" and "singleChat". A friend that
            // getSingleChat cannot find, or a group that is null or invalid, falls back to the
            // "Eva_AI" chat with chatType 0.
            loggedIn = appContext.isLoggedIn();
            imUid = appContext.getImUid();
            chatTo = bundle.getString("imUid", "");
            if ("".equals(chatTo)) {
                chatTo = "Eva_AI";
            }
            this.singleChat = bundle.getBoolean("singleChat", true);
            if ("Eva_AI".equals(chatTo)) {
                chatType = 0;
                this.tv_chat_name.setText(evaNick);
            } else {
                if (this.singleChat) {
                    this.chatType = 1;
                    this.currentChat = presenter.getSingleChat(chatTo);
                    if (currentChat == null) {
                        this.chatType = 0;
                        this.tv_chat_name.setText(evaNick);
                        chatTo = "Eva_AI";
                    } else {
                        this.tv_chat_name.setText(currentChat.getEmail());
                    }
                } else {
                    this.chatType = 2;
                    ChatSession chatSession = presenter.getGroupChat(chatTo);
                    if (chatSession != null && chatSession.isValid()) {
                        this.tv_chat_name.setText(chatSession.getDraft());
                        // needReply is true for an archived group; such a group also shows the
                        // showLogoutDialog(false) dialog at once and later hides the semantics
                        // button.
                        needReply = chatSession.isArchived();
                        if (chatSession.isArchived()) {
                            showLogoutDialog(false);
                        }
                    } else {
                        this.chatType = 0;
                        this.tv_chat_name.setText(evaNick);
                        this.singleChat = true;
                        chatTo = "Eva_AI";
                    }
                }
            }
            // Single chats load messages for the user's uid, or the temporary uid when logged out;
            // groups load group history instead.
            if (this.singleChat) {
                presenter.loadMessages(loggedIn ? imUid : appContext.getTempUid(), chatTo);
            } else {
                presenter.loadHistory(chatTo);
            }
            presenter.setChatTarget(chatTo, this.singleChat);
        }

        btn_semantics.setChatTo(chatTo);
        btn_eva.setChatTo(chatTo, loggedIn);
        presenter.markRead(chatTo, this.singleChat);

        // A logged-in user outside an archived group gets the semantics button, except in the Eva
        // chat (chatType 0), where only the eva button shows with text ea. Logged-out users and
        // archived groups get the eva button alone with text eb.
        if (loggedIn && !needReply) {
            presenter.refreshTitleUnread();
            if (this.chatType == 0) {
                this.btn_semantics.setVisibility(View.GONE);
                btn_eva.setEvaSearchViewStyle(this.btn_eva, true);
                this.btn_eva.setText(getString(com.miretec.projectflow.R.string.ea));
            } else {
                this.btn_semantics.setVisibility(View.VISIBLE);
                btn_eva.setEvaSearchViewStyle(this.btn_eva, false);
                btn_eva.setText(null);
            }

        } else {
            this.btn_semantics.setVisibility(View.GONE);
            btn_eva.setEvaSearchViewStyle(this.btn_eva, true);
            btn_eva.setText(getString(com.miretec.projectflow.R.string.eb));
        }
        // Notifications are keyed by the hash of the chat id, so this clears any notification for
        // the chat being opened; onMessagesChanged cancels them the same way.
        notificationManager.cancel(chatTo.hashCode());
        // 填充聊天框
        if (this.singleChat) {
            // A new adapter is built on every call; the group adapter also reports avatar taps to
            // mentionMember.
            messageAdapter = new MessageAdapter(this, presenter.getMessages(), true,
                    presenter.getMessageDao(), this, this);
            lv_chat.setAdapter(messageAdapter);
        } else {
            groupMsgAdapter = new GroupMsgAdapter(this, presenter.getMessages(), chatTo, this
                    .presenter.getPrivateChatStore(), this.presenter.getMessageDao(), this, this);
            groupMsgAdapter.addAvatarListener(this::mentionMember);
            lv_chat.setAdapter(groupMsgAdapter);
        }
        hideSoftKeyboard();

        lv_chat.setOnTouchListener(this::onChatTouch);
        // Jumps to the newest message.
        lv_chat.setSelection(presenter.getMessageCount() - 1);
        setChatTo(chatTo);
        this.touchEnabled = true;

        this.tv_test_chatTo.setText(chatTo);
    }

    void mentionMember(GroupMember groupMember) {
        // 设置不能响应点击事件
        lv_chat.setEnabled(false);

        if (!this.voiceRecording) {
            inputChat.showKeyboardInput();
        }
        handler.postDelayed(() -> insertMention(groupMember), 500);
        handler.postDelayed(this::restoreListAdapter, 1000);
    }


    /**
     * Passes the member's group id and in-group nickname, the chat box's editable text and its
     * cursor position to the presenter, then scrolls to the last message.
     */
    void insertMention(GroupMember groupMember) {
        presenter.sendComposed(chatTo, groupMember.getGroupId(), groupMember.getNicknameInGroup(),
                chatEditText.getEditableText(), chatEditText.getSelectionStart());
        showProgress();
    }

    final void restoreListAdapter() {
        lv_chat.setEnabled(true);
    }

    /**
     * Returning false lets the list still scroll and take clicks after the keyboard is closed.
     */
    final boolean onChatTouch(View view, MotionEvent motionEvent) {
        hideSoftKeyboard();
        return false;
    }

    /**
     * Passes the key and send flag to presenter.showChatTitle.
     */
    void onInputChanged(String key, boolean sendNow) {
        presenter.showChatTitle(key, sendNow);
    }


    /**
     * The left and right strips catch swipe gestures; hideSoftKeyboard and dismissInputs show them
     * again whenever they close an input panel.
     */
    void setTouchPartsVisible(boolean z) {
        if (z) {
            this.rl_left_touch_listener_part.setVisibility(View.VISIBLE);
            this.rl_right_touch_listener_part.setVisibility(View.VISIBLE);
        } else {
            this.rl_left_touch_listener_part.setVisibility(View.GONE);
            this.rl_right_touch_listener_part.setVisibility(View.GONE);
        }
    }

    /**
     * Each list adapter is created on first use and then reused; groupListMode records whether
     * friends or groups are on screen, so later restores pick the same family.
     */
    private void showFriendList() {
        groupListMode = false;
        if (friendAdapter == null) {
            friendAdapter = new FriendAdapter(this, presenter.getChatList(), presenter.getGroupChatStore(),
                    this.presenter.getPrivateChatStore(), this);
        }
        lv_friend.setAdapter(friendAdapter);
    }

    /**
     * Share-mode counterpart of showFriendList, listing presenter.getUnreadList().
     */
    private void showOtherFriendList() {
        groupListMode = false;
        if (groupFriendAdapter == null) {
            groupFriendAdapter = new FriendAdapter(this, presenter.getUnreadList(), presenter.getGroupChatStore(),
                    this.presenter.getPrivateChatStore(), this);
        }
        lv_friend.setAdapter(groupFriendAdapter);
    }

    private void showGroupList() {
        groupListMode = true;
        if (groupListAdapter == null) {
            groupListAdapter = new GroupListAdapter(this, presenter.getGroupList(), presenter.getGroupChatStore(),
                    this.presenter.getPrivateChatStore(), this.presenter.getHistoryStore(), this);
        }
        lv_friend.setAdapter(groupListAdapter);
    }


    /**
     * Tells both group adapters which chat is open; an empty key changes nothing, and adapters not
     * created yet are skipped.
     */
    private void setChatTo(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (groupListAdapter != null) {
                groupListAdapter.setChatTo(key);
            }
            if (archivedGroupAdapter != null) {
                archivedGroupAdapter.setChatTo(key);
            }
        }
    }

    /**
     * Share-mode counterpart of showGroupList, built from presenter.getContactList().
     */
    private void showArchivedGroups() {
        groupListMode = true;
        if (archivedGroupAdapter == null) {
            archivedGroupAdapter = new GroupListAdapter(this, presenter.getContactList(), presenter.getGroupChatStore(),
                    this.presenter.getPrivateChatStore(), this.presenter.getHistoryStore(), this);
        }
        lv_friend.setAdapter(archivedGroupAdapter);
    }


    // 绑定滑动手势监听
    private void bindTouchListeners() {
        // A click on the background closes the keyboard unless touch is locked.
        rl_activity_rootview.setOnClickListener(this::exitAudioModeFromView);

        // The side strips return handleListTouch's true and so consume their touches, while the
        // friend list and the blur image return false and keep their own scrolling and clicks.
        View.OnTouchListener mOnTouchListener = this::onRightTouch;
        this.rl_left_touch_listener_part.setOnTouchListener(mOnTouchListener);
        this.rl_right_touch_listener_part.setOnTouchListener(mOnTouchListener);

        lv_friend.setOnTouchListener(this::onFriendTouch);
        iv_eva_chat_screen_layout_img.setOnTouchListener(this::onListTouch);
    }

    void exitAudioModeFromView(View view) {
        if (!touchLocked) {
            hideSoftKeyboard();
        }
    }

    boolean onRightTouch(View view, MotionEvent motionEvent) {
        return handleListTouch(motionEvent);
    }

    boolean onListTouch(View view, MotionEvent motionEvent) {
        handleListTouch(motionEvent);
        return false;
    }

    boolean onFriendTouch(View view, MotionEvent motionEvent) {
        handleListTouch(motionEvent);
        return false;
    }

    /**
     * ScreenMonitor reports to FlowScreenStateListener and is released in onDestroy.
     */
    private void initSwipeHelper() {
        this.touchHelper = new ScreenMonitor(this);
        this.touchHelper.setListener(new FlowScreenStateListener(this));
    }

    /**
     * Acts only while an input panel is open. The Eva box is read when its input is visible,
     * otherwise the chat box, and the trimmed text goes to presenter.onChatOpened.
     */
    void sendCurrentInput(boolean sendNow) {
        // 如果使用的是输入chat类
        if (inputEva.isInputVisible() || inputChat.isInputPanelShown()) {
            // 获取编辑器内容，并将其以指定参数发送给聊天接口
            String content = (inputEva.isInputVisible() ? editText : chatEditText).getText().toString().trim();
            presenter.onChatOpened(content, sendNow);
        }
    }

    /**
     * Long-press handling. Cards with sharable 0 only show a message, and an Eva-only user is sent
     * to AddFriendTipActivity. Pictures, videos and cards enter share mode, unless the card is an
     * "accept_new_friend" one or the media has no link and its local file is gone, which shows a
     * toast. Other message types and positions past the end are ignored.
     */
    private void onMessageClick(int position, View view) {
        if (position < presenter.getMessageCount()) {
            clickedPosition = position;
            BaseMessage baseMessage = MessageUtils.createMessage(presenter.getMessage(clickedPosition));
            if (baseMessage instanceof FlowCardMessage && ((FlowCardMessage) baseMessage).sharable == 0) {
                showMessage2(getString(com.miretec.projectflow.R.string.ax));
            } else if (presenter.isEvaOnly()) {
                startActivity(new Intent(this, AddFriendTipActivity.class));
            } else if ((baseMessage instanceof FlowPicMessage) || (baseMessage instanceof
                    FlowVideoMessage) || (baseMessage instanceof FlowCardMessage)) {
                if (baseMessage instanceof FlowCardMessage && "accept_new_friend".equals(((FlowCardMessage)
                        baseMessage).service)) {
                    return;
                }
                if (baseMessage instanceof FlowPicMessage) {
                    FlowPicMessage flowPicMessage = (FlowPicMessage) baseMessage;
                    if (TextUtils.isEmpty(flowPicMessage.link) && flowPicMessage.hasLocal && !new File(flowPicMessage
                            .localPath).exists()) {
                        showToast(com.miretec.projectflow.R.string.f_);
                        return;
                    }
                }
                if (baseMessage instanceof FlowVideoMessage) {
                    FlowVideoMessage flowVideoMessage = (FlowVideoMessage) baseMessage;
                    if (TextUtils.isEmpty(flowVideoMessage.link) && flowVideoMessage.hasLocal && !new File(flowVideoMessage
                            .videoLocalPath).exists()) {
                        showToast(com.miretec.projectflow.R.string.ix);
                        return;
                    }
                }
                // startShareMode needs the row view to cut out its bubble; runOnMainThread(false)
                // then hides the bottom bar and brings the semantics bar back.
                if (view != null) {
                    startShareMode(view);
                }
                runOnMainThread(false);
            }
        }
    }

    /**
     * Only audio messages react: the row is highlighted and audio mode opened.
     */
    @Override
    public void onButtonClick(int position, View view) {
        clickedPosition = position;
        BaseMessage message = MessageUtils.createMessage(presenter.getMessage(clickedPosition));
        if (message instanceof FlowAudioMessage) {
            if (view != null) {
                startChangeAudioMode(view);
            }
        }
    }

    /**
     * Plain taps go to the presenter together with this activity.
     */
    @Override
    public void onItemClick(int position) {
        clickedPosition = position;
        presenter.onMessageClick(position, this);
    }

    /**
     * While voice is recording a long press only closes the inputs; otherwise it goes through
     * onMessageClick.
     */
    @Override
    public void onButtonLongClick(int position, View view) {
        Logger.warn("zxc", "11111");
        if (this.voiceRecording) {
            Logger.warn("zxc", "22222");
            hideSoftKeyboard();
        } else {
            Logger.warn("zxc", "3333");
            onMessageClick(position, view);
        }
    }

    /**
     * Handles a tap in the friend list; changeType is the tapped index into the results, and taps
     * within 400 ms of the last are dropped. The "group_list" entry swaps to groups, and tapping
     * the open chat outside share mode just closes the panel. Any other entry animates the list
     * and, after animDuration, opens that chat as a single chat.
     */
    @Override
    public void onMessagesChanged(int changeType, io.realm.RealmResults<UserContact> userContactRealmResults) {
        if (!UiUtils.isFastClick(400)) {
            String id = userContactRealmResults.get(changeType).getImUid();
            if (!TextUtils.isEmpty(id)) {
                notificationManager.cancel(id.hashCode());
            }
            if ("group_list".equals(id)) {
                if (shareMode) {
                    showArchivedGroups();
                } else {
                    showGroupList();
                }
            } else if (chatTo.equals(id) && !shareMode) {
                hideFriendPanel(false);
            } else {
                this.animDuration = AnimationHelper.animateListItems(this, this.rl_friend_part, this.lv_friend,
                        changeType);
                handler.postDelayed(() -> openChatWithShare(id), (long) this.animDuration);
            }
        }
    }

    /**
     * In share mode the message at clickedPosition is forwarded to the target before the switch;
     * otherwise the list item animations are cleared.
     */
    void openChatWithShare(String chatTo) {
        if (shareMode) {
            presenter.forwardMessage(chatTo, true, clickedPosition);
        } else {
            AnimationHelper.clearListAnimations(lv_friend);
        }
        openChat(chatTo, true);
    }

    /**
     * Group-list counterpart of onMessagesChanged: the tapped session's getTitle() is the id, and
     * the "friend_list" entry switches back to friends.
     */
    @Override
    public void onPagedChanged(int changeType, io.realm.RealmResults<ChatSession> chatSessionRealmResults) {
        if (!UiUtils.isFastClick(400)) {
            String imuid = chatSessionRealmResults.get(changeType).getTitle();
            if ("friend_list".equals(imuid)) {
                if (shareMode) {
                    showOtherFriendList();
                } else {
                    showFriendList();
                }
            } else if (chatTo.equals(imuid) && !shareMode) {
                hideFriendPanel(false);
            } else {
                animDuration = AnimationHelper.animateListItems(this,
                        rl_friend_part, lv_friend, changeType);
                handler.postDelayed(() -> sendAndReset(imuid), animDuration);
            }
        }
    }

    /**
     * Opens the target as a single chat only for "Eva_AI" and as a group otherwise.
     */
    void sendAndReset(String chatTo) {
        if (shareMode) {
            presenter.forwardMessage(chatTo, false, clickedPosition);
        } else {
            AnimationHelper.clearListAnimations(lv_friend);
        }
        openChat(chatTo, "Eva_AI".equals(chatTo));
    }

    /**
     * Audio mode reuses the share flag: the tapped row is highlighted, the full-screen overlay
     * shown, and the bottom bars give way to the audio-mode bar unless the friend panel is already
     * visible.
     */
    public void startChangeAudioMode(View view) {
        shareMode = true;
        startAudioModeView(view);
        if (this.rl_friend_part.getVisibility() != View.VISIBLE) {
            hideBottomBars();
        }
    }

    /**
     * Flips the stored speaker preference and its icon, then leaves audio mode; onClick does the
     * same for the mv bar.
     */
    public void onAudioModeClick(View view) {
        if (appContext.getBooleanWithDefault("audio_mode_speaker", true)) {
            this.iv_audio_mode.setImageDrawable(getResources().getDrawable(com.miretec.projectflow.R.drawable.hg));
            appContext.putBoolean("audio_mode_speaker", false);
        } else {
            this.iv_audio_mode.setImageDrawable(getResources().getDrawable(com.miretec.projectflow.R.drawable.hi));
            appContext.putBoolean("audio_mode_speaker", true);
        }
        exitAudioMode();
    }

    public void startAudioModeView(View view) {
        if (view != null) {
            lightShareView(view);
        }
        iv_audio_mode_screen_layout_img.setVisibility(View.VISIBLE);
        iv_audio_mode_screen_layout_img.setOnClickListener(this::onAudioModeScreenClick);
    }

    void onAudioModeScreenClick(View view) {
        exitAudioMode();
    }

    /**
     * The overlay and the audio bar fade over 1000 ms and the semantics bar starts fading in at
     * 800 ms. The three controls stay disabled until 1300 ms, so they cannot be tapped while the
     * fade runs.
     */
    public void exitAudioMode() {
        if (shareMode) {
            shareMode = false;
            ImageUtils.fadeOutImage(this.iv_focus_item_edit_layout_img);
        }

        AnimationHelper.fadeOutWithDuration(iv_audio_mode_screen_layout_img, 1000);
        AnimationHelper.fadeOutWithDuration(ll_audio_mode_bottom_bar, 1000);
        handler.postDelayed(this::showSemanticBar, (long) 800);
        ll_audio_mode_bottom_bar.setEnabled(false);
        iv_audio_mode_screen_layout_img.setEnabled(false);
        this.iv_audio_mode.setEnabled(false);
        handler.postDelayed(this::enableAudioControls, (long) 1300);
    }

    final void showSemanticBar() {
        AnimationHelper.fadeIn(this.ll_flow_chat_semantics);
    }

    final void enableAudioControls() {
        ll_audio_mode_bottom_bar.setEnabled(true);
        iv_audio_mode_screen_layout_img.setEnabled(true);
        this.iv_audio_mode.setEnabled(true);
    }

    /**
     * Runs setBottomBarState on the UI thread, directly when already on it.
     */
    void runOnMainThread(boolean sendNow) {
        runOnUiThread(() -> setBottomBarState(sendNow));
    }

    /**
     * True swaps the semantics bar for the bottom bar and closes the input panels; false does the
     * reverse. Only views whose visibility actually changes are animated, and the soft keyboard is
     * hidden in both cases.
     */
    final void setBottomBarState(boolean z) {
        if (z) {
            if (this.ll_bottom_bar.getVisibility() != View.VISIBLE) {
                AnimationHelper.fadeIn(this.ll_bottom_bar);
            }
            if (this.ll_flow_chat_semantics.getVisibility() != View.GONE) {
                this.ll_flow_chat_semantics.setVisibility(View.GONE);
            }
            hideSoftKeyboard();
        } else {
            if (this.ll_bottom_bar.getVisibility() != View.GONE) {
                AnimationHelper.fadeOut(this.ll_bottom_bar);
            }
            if (this.ll_flow_chat_semantics.getVisibility() == View.GONE) {
                AnimationHelper.fadeIn(this.ll_flow_chat_semantics);
            }
        }
        UiUtils.hideKeyboard(this);
    }


    /**
     * Used only by audio mode: both normal bars vanish without animation and the audio-mode bar
     * appears.
     */
    private void hideBottomBars() {
        this.ll_bottom_bar.setVisibility(View.GONE);
        this.ll_flow_chat_semantics.setVisibility(View.GONE);
        this.ll_audio_mode_bottom_bar.setVisibility(View.VISIBLE);
        UiUtils.hideKeyboard(this);
    }


    /**
     * Swipes are ignored while navigating, while touch is locked, while the friend list scrolls or
     * while the remark editor is open. Otherwise the inputs close, and for a logged-in user with
     * touch enabled the event reaches the gesture detector. The result is true in every case.
     */
    private boolean handleListTouch(MotionEvent motionEvent) {
        if (!navigating && !touchLocked && !this.lv_friend.inScroll &&
                this.rl_user_remark_layout
                        .getVisibility() == View.GONE) {

            hideSoftKeyboard();
            // 判断当前手势状态
            if (loggedIn && touchEnabled) {
                gestureDetector.onTouchEvent(motionEvent);
            }
        }
        return true;
    }

    public void blurScreen() {
        startStackBlurView(null);
    }

    /**
     * The row highlight (share mode only) is made before fadeInImage captures and blurs the
     * window; blurred stays true until endShareMode or onResume clears it.
     */
    public void startStackBlurView(View self) {
        // 滑动底部
        scrollToBottomNow();
        blurred = true;
        //隐藏底部阴影
        this.bottomShadow.setVisibility(View.INVISIBLE);
        if (shareMode) {
            // 选择被分享的view
            lightShareView(self);
        }
        //生成模糊效果view，并将其显示
        fadeInImage(this.iv_eva_chat_screen_layout_img);
    }

    /**
     * Requests a zero-distance smooth scroll lasting one millisecond.
     */
    private void scrollToBottomNow() {
        lv_chat.smoothScrollBy(0, 1);
    }

    /**
     * Copies a row's message bubble into the focus image and places it at the bubble's global
     * top-left, so the copy appears in the same spot above the blur. Single and group rows use
     * different view ids, and a row missing either view leaves the focus image untouched.
     */
    public void lightShareView(View view) {
        Rect rect = new Rect();
        //获取anchor view
        View anchor;
        //被分享的view
        View shareView;
        int left;
        int top;
        if (this.singleChat) {
            anchor = view.findViewById(com.miretec.projectflow.R.id.tt);
            shareView = view.findViewById(com.miretec.projectflow.R.id.tu);

            if (shareView == null || anchor == null) {
                return;
            }
            shareView.getGlobalVisibleRect(rect);
            left = rect.left;
            top = rect.top;

        } else {
            anchor = view.findViewById(com.miretec.projectflow.R.id.q4);
            shareView = view.findViewById(com.miretec.projectflow.R.id.q7);

            if (shareView == null || anchor == null) {
                return;
            }
            shareView.getGlobalVisibleRect(rect);
            left = rect.left;
            top = rect.top;
        }

        shareView.setDrawingCacheEnabled(true);
        Bitmap bitmap = shareView.getDrawingCache();

        int width = shareView.getWidth();
        int height = shareView.getHeight();
        //裁剪区域位图
        Bitmap trimBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);

        RelativeLayout.LayoutParams focusLayoutParam = new RelativeLayout.LayoutParams(width, height);
        focusLayoutParam.setMargins(left, top, 0, 0);

        iv_focus_item_edit_layout_img.setLayoutParams(focusLayoutParam);

        shareView.destroyDrawingCache();
        shareView.setDrawingCacheEnabled(false);

        iv_focus_item_edit_layout_img.setVisibility(View.VISIBLE);

        iv_focus_item_edit_layout_img.setImageBitmap(trimBitmap);
    }


    /**
     * Always removes the blur overlay and the raven image. In share mode it also fades the
     * highlighted row and, after animDuration, puts the normal friend or group adapter back and
     * clears shareMode.
     */
    public void endShareMode() {
        nudgeChatList();
        blurred = false;

        if (shareMode) {
            handler.postDelayed(this::restoreListMode, (long) this
                    .animDuration);
            ImageUtils.fadeOutImage(this.iv_focus_item_edit_layout_img);
        }
        ImageUtils.fadeOutImage(this.iv_eva_chat_screen_layout_img);
        AnimationHelper.fadeOut(this.iv_screen_flow_raven);
    }

    final void restoreListMode() {
        if (groupListMode) {
            showGroupList();
        } else {
            showFriendList();
        }
        shareMode = false;
    }


    /**
     * The friend panel slides in from 800 px to the right over 396 ms, holding the share-mode
     * adapter for the current list mode; if the panel is already visible only the blur and
     * highlight are applied.
     */
    public void startShareMode(View view) {
        shareMode = true;
        startStackBlurView(view);
        if (this.rl_friend_part.getVisibility() != View.VISIBLE) {
            this.rl_friend_part.setVisibility(View.VISIBLE);

            TranslateAnimation animation = new TranslateAnimation(800.0f, 0.0f, 0.0f, 0.0f);
            animation.setDuration(396);
            this.rl_friend_part.startAnimation(animation);

            lv_friend.setEnabled(true);
            if (groupListMode) {
                showArchivedGroups();
            } else {
                showOtherFriendList();
            }
        }
    }


    /**
     * Opens the task panel over a blurred screen with touch turned off. The avatar slides in from
     * -300 px over 300 ms, and animDuration is replaced by AnimationHelper.animateListScroll's
     * total when the list has a row. resetOnGoingTask turns touch back on after that time.
     */
    public void showOnGoingTask() {
        if (this.ll_on_going_task.getVisibility() != View.VISIBLE) {
            animating = true;
            loadMyAvatar();
            touchEnabled = false;
            lv_on_going_task.setEnabled(false);
            blurScreen();

            ll_on_going_task.setVisibility(View.VISIBLE);
            //init my setting frame
            TranslateAnimation translateAnimation = new TranslateAnimation(-300, 0, 0, 0);
            animDuration = 300;
            translateAnimation.setDuration(animDuration);
            iv_my_setting.startAnimation(translateAnimation);

            if (lv_on_going_task.getChildAt(0) != null) {
                animDuration = AnimationHelper.animateListScroll(lv_on_going_task, rl_friend_part, listOffset, lv_on_going_task, true, lv_on_going_task
                        .getChildAt(0).getHeight());
            }
            handler.postDelayed(this::resetOnGoingTask, (long) animDuration);
        }
    }

    final void resetOnGoingTask() {
        hideSoftKeyboard();
        touchEnabled = true;
        lv_on_going_task.setEnabled(true);
    }

    /**
     * With no stored picture, a generated bitmap is used, seeded by the hash of the user name and
     * labelled with its upper-cased pinyin initials; otherwise the picture key is turned into an
     * avatar URL and loaded.
     */
    private void loadMyAvatar() {
        String pic = appContext.getString("pic");
        if ("".equals(pic)) {
            String name = appContext.getString("user_name");
            Bitmap bitmap = AvatarBitmapFactory.createAvatar(name.hashCode(), PinyinHelper.toInitials(name)
                    .toUpperCase());
            this.iv_my_setting.setImageBitmap(bitmap);
        } else {
            SupportManager.getImageLoader().displayImage(Uri.parse(ImageUrls.avatarUrl(pic)), this.iv_my_setting);
        }
    }

    /**
     * With slideAnim and a measured row, the rows ripple out through animateListItems, which sets
     * animDuration; otherwise the list slides 300 px left in 200 ms. fillAfter holds the views at
     * the end position until resetOnGoingTaskView clears the animations and hides the panel.
     */
    public void hideOnGoingTask(boolean slideAnim) {
        if (this.ll_on_going_task.getVisibility() == View.VISIBLE) {
            this.animating = true;
            this.touchEnabled = false;
            this.lv_on_going_task.setEnabled(false);
            this.iv_eva_chat_screen_layout_img.setClickable(false);
            endShareMode();
            TranslateAnimation translateAnimation = new TranslateAnimation(0, -300, 0, 0);
            translateAnimation.setDuration(200);
            translateAnimation.setFillAfter(true);
            this.iv_my_setting.startAnimation(translateAnimation);
            if (slideAnim && this.lv_on_going_task.getChildAt(0) != null) {
                animateListItems(this.lv_on_going_task, true, this.lv_on_going_task.getChildAt(0).getHeight());
            } else {
                this.lv_on_going_task.startAnimation(translateAnimation);
                this.animDuration = 200;
            }

            handler.postDelayed(this::resetOnGoingTaskView, (long) this.animDuration);
        }
    }

    final void resetOnGoingTaskView() {
        this.lv_on_going_task.setEnabled(true);
        this.touchEnabled = true;
        this.iv_eva_chat_screen_layout_img.setClickable(true);
        this.iv_my_setting.clearAnimation();
        this.lv_on_going_task.clearAnimation();
        this.ll_on_going_task.setVisibility(View.GONE);
    }

    /**
     * Before the friend list has loaded, only a toast appears. A hidden panel records its first
     * row's height and animates in over a blur, with touch restored by showFriendPanelAfterAnim.
     * An already visible panel fades and ContactsActivity opens 200 ms later. With no rows the
     * panel is not shown and the previous animDuration is reused.
     */
    public void showFriendPanel(int i) {
        if (!friendLoaded) {
            showToast(com.miretec.projectflow.R.string.c5);
        } else {
            animating = true;
            touchEnabled = false;
            setLoading(false);
            lv_friend.setEnabled(false);
            if (rl_friend_part.getVisibility() != View.VISIBLE) {
                rl_friend_part.setClickable(false);
                if (lv_friend.getChildAt(0) != null) {
                    rl_friend_part.clearAnimation();
                    lv_friend.clearAnimation();
                    friendListHeight = lv_friend.getChildAt(0).getHeight();
                    animDuration = AnimationHelper.animateListScroll(this.lv_on_going_task, this.rl_friend_part, i, this.lv_friend, false, friendListHeight);
                    blurScreen();
                    rl_friend_part.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(this::showFriendPanelAfterAnim, animDuration);
            } else {
                UiUtils.hideKeyboard(this);
                AnimationHelper.fadeIn(rl_friend_part);
                handler.postDelayed(this::openContacts, (long) 200);
            }
        }
    }

    /**
     * The panel is forced visible only while the blur image is still showing.
     */
    final void showFriendPanelAfterAnim() {
        if (iv_eva_chat_screen_layout_img.getVisibility() == View.VISIBLE) {
            rl_friend_part.setVisibility(View.VISIBLE);
        }
        hideSoftKeyboard();
        touchEnabled = true;
        rl_friend_part.setClickable(true);
        lv_friend.setEnabled(true);
    }

    /**
     * navigating stays true until onResume, so swipes are ignored while ContactsActivity opens.
     */
    final void openContacts() {
        rl_friend_part.setVisibility(View.INVISIBLE);
        navigating = true;
        touchEnabled = true;
        lv_friend.setEnabled(true);
        startActivity(new Intent(this, ContactsActivity.class));
        endShareMode();
    }

    /**
     * The chat target is set back to the open conversation. z asks for the staggered row exit,
     * which needs a recorded row height; otherwise the panel slides 900 px right in 400 ms.
     * resetFriendPanel runs after animDuration.
     */
    public void hideFriendPanel(boolean z) {
        if (rl_friend_part.getVisibility() == View.VISIBLE) {
            this.animating = true;
            this.lv_friend.setEnabled(false);
            this.touchEnabled = false;
            this.iv_eva_chat_screen_layout_img.setEnabled(false);
            presenter.setChatTarget(this.chatTo, this.singleChat);
            if (!z || this.friendListHeight == 0) {

                TranslateAnimation translateAnimation = new TranslateAnimation(0, 900, 0, 0);
                translateAnimation.setDuration(400);
                this.rl_friend_part.startAnimation(translateAnimation);
                this.animDuration = 400;
            } else {
                animateListItems(this.lv_friend,
                        false, this.friendListHeight);
            }
            endShareMode();
            handler.postDelayed(this::resetFriendPanel, (long) this.animDuration);
        }
    }

    final void resetFriendPanel() {
        this.lv_friend.setEnabled(true);
        this.iv_eva_chat_screen_layout_img.setEnabled(true);
        this.touchEnabled = true;
        this.presenter.refreshTitleUnread();
        this.rl_friend_part.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches the screen to the newly logged-in user. Realm is initialised for the new uid before
     * the presenter's three stores are reset and the chat lists, groups and default friend are
     * loaded. Device info is then uploaded and the Eva chat reopened.
     */
    private void applyLoginInfo(LoginInfoHandler loginInfoHandler) {
        imUid = loginInfoHandler.imUid;
        imToken = loginInfoHandler.imToken;
        this.loggedIn = true;
        this.clientInfoLoaded = false;
        this.evaNick = loginInfoHandler.evaNick;
        tv_chat_name.setText(this.evaNick);
        RealmManager.init(this, this.imUid);
        presenter.resetPrivateChatStore(); presenter.resetGroupChatStore(); presenter.resetMessageDao();
        presenter.loadChatLists();
        presenter.refreshGroups();
        new DefaultFriendInitializer().initDefaultFriend(this, this.evaNick);
        presenter.uploadDeviceInfo();
        openChat("Eva_AI", true);
    }


    public void setEvaState(int i) {
        this.inputEva.positionInput(i);
    }

    /**
     * Answers the active client-info request with "1" through the session message builder, then
     * returns to the semantics bar; without a handler only a warning is logged.
     */
    public void onOk(View view) {
        if (clientInfoHandler != null) {
            clientInfoHandler.setInputValue("1");
            ChatMessageBuilder instance = ChatMessageBuilder.getSession();
            instance.setResponse(clientInfoHandler.operation.service, clientInfoHandler.operation.requestID, clientInfoHandler.toJson());
            instance.send();
        } else {
            Logger.warn("clientInfoHandler is null");
        }
        runOnMainThread(false);
    }

    public void onCancel(View view) {
        runOnMainThread(false);
    }


    /**
     * While the connection state text is showing, a tap triggers a reconnect and makes the text
     * unclickable. Otherwise, for a logged-in user with no video overlay, it opens user settings
     * for Eva or the friend, or group settings for a group.
     */
    public void onClickNick(View view) {
        if (tv_socket_state.getVisibility() == View.VISIBLE) {
            tv_socket_state.setText(getString(com.miretec.projectflow.R.string.gm));
            tv_socket_state.setClickable(false);
            socketManager.reconnect();
        } else {
            if (loggedIn && !virtualImageShown && tv_socket_state.getVisibility() != View.VISIBLE) {
                if (this.chatType == 0) {
                    hideSoftKeyboard();
                    UserSettingActivity.startFromEva(this, this.tv_chat_name.getText().toString());
                } else if (this.singleChat) {
                    hideSoftKeyboard();
                    UserSettingActivity.startFromFriend(this, this.tv_chat_name.getText().toString(), this.currentChat);
                } else {
                    Intent intent = new Intent(this, GroupSetActivity.class);
                    intent.putExtra("groupId", chatTo);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The 200 ms delay matches hideOnGoingTask's non-sliding exit, so settings open once the panel
     * has slid away.
     */
    public void onUserSetting(View view) {
        if (!UiUtils.isFastClick(600)) {
            hideOnGoingTask(false);
            handler.postDelayed(this::openUserSettings, 200);
        }
    }

    // 个人中心
    final void openUserSettings() {
        UserSettingActivity.startFromUser(this);
    }

    /**
     * Opening plays the enter animation and wires up the editor and OK button each time the layout
     * becomes visible; closing hides it without animation. An open editor also blocks swipes in
     * handleListTouch.
     */
    final void showRemarkEditor(boolean z) {
        if (z) {
            if (this.rl_user_remark_layout.getVisibility() != View.VISIBLE) {
                AnimationHelper.playEnterAnimation(this, this.rl_user_remark_layout);
                this.tv_set_name_header.setText(com.miretec.projectflow.R.string.fl);
                this.et_user_remark.init(this);
                this.et_user_remark.setOnEditorActionListener(new FlowEditorActionListener(this));
                this.bottomOk.setOnClickListener(new UserRemarkClickListener(this));
            }
        } else if (this.rl_user_remark_layout.getVisibility() != View.GONE) {
            this.rl_user_remark_layout.setVisibility(View.GONE);
        }
    }


    /**
     * An emoticon whose URL is already stored for its key in EmoticonManager is sent at once.
     * Otherwise its .apng.png file is uploaded first and EmoticonUploadCallback takes over. The
     * uploader is created once, with the uid current at that time.
     */
    public void sendEmoticon(Emoticon emoticon) {
        if (emoticonAdapter == null) {
            emoticonAdapter = new ImageUploader(this, handler, this.imUid);
        }
        String urlPref = EmoticonManager.getInstance(this).getPref(emoticon.getKey());
        if (!TextUtils.isEmpty(urlPref)) {
            emoticon.setTag(urlPref);
            presenter.sendEmoticon(emoticon);
            return;
        }
        this.emoticonAdapter.uploadEmoji(EmoticonManager.getInstance(this).getApngDir() + emoticon.getName() +
                ".apng.png", new EmoticonUploadCallback(this, emoticon));
    }

    /**
     * The trimmed name must be 1 to 20 characters: "  abc  " becomes "abc" and passes, while 21
     * characters show the is toast. When a client-info request asked for a name, it is answered
     * there; otherwise an updateInfo request carrying user_name is sent and UserNameSendCallback
     * handles the outcome.
     */
    public void submitUserRemark() {
        String userRemark = et_user_remark.getText().toString().trim();

        if (TextUtils.isEmpty(userRemark)) {
            showToast(com.miretec.projectflow.R.string.ir);
            return;
        }
        if (userRemark.length() > 20) {
            showToast(com.miretec.projectflow.R.string.is);
        } else if (userNameRequired) {
            submitClientInfo(userRemark);
        } else {
            ChatMessageBuilder instance = ChatMessageBuilder.getSession();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("user_name", userRemark);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.pendingRequest = "";
            instance.setOperation("request:uploadInfo", "serverOpt.updateInfo", jSONObject);
            this.pendingRequest = "";
            instance.send(new UserNameSendCallback(this, userRemark));
        }
    }


    /**
     * Audio stops and the inputs close, except while the at-someone picker is open, whose result
     * still fills the chat box. A playing short video is stopped and both adapters redrawn.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.info("mctest", "onpause");
        this.paused = true;
        AudioPlayer.stopAll();
        if (!this.atSomeoneOpen) {
            dismissInputs(true);
        }
        UiUtils.hideKeyboard(this);

        if (shortVideoPlaying) {
            stopShortVideo();
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        if (groupMsgAdapter != null) {
            groupMsgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On losing focus both voice buttons cancel any press in progress and stay disabled until
     * focus returns; each is also told the new focus state.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Logger.info("mctest", "hasfocus");
            this.btn_eva.setEnabled(true);
            this.btn_semantics.setEnabled(true);
        } else {
            Logger.info("mctest", "lostfocus");
            this.btn_semantics.cancelTouch();
            this.btn_eva.cancelTouch();
            this.btn_eva.clearAnimation();
            this.btn_eva.setEnabled(false);
            this.btn_semantics.setEnabled(false);
        }
        this.btn_eva.setHasFocus(hasFocus);
        this.btn_semantics.setHasFocus(hasFocus);
    }

    /**
     * Request code 6 brings the result back to onActivityResult, which runs loadChatTarget again.
     */
    private void startLoadingData(int type) {
        Intent intent = new Intent(this, LoadingDataActivity.class).putExtra
                ("type", type);
        startActivityForResult(intent, 6);
    }

    /**
     * The connection text takes the place of the chat title; ConnectEvent brings the title back.
     */
    private void showConnectionState(int stateTextId, boolean errorSign) {
        if (this.tv_chat_name != null) {
            this.tv_chat_name.setVisibility(View.GONE);
        }
        if (this.tv_socket_state.getVisibility() == View.GONE) {
            this.tv_socket_state.setVisibility(View.VISIBLE);
        }
        this.tv_socket_state.setText(getString(stateTextId));
    }


    /**
     * Opens the remark editor and records whether its answer belongs to a client-info name
     * request.
     */
    private void setSemanticsFlag(boolean z) {
        showRemarkEditor(true);
        this.userNameRequired = z;
    }

    /**
     * Only one dialog exists at a time: a new one is built only when none is showing. z picks text
     * co, used when this user was removed from the group, or cn, used for archived or dropped
     * groups.
     */
    private void showLogoutDialog(boolean z) {
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new FlowCommonDialogView(this, 0, getString(z ? com.miretec.projectflow.R
                    .string.co : com.miretec.projectflow.R.string.cn), new EvaDialogActionListener(this));
            commonDialog.binding();
        }
    }

    /**
     * Accepts send, done and go actions or an Enter key-down. Text from the Eva box (when its
     * input is visible) or the chat box is trimmed, and blank text is cleared instead of sent.
     * With neither panel open nothing happens.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean done = true;

        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) &&
                (KeyEvent.ACTION_DOWN == event.getAction()))) {
            if (!inputEva.isInputVisible() && !inputChat.isInputPanelShown()) {
                return actionId == EditorInfo.IME_NULL;
            }
            //获取输入内容

            EditText editText = inputEva.isInputVisible() ? this.editText : this.chatEditText;

            inputText = editText.getText().toString().trim();

            if (TextUtils.isEmpty(inputText)) {
                editText.getText().clear();
                return actionId == EditorInfo.IME_NULL;
            }

            // Routing order: a replayed client-info request comes first, then the Eva input
            // answers according to pendingRequest, and otherwise the text goes out as a chat
            // message. Each path ends by scrolling to the last message.
            if (clientInfoLoaded) {
                //如果客服信息加载
                submitClientInfo(inputText);
            } else if (inputEva.isInputVisible()) {
                // 语音搜索状态下
                switch (pendingRequest) {
                    case "request_client_info":
                        submitClientInfo(inputText);
                        break;
                    case "":
                        presenter.addFriendBy(inputText);
                        break;
                    default:
                        break;
                }
            } else {
                presenter.sendPendingFriendRequest();
                // Mentions come from the AtInfo rows stored for this group. An entry whose uid
                // equals the group id replaces all others and stops the scan, so [u1, g, u2] with
                // chatTo g gives {g}. The stored rows are then removed.
                Set<String> atSomeone = new HashSet<>();
                if (!singleChat) {
                    io.realm.RealmResults<AtInfo> atInfos = this.presenter.getAtInfos(chatTo);
                    for (int i = 0; i < atInfos.size(); i++) {
                        String atImUid = atInfos.get(i).getImUid();
                        if (atImUid.equals(chatTo)) {
                            atSomeone.clear();
                            atSomeone.add(atImUid);
                            break;
                        } else {
                            atSomeone.add(atImUid);
                        }
                    }
                    presenter.removeAtInfo(chatTo);
                }

                ChatMessageBuilder instance = ChatMessageBuilder.getSessionFor(chatTo, singleChat);
                instance.setContentTextWithMentions(inputText, atSomeone);
                instance.setTextWithMentions(inputText, atSomeone);
                instance.send();
                presenter.updateLastTime(chatTo);
                chatEditText.getEditableText().clear();
            }
            showProgress();
        }
        // True only for IME_NULL, so for send, done and go actions the editor still does its
        // default handling.
        done = (actionId == EditorInfo.IME_NULL);
        return done;
    }

    /**
     * The value is stored on the handler before it is checked; when the request asks for a phone
     * number, an invalid one only shows a toast and nothing is sent.
     */
    private void submitClientInfo(String inputText) {
        if (clientInfoHandler != null) {
            clientInfoHandler.setInputValue(inputText);
            if (clientInfoHandler.hasRequest("clientInfo.phoneNum") && !UiUtils.isValidPhoneNumber(inputText)) {
                showToast(com.miretec.projectflow.R.string.f9);
            } else {
                sendClientInfoRequest(inputText);
            }
        } else {
            Logger.error("clientInfoHandler is null");
        }
    }

    /**
     * The response always carries the handler's JSON. Answers to anything but a name request also
     * carry the text as message content, and sendOrQueue's second argument is true exactly for
     * those.
     */
    private void sendClientInfoRequest(String inputText) {
        ChatMessageBuilder instance = ChatMessageBuilder.getSession();
        instance.setResponse(clientInfoHandler.operation.service, clientInfoHandler.operation.requestID, clientInfoHandler.toJson());
        boolean userName = clientInfoHandler.hasRequest("clientInfo.userName");
        if (!userName) {
            instance.setTextContent(inputText);
        }
        pendingRequest = "";
        instance.sendOrQueue(new ClientInfoSendCallback(this, userName, inputText), !userName);
    }


    /**
     * Resets the touch, navigation and blur flags, cancels all notifications and restores the
     * semantics bar. The eva button works only with network. For a guest who has not logged out,
     * the Eva input is reconfigured and opened for the current chat 100 ms later.
     */
    @Override
    protected void onResume() {

        super.onResume();

        Logger.info("mctest", "onresume");
        this.paused = false;
        this.blurred = false;
        notificationManager.cancelAll();
        setSemanticsVisible(true);

        this.touchEnabled = true;

        this.rl_listview.setChildClickable(true);

        this.rl_title.setEnabled(true);

        this.navigating = false;

        this.btn_semantics.setTouchable(true);

        if (!UiUtils.isNetworkAvailable(this, false)) {
            this.btn_eva.setTouchable(false);
        } else {
            this.btn_eva.setTouchable(true);
            if (!loggedIn && !loggedOut) {
                this.inputEva.applyOptions(false, false, false);
                if (this.editText == null) {
                    this.inputEva.positionInput(2);
                }
                handler.postDelayed(this::refreshInputEva, 100);

            }
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        if (groupMsgAdapter != null) {
            groupMsgAdapter.notifyDataSetChanged();
        }

        UiUtils.hideKeyboard(this);
    }

    final void refreshInputEva() {
        inputEva.openInputWith(chatTo);
    }

    /**
     * The list's bottom margin follows the semantics bar: bn while it is visible, zero while
     * hidden. The bar is toggled only between VISIBLE and INVISIBLE here, so a GONE bar stays
     * GONE.
     */
    final void setSemanticsVisible(boolean visible) {
        Logger.info("setSemantics");
        RelativeLayout.LayoutParams layoutParams =
                ((RelativeLayout.LayoutParams) this.rl_listview.getLayoutParams());
        if (visible) {
            layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(com.miretec.projectflow
                    .R.dimen.bn));
            if (this.ll_flow_chat_semantics.getVisibility() == View.INVISIBLE) {
                ll_flow_chat_semantics.setVisibility(View.VISIBLE);
            }
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            if (this.ll_flow_chat_semantics.getVisibility() == View.VISIBLE) {
                this.ll_flow_chat_semantics.setVisibility(View.INVISIBLE);
            }
        }
        this.rl_listview.setLayoutParams(layoutParams);
    }

    boolean groupPanelVisible;

    /**
     * Same bottom margin, but eg while the group panel is visible; the params are edited in place
     * and a new layout requested.
     */
    final void setListMargin(boolean z) {
        groupPanelVisible = z;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_listview
                .getLayoutParams();
        if (z) {
            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(com.miretec.projectflow.R
                    .dimen.eg));
        } else {
            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(com.miretec.projectflow
                    .R.dimen.bn));
        }
        rl_listview.requestLayout();
    }

    /**
     * True from startStackBlurView until endShareMode or onResume.
     */
    boolean blurred;

    /**
     * Staggers row animations outward from the row at listOffset: itemInScreen = (listOffset - top
     * - h/2) / h, capped at last minus first visible position. With listOffset 700, top 100 and h
     * 100 it is 5; with rows 0 to 8 on screen, row 5 starts at 0 ms, rows 4 and 6 at 50 ms, row 8
     * at 150 ms and row 0 at 250 ms. Each lasts 396 ms, so animDuration = max(5, 3) × 50 + 396 =
     * 646.
     */
    private void animateListItems(ListView lv, boolean z, int lvHeight) {
        int top;
        int alphaType;
        if (z) {
            top = this.ll_on_going_task.getTop() + lv.getTop();
            // True measures from the task panel and uses createSlideIn with -400; false measures
            // from the friend panel and uses createSlideOut with 900. Both values go to
            // AnimationHelper unchanged.
            alphaType = -400;
        } else {
            top = this.rl_friend_part.getTop() + lv.getTop();
            alphaType = 900;
        }
        // lvHeight must be non-zero: hideOnGoingTask passes its first row's height, and
        // hideFriendPanel calls this only when friendListHeight is non-zero. A negative result
        // skips the first loop, and the second then starts at an index where getChildAt returns
        // null.
        int itemInScreen = (this.listOffset - top - lvHeight / 2) / lvHeight;
        int visibleItemCount = lv.getLastVisiblePosition() - lv.getFirstVisiblePosition();
        if (itemInScreen > visibleItemCount) {
            itemInScreen = visibleItemCount;
        }
        for (int i = itemInScreen; i >= 0; i--) {
            View childAt = lv.getChildAt(i);
            if (childAt != null) {
                if (z) {
                    childAt.startAnimation(AnimationHelper.createSlideIn(alphaType, (itemInScreen - i) * 50, 396));
                } else {
                    childAt.startAnimation(AnimationHelper.createSlideOut(alphaType, (itemInScreen - i) * 50, 396));
                }
            }
        }
        for (int i = itemInScreen + 1; i <= visibleItemCount; i++) {
            View childAt = lv.getChildAt(i);
            if (childAt != null) {
                if (z) {
                    childAt.startAnimation(AnimationHelper.createSlideIn(alphaType, (i - itemInScreen) * 50, 396));
                } else {
                    childAt.startAnimation(AnimationHelper.createSlideOut(alphaType, (i - itemInScreen) * 50, 396));
                }
            }
        }
        int firstDuration = (itemInScreen + 0) * 50 + 396;
        int lastDuration = (visibleItemCount - itemInScreen) * 50 + 396;
        animDuration = firstDuration <= lastDuration ? lastDuration : firstDuration;
        // Cleanup waits for the longest animation and clears rows 0 to visibleItemCount.
        handler.postDelayed(() -> clearItemAnimations(visibleItemCount, lv), animDuration);
    }

    static void clearItemAnimations(int i, ListView listView) {
        for (int i2 = 0; i2 <= i; i2++) {
            View childAt = listView.getChildAt(i2);
            if (childAt != null) {
                childAt.clearAnimation();
            }
        }
    }

    /**
     * The blurred copy of the window (radius 8) is set while the view is still invisible, then
     * faded in over 200 ms; the raven image fades in alongside, and FriendPanelAnimationListener
     * receives the animation callbacks.
     */
    public void fadeInImage(ImageView img) {
        img.setVisibility(View.INVISIBLE);
        img.setOnClickListener(FlowActivity::dismissView);
        img.setImageBitmap(ImageUtils.blurActivityDecor(this, 8));
        AnimationHelper.fadeIn(this.iv_screen_flow_raven);

        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        animation.setAnimationListener(new FriendPanelAnimationListener(this, img));
        img.startAnimation(animation);
    }

    // 拦截模糊层的点击
    static void dismissView(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of -1 for scanning (5) or the loading screen (6) is acted on only when
        // imUid is not "Eva_AI"; code 6 rebuilds the chat screen and uploads device info.
        if (resultCode == -1 && !imUid.equals("Eva_AI")) {
            switch (requestCode) {
                case 5:
                    presenter.handleScanResult(data.getStringExtra("qrUrl"));
                    break;
                case 6:
                    loadChatTarget();
                    presenter.uploadDeviceInfo();
                    break;
                default:
                    break;
            }
        }
        // Request 7 dispatches on result codes: 8 handles a scanned QR URL, 16 adds a friend from
        // the "search" extra, and 17 reapplies immersive mode.
        if (requestCode == 7) {
            switch (resultCode) {
                case 8:
                    presenter.handleScanResult(data.getStringExtra("qrUrl"));
                    break;
                case 16:
                    presenter.addFriendBy(data.getStringExtra("search"));
                    break;
                case 17:
                    UiUtils.setImmersiveMode(this);
                    break;
                default:
                    break;
            }
        }

        // Request 20 is the at-someone picker. Result 0 resets the input, -1 inserts the chosen
        // members into the chat box, and in both cases HideInputRunnable runs 50 ms later.
        if (requestCode == 20) {
            if (resultCode == 0) {
                presenter.resetInput();
            } else if (resultCode == -1) {
                presenter.fillAtMembers(data, chatEditText.getEditableText());
            }
            handler.postDelayed(new HideInputRunnable(this), 50);
        }
    }


    /**
     * Message 19 is the banner timeout, posted 4000 ms after a banner appears. It dismisses a
     * showing banner, leaves full screen and re-enables both voice buttons; dismissBanner removes
     * it when the banner is closed by hand.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 19:
                if (bannerPopup != null && bannerPopup.isShowing()) {
                    bannerPopup.dismiss();
                    setFullScreenFlag(false);
                    runOnMainThread(false);
                    this.btn_eva.setTouchable(true);
                    this.btn_semantics.setTouchable(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing when no input panel is open. Otherwise the IME is hidden at once, unless the
     * window's soft input mode is 2 or nothing has focus, and the panels themselves are hidden 80
     * ms later.
     */
    final void hideSoftKeyboard() {

        if (inputChat.isInputPanelShown() || this.inputEva.isInputVisible()) {
            setTouchPartsVisible(true);
            inputMethodManager.isActive();
            handler.postDelayed(this::hidePanels, (long) 80);
            if (!(getWindow().getAttributes().softInputMode == 2 || getCurrentFocus() ==
                    null)) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            }
        }
    }

    final void hidePanels() {
        if (inputChat.isInputPanelShown()) {
            inputChat.hidePanels();
        }
        if (inputEva.isInputVisible()) {
            inputEva.hideInput();
        }
    }

    /**
     * Immediate variant used by onPause: with sendNow the panels and IME close at once, while with
     * false only the swipe strips are shown again.
     */
    private void dismissInputs(boolean sendNow) {
        if (inputChat.isInputPanelShown() || inputEva.isInputVisible()) {
            setTouchPartsVisible(true);
            inputMethodManager.isActive();
            if (sendNow) {
                if (inputChat.isInputPanelShown()) {
                    inputChat.hidePanels();
                }
                if (inputEva.isInputVisible()) {
                    inputEva.hideInput();
                }
                if (!(getWindow().getAttributes().softInputMode == 2 || getCurrentFocus() ==
                        null)) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                }
            }
        }
    }


    /**
     * A relation update sends the user back through LoadingDataActivity with type 1.
     */
    public void onEventMainThread(UpdateRelationHandler updateRelationHandler) {

        startLoadingData(1);
    }

    /**
     * On connect the title comes back. When the server requires login, the stored login info is
     * uploaded and the loading screen opened with the event's type; a type 1 connect without login
     * only uploads device info and, for a logged-in user, refreshes the unread count.
     */
    public void onEventMainThread(ConnectEvent connectEvent) {
        if (this.tv_chat_name != null) {
            this.tv_chat_name.setVisibility(View.VISIBLE);
        }
        this.tv_socket_state.setVisibility(View.GONE);
        if (connectEvent.loginRequired) {
            this.presenter.uploadInfo(this.loginInfoHandler);
            startLoadingData(connectEvent.type);
        } else if (connectEvent.type == 1) {
            this.presenter.uploadDeviceInfo();
            if (this.loggedIn) {
                this.presenter.refreshTitleUnread();
            }
        }
        this.connectError = false;
    }

    public void onEventMainThread(ConnectErrorEvent connectErrorEvent) {

        showConnectionState(com.miretec.projectflow.R.string.gk, true);
        this.connectError = true;
    }

    /**
     * After an error only a socket that is not connected is reconnected; without a prior error it
     * reconnects every time. The eva button is touchable exactly when the network is available.
     */
    public void onEventMainThread(NetWorkAvailableEvent netWorkAvailableEvent) {
        if (netWorkAvailableEvent.available) {
            if (this.connectError) {
                if (!this.socketManager.isConnected()) {
                    this.socketManager.reconnect();
                }
                this.connectError = false;
            } else {
                this.socketManager.reconnect();
            }
        }
        this.btn_eva.setTouchable(netWorkAvailableEvent.available);
    }

    public void onEventMainThread(ConnectingEvent connectingEvent) {

        if (!this.socketManager.isConnected()) {
            showConnectionState(com.miretec.projectflow.R.string.gm, false);
        }
    }

    public void onEventMainThread(ConnectTimeoutEvent connectTimeoutEvent) {

        showConnectionState(com.miretec.projectflow.R.string.gl, true);
    }

    public void onEventMainThread(DisconnectEvent disconnectEvent) {

        showConnectionState(com.miretec.projectflow.R.string.gn, true);
    }

    public void onEventMainThread(LogoutEvent logoutEvent) {

        this.loggedOut = true;
        this.loggedIn = false;
    }

    /**
     * A message for the open chat sets its target again through the presenter; any other message
     * only refreshes the unread count in the title.
     */
    public void onEventMainThread(NewMessageEvent newMessageEvent) {

        if (this.chatTo.equals(newMessageEvent.imUid)) {
            this.presenter.setChatTarget(newMessageEvent.imUid, this.singleChat);
        } else {
            this.presenter.refreshTitleUnread();
        }
    }

    public void onEventMainThread(SetGroupNameHandler setGroupNameHandler) {

        if (this.chatTo.equals(setGroupNameHandler.groupId)) {
            this.tv_chat_name.setText(setGroupNameHandler.newName);
        }
    }

    public void onEventMainThread(QuitGroupHandler quitGroupHandler) {

        if (quitGroupHandler.dissolve) {
            openChat("Eva_AI", true);
        }
    }

    /**
     * useResponseKey returns to the Eva chat whatever chat is open; otherwise only the affected
     * group's screen shows the dialog.
     */
    public void onEventMainThread(DropGroupHandler dropGroupHandler) {

        if (dropGroupHandler.useResponseKey) {
            openChat("Eva_AI", true);
        } else if (this.chatTo.equals(dropGroupHandler.groupId)) {
            showLogoutDialog(false);
        }
    }

    public void onEventMainThread(DropGroupMemberHandler dropGroupMemberHandler) {

        if (dropGroupMemberHandler.selfRemoved && this.chatTo.equals(dropGroupMemberHandler.groupId)) {
            showLogoutDialog(true);
        }
    }

    /**
     * The title changes for group renames too, but only a non-group rename updates evaNick.
     */
    public void onEventMainThread(RenameEvent event) {
        this.tv_chat_name.setText(event.name);
        if (!event.isGroup) {
            this.evaNick = event.name;
        }
    }

    public void onEventMainThread(ClearChatHistoryHandler clearChatHistoryHandler) {

        this.flow_shadow.setVisibility(View.INVISIBLE);
        this.btn_eva.cancelWaveView();
    }

    public void onEventMainThread(GetGroupProfileMemHandler getGroupProfileMemHandler) {

        this.presenter.refreshGroups();
    }

    public void onEventMainThread(ThanksHandler thanksHandler) {

        startActivity(new Intent(this, ThanksActivity.class));
    }

    public void onEventMainThread(WelcomeVideoHandler welcomeVideoHandler) {

        startActivity(new Intent(this, NewWelcomeVideoActivity.class));
    }

    /**
     * In a friend chat, that friend's id goes to the chooser as "chatTo"; the Eva chat and groups
     * pass nothing.
     */
    public void onEventMainThread(SemanticCreateGroupHandler semanticCreateGroupHandler) {

        Intent intent = new Intent(this, ChooseFriendActivity.class);
        if (!"Eva_AI".equals(this.chatTo) && this.singleChat) {
            intent.putExtra("chatTo", this.chatTo);
        }
        startActivity(intent);
    }

    public void onEventMainThread(VersionInfoHandler versionInfoHandler) {

        startActivity(new Intent(this, VersionInfoActivity.class));
    }

    public void onEventMainThread(ServiceNotSupportHandler serviceNotSupportHandler) {

        this.btn_semantics.setTipText(serviceNotSupportHandler.message);
    }

    /**
     * Opens the first returned friend unless the list is empty or that id is "none", in which case
     * message c6 is shown and the inputs closed.
     */
    public void onEventMainThread(ChatToFriendHandler chatToFriendHandler) {

        this.btn_eva.cancelWaveView();
        if (chatToFriendHandler.friends.size() != 0) {
            String imUid = chatToFriendHandler.friends.get(0);
            if (!imUid.equals("none")) {
                openChat(imUid, true);
                return;
            }
        }
        showMessage2(getString(com.miretec.projectflow.R.string.c6));
        hideSoftKeyboard();
    }

    /**
     * Banners never appear in the Eva chat. A showing banner and its pending timeout are replaced.
     * Both voice buttons are disabled and full screen set until the banner closes, by hand or
     * through message 19 after 4000 ms, and swipes on it are read with a 50 px threshold.
     */
    public void onEventMainThread(ShowBannerTipEvent event) {

        if (!"Eva_AI".equals(this.chatTo)) {
            if (bannerPopup != null && bannerPopup.isShowing()) {
                bannerPopup.dismiss();
                handler.removeMessages(19);
            }
            hideSoftKeyboard();
            btn_eva.setTouchable(false);
            this.btn_semantics.setTouchable(false);
            String msgType = event.data.optString("type");
            View layout;
            // Types 0 and 3 use layout au, every other type av.
            if (event.type != 3 && event.type != 0) {
                layout = getLayoutInflater().inflate(com.miretec.projectflow.R.layout.av, null);
            } else {
                layout = getLayoutInflater().inflate(com.miretec.projectflow.R.layout.au, null);
            }

            ImageView avatar = (ImageView) layout.findViewById(com.miretec.projectflow.R.id.i8);
            TextView content = (TextView) layout.findViewById(com.miretec.projectflow.R.id.i7);

            setFullScreenFlag(true);

            this.bannerPopup = new PopupWindow(layout, -1, -2);
            bannerPopup.setAnimationStyle(com.miretec.projectflow.R.style.ek);
            bannerPopup.setClippingEnabled(false);
            bannerPopup.showAtLocation((View) findViewById(com.miretec.projectflow.R.id.jr), 48, 0, 0);
            handler.sendEmptyMessageDelayed(19, 4000);
            GestureDetector bannerDetector = new GestureDetector(this,
                    new SwipeGestureListener(50, new BannerGestureListener(this)));
            layout.setOnTouchListener((v, motionEvent) -> dispatchTouch(bannerDetector, v, motionEvent));

            // Type 0 is an Eva message shown without an avatar and, for text, without a name
            // prefix. Type 3 comes from a friend or group, and both banner and avatar open that
            // chat. Types 1 and 2 show the raw "msg", the banner opening Eva and the avatar adding
            // a friend by that text. Message types other than txt, audio, card and img leave the
            // text empty.
            int type = event.type;
            switch (type) {
                case 0:
                case 3: {
                    String userName;
                    String imUid;
                    if (type == 0) {
                        userName = evaNick;
                        avatar.setVisibility(View.GONE);
                        imUid = "Eva_AI";
                    } else {
                        imUid = event.imUid;
                        avatar.setOnClickListener(v -> openChatFromBanner(imUid, v));
                        if (event.singleChat) {
                            UserContact userContact = presenter.getSingleChat(imUid);
                            // If the contact or group cannot be found, the case ends here: the
                            // banner still shows and times out, with empty text and no banner
                            // click.
                            if (userContact == null) {
                                break;
                            }
                            userName = userContact.getEmail();
                        } else {
                            ChatSession chatSession = presenter.getGroupChat(imUid);
                            if (chatSession == null) {
                                break;
                            }
                            userName = chatSession.getDraft();
                        }
                    }

                    layout.setOnClickListener(v -> openChatFromShare(imUid, v));

                    switch (msgType) {
                        case "txt":
                            content.setText((type == 0 ? "" : userName + ": ") + event.data.optString("msg"));
                            break;
                        case "audio":
                            content.setText(userName + getString(com.miretec.projectflow.R.string.af));
                            break;
                        case "card":
                            content.setText(userName + getString(com.miretec.projectflow.R.string.ad));
                            break;
                        case "img":
                            content.setText(userName + getString(com.miretec.projectflow.R.string.ae));
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 1:
                case 2:
                    content.setText(event.data.optString("msg"));
                    layout.setOnClickListener(this::dismissBannerOpenEva);
                    avatar.setOnClickListener(v -> openBannerMessage(event, v));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Returns the detector's result, so the banner consumes only touches the detector handled.
     */
    static boolean dispatchTouch(GestureDetector gestureDetector, View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    void openChatFromBanner(String imuid, View v) {
        dismissBanner();
        openChat(imuid, true);

    }

    void openChatFromShare(String imuid, View v) {
        dismissBanner();
        openChat(imuid, true);

    }


    void dismissBannerOpenEva(View v) {
        dismissBanner();
        openChat("Eva_AI", true);

    }

    void openBannerMessage(ShowBannerTipEvent event, View v) {
        dismissBanner();
        runOnMainThread(false);
        this.presenter.addFriendBy(event.data.optString("msg"));
    }

    /**
     * Assumes a banner exists; only the banner's own listeners call it.
     */
    final void dismissBanner() {
        this.bannerPopup.dismiss();
        setFullScreenFlag(false);
        handler.removeMessages(19);
        this.btn_eva.setTouchable(true);
        this.btn_semantics.setTouchable(true);
    }

    /**
     * The keyboard provider reports the next height once to applyInputMode, which removes the
     * callback again after using it.
     */
    public void onEventMainThread(InputMethodChangeEvent inputMethodChangeEvent) {

        this.keyboardListener.setHeightCallback(this::applyInputMode);

    }

    /**
     * The height goes to whichever input is open, the Eva input first; with neither open it is
     * dropped.
     */
    void applyInputMode(int dp200) {
        if (inputEva.isInputVisible()) {
            inputEva.setChatbarOffset(dp200);
        } else if (this.inputChat.isInputPanelShown()) {
            this.inputChat.onKeyboardShown(dp200);
        }
        this.keyboardListener.clearHeightCallback();
    }

    /**
     * -1025 is the bitwise complement of 1024, so clearing removes exactly the bit that setting
     * added; flag 512 is added and cleared in the same pairs.
     */
    private void setFullScreenFlag(boolean z) {

        if (z) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= 1024;
            getWindow().setAttributes(attributes);
            getWindow().addFlags(512);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= -1025;
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(512);
        }
    }


    public void onEventMainThread(ServiceInfoHandler serviceInfoHandler) {

        this.btn_eva.cancelWaveView();
    }


    /**
     * The pushed request becomes the active one: its action fills pendingRequest and the Eva input
     * is positioned by its level. An inputBool request brings up the bottom bar, and a userName
     * request opens the remark editor in client-info mode.
     */
    public void onEventMainThread(ClientInfoHandler clientInfoHandler) {

        this.clientInfoHandler = clientInfoHandler;
        this.pendingRequest = clientInfoHandler.getRequestAction();
        setEvaState(clientInfoHandler.getInputLevel());
        if (clientInfoHandler.hasRequest("clientInfo.inputBool")) {
            runOnMainThread(true);
        }
        if (clientInfoHandler.hasRequest("clientInfo.userName")) {
            setSemanticsFlag(true);
        }
    }

    /**
     * The login is saved and applied on the device before the socket logs in with the same uid and
     * token.
     */
    public void onEventMainThread(LoginInfoHandler loginInfoHandler) {

        this.loginInfoHandler = loginInfoHandler;
        this.pendingRequest = "";
        setEvaState(loginInfoHandler.getInputLevel());
        loginInfoHandler.saveToPreferences(this);
        applyLoginInfo(loginInfoHandler);
        this.socketManager.login(loginInfoHandler.imUid, loginInfoHandler.imToken);
    }

    public void onEventMainThread(LoadFlowFriendEvent loadFlowFriendEvent) {

        this.friendLoaded = true;

    }

    public void onEventMainThread(ClientConfirmHandler clientConfirmHandler) {

        runOnMainThread(true);
    }

    /**
     * Ignored while paused or when the code is empty. Once camera permission is granted,
     * CaptureLaunchAction handles the URL; errors and completion are only logged.
     */
    public void onEventMainThread(QRCodeHandler qrCodeHandler) {

        String qrurl = qrCodeHandler.getQrCode();
        if (!TextUtils.isEmpty(qrurl) && !this.paused) {
            PermissionRequest[] requests = PermissionRequests.getRequests("android.permission.CAMERA");
            Observable.just(new Object()).compose(PermissionManager.getInstance(this).requestPermissions(requests))
                    .subscribe(new CaptureLaunchAction(this, qrurl), FlowActivity::logError, FlowActivity::logComplete);
        }

    }

    static void logError(Throwable e) {
        Log.e("CaptureActivity", "onError", e);
    }

    static void logComplete() {
        Log.i("CaptureActivity", "OnComplete");
    }


    public void onEventMainThread(VideoHandler videoHandler) {
        if (videoHandler.uri != null) {
            Logger.error("VideoUri", "Come");
        } else {
            Logger.error("onEventMainThread", "VideoHandler Uri NULL");
        }
    }


    /**
     * Both "url" and "hideBar" must be present; a missing or mistyped key throws JSONException and
     * no page opens.
     */
    public void onEventMainThread(ServicePopWindowHandler servicePopWindowHandler) {

        JSONObject jSONObject = servicePopWindowHandler.params;
        Logger.info("ServicePopWindowHandler", jSONObject.toString());
        Intent intent = new Intent(this, FlowWebActivity.class);
        try {
            intent.putExtra("url", jSONObject.getString("url"));
            intent.putExtra("hideBar", jSONObject.getInt("hideBar"));
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * The passed view becomes currentVideo and is stopped. The clip then plays in the full-size
     * player over a static image of the list, growing from half size over 260 ms. Any exception
     * during setup stops playback again, and a touch on the container goes to
     * StopVideoTouchListener. With a null uri nothing is shown.
     */
    @Override
    public void playShortVideo(Uri uri, Uri previewUri, TextureVideoView v) {
        hideSoftKeyboard();
        shortVideoPlaying = true;

        currentVideo = v;

        if (currentVideo != null) {
            currentVideo.stop();
        }

        Logger.error("Corvin", "onShortVideoShow()");

        if (uri != null) {
            try {
                this.short_video.destroyDrawingCache();
                showVirtualImage();
                this.video_container.setVisibility(View.VISIBLE);
                this.short_video.setVisibility(View.VISIBLE);
                this.short_video.setMediaPlayerCallback(new ShortVideoStateListener(this, uri));
                this.short_video.setTag(uri);
                this.short_video.setVideoURI(uri);
                this.short_video.setVolume(0, 100);
                this.short_video.start();
                this.short_video.setScaleX(0.5f);
                this.short_video.setScaleY(0.5f);
                this.short_video.animate().scaleX(1f).scaleY(1f).setDuration(260).setListener(null);
            } catch (Exception e) {
                stopShortVideo();
            }
            this.video_container.setOnTouchListener(new StopVideoTouchListener(this));
        }
    }

    /**
     * The player shrinks to half size over 400 ms; ShortVideoAnimatorListener receives the end of
     * that animation.
     */
    public void stopShortVideo() {
        shortVideoPlaying = false;
        this.short_video.stop();
        this.short_video.setScaleX(1f);
        this.short_video.setScaleY(1f);
        this.short_video.animate().scaleX(0.5f).scaleY(0.5f).setDuration(400).setListener(new
                ShortVideoAnimatorListener(this));
    }


    // 点击响应
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            // Taps on the friend panel background close it, ignoring repeats within 600 ms.
            case com.miretec.projectflow.R.id.gu:
                if (!UiUtils.isFastClick(600)) {
                    hideFriendPanel(false);
                }
                break;

            case com.miretec.projectflow.R.id.re:

                this.rl_invite_friend.setVisibility(View.GONE);
                break;

            case com.miretec.projectflow.R.id.mv:
                // 设置语音播放方式
                // 判断当前的播放方式，并进行相应改变
                if ((appContext.getBooleanWithDefault("audio_mode_speaker", true))) {
                    this.iv_audio_mode.setImageDrawable(getResources().getDrawable(com.miretec.projectflow.R
                            .drawable.hg));
                    appContext.putBoolean("audio_mode_speaker", false);
                } else {
                    this.iv_audio_mode.setImageDrawable(getResources().getDrawable(com.miretec.projectflow.R
                            .drawable.hi));
                    appContext.putBoolean("audio_mode_speaker", true);

                }
                exitAudioMode();
                break;

            default:
                break;
        }
    }



    /**
     * setIntent comes first so that loadChatTarget reads the new extras when the platform delivers
     * a new intent to this running instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        loadChatTarget();
    }

    /**
     * The socket is stopped only if the user has not logged out, and marked as not started either
     * way. Adapters cancel, the shake detector unregisters, and the music service is stopped when
     * a track is selected but not playing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!this.loggedOut) {
            this.socketManager.stop();
        }
        this.socketManager.setStarted(false);
        if (this.friendAdapter != null) {
            this.friendAdapter.cancel();
        }
        if (this.groupFriendAdapter != null) {
            this.groupFriendAdapter.cancel();
        }
        if (this.groupMsgAdapter != null) {
            this.groupMsgAdapter.cancel();
        }
        if (this.audioPlayerHelper != null) {
            this.audioPlayerHelper.unregister();
        }
        this.btn_semantics.destroy();
        this.btn_eva.destroy();

        if ((currentPlayer() != null) && MusicPlayerManager.getInstance().hasSelectedTrack() && !currentPlayer()
                .isPlaying()) {

            Intent playIntent = new Intent(FlowActivity.this, PlayerService.class);
            stopService(playIntent);
        }
        this.touchHelper.release();
    }

    /**
     * Skipped while choosingPic is set.
     */
    public void onChoosePic(View view) {
        if (!choosingPic) {
            hideSoftKeyboard();
            choosePicture(chatTo, singleChat);
        }
    }

    /**
     * Button counterpart of onEditorAction for the Eva box: blank text is cleared, otherwise the
     * text is submitted as client info when such a request is active, and the list scrolls to the
     * end.
     */
    public void onNextStep(View view) {
        inputText = editText.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            editText.getEditableText().clear();
        } else {
            if (clientInfoLoaded || "request_client_info".equals(pendingRequest)) {
                submitClientInfo(inputText);
            }
            showProgress();
        }
    }


    /**
     * Media selection starts only after storage read permission is granted; PermissionErrorAction
     * handles failures.
     */
    public void choosePicture(final String str, final boolean z) {
        PermissionRequest[] permissionRequests = PermissionRequests.getRequests("android.permission.READ_EXTERNAL_STORAGE");
        Observable.just(new Object()).compose(PermissionManager.getInstance(this).requestPermissions(permissionRequests))
                .subscribe(new MediaSelectorLaunchAction(this, str, z), new PermissionErrorAction(this));
    }

    /**
     * The task list stays disabled until showOnGoingTask's reset enables it.
     */
    @Override
    public void showContacts(List<MessageCode> messageCodes) {

        tabCardAdapter = new TabCardListAdapter(this, messageCodes, false);
        lv_on_going_task.setAdapter(tabCardAdapter);
        lv_on_going_task.setEnabled(false);
        lv_on_going_task.setOnItemClickListener(new MessageItemClickListener(this));
    }

    /**
     * friendLoaded, which gates showFriendPanel, is set here only for a logged-in user;
     * LoadFlowFriendEvent also sets it.
     */
    @Override
    public void showFriends(io.realm.RealmResults<UserContact> userContacts, io.realm.RealmResults<UserContact>
            otherFriendLists) {
        friendAdapter = new FriendAdapter(this, userContacts, presenter.getGroupChatStore(), presenter.getPrivateChatStore(), this);
        lv_friend.setAdapter(friendAdapter);
        if (loggedIn) {
            friendLoaded = true;
            presenter.refreshTitleUnread();
        }
        groupFriendAdapter = new FriendAdapter(this, otherFriendLists, presenter.getGroupChatStore(), presenter.getPrivateChatStore(), this);
    }

    @Override
    public void setLoading(boolean show) {
        iv_new_msg.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only the first call builds the adapter; later calls keep the existing one.
     */
    @Override
    public void showGroups(io.realm.RealmResults<ChatSession> groups) {
        if (groupListAdapter == null) {
            groupListAdapter = new GroupListAdapter(this, groups, presenter.getGroupChatStore(), presenter.getPrivateChatStore(),
                    presenter.getHistoryStore(), this);
        }
    }

    @Override
    public void setTabIndex(int visibility) {
        rl_friend_part.setVisibility(visibility);
    }

    /**
     * Scrolls to the last row of whatever adapter the chat list holds; every send path ends here.
     */
    @Override
    public void showProgress() {
        lv_chat.setSelection(lv_chat.getAdapter().getCount() - 1);
    }

    @Override
    public void showAvatarSaved(String picLocalPath, String showPicPath) {
        Intent intent = new Intent(this, PicShowActivity.class);
        intent.putExtra("picuri", picLocalPath);
        if (!TextUtils.isEmpty(showPicPath)) {
            intent.putExtra("local_path", showPicPath);
        }
        startActivity(intent);
    }

    /**
     * Each chat switch starts this activity again with imUid and singleChat extras and a fade;
     * navigating blocks swipes until onResume.
     */
    @Override
    public void openChat(String imuid, boolean single) {
        this.navigating = true;
        Intent intent = new Intent(this, FlowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imUid", imuid);
        bundle.putBoolean("singleChat", single);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void runOnUiThread2(Runnable runnable) {
        if (runnable != null) {
            runOnUiThread(runnable);
        }
    }

    /**
     * Clears whichever box is on screen, the Eva box taking precedence.
     */
    @Override
    public void hideProgress() {
        if (this.editText != null && editText.isShown()) {
            editText.getText().clear();
        } else if (this.chatEditText != null && this.chatEditText.isShown()) {
            this.chatEditText.getText().clear();
        }
    }

    @Override
    public void addTextWatcher(AtMentionWatcher atMentionWatcher) {
        if (atMentionWatcher != null) {
            chatEditText.addTextChangedListener(atMentionWatcher);
        }
    }

    @Override
    public void removeTextWatcher(AtMentionWatcher atMentionWatcher) {
        if (atMentionWatcher != null) {
            chatEditText.removeTextChangedListener(atMentionWatcher);
        }
    }

    /**
     * Opens the at-someone picker for this group under request 20; atSomeoneOpen keeps onPause
     * from closing the inputs meanwhile.
     */
    @Override
    public void showEmptyState() {
        this.atSomeoneOpen = true;
        Intent intent = new Intent(this, AtSomeoneActivity.class);
        intent.putExtra("group_id", this.chatTo);
        startActivityForResult(intent, 20);
    }

    /**
     * Puts the text in the chat box, moves the cursor to its end and focuses the box.
     */
    @Override
    public void showError(String text) {
        this.chatEditText.setText(text);
        this.chatEditText.setSelection(text.length());
        this.chatEditText.requestFocus();
    }

    @Override
    public void finishPage() {
        if (this.chatEditText != null) {
            this.chatEditText.requestFocus();
        }
    }

    /**
     * Back first closes a playing short video and only a second press leaves.
     */
    @Override
    public void onBackPressed() {
        if (shortVideoPlaying) {
            stopShortVideo();
            return;
        }
        super.onBackPressed();
    }


}
