/*
 * Fills the seven view fields of a FlowWebActivity from its layout and clears them again,
 * following the @Bind annotations on those fields. bind looks up each view by resource id with
 * findRequiredView, which fails with a message naming the field if the id is absent, then casts
 * the view to the field's type. unbind sets every field back to null so the activity no longer
 * holds the views.
 */
package com.miretec.projectflow.widget.other;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class FlowWebActivity$$ViewBinder<T extends FlowWebActivity> implements ViewBinder<T>{
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.kp, "field 'webView'");
        target.webView = finder.castView(view, R.id.kp, "field 'webView'");
          view = finder.findRequiredView(source, R.id.lg, "field 'iv_send_card'");
        target.iv_send_card = finder.castView(view, R.id.lg, "field 'iv_send_card'");
          view = finder.findRequiredView(source, R.id.nl, "field 'iv_web_close'");
        target.iv_web_close = finder.castView(view, R.id.nl, "field 'iv_web_close'");
          view = finder.findRequiredView(source, R.id.nm, "field 'iv_web_back'");
        target.iv_web_back = finder.castView(view, R.id.nm, "field 'iv_web_back'");
        view = finder.findRequiredView(source, R.id.kq, "field 'progrssBar'");
        target.progrssBar = finder.castView(view, R.id.kq, "field 'progrssBar'");
        view = finder.findRequiredView(source,R.id.ef,"field 'll_bottom_bar'");
        target.ll_bottom_bar =finder.castView(view,R.id.ef,"field 'll_bottom_bar'");
        // The divider field is a plain View, so the found view is assigned without a cast.
        view = finder.findRequiredView(source,R.id.nj,"field 'view_web_line'");
        target.view_web_line = view;
    }

    @Override public void unbind(T target) {
          target.webView = null;
          target.iv_send_card = null;
          target.iv_web_close = null;
          target.iv_web_back = null;
          target.progrssBar = null;
        target.ll_bottom_bar = null;
        target.view_web_line = null;
    }
}
