/*
 * Binds one shop row: a shortened name, a star image chosen from the shop power value, and the
 * straight-line distance from the device position to the shop. The device position is read once
 * per holder from the application object, so a reused row keeps the position from when its holder
 * was created.
 */
package com.miretec.projectflow.widget.dpshop.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;

public class ShopListHolder extends ViewHolder<DPDomain.ShopRecordBeanList> {

    private double latitude;
    private double longitude;

    public ShopListHolder(View convertView) {
        super(convertView);

        FlowApp app = FlowApp.getInstance();
        latitude = app.getLatitude();
        longitude = app.getLongitude();
    }

    @Override
    public void bindData(DPDomain.ShopRecordBeanList list) {
        TextView tv_name = getView(R.id.l3);
        ImageView iv_star = getView(R.id.l4);
        TextView tv_distance = getView(R.id.l2);

        String name = list.getShopName();
        // Names over 14 characters keep the first 14 and gain "...", so a 20-character name shows
        // as 17 characters.
        if (name.length() > 14) {
            name = name.substring(0, 14) + "...";
        }
        tv_name.setText(name);

        // Shop power is divided by ten and sorted into half-star bands, each including its upper
        // bound: 35 gives 3.5, which falls in the band above 3.0 up to 3.5. A value below 0 or
        // above 5.0 matches no branch and sets no image.
        double star = list.getShopPower() / 10.0;
        if (star == 0) iv_star.setImageDrawable(getShopStarDrawable(R.drawable.fb));
        else if (star > 0 && star <= 0.5)
            iv_star.setImageDrawable(getShopStarDrawable(R.drawable.hz));
        else if (star > 0.5 && star <= 1.0)
            iv_star.setImageDrawable(getShopStarDrawable(R.drawable.hq));
        else if (star > 1.0 && star <= 1.5)
            iv_star.setImageDrawable(getShopStarDrawable(R.drawable.hr));
        else if (star > 1.5 && star <= 2.0)
            iv_star.setImageDrawable(getShopStarDrawable(R.drawable.hs));
        else if (star > 2.0 && star <= 2.5)
            iv_star.setImageDrawable(getShopStarDrawable(R.drawable.ht));
        else if (star > 2.5 && star <= 3.0)
            iv_star.setImageDrawable(getShopStarDrawable(R.drawable.hu));
        else if (star > 3.0 && star <= 3.5)
            iv_star.setImageDrawable(getShopStarDrawable(R.drawable.hv));
        else if (star > 3.5 && star <= 4.0)
            iv_star.setImageDrawable(getShopStarDrawable(R.drawable.hw));
        else if (star > 4.0 && star <= 4.5)
            iv_star.setImageDrawable(getShopStarDrawable(R.drawable.hx));
        else if (star > 4.5 && star <= 5.0)
            iv_star.setImageDrawable(getShopStarDrawable(R.drawable.hy));

        tv_distance.setText(getDistanceStr(list.getGeoLat(), list.getGeoLng()));
    }

    private String getDistanceStr(double geoLat, double geoLng) {
        String distance = "";
        // A shop latitude of 360 or 0 is treated as no position and shows 未知.
        if (geoLat != 360 && geoLat != 0) {
            // A device latitude of 0 is treated as no fix yet and shows --m.
            if (latitude != 0) {
                float f = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(geoLat, geoLng));
                int temp = (int) f;
                // A distance under 999 whole metres, after truncation, shows in metres; for
                // example, 500.7 gives 500m.
                if (temp < 999) {
                    distance = temp + "m";
                } else {
                    // Otherwise the distance is rounded to one decimal place in kilometres: 1234.5
                    // / 100 = 12.345, rint gives 12.0, and / 10 gives 1.2, shown as 1.2km. A
                    // distance of 999.4 also lands here and shows as 1.0km.
                    distance = Math.rint(f / 100) / 10 + "km";
                }
            } else {
                distance = "--m";
            }
        } else {
            distance = "未知";
        }

        return distance;
    }

    /**
     * Loads the drawable through the application's resources rather than the row's own context.
     */
    public Drawable getShopStarDrawable(int id) {
        return FlowApp.getInstance().getResources().getDrawable(id);
    }
}
