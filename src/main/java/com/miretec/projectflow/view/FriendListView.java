/*
 * A list view that fades and shrinks its rows as they slide past its top or bottom edge, using its
 * own scroll callbacks. onScrollStateChanged sets inScroll to true only during a fling. onScroll
 * walks the visible children and computes what fraction of each partly hidden row is still on
 * screen. It raises that fraction to the fourth power and uses the result as the alpha of two text
 * views and as the scale of an image view. Only the two- and three-argument constructors register
 * the listener, so a view built from a Context alone gets no fading.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miretec.projectflow.R;

public class FriendListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * True only while the list is flinging; a touch scroll or an idle state resets it to false.
     */
    public boolean inScroll;

    public FriendListView(Context context) {
        super(context);
    }

    public FriendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FriendListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The view registers itself, so a later setOnScrollListener call with another listener
        // replaces it and the fading stops.
        setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        super.setOnScrollListener(l);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {

            case SCROLL_STATE_FLING: {
                inScroll = true;
                break;
            }
            default: {
                inScroll = false;
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (int i = 0; i < visibleItemCount; i++) {
            if (view.getChildAt(i) != null) {
                View wrap = view.getChildAt(i);
                if (wrap.getTop() < 0) { // top hidden part
                    // Visible fraction of a row cut by the top edge: top -30, bottom 70 and height
                    // 100 give 0.7, and 0.7 to the fourth power is about 0.24.
                    float ratio = (float) wrap.getBottom() / wrap.getHeight();
                    float alpha = ratio * ratio * ratio * ratio;
                    // Every row must contain views with these three ids, because the results of
                    // findViewById are used without a null check.
                    TextView txt = ((TextView) wrap.findViewById(R.id.jb));
                    txt.setAlpha(alpha);
                    TextView name = ((TextView) wrap.findViewById(R.id.jc));
                    name.setAlpha(alpha);

                    ImageView icon = (ImageView) wrap.findViewById(R.id.je);
                    icon.setScaleX(alpha);
                    icon.setScaleY(alpha);
                } else if (wrap.getBottom() > view.getHeight()) {// bottom hidden part
                    // Visible fraction of a row cut by the bottom edge: list height 500, row top
                    // 440 and height 100 give 0.6, which becomes an alpha of about 0.13.
                    float ratio = (float) (view.getHeight() - wrap.getTop()) / wrap.getHeight();
                    float alpha = ratio * ratio * ratio * ratio;
                    ((TextView) wrap.findViewById(R.id.jb)).setAlpha(alpha);
                    ((TextView) wrap.findViewById(R.id.jc)).setAlpha(alpha);
                    ImageView icon = (ImageView) wrap.findViewById(R.id.je);
                    icon.setScaleX(alpha);
                    icon.setScaleY(alpha);
                } else {// center part
                    ((TextView) wrap.findViewById(R.id.jb)).setAlpha(1);
                    ((TextView) wrap.findViewById(R.id.jc)).setAlpha(1);
                    // Fully visible rows are reset to full opacity and size, which undoes any
                    // fading left on a reused row.
                    ImageView icon = (ImageView) wrap.findViewById(R.id.je);
                    icon.setScaleX(1);
                    icon.setScaleY(1);
                }
            }
        }
    }
}
