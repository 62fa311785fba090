/*
 * Fragment that runs the chat input bar and switches it between three states: soft keyboard,
 * emoticon/photo box, or closed. Its owner reports keyboard changes through onKeyboardShown and
 * onKeyboardHidden. The first lifts the bar by the keyboard height, saves that height and closes
 * the box; the second closes the panel unless suppressHide is set, then runs any pendingAction.
 * The click listeners and posted tasks in this package read and write its package-private fields
 * directly. showBox and hideBox call the callback without a null check, so setCallback must come
 * first.
 */
package com.zalbenex.emoticon.chatview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenex.emoticon.DimenRes;
import com.zalbenex.emoticon.IdRes;
import com.zalbenex.emoticon.LayoutIds;
import com.zalbenex.emoticon.chatview.chatbox.ChatToolBox;
import com.zalbenex.emoticon.chatview.chatbox.OneShowView;
import com.zalbenex.emoticon.chatview.emoticon.EmotionView;
import com.zalbenex.emoticon.event.EmoticonShowEvent;
import com.zalbenex.emoticon.util.EmoticonManager;
import com.zalbenex.emoticon.util.ScreenUtils;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;

/**
 * 显示选择表情和照片键盘的fragment ，有软键盘，表情键盘和照片键盘三种状态
 * <p>
 *     用分层布局处理键盘高度变化，输入框始终在键盘上方，显示软键盘时获取高度缓存供表情区域显示
 *
 * chatBar 高度固定，距底部为键盘高度
 * inputChatContainer 选择表情和照片的区域，隐藏输入区域时不可见
 *
 */
public class InputChat extends Fragment {
    protected LinearLayout rootView;
    /**
     * Its bottom margin tracks the keyboard height while the keyboard is up; ChatBarResetTask sets
     * it back to 0 before the box opens.
     */
    LinearLayout chatBar;
    /**
     * 选择表情和照片的ui
     */
    LinearLayout inputChatContainer;
    /**
     * 是否开启选择表情的功能
     */
    boolean emojiEnabled = true;
    private TextView.OnEditorActionListener editorActionListener;
    CustomEditText editText;

    /**
     * Shows one child at a time, either emojiButton or emoji2chatButton, which the click listeners
     * and showInputPanel swap.
     */
    OneShowView faceView;
    OneShowView picView;
    Button emojiButton;
    Button emoji2chatButton;
    ChatToolBox chatToolBox;
    /**
     * 表情和照片区域
     */
    OneShowView boxView;
    EmotionView emotionView;
    /**
     * Set when the keyboard or the box is requested, and cleared only when hideInputPanel really
     * closes the panel; onPause reads it together with inputPanelShown.
     */
    private boolean inputActive;
    /**
     * True while inputChatContainer is visible; hideInputPanel does nothing unless this is set.
     */
    private boolean inputPanelShown;

    /**
     * Both tasks are created in setupListeners, posted by showKeyboardInput and removed in
     * onPause.
     */
    private Runnable showInputTask;
    private Runnable toggleInputTask;
    /**
     * 输入区域状态及表情点击的回调
     */
    protected InputChatCallback callback;
    /**
     * The attached Activity, set in onAttach; setupListeners casts it back to Activity.
     */
    Context hostContext;
    /**
     * 点击表情按钮时置位，软键盘隐藏时不隐藏输入区域
     */
    boolean suppressHide;
    /**
     * 软键盘是否显示
     */
    boolean keyboardShown;
    /**
     * 软键盘高度缓存
     */
    private int keyboardHeight;

    /**
     * Set only by hideKeyboardAndRun while the keyboard is up; it runs once in onKeyboardHidden
     * and is then cleared.
     */
    Runnable pendingAction;

    public InputChat() {
        // Registration lasts from construction until onDestroy, not from attach.
        EventBus.getDefault().register(this);
        callback = null;
    }


    public void onEvent(EmoticonShowEvent event) {
        // EventBus finds this method by its name. While the event reports visible, emojiEnabled is
        // false and both emoji buttons ignore taps.
        emojiEnabled = !event.isVisible();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout root must be a LinearLayout for this cast. attachToRoot is false because the
        // fragment adds the returned view itself.
        rootView = (LinearLayout) inflater.inflate(
                LayoutIds.input_chat_style, container, false);
        // 初始化view
        bindViews();
        // 对表情缓存初始化
        initEmoticonManager();
        // 设置监听
        setupListeners();
        return rootView;
    }

    private void bindViews() {
        inputChatContainer = (LinearLayout) rootView
                .findViewById(IdRes.input_chat_container);
        chatBar = (LinearLayout) rootView.findViewById(IdRes.chat_bar);
        faceView = (OneShowView) rootView.findViewById(IdRes.face_view);
        picView = (OneShowView) rootView.findViewById(IdRes.pic_view);
        emojiButton = (Button) rootView.findViewById(IdRes.emoji_button);
        emoji2chatButton = (Button) rootView.findViewById(IdRes.emoji2chat_button);
        boxView = (OneShowView) rootView.findViewById(IdRes.box_view);
        chatToolBox = (ChatToolBox) rootView
                .findViewById(IdRes.chat_tool_box);
        emotionView = (EmotionView) rootView
                .findViewById(IdRes.emotion_view);
        editText = (CustomEditText) rootView.findViewById(IdRes.et_chat_input);
    }

