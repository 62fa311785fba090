// Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch (asks AMap's servers):
// finds the places of the stand-in's data (amap/map-data.txt) whose name, address or type holds
// the keyword, in the query's city, within the bound if one is set (then nearest first if asked),
// one page at a time (page numbers from 0); the answer comes on the main looper with code 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.MapData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.category = category == null ? "" : category.trim();
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * This stub matches, sorts and pages on the calling thread and posts only the callback; the
     * AMap SDK runs the search in the background.
     */
    public void searchPOIAsyn() {
        List<MapData.Place> found = new ArrayList<>();
        for (MapData.Place p : MapData.get().places) {
            boolean keyword = query.keyword.isEmpty() || p.name.contains(query.keyword)
                    || p.address.contains(query.keyword) || p.type.contains(query.keyword);
            boolean category = query.category.isEmpty() || p.type.contains(query.category);
            boolean inBound = bound == null || distance(p) <= bound.radius;
            if (keyword && category && inBound && (bound != null || MapData.inCity(p, query.city))) {
                found.add(p);
            }
        }
        if (bound != null && bound.distanceSort) {
            found.sort((a, b) -> Float.compare(distance(a), distance(b)));
        }
        final ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
            page.add(new PoiItem(found.get(i)));
        }
        final OnPoiSearchListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onPoiSearched(new PoiResult(query, page), 0));
        }
    }

    private float distance(MapData.Place p) {
        return MapData.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.lat, p.lon);
    }
}
