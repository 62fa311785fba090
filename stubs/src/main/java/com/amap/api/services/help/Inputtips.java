// Stand-in for AMap search's com.amap.api.services.help.Inputtips (asks AMap's servers): suggests
// the places of the stand-in's data (amap/map-data.txt) whose name or address holds the keyword,
// in the given city (name or city code); the answer comes on the main looper with code 0.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.MapData;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null) {
            throw new AMapException("keyword is null");
        }
        final List<Tip> tips = new ArrayList<>();
        String key = keyword.trim();
        if (!key.isEmpty()) {
            for (MapData.Place p : MapData.get().places) {
                if ((p.name.contains(key) || p.address.contains(key)) && MapData.inCity(p, city)) {
                    // the district as the SDK gives it: province, city (where it differs), district
                    tips.add(new Tip(p.name, p.province + (p.city.equals(p.province) ? "" : p.city) + p.district));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, 0));
    }
}
