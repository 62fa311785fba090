/*
 * Lists a shop's deal records, creating or reusing a DealViewHolder for each row with the deal row
 * layout.
 */
package com.miretec.projectflow.widget.dpshop.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;

import java.util.List;

public class BusinessDealListAdapter extends BaseListAdapter {
    protected SharedPreferences settings;
    private Context context;

    public BusinessDealListAdapter(Context context, List<DPDomain.ShopRecordBeanList.ShopRecordBean.ShopDealBeans> beans) {
        super(beans);
        this.context = context;
    }

    @Override
    public ViewHolder getHolder(View convertView) {
        // ViewHolder.getHolder inflates this layout and builds a DealViewHolder by reflection when
        // convertView is null. Otherwise it returns the holder stored in the view's tag.
        return ViewHolder.getHolder(DealViewHolder.class, convertView, getLayoutId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.az;
    }

}