    private void initEmoticonManager() {
        EmoticonManager manager = EmoticonManager.getInstance(hostContext);
        // The first panel starts loading the default emoticons and the saved recents.
        if (manager.getTabs() == null) {
            manager.startLoading();
        }
        // initTabs runs every time a view is created, but loading is started only while no tabs
        // exist.
        manager.initTabs();
    }

    private void setupListeners() {
        // Must run after bindViews, because every field used here is set there.
        editText.requestFocus();
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        editText.init((Activity) hostContext);
        editText.setOnEditorActionListener(editorActionListener);

        emotionView.setEmotionClickListener(new InputChatEmotionListener(this));
        // Tab index 1 is chosen at start, and syncKeyboardHeight chooses it again when the
        // keyboard height changes.
        emotionView.switchTab(1);
        emojiButton.setOnClickListener(new EmojiButtonClickListener(this));
        emoji2chatButton.setOnClickListener(new EmojiToChatClickListener(this));

        InputMethodManager imm = (InputMethodManager) hostContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        showInputTask = new ShowInputTask(this);
        toggleInputTask = new ToggleSoftInputTask(this, imm);
    }

    public CustomEditText getEditText() {
        return editText;
    }

    public boolean isInputActive() {
        return inputActive;
    }

    public boolean isInputPanelShown() {
        return inputPanelShown;
    }

    /**
     * 显示软键盘
     */
    public void showKeyboardInput() {
        // This is set before the null check, so it stays true even when the view does not exist
        // yet.
        inputActive = true;
        if (editText != null && hostContext != null) {
            editText.setEnabled(true);
            // The keyboard is toggled after 50 ms and showInputPanel runs after 250 ms, so the
            // panel appears after the keyboard request.
            editText.postDelayed(toggleInputTask, 50L);
            editText.postDelayed(showInputTask, 250L);
            editText.requestFocus();
        } else {
            Logger.error("mctest","editText is null");
        }
    }

    /**
     * 显示输入区域
     */
    public void showInputPanel() {
        // Without a callback, nothing changes here, not even inputPanelShown.
        if (editText != null && callback != null) {
            inputChatContainer.setVisibility(View.VISIBLE);
            editText.setEnabled(true);
            callback.onShowInput();
            inputPanelShown = true;
            faceView.setChildView(emojiButton);
        }
    }

