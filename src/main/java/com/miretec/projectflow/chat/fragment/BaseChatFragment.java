/*
 * Abstract base for chat fragments that show messages in a ListenerListView framed by a top shadow
 * view and a bottom line view. Once the activity is created, scroll and touch listeners that
 * receive this fragment are attached to the list. updateShadows switches the two framing views
 * according to which rows are visible. The fragment is registered on the default EventBus only
 * between onStart and onStop, so a MoveBottomEvent moves the list to its last item only while
 * started. onDetach drops the content listener, touch listener and controller.
 */
package com.miretec.projectflow.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import butterknife.Bind;

import com.belnevio.videosupport.view.widget.VideoStateListener;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseFragment;
import com.miretec.projectflow.chat.activity.ChatListener;
import com.miretec.projectflow.chat.handler.MoveBottomEvent;
import com.miretec.projectflow.view.ListenerListView;

import de.greenrobot.event.EventBus;

public abstract class BaseChatFragment extends BaseFragment {

    protected ContentListener contentListener;
    protected View.OnTouchListener touchListener;
    protected VideoStateListener controller;
    public ChatListener chatListener;
    /**
     * These three fields are filled and cleared by the ViewBinder through the same ids.
     */
    @Bind(R.id.sa)
    View list_bottom_line;
    @Bind(R.id.s_)
    View list_top_shadow;
    @Bind(R.id.s9)
    public ListenerListView llv_messages;

    public void setChatListener(ChatListener listener) {
        chatListener = listener;
    }

    public void setContentListener(ContentListener listener) {
        contentListener = listener;
    }

    public void setController(VideoStateListener controller2) {
        controller = controller2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindViews(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // llv_messages must already be bound at this point, because setupScrollListener
        // dereferences it directly.
        setupScrollListener();
    }

    private void setupScrollListener() {
        llv_messages.setOnScrollListener(new MessageListScrollListener(this));
        setupTouchListener();
    }

    private void setupTouchListener() {
        llv_messages.setOnTouchListener(new MessageListTouchListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keep the two calls paired across
        // every start and stop cycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Shows the bottom line and top shadow depending on how far the list is scrolled.
    final void updateShadows(AbsListView listView, int firstVisibleItem, int visibleChildCount, int totalChildCount) {
        int firstChildTop;
        // With no visible rows, only the top shadow is hidden. The bottom line keeps whatever
        // state it had before.
        if (visibleChildCount == 0) {
            list_top_shadow.setVisibility(View.INVISIBLE);
            return;
        }
        View lastChild = listView.getChildAt(visibleChildCount - 1);
        int bottomEdge = lastChild == null ? 0 : lastChild.getBottom();
        int height = listView.getHeight();
        // When all items are on screen, the bottom line shows only if the last row extends past
        // the list. For example, a row bottom of 820 in a list 800 high shows the line.
        if (visibleChildCount == totalChildCount) {
            if (bottomEdge > height) {
                list_bottom_line.setVisibility(View.VISIBLE);
            } else {
                list_bottom_line.setVisibility(View.INVISIBLE);
            }
        } else if (firstVisibleItem + visibleChildCount == totalChildCount) {
            // When the last item is visible but earlier ones are scrolled off, the line is hidden
            // only if the last row ends exactly at the list's height.
            if (bottomEdge == height) {
                list_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                list_bottom_line.setVisibility(View.VISIBLE);
            }
        } else {
            // Otherwise, items remain below the visible range, so the line is always shown.
            list_bottom_line.setVisibility(View.VISIBLE);
        }
        if (listView.getChildAt(0) != null) {
            // The first row's top is shifted by one pixel before the comparison, so a top of -1
            // counts as 0.
            firstChildTop = listView.getChildAt(0).getTop() + 1;
        } else {
            firstChildTop = 0;
        }
        // The threshold dimension is truncated to an int. The shadow shows whenever the adjusted
        // top is below that threshold.
        if (firstChildTop < ((int) getResources().getDimension(R.dimen.e7))) {
            list_top_shadow.setVisibility(View.VISIBLE);
        } else {
            list_top_shadow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        contentListener = null;
        touchListener = null;
        controller = null;
    }

    public void onEventMainThread(MoveBottomEvent event) {
        // Selects the last adapter position, so a count of 20 selects 19. The onEventMainThread
        // method name makes EventBus deliver the event on the main thread.
        llv_messages.setSelection(llv_messages.getAdapter().getCount() - 1);
    }
}
