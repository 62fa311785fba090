/*
 * Caches a row view and its child views, and returns the same holder when a list recycles the row.
 */
package com.miretec.projectflow.widget.dpshop.adapter;

import android.util.SparseArray;
import android.view.View;

import com.miretec.projectflow.FlowApp;

import java.lang.reflect.Constructor;

public class ViewHolder<T> {
    private View convertView;
    private SparseArray<View> views;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        this.views = new SparseArray<View>();
        // Storing the holder in the view's tag is what lets getHolder find it again for a recycled
        // view.
        this.convertView.setTag(this);
    }

    public View getConvertView() {
        return this.convertView;
    }

    public static ViewHolder getHolder(Class clazz, View convertView, int layoutId) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(FlowApp.getInstance(), layoutId, null);
            try {
                // holder subclasses are created through their (View) constructor
                Constructor cons = clazz.getConstructor(View.class);
                // If the class has no public View constructor or construction throws, the trace is
                // printed and null is returned.
                viewHolder = (ViewHolder) cons.newInstance(convertView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return viewHolder;
    }

    public <V> V getView(int id) {
        // Each id is looked up once and then served from the cache. A lookup that found nothing is
        // retried on the next call.
        if (this.views.get(id) == null) {
            this.views.put(id, this.convertView.findViewById(id));
        }
        // The cast is unchecked, so the caller's target type must match the view for that id.
        return (V) this.views.get(id);
    }


    public void bindData(T data) {

    }
}
