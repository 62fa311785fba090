/*
 * Pages through images given as file paths, one zoomable view per page. instantiateItem inflates
 * and adds the page, tags it with its path, then runs the path on the computation scheduler
 * through FileExistsFilter, PathToSizeMapper and PointValidFilter before ZoomImageAction receives
 * it on the main thread. The path tag is what getItemPosition uses to keep or drop pages after
 * setPaths.
 */
package com.miretec.projectflow.chat.adapter;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miretec.projectflow.R;
import com.miretec.support.view.zoomimageview.OnViewTapListener;
import com.miretec.support.view.zoomimageview.PhotoDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends PagerAdapter {

    int viewWidth;
    int viewHeight;
    List<String> paths;
    private Context context;
    private LayoutInflater inflater;
    private OnViewTapListener tapListener;

    public PreviewAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setTapListener(OnViewTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final View convertView = inflater.inflate(R.layout.du, null);
        final String path = paths.get(position);
        container.addView(convertView);
        final PhotoDraweeView imageView = (PhotoDraweeView) convertView.findViewById(R.id.tl);
        // Only pages created after setTapListener receive the listener.
        if (tapListener != null) {
            imageView.setOnViewTapListener(tapListener);
        }
        convertView.setTag(path);
        Observable.just(path)
                .filter(new FileExistsFilter(this, path))
                .map(new PathToSizeMapper(this))
                .filter(new PointValidFilter(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZoomImageAction(this, path, imageView));
        return convertView;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view == object;
    }

    public ArrayList<String> getPaths() {
        // The cast holds because only ArrayList values are ever assigned to paths.
        return (ArrayList<String>) paths;
    }

    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public void setPaths(ArrayList<String> paths) {
        if (null != paths) {
            // Passing the list already held swaps in a copy, so the adapter no longer shares that
            // instance with the caller; any other list is kept by reference, and null is ignored.
            if (this.paths == paths) {
                this.paths = new ArrayList<String>(paths);
            } else {
                this.paths = paths;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages whose path is still present report its index, others POSITION_NONE so the pager
        // destroys them: with paths [a, b, c] changed to [a, c], the page for c moves to 1 and the
        // page for b is removed. Duplicate paths resolve to the first match.
        Object tag = ((View) object).getTag();
        for (int i = 0; i < paths.size(); i++) {
            if (tag.equals(paths.get(i))) {
                return i;
            }
        }
        return POSITION_NONE;
    }

}
