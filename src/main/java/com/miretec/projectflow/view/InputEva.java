/*
 * A fragment with a text input bar that sends the text the user enters. A phone number goes out
 * directly through ChatMessageBuilder. Any other text is saved as a message and passed to an
 * understander, whose JSON result is then sent. Binding is turned on in onCreate, and initFields
 * wires the edit text once the activity exists; before that point, setOptions and positionInput
 * only store values. The flags inputOpened and inputVisible record whether input was requested and
 * whether its container is shown; showInput, hideInput, openInputWith and onPause keep them in
 * step. QR scan results under request code 5 become addFriend or webLogin operations.
 */
package com.miretec.projectflow.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseFragment;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.LocationHelper;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.SupportManager;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.Understander;
import com.miretec.support.pinyin.UnderstandResultListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InputEva extends BaseFragment implements UnderstandResultListener {

    /**
     * inputOpened means input was requested; inputVisible means showInput displayed the container.
     * The last three hold the values most recently given to setOptions or applyOptions.
     */
    private boolean inputOpened, inputVisible, isToEva, isNextStep, isQrHidden;
    /**
     * Input type held until editText exists; it stays zero if positionInput was never called
     * before initFields.
     */
    private int pendingPosition;
    @Bind(R.id.s9) public LinearLayout chatbar;
    @Bind(R.id.si) public LinearLayout input_eva_container;
    @Bind(R.id.sk) public CustomEditText editText;
    @Bind(R.id.sl) public ImageView iv_qrcode;
    @Bind(R.id.sm) public TextView tv_next_step;
    @Bind(R.id.sj) public TextView tv_toEVA;
    /**
     * showInput and hideInput do nothing while this is null.
     */
    private ChildAnimationCallback callback;
    /**
     * Both tasks are posted on editText by openInputWith and removed by onPause.
     */
    private Runnable inputRunnable, hideKeyboardTask;
    private LocationHelper locationHelper;

    private String chatWith;
    /**
     * When not null, it is added to the understood JSON as rtFunctionFrom, and it makes hideInput
     * switch the window to fullscreen.
     */
    Object extraData;

    private Understander understander;

    private FlowPrefs flowPrefs;
    ChatStore chatStore;
    /**
     * Id of the last text message saved by sendText; onFailure uses it to reset that message's
     * status.
     */
    String lastMessageId;

    /**
     * Kept so that setEditorActionListener(null) can restore this default handler.
     */
    TextView.OnEditorActionListener editorActionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindViews(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.db, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFields();
    }

    private void initFields() {
        // editText is bound by now, so positionInput posts resetInput with the stored type instead
        // of storing it again.
        positionInput(pendingPosition);
        understander = SupportManager.createUnderstander(getContext(), this);
        flowPrefs = FlowPrefs.getInstance();
        chatStore = new MessageDao();
        locationHelper = new LocationHelper(getContext());

        initListeners();
        // Reapplies the flags stored by setOptions now that the views exist.
        applyOptions(isToEva, isQrHidden, isNextStep);
    }

    private void initListeners() {
        editText.requestFocus();
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        editText.init(getActivity());

        editorActionListener = this::onEditorAction;
        editText.setOnEditorActionListener(editorActionListener);
        editText.setOnClickListener(this::onEditTextClick);
        iv_qrcode.setOnClickListener(this::onSecondClick);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // openInputWith later posts these two tasks with delays.
        inputRunnable = new InputEvaRunnable(this);
        hideKeyboardTask = new HideKeyboardTask(this, imm);
    }

    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The send path leaves this false. Only an empty input can set it, as shown below.
        boolean processed = false;
        // Reacts to send, go, done, or a hardware Enter key-down.
        if ((actionId == EditorInfo.IME_ACTION_SEND) || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null
                && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                && KeyEvent.ACTION_DOWN == event.getAction())) {
            // Input is trimmed, so text made only of whitespace counts as empty and is cleared
            // below.
            String inputedText = editText.getText().toString().trim();
            if (TextUtils.isEmpty(inputedText)) {
                editText.getText().clear();
                // Empty input consumes the event only when actionId is IME_NULL, as with a
                // hardware Enter; the send, go and done actions return false.
                processed = actionId == EditorInfo.IME_NULL;
                return processed;
            }
            sendText(inputedText);
            UiUtils.hideKeyboard(getActivity());
        }
        return processed;
    }

    void onEditTextClick(View v) {
        // Opens only once, until hideInput or onPause clears inputOpened.
        if (!inputOpened) {
            inputOpened = true;
            showInput();
        }

    }

    void onSecondClick(View v) {
        UiUtils.showKeyboardDelayed(editText, getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under request code 5 is handled, and the data must carry a qrUrl extra,
        // because handleScanResult calls contains on it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5:
                    String result = data.getStringExtra("qrUrl");
                    handleScanResult(result);
                    break;
            }
        }
    }

    public void setEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        // Passing null restores the fragment's own handler.
        if (editorActionListener != null) {
            editText.setOnEditorActionListener(editorActionListener);
        } else {
            editText.setOnEditorActionListener(this.editorActionListener);
        }
    }

    public void setCallback(ChildAnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * Only stores the flags; the views change at the next applyOptions, which initFields calls.
     */
    public void setOptions(boolean isToEva, boolean isQrHidden, boolean isNextStep) {
        this.isToEva = isToEva;
        this.isNextStep = isNextStep;
        this.isQrHidden = isQrHidden;
    }

    public void applyOptions(boolean isToEva, boolean isQrHidden, boolean isNextStep) {
        this.isToEva = isToEva;
        this.isNextStep = isNextStep;
        this.isQrHidden = isQrHidden;
        // In next-step mode the label is hidden, toEVA and the wider margin bw follow isToEva, and
        // the QR icon follows isQrHidden. Otherwise only the label shows and the margin is bv.
        if (isNextStep) {
            tv_next_step.setVisibility(View.GONE);
            if (isToEva) {
                tv_toEVA.setVisibility(View.VISIBLE);
                setEditTextMargin(R.dimen.bw);
            } else {
                tv_toEVA.setVisibility(View.GONE);
                setEditTextMargin(R.dimen.bv);
            }
            iv_qrcode.setVisibility(isQrHidden ? View.GONE : View.VISIBLE);
        } else {
            tv_next_step.setVisibility(View.VISIBLE);
            iv_qrcode.setVisibility(View.GONE);
            tv_toEVA.setVisibility(View.GONE);
            setEditTextMargin(R.dimen.bv);
        }
    }

    private void setEditTextMargin(int marginLeft) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText.getLayoutParams();
        // marginLeft is a dimension resource id, not pixels; it is converted here.
        params.setMarginStart((int) getResources().getDimension(marginLeft));
        editText.setLayoutParams(params);
    }

    public CustomEditText getEditText() {
        return editText;
    }

    public boolean isInputOpened() {
        return inputOpened;
    }

    public boolean isInputVisible() {
        return inputVisible;
    }

    public void positionInput(final int position) {
        // Once the views exist, resetInput runs on the UI thread; before that, the type waits in
        // pendingPosition.
        if (editText != null) {
            getActivity().runOnUiThread(() -> resetInput(position));
            return;
        }
        this.pendingPosition = position;
    }

    final void  resetInput(int inputType) {
        editText.getEditableText().clear();
        editText.setInputType(inputType);
        editText.requestFocus();
    }

    public void openInputWith(String chatWith) {
        openInputWith(chatWith, null);
    }

    public void openInputWith(String chatWith, Object extra) {
        Logger.error("mctest", "openKeyboardInInputEva");
        // The chat target and extra are stored even when the view is not ready; only the keyboard
        // steps are skipped.
        inputOpened = true;
        this.chatWith = chatWith;
        this.extraData = extra;

        if (editText == null || getContext() == null) {
            Logger.error("mctest", "editText is null");
            return;
        }
        editText.requestFocus();
        // The hide task runs at 100 ms and the input runnable at 250 ms. onPause cancels both if
        // the container has not been shown yet.
        editText.postDelayed(hideKeyboardTask, 100);
        editText.postDelayed(inputRunnable, 250);
    }

    public void showInput() {
        if (editText != null && callback != null) {
            Logger.error("mctest", "onShowInInputEva");
            input_eva_container.setVisibility(View.VISIBLE);
            editText.requestFocus();
            callback.onShow();
            inputVisible = true;
        }
    }

    public void hideInput() {
        if (editText != null && callback != null) {
            // Acts only if the container is shown, and then resets both inputOpened and
            // inputVisible.
            if (inputVisible) {
                input_eva_container.setVisibility(View.GONE);
                callback.onHide();
                inputOpened = false;
                inputVisible = false;
                if (extraData != null) {
                    setFullscreenFlag(true);
                }
            }
        }
    }

    public void setChatbarOffset(int keyboardHeight) {
        int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
        // The bottom margin is the keyboard height minus the status bar, for example 800 - 60 =
        // 740 px. The bar also gets a fixed height from resources.
        int margin = keyboardHeight - statusBarHeight;
        LinearLayout.LayoutParams chatbarParams = (LinearLayout.LayoutParams) chatbar.getLayoutParams();
        chatbarParams.setMargins(0, 0, 0, margin);
        chatbarParams.height = getResources().getDimensionPixelOffset(R.dimen.bn);
        chatbar.setLayoutParams(chatbarParams);
    }

    public void resetChatbar() {
        LinearLayout.LayoutParams chatbarParams = (LinearLayout.LayoutParams) chatbar.getLayoutParams();
        chatbarParams.setMargins(0, 0, 0, 0);
        chatbar.setLayoutParams(chatbarParams);
        // The margin is cleared first, then the input is hidden as well.
        hideInput();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // understander is created in initFields, which runs in onActivityCreated.
        understander.release();
        if (null != chatStore) {
            chatStore.clearMessages();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when input was requested but never shown: the pending delayed tasks are cancelled
        // and inputOpened is cleared, so the next click can open it again.
        if (inputOpened && !inputVisible) {
            if (inputRunnable != null && hideKeyboardTask != null) {
                editText.removeCallbacks(inputRunnable);
                editText.removeCallbacks(hideKeyboardTask);
                inputOpened = false;
            }
        }
    }

    private void handleScanResult(String result) {
        ChatMessageBuilder builder = ChatMessageBuilder.getSession();
        String operation;
        JSONObject params = new JSONObject();
        // Any URL containing addFriend takes the text after "qrCode=" (7 characters) as the QRCode
        // parameter, so "...?qrCode=ab12" gives "ab12". Without that marker, nothing is sent.
        if (result.contains("addFriend")) {
            int index = result.indexOf("qrCode=");
            if (index < 0) {
                return;
            }
            String qrCode = result.substring(index + 7);
            try {
                params.put("QRCode", qrCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.setOperation("addFriend", "serverOpt.addFriend", params);
        } else {
            String[] array = result.split("[?]");
            String head = array[0];
            String content = array.length > 1 ? array[1] : "";
            operation = head.replace("rt://", "");
            // Only webLogin sets an operation here; any other scheme reaches builder.send()
            // without this method setting one.
            if ("webLogin".equals(operation)) {
                Map<String, String> keyValueMap = UiUtils.parseQueryParams(content);
                // Each query key and value is copied into params as a string.
                for (Object keyObj : keyValueMap.keySet()) {
                    try {
                        String key = keyObj.toString();
                        params.put(key, keyValueMap.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                builder.setOperation(operation, "serverOpt." + operation, params);
            }
        }

        builder.send();
    }

    private void sendText(String text) {
        editText.getText().clear();
        if (UiUtils.isValidPhoneNumber(text)) {
            ChatMessageBuilder builder = ChatMessageBuilder.getSession();
            // Dashes are stripped, so "555-0100" is sent as "5550100".
            if (text.contains("-")) {
                text = text.replace("-", "");
            }
            builder.setContentText(text);
            builder.setTextContent(text);
            builder.send();
        } else {
            // The text is saved as a user message first, so onFailure can update it through
            // lastMessageId. The understander then processes the text and location tracking
            // starts.
            lastMessageId = ChatMessageBuilder.saveTextMessage(flowPrefs.getImUid(),
                    "Eva_AI", text, "user");
            understander.understand(text);
            locationHelper.start();
        }
    }

    private void setFullscreenFlag(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            // Enabling sets both the fullscreen attribute and the no-limits layout flag; disabling
            // clears both.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onUnderstood(JSONObject json, String originText) {
        ChatMessageBuilder builder = ChatMessageBuilder.getSession();
        builder.setChatWith(chatWith);
        builder.setContentText(originText);
        // putOpt adds rtFunctionFrom only when extraData is present; a JSONException is printed
        // and the send still goes ahead.
        if (extraData != null) {
            try {
                json.putOpt("rtFunctionFrom", extraData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        builder.setIFlyJson(json);
        builder.sendOrQueue(new ResponseCallback(this), true);
    }

    @Override
    public void onFailure() {
        // Sets the last saved message's status to 0, then shows an error toast.
        chatStore.updateStatus(lastMessageId, 0);
        showToast(R.string.dh);
    }

}
