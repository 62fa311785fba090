/*
 * Deprecated no-title screen built from layout ag. It looks up an image view, a video view, a text
 * view and a RelativeLayout, and exposes them as protected fields for subclasses and for code in
 * the same package.
 */
package com.miretec.projectflow.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;

@Deprecated
public class NewGuideVideoActivity extends BaseWidgetFragmentActivity {

    protected ImageView guideImage;
    protected VideoView guideVideo;
    protected TextView guideText;
    protected RelativeLayout guideLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        bindViews();
    }

    /**
     * The casts assume the layout has views of these types at these ids. A mismatch throws
     * ClassCastException, and a missing id leaves the field null.
     */
    private void bindViews() {
        guideImage = (ImageView) findViewById(R.id.r9);
        guideVideo = (VideoView) findViewById(R.id.gj);
        guideText = (TextView) findViewById(R.id.kc);
        guideLayout = (RelativeLayout) findViewById(R.id.gi);
    }
}
