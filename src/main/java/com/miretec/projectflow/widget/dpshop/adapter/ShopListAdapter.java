/*
 * Lists shop records, giving each row a ShopListHolder over the shop row layout, either inflated
 * fresh or reused from a recycled view.
 */
package com.miretec.projectflow.widget.dpshop.adapter;

import android.content.Context;
import android.view.View;

import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;

import java.util.List;

public class ShopListAdapter extends BaseListAdapter {
    private Context context;

    public ShopListAdapter(Context context, List<DPDomain.ShopRecordBeanList> list) {
        super(list);
        this.context = context;
    }

    @Override
    public ViewHolder getHolder(View convertView) {
        // Passing the holder class lets ViewHolder.getHolder construct it by reflection through
        // its View constructor.
        return ViewHolder.getHolder(ShopListHolder.class, convertView, getLayoutId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.bq;
    }
}
