/*
 * Wires ChoosePicFragment's views after inflation: stores the picker container in ll_pic and
 * attaches a debounced listener to each of the cancel, camera and gallery buttons.
 */
package com.miretec.projectflow.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.miretec.projectflow.R;

public class ChoosePicFragment$$ViewBinder<T extends ChoosePicFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout, so all four views must exist.
        view = finder.findRequiredView(source, R.id.no, "field 'll_pic'");
        target.ll_pic = finder.<LinearLayout>castView(view, R.id.no, "field 'll_pic'");
        view = finder.findRequiredView(source, R.id.nr, "method 'onChoosePicCancel'");
        view.setOnClickListener(new ChoosePicCancelListener(this, target));
        view = finder.findRequiredView(source, R.id.nq, "method 'choosePicByCamera'");
        view.setOnClickListener(new ChoosePicCameraListener(this, target));
        view = finder.findRequiredView(source, R.id.np, "method 'choosePicByGallery'");
        view.setOnClickListener(new ChoosePicGalleryListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; the click listeners stay attached to their views.
        target.ll_pic = null;
    }
}
