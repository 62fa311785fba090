/*
 * Binds QQMusicActivity's view fields and click handlers to its inflated layout. bind looks up
 * each view by resource id, casts it into the matching field and attaches click listeners to two
 * more views that call share and onClickCancel; unbind later nulls the fields. Because
 * findRequiredView is used for every id, the layout must contain all ten ids, and a missing one
 * fails naming the quoted field or method.
 */
package com.miretec.projectflow.widget.music.qq;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.miretec.projectflow.R;
import com.miretec.projectflow.view.ChildClickableRelativeLayout;
import com.miretec.support.view.LanguageTabView;

public class QQMusicActivity$$ViewBinder<T extends QQMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type; a view of another type fails
    // with the field name in the message.
    view = finder.findRequiredView(source, R.id.gv, "field 'wv_fake_preload'");
    target.wv_fake_preload = finder.castView(view, R.id.gv, "field 'wv_fake_preload'");
    view = finder.findRequiredView(source, R.id.gy, "field 'wv_qq_music'");
    target.wv_qq_music = finder.castView(view, R.id.gy, "field 'wv_qq_music'");
    view = finder.findRequiredView(source, R.id.gx, "field 'll_qq_music_bottom'");
    target.ll_qq_music_bottom = finder.castView(view, R.id.gx, "field 'll_qq_music_bottom'");
    view = finder.findRequiredView(source, R.id.h2, "field 'iv_qq_music_guide'");
    target.iv_qq_music_guide = finder.castView(view, R.id.h2, "field 'iv_qq_music_guide'");
    view = finder.findRequiredView(source, R.id.h0, "field 'rl_qq_music_operate'");
    target.rl_qq_music_operate = finder.castView(view, R.id.h0, "field 'rl_qq_music_operate'");
    view = finder.findRequiredView(source, R.id.h1, "field 'rl_qq_music_language'");
    target.rl_qq_music_language = finder.castView(view, R.id.h1, "field 'rl_qq_music_language'");
    view = finder.findRequiredView(source, R.id.g6, "field 'input_music_eva_container'");
    target.input_music_eva_container = finder.castView(view, R.id.g6, "field 'input_music_eva_container'");
    view = finder.findRequiredView(source, R.id.gw, "field 'rl_new_music_layout'");
    target.rl_new_music_layout = finder.castView(view, R.id.gw, "field 'rl_new_music_layout'");
    // The last two ids have no field: their views are fetched only to attach listeners, and the
    // same local variable is reused for them.
    view = finder.findRequiredView(source, R.id.g4, "method 'share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.share();
        }
      });
    view = finder.findRequiredView(source, R.id.g2, "method 'onClickCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCancel();
        }
      });
  }

  /**
   * Only the eight view fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.wv_fake_preload = null;
    target.wv_qq_music = null;
    target.ll_qq_music_bottom = null;
    target.iv_qq_music_guide = null;
    target.rl_qq_music_operate = null;
    target.rl_qq_music_language = null;
    target.input_music_eva_container = null;
    target.rl_new_music_layout = null;
  }
}
