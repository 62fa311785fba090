/*
 * Keeps an ordered list of selected image paths and shows each as a square thumbnail in a
 * RecyclerView. toggleSelection and setSelectedPaths change the list and send the matching notify
 * call; bindHolder loads the file and tags the item view with its path, which
 * PreviewItemClickListener reads to report taps.
 */
package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.SupportManager;
import com.miretec.support.image.IImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectedPreviewAdapter extends RecyclerView.Adapter<PreviewViewHolder> {

    private Context context;
    private int thumbWidth, thumbHeight;
    private LayoutInflater inflater;

    PreviewItemListener clickListener;
    List<String> selectedPaths;
    private IImageLoader imageLoader;

    public SelectedPreviewAdapter(Context context) {
        this.context = context;
        this.selectedPaths = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // Width and height are the same pixel count, so thumbnails load as squares.
        thumbWidth = UiUtils.dpToPx(context, 60);
        thumbHeight = thumbWidth;
        imageLoader = SupportManager.getImageLoader();
    }

    public void toggleSelection(String path) {
        // For selection [a, b, c], toggling b removes index 1 and calls notifyItemRemoved(1);
        // toggling d appends it at index 3 with notifyItemInserted(3).
        if (selectedPaths.contains(path)) {
            // The index must be read before removal; afterwards the path is gone and indexOf would
            // return -1.
            int pos = selectedPaths.indexOf(path);
            selectedPaths.remove(path);
            notifyItemRemoved(pos);
        } else {
            selectedPaths.add(path);
            notifyItemInserted(selectedPaths.size() - 1);
        }
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter.
        this.selectedPaths = new ArrayList<>(selectedPaths);
        notifyDataSetChanged();
    }

    public List<String> getSelectedPaths() {
        // Returns the live list; changing it without a notify call leaves the RecyclerView out of
        // step.
        return selectedPaths;
    }

    public void setClickListener(PreviewItemListener clickListener) {
        this.clickListener = clickListener;
    }

    // Base adapter callbacks forward to the typed holder methods below
    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPreviewHolder(parent, viewType);
    }

    public PreviewViewHolder createPreviewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.dz, parent, false);
        itemView.setOnClickListener(new PreviewItemClickListener(this));
        return new PreviewViewHolder(this, itemView);
    }

    public void bindHolder(PreviewViewHolder holder, int position) {
        String path = selectedPaths.get(position);
        imageLoader.displayImage(Uri.fromFile(new File(path)), holder.thumbnail, thumbWidth, thumbHeight);
        holder.itemView.setTag(path);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return selectedPaths == null ? 0 : selectedPaths.size();
    }
}
