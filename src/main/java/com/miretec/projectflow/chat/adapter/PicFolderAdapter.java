/*
 * Lists picture folders in a RecyclerView, with an extra first row standing for all pictures.
 * Position 0 is built on each bind from every folder's count and up to four cover paths, and each
 * later position maps to the folder one index earlier. Every bound row carries its PicFolder as
 * the item view's tag, and rows created for a non-empty list get a PicFolderClickListener.
 */
package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.PicFolder;
import com.miretec.support.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PicFolderAdapter extends RecyclerView.Adapter<PicFolderAdapter$PicFolderViewHolder> {

    PicFolderSelectListener listener;
    private List<PicFolder> folders;
    private List<String> coverPaths;
    private Context context;
    private LayoutInflater inflater;

    public PicFolderAdapter(Context context, List<PicFolder> folders) {
        this.folders = folders;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnFolderClickListener(PicFolderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public PicFolderAdapter$PicFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PicFolderAdapter$PicFolderViewHolder holder;
        // -1 is the view type used while there are no folders
        if (viewType == -1) {
            View view = View.inflate(parent.getContext(), R.layout.dv, null);
            holder = new PicFolderAdapter$PicFolderViewHolder(this, view);
        } else {
            View view = inflater.inflate(R.layout.dt, parent, false);
            view.setOnClickListener(new PicFolderClickListener(this));
            holder = new PicFolderAdapter$PicFolderViewHolder(this, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(PicFolderAdapter$PicFolderViewHolder holder, int position) {
        // Holders are reused, so the cover is cleared before new paths are set.
        holder.iv_folder_cover.clear();
        PicFolder picFolder = null;
        // position 0 is the combined entry for all pictures
        if (position == 0) {
            String folderName = context.getString(R.string.bd);
            int picCount = getTotalPicCount();
            picFolder = new PicFolder();
            picFolder.name = folderName;
            picFolder.path = "default";
            holder.tv_folder_name.setText(folderName);
            holder.tv_pic_count.setText(String.valueOf(picCount));
            holder.iv_folder_cover.setPaths(getCoverPaths());
        } else {
            picFolder = folders.get(position - 1);
            holder.tv_folder_name.setText(picFolder.name);
            holder.tv_pic_count.setText(String.valueOf(picFolder.picCount));
            holder.iv_folder_cover.setPaths(picFolder.picPaths);
            // Folders with more than four paths are only logged; the full list is still passed to
            // the cover view.
            if (picFolder.picPaths.size() > 4) {
                Logger.warn("picFolder" + ":" + picFolder.path);
            }
        }
        holder.itemView.setTag(picFolder);
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView's default type is 0, so a non-empty list gives type 0 and an empty list
        // gives -1, which picks the layout without a click listener.
        return folders.size() > 0 ? super.getItemViewType(position) : -1;
    }

    @Override
    public int getItemCount() {
        // One more than the folder count for the all-pictures row, so an empty list still yields 1
        // and a null list 0.
        return folders == null ? 0 : folders.size() + 1;
    }

    /**
     * Sums each folder's picCount field, not the size of its path list.
     */
    private int getTotalPicCount() {
        int total = 0;
        if (folders != null && folders.size() > 0) {
            for (PicFolder folder : folders) {
                total += folder.picCount;
            }
        }
        return total;
    }

    /**
     * Computed on the first call and then cached for the adapter's lifetime, so later changes to
     * the folders are not reflected. Paths are gathered folder by folder until at least four
     * exist, then cut to the first four: folders with 2 and 3 paths give both of the first and two
     * of the second.
     */
    private List<String> getCoverPaths() {
        if (coverPaths != null) {
            return coverPaths;
        }
        coverPaths = new ArrayList<>();
        if (folders != null && folders.size() > 0) {
            for (PicFolder folder : folders) {
                coverPaths.addAll(folder.picPaths);
                if (coverPaths.size() >= 4) {
                    coverPaths = new ArrayList<>(coverPaths.subList(0, 4));
                    break;
                }
            }
        }
        return coverPaths;
    }

}
