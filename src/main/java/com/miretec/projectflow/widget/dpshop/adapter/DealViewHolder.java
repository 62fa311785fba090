/*
 * Fills one deal row with a per-person price and the deal title.
 */
package com.miretec.projectflow.widget.dpshop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;

public class DealViewHolder extends ViewHolder<DPDomain.ShopRecordBeanList.ShopRecordBean.ShopDealBeans> {

    public DealViewHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void bindData(DPDomain.ShopRecordBeanList.ShopRecordBean.ShopDealBeans shopDealBeans) {
        TextView tv_price = getView(R.id.ih);
        TextView tv_name = getView(R.id.ii);
        ImageView iv_img = getView(R.id.ij);
        LinearLayout layout = getView(R.id.ig);

        // Text such as "58.5" keeps only the part before the dot, giving 人均￥58. "-1", "0" and ""
        // mean no price and show 人均￥--.
        String price = String.valueOf(shopDealBeans.getPrice());

        // The fractional part is cut only from text that is not already one of the no-price
        // values.
        if (price != null && !price.equals("-1") && !price.equals("") && !price.equals("0")) {
            if (price.contains("."))
                price = price.split("[.]")[0];
        }
        // This second test runs on the cut text. A price of 0.5 becomes "0" here and shows 人均￥--,
        // and text such as "-1.0" becomes "-1" and shows the same.
        if (!TextUtils.isEmpty(price) && !price.equals("-1") && !price.equals("0")) {
            tv_price.setText("人均￥" + price);
        } else {
            tv_price.setText("人均￥--");
        }
        // The title is trimmed of surrounding whitespace before display.
        tv_name.setText(shopDealBeans.getTitle().trim());
    }
}
