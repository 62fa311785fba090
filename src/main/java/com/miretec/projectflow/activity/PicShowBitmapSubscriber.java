package com.miretec.projectflow.activity;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.miretec.projectflow.R;

/**
 * Receives the decoded bitmap from the Fresco pipeline and hands it to
 * PicShowActivity.saveBitmap. Fresco may release the bitmap once onNewResultImpl returns.
 */
class PicShowBitmapSubscriber extends BaseBitmapDataSubscriber {
    final PicShowActivity activity;

    PicShowBitmapSubscriber(PicShowActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        activity.saveBitmap(bitmap);
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> result) {
        // A failed load only shows a toast.
        activity.showToast(R.string.fd);
    }
}