    /**
     * 隐藏输入区域
     */
    public void hideInputPanel() {
        // The inputPanelShown guard means repeated calls fire onHideInput only once per opening.
        if (editText != null && callback != null && inputPanelShown) {
            inputChatContainer.setVisibility(View.GONE);
            callback.onHideInput();
            inputActive = false;
            inputPanelShown = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setCallback(InputChatCallback callback) {
        this.callback = callback;
    }

    /**
     * 获得表情布局的高度，优先使用缓存的软键盘高度
     */
    private int getKeyboardHeight() {
        // Lookup order: the in-memory value first, then the saved preference, then
        // calculateKeyboardHeight(0). Example: on a first run with nothing saved, 0 leads to the
        // preference, which is 0, which leads to whatever ScreenUtils.atLeastGridHeight returns
        // for 0; that result is kept for later calls.
        if (keyboardHeight == 0) {
            keyboardHeight = getActivity().getSharedPreferences("sys_variable",
                    Context.MODE_PRIVATE).getInt("virtual_keyboard_height", 0);
            if (keyboardHeight == 0) {
                if (getActivity() != null) {
                    keyboardHeight = calculateKeyboardHeight(0);
                } else {
                    keyboardHeight = 460;
                }
            }
        }
        return keyboardHeight;
    }

    /**
     * 显示表情和照片区域
     */
    final void showBox() {
        // Returns early when the box is already visible, so onShowBox fires once for each opening.
        if (boxView == null || isBoxShown()) {
            return;
        }
        Logger.info("showBoxview");
        // 显示inputchat区域
        inputChatContainer.setVisibility(View.VISIBLE);
        inputActive = true;
        inputPanelShown = true;
        boxView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boxView
                .getLayoutParams();
        // The box takes the height of the last keyboard, so it fills the same space.
        params.height = getKeyboardHeight();
        boxView.setLayoutParams(params);
        callback.onShowBox();
    }

    /**
     * @return 返回是否隐藏软键盘成功
     */
    protected boolean hideKeyboardAndRun(Runnable action) {
        // While the keyboard is up, the action waits for onKeyboardHidden and replaces any earlier
        // pending action. Otherwise it runs now. Returns true only in the deferred case.
        if (keyboardShown) {
            pendingAction = action;
            hideKeyboard();
            return true;
        } else {
            if (action != null) {
                action.run();
            }
            pendingAction = null;
            return false;
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        Logger.info("mctest", "hidekeyboard");
        View v = getView();
        if (v != null) {
            final InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // keyboardShown is not cleared here; that happens when the owner calls
            // onKeyboardHidden.
            v.postDelayed(new HideKeyboardTask(this, imm, v), 16L);
        }
    }

    /**
     * 软键盘显示后改变布局：输入框贴在其上方
     * <p>
     * 1、设置chatbar的margin；
     * 2、获取键盘高度并缓存；
     * 3、更新表情布局高度；
     * 4、隐藏表情布局
     */
    public void onKeyboardShown(int height) {
        //设置chatbar的margin
        adjustBarForKeyboard(height);

        // 获取键盘高度
        height = syncKeyboardHeight(height);
        // adjustBarForKeyboard used the raw height; this saved value is the synced height minus
        // the status bar. Example: raw 900 with a 72 px status bar gives a margin of 828; if
        // ScreenUtils returns 900 unchanged, 828 is saved, used for the box and cached.
        height -= getStatusBarHeight(hostContext);
        // apply() writes in the background; the next syncKeyboardHeight reads this value back to
        // compare.
        getActivity()
                .getSharedPreferences("sys_variable",
                        Context.MODE_PRIVATE).edit()
                .putInt("virtual_keyboard_height", height).apply();

        // 改变表情布局以便显示表情键盘区域
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boxView
                .getLayoutParams();
        params.height = height;
        boxView.setLayoutParams(params);
        keyboardHeight = height;
        // Set before hideBox so that a later showKeyboard call is not taken as needed.
        keyboardShown = true;
        // 软键盘显示隐藏其他拓展布局
        hideBox();
    }

    /**
     * 软键盘出现时修改chatbar的margin和高度
     */
    public void adjustBarForKeyboard(int height) {
        // The margin is the raw height minus the status bar, and the bar's own height is reset to
        // the fixed dimension each time.
        int statusBarHeight = getStatusBarHeight(hostContext);
        height -= statusBarHeight;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chatBar
                .getLayoutParams();
        params.setMargins(0, 0, 0, height);
        params.height = hostContext.getResources().getDimensionPixelOffset(DimenRes.bottom_bar_height);
        chatBar.setLayoutParams(params);
    }

    /**
     * 隐藏软键盘后执行等待的Runnable
     */
    public void onKeyboardHidden() {
        // 隐藏键盘后隐藏整个布局
        if (!suppressHide) {
            // suppressHide protects only one hide: it is consumed here.
            hideInputPanel();
        } else {
            suppressHide = false;
        }
        // Cleared before the pending action runs, so the action sees the keyboard as down.
        keyboardShown = false;
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public boolean hidePanels() {
        hideInputPanel();
        // The || short-circuits: the keyboard is hidden only if no box was open. hideInputPanel's
        // effect does not count toward the result.
        return hideBox() || hideKeyboardAndRun(null);
    }

    /**
     * @return 返回是否隐藏表情布局成功
     */
    public boolean hideBox() {
        if (isBoxShown()) {
            boxView.setVisibility(View.GONE);
            // No null check on the callback, unlike the panel methods.
            callback.onHideBox();
            return true;
        }
        return false;
    }

    /**
     * 软键盘未显示时启用输入框并弹出软键盘
     */
    final void showKeyboard() {
        // toggleSoftInput flips the keyboard, so this guard stops a tap from closing a keyboard
        // that is already open.
        if (keyboardShown) {
            return;
        }
        editText.setEnabled(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    }

    private boolean isBoxShown() {
        return boxView != null && boxView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending posts are dropped only in the window after showKeyboardInput and before
        // showInputTask has opened the panel.
        if (inputActive && !inputPanelShown) {
            if (showInputTask != null && toggleInputTask != null) {
                editText.removeCallbacks(showInputTask);
                editText.removeCallbacks(toggleInputTask);
            }
        }
    }

    /**
     * 反射获取status_bar_height这个字段
     */
    private static int getStatusBarHeight(Context context) {
        // The value is read by reflection on an internal dimen class. It returns 0 if any step
        // fails.
        int statusBarHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field is static, so get() ignores the created instance; the id is read through
            // toString and parseInt. Each call repeats the reflection.
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 计算键盘高度，与上次缓存的高度不同时切换表情tab
     *
     * @param height 键盘高度
     * @return int 键盘高度
     */
    private int syncKeyboardHeight(final int height) {
        // Overwrites the cached keyboardHeight with the saved value before comparing.
        final int h = calculateKeyboardHeight(height);
        // 获取上次键盘高度
        keyboardHeight = getActivity()
                .getSharedPreferences("sys_variable",
                        Context.MODE_PRIVATE).getInt(
                        "virtual_keyboard_height", 0);

        // Example: saved 828, new h 900, status bar 72: 828 equals 828, so the tab stays. With h
        // 1000, 928 differs, so tab 1 is chosen.
        if (h - getStatusBarHeight(hostContext) != keyboardHeight
                && emotionView != null) {
            emotionView.switchTab(1);
        }
        return h;
    }

    private int calculateKeyboardHeight(final int height) {
        return ScreenUtils.atLeastGridHeight(
                hostContext, height);
    }
}
