/*
 * Previews a list of chosen image paths in a zoomable pager. From here the user can drop the
 * current image, send them all, or go back. Each exit returns a result intent to the caller.
 * onCreate reads the paths and starting position from the intent. Listener objects drive page
 * changes, taps and bar animations, and they share the package-visible fields. onResume removes
 * any files that have disappeared. Images that came from the camera are deleted on cancel or
 * deselect, and are handed to the media scanner when sent.
 */
package com.miretec.projectflow.chat.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.adapter.PreviewAdapter;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;
import com.miretec.support.view.zoomimageview.MultiTouchViewPager;

import java.io.File;
import java.util.ArrayList;

public class PicPreviewActivity extends BaseActivity {
    @Bind(R.id.gn)
    MultiTouchViewPager viewPager;
    @Bind(R.id.go)
    RelativeLayout rl_title;
    @Bind(R.id.gq)
    RelativeLayout rl_operate;
    @Bind(R.id.gp)
    TextView tv_current_pos;
    PreviewAdapter adapter;
    ArrayList<String> paths;
    int currentPos;

    /**
     * Duration in milliseconds, shared by all four bar animations.
     */
    private static final int BAR_ANIM_DURATION = 500;
    private int titleBarHeight;
    private int operateBarHeight;
    boolean barsHidden;
    private boolean singleChat;
    private String from;
    private String chatTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);

        ButterKnife.bind(this);
        applyStatusBarStyle();
    }

    /**
     * Sets up the pager and counter from the intent extras. The counter is 1-based. For example,
     * pos 2 with 5 paths formats R.string.fa with 3 and 5.
     */
    private void applyStatusBarStyle() {
        Point screenSize = UiUtils.getScreenSize(this);
        paths = getIntent().getStringArrayListExtra("paths");
        int count = paths.size();

        adapter = new PreviewAdapter(paths, this);
        adapter.setViewSize(screenSize.x, screenSize.y);
        viewPager.setAdapter(adapter);

        int pos = getIntent().getIntExtra("pos", 0);
        chatTo = getIntent().getStringExtra("chatTo");
        from = getIntent().getStringExtra("from");
        singleChat = getIntent().getBooleanExtra("singleChat", false);
        currentPos = pos;
        viewPager.setCurrentItem(pos);
        tv_current_pos.setText(String.format(getString(R.string.fa), pos + 1, count));

        viewPager.addOnPageChangeListener(new PicPreviewPageListener(this));
        adapter.setTapListener(new PicPreviewTapListener(this));
    }

    /**
     * Slides the title bar up by its height and the operate bar down by its height, both over the
     * same duration. showBars runs the reverse movement.
     */
    final void hideBars() {
        measureBarHeights();
        ObjectAnimator anim = ObjectAnimator.ofFloat(rl_title, "translationY", 0, -titleBarHeight)
                .setDuration(BAR_ANIM_DURATION);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        anim.addListener(new PicPreviewShowAnimListener(this));
        anim = ObjectAnimator.ofFloat(rl_operate, "translationY", 0, operateBarHeight)
                .setDuration(BAR_ANIM_DURATION);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    final void showBars() {
        measureBarHeights();
        ObjectAnimator anim = ObjectAnimator.ofFloat(rl_title, "translationY", -titleBarHeight, 0)
                .setDuration(BAR_ANIM_DURATION);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        anim.addListener(new PicPreviewHideAnimListener(this));
        anim = ObjectAnimator.ofFloat(rl_operate, "translationY", operateBarHeight, 0)
                .setDuration(BAR_ANIM_DURATION);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    /**
     * A height of zero means it has not been computed yet. Each height is converted from dp only
     * once: 50 dp for the title bar and 75 dp for the operate bar.
     */
    private void measureBarHeights() {
        if (titleBarHeight == 0) {
            titleBarHeight = UiUtils.dpToPx(this, 50);
        }
        if (operateBarHeight == 0) {
            operateBarHeight = UiUtils.dpToPx(this, 75);
        }
    }

    @OnClick(R.id.gr)
    public void onDeselect() {
        // Dropping the last image ends the preview. A camera shot is deleted, and only "from" is
        // returned. Otherwise the now-empty list is returned.
        if (paths == null || paths.size() == 1) { // 最后一张要取消选择,直接返回
            String path = null;
            if (paths != null) {
                path = paths.remove(0);
            }
            if ("camera".equals(from)) {
                deleteLocalFile(path);
                setResult(Activity.RESULT_OK, new Intent().putExtra("from", from));
            } else {
                setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
            }
            finish();
        } else {
            // With more than one image, the current one is removed in place. If it was the last
            // page, the view moves back one. For example, with 3 paths and currentPos 2, two
            // remain, the pager shows index 1, and the counter reads 2 of 2.
            if (paths != null && paths.size() > 0) {
                paths.remove(currentPos);
            }
            adapter.setPaths(paths);
            int pos = currentPos >= paths.size() ? currentPos - 1 : currentPos;
            viewPager.setCurrentItem(pos);
            tv_current_pos.setText(String.format(getString(R.string.fa), pos + 1, paths.size()));
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out of a camera preview discards the captured file. Any other source gets the
        // possibly shortened path list back, so the caller can match its selection.
        if ("camera".equals(from)) {
            if (paths != null && paths.size() > 0) {
                deleteLocalFile(paths.get(0));
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra("from", from));
        } else {
            setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        }
        super.onBackPressed();
    }

    @OnClick(R.id.gs)
    public void onSend() {
        // The media scan runs before sending, while the camera file is still known to exist.
        scanSentFile();
        setResult(Activity.RESULT_OK, new Intent().putExtra("finish", true));
        SendService.start(getContext(), paths, chatTo, singleChat);
        finish();

    }

    /**
     * Collects missing files first and removes them afterwards, because removing while iterating
     * would throw ConcurrentModificationException. currentPos is then clamped. For example, with 4
     * paths, currentPos 3 and one file gone, currentPos becomes 2. If every file is gone,
     * currentPos becomes -1 and the counter shows 0 of 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> copyPaths = adapter.getPaths();
        ArrayList<String> temp = new ArrayList<>(copyPaths.size());
        for (String path : copyPaths) {
            if (!new File(path).exists()) {
                temp.add(path);
            }
        }
        copyPaths.removeAll(temp);
        if (currentPos >= copyPaths.size()) {
            currentPos = copyPaths.size() - 1;
        }
        paths = copyPaths;
        tv_current_pos.setText(String.format(getString(R.string.fa), currentPos + 1, copyPaths.size()));
        adapter.setPaths(copyPaths);
    }

    /**
     * A null or empty path is skipped. A failed delete is only logged.
     */
    private void deleteLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!new File(path).delete()) {
            Logger.warn("delete failed:" + path);
        }

    }

    /**
     * Only a camera capture is announced to the media scanner, and only its first path, if that
     * file still exists.
     */
    private void scanSentFile() {
        if ("camera".equals(from)) {
            if (paths != null && paths.size() > 0) {
                String path = paths.get(0);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        if (uri != null) {
                            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        }
                    }
                }
            }
        }
    }

}
