/*
 * Shows up to four image files as a folder preview in a four-thumbnail layout. Each constructor
 * calls initDimens, which inflates the layout and pairs slot i with a view and a decode size (69,
 * 60, 50 and 42 dp, largest first). setPaths stores the list and calls showImage, which loads each
 * file through the shared image loader at its slot's size and empties the unused slots.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.SupportManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicFolderImageView extends RelativeLayout{

    private Context context;
    private List<String> paths;
    private List<SimpleDraweeView> imageViews;
    private List<Integer> sizes;

    public PicFolderImageView(Context context) {
        super(context);
        initDimens(context);
    }

    public PicFolderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens(context);
    }

    public PicFolderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimens(context);
    }

    private void initDimens(Context context) {
        this.context = context;
        int size0 = UiUtils.dpToPx(context, 69);
        int size1 = UiUtils.dpToPx(context, 60);
        int size2 = UiUtils.dpToPx(context, 50);
        int size3 = UiUtils.dpToPx(context, 42);
        // sizes and imageViews both hold four entries in the same order, and that shared length
        // bounds the loops in showImage.
        sizes = new ArrayList<>();
        sizes.add(size0);
        sizes.add(size1);
        sizes.add(size2);
        sizes.add(size3);

        // With this view as root, the layout is attached to it, so the lookups below search this
        // view's own children.
        View customView = inflate(context, R.layout.ds, this);
        SimpleDraweeView si0 = (SimpleDraweeView) customView.findViewById(R.id.tf);
        SimpleDraweeView si1 = (SimpleDraweeView) customView.findViewById(R.id.te);
        SimpleDraweeView si2 = (SimpleDraweeView) customView.findViewById(R.id.td);
        SimpleDraweeView si3 = (SimpleDraweeView) customView.findViewById(R.id.tc);
        imageViews = new ArrayList<>();
        imageViews.add(si0);
        imageViews.add(si1);
        imageViews.add(si2);
        imageViews.add(si3);
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        showImage();
    }

    /**
     * Only empties the images; the stored paths and any background set by showImage stay.
     */
    public void clear() {
        for (SimpleDraweeView view : imageViews) {
            view.setImageURI((Uri) null);
        }
    }

    /**
     * At most four paths are shown and extra ones are ignored. Slots past paths.size() are
     * cleared, so a recycled row shows no thumbnail of another folder; a null or empty list clears
     * all four.
     */
    public void showImage() {
        if (paths != null && paths.size() != 0) {
            for (int i = 0; i < paths.size() && i < sizes.size(); i++) {
                imageViews.get(i).setBackgroundResource(R.drawable.be);
                // Each file path is turned into a file URI and requested as a square at the slot's
                // size, e.g. slot 0 at 69 dp each way.
                SupportManager.getImageLoader().displayImage(Uri.fromFile(new File(paths.get(i))), imageViews.get(i), sizes.get(i), sizes.get(i));
            }
            for (int i = paths.size(); i < imageViews.size(); i++) {
                imageViews.get(i).setImageURI((Uri) null);
            }
        } else {
            for (SimpleDraweeView view : imageViews) {
                view.setImageURI((Uri) null);
            }
        }
    }
}
