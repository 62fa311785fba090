/*
 * Drives the shop list screen. startLoad either shows one realtime shop from the card's params or
 * builds a location-bounded URL. In the second case it takes the first page from the cache, the
 * card's own data or the network. Network pages return through ShopSubscriber into handleResponse,
 * which keeps realList as the running list of all loaded pages and pushes each new page to the
 * view. If the bounded first page is empty, it refetches once with the unbounded baseUrl.
 * loadNextPage and selectShop work on realList, so they rely on startLoad having run first.
 */
package com.miretec.projectflow.widget.dpshop.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BasePresenter;
import com.miretec.projectflow.widget.dpshop.DianPingView;
import com.miretec.projectflow.widget.dpshop.api.DPShopClient;
import com.miretec.projectflow.widget.dpshop.cache.DPShopCache;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain.ShopRecordBeanList;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain.ShopRecordBeanList.ShopRecordBean;
import com.miretec.projectflow.widget.dpshop.domain.DPShopItem;
import com.miretec.projectflow.widget.dpshop.domain.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DianPingPresenter extends BasePresenter<DianPingView> {

    private FlowApp app;
    /**
     * Page last requested; at 1 the next response replaces realList, and higher values append to
     * it.
     */
    protected int pageNumber = 1;
    private DPShopCache store;
    /**
     * All shops loaded so far across pages; selectShop indexes into it and loadNextPage decides on
     * its size.
     */
    private List<ShopRecordBeanList> realList;
    /**
     * URL used for paging; it starts with the location box and switches to baseUrl after the
     * unbounded retry.
     */
    private String requestUrl;
    /**
     * Card URL without the box, set as a side effect of buildLocationUrl.
     */
    private String baseUrl;
    /**
     * Never set back to true in this class, so the unbounded retry happens at most once per
     * presenter.
     */
    private boolean firstLoad = true;
    /**
     * Cache key of the current list, kept so ShopSubscriber can pass it back into handleResponse.
     */
    String sourceUrl;
    /**
     * JSON holding the service name and card info, built in startLoad and resent by reloadShops.
     */
    private String requestBody;

    public DianPingPresenter(DianPingView view) {
        super(view);
        app = FlowApp.getInstance();
        store = new DPShopCache();
    }

    @Override
    public void destroy() {

    }

    /**
     * reload shop data
     */
    public void reloadShops() {
        // Without a network only a toast is shown; with one, the view is asked to resend
        // requestBody, which is still null if startLoad took the realtime branch or never ran.
        if (!view.isNetworkConnected()) {
            view.showToast(R.string.ax);
        } else {
            view.requestShops(requestBody);
        }
    }

    /**
     * The cache key is the original URL, stored as the record's mid; the record's name holds the
     * response JSON.
     */
    public boolean isCached(String id) {
        return store.containsMid(id);
    }

    public DPShopItem getCachedRecord(String id) {
        return store.findByMid(id);
    }

    /**
     * @param params is wrapper object of location attribute
     */
    public Pair<Double, Double> parseLocation(JSONObject params) {
        double longitude = app.getLongitude();
        double latitude = app.getLatitude();
        Pair<Double, Double> locationPair;

        try {
            // A missing glong or glat becomes 0.0, and a longitude of 0 later leaves the URL
            // without a box.
            double glong = 0.0;
            if (params.has("glong")) {

                String longitudeStr = params.getString("glong");
                // A value that is neither the placeholder nor numeric makes Double.parseDouble
                // throw NumberFormatException, which the JSONException catch below does not
                // handle.
                glong = "RT_CLIENT_CURR_LOC_LON".equals(longitudeStr) ? longitude : Double.parseDouble(longitudeStr);

            }
            double glat = 0.0;
            if (params.has("glat")) {
                String latitudeString = params.getString("glat");
                glat = "RT_CLIENT_CURR_LOC_LAT".equals(latitudeString) ? latitude : Double.parseDouble(latitudeString);
            }
            // params is rewritten in place with the numeric values, so the caller's JSONObject no
            // longer holds the placeholders.
            params.remove("glong");
            params.remove("glat");

            params.putOpt("glong", glong);
            params.putOpt("glat", glat);
            // Order is (latitude, longitude), matching buildLocationUrl's arguments.
            locationPair = new Pair<>(glat, glong);
        } catch (JSONException e) {
            e.printStackTrace();
            // Falls back to (0.0, 0.0), which later yields no bounding box.
            locationPair = new Pair<>(0.0, 0.0);
        }

        return locationPair;
    }

    /**
     * @param originData  shop data as a JSON string
     * @param originalUrl origin request url
     */
    public void handleResponse(String originData, String originalUrl) {
        // Kept for ShopSubscriber, which feeds network results back through this method with the
        // same key.
        this.sourceUrl = originalUrl;
        DPDomain domain = new Gson().fromJson(originData, DPDomain.class);
        List<ShopRecordBeanList> shopRecordBeanList = domain.getShopRecordBeanList();
        if (domain.getCode() != 200) {
            view.showEmptyState();
        } else {
            if (shopRecordBeanList != null && shopRecordBeanList.size() > 0) {
                // Page 1 makes the response's own list the running list, and later pages append to
                // it; the view is shown only the newly received page.
                if (pageNumber == 1) {
                    realList = shopRecordBeanList;
                } else {
                    realList.addAll(shopRecordBeanList);
                }
                view.showShops(shopRecordBeanList);
            } else {
                // retry the first page once without the location bounds
                if (firstLoad && pageNumber == 1) {
                    // Cleared first, so an empty unbounded page 1 shows the empty state instead of
                    // retrying again.
                    firstLoad = false;
                    requestUrl = baseUrl;
                    String actualUrl = baseUrl + "&page=1";
                    fetchShops(actualUrl);
                } else {
                    view.showEmptyState();
                }
            }
        }
    }

    /**
     * Results arrive on the main thread in ShopSubscriber: successes reach handleResponse and
     * errors show the empty state.
     */
    public void fetchShops(final String currentUrl) {
        DPShopClient.getInstance().fetchDomain(currentUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShopSubscriber(this));
    }

    public void selectShop(int position) {
        // position indexes all loaded pages; an index outside realList throws
        // IndexOutOfBoundsException.
        ShopRecordBeanList shopRecord = realList.get(position);
        if (shopRecord != null) {
            view.showShop(shopRecord);
        }
    }

    public void loadNextPage() {
        // Only a non-zero multiple of 20 loaded shops leads to another request: with 40 loaded,
        // page 3 is fetched; with 35 or none, loading is reported complete.
        if (!realList.isEmpty() && realList.size() % 20 == 0) {
            pageNumber++;
            // Later pages use requestUrl, which the unbounded retry replaces with baseUrl.
            String actualUrl = requestUrl + "&page=" + pageNumber;
            fetchShops(actualUrl);
        } else {
            view.showLoadComplete();
        }
    }

    public void startLoad(JSONObject infoObj, JSONObject dataObj, String originalUrl) {
        // Reset first, so paging and selection start from an empty list on every load.
        realList = new ArrayList<>();

        JSONObject newDataObj;
        try {

            // params is read before either branch, so a card without it lands in the catch and
            // nothing is shown.
            JSONObject params = infoObj.getJSONObject("params");
            if (infoObj.has("rtInfoType")) {
                ShopRecordBeanList shopRecordBeanList = parseShopRecord(params);
                view.showRealtimeShop(shopRecordBeanList);
            } else {
                // After a chat history click the card's embedded data is ignored, so the list
                // comes from the cache or the network.
                newDataObj = FlowApp.getInstance().isClickChatHistoryJump() ? null : dataObj;
                // The first list is page 1 whether it comes from the card, the cache or the
                // request, so paging starts at 1 whatever "page" params holds.
                pageNumber = 1;
                double range = 0;
                if (params.has("difference")) {
                    range = params.getDouble("difference");
                }

                Pair<Double, Double> locationPair = parseLocation(params);

                JSONObject result = new JSONObject();
                result.putOpt("service", "food_dianping_new");
                result.putOpt("info", infoObj);
                requestBody = result.toString();
                requestUrl = buildLocationUrl(infoObj.getString("url"), range, locationPair.first, locationPair.second);
                String actualUrl = requestUrl + "&page=1";
                requestOrCache(originalUrl, actualUrl, newDataObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one shop from a realtime payload: shopId is a string parsed as an int, and deals is a
     * JSON string that Gson decodes into a list of deal beans. On a JSONException the record is
     * returned with only the fields set before the failure.
     */
    public ShopRecordBeanList parseShopRecord(JSONObject dealJSON) {
        ShopRecordBeanList shopRecordBeanList = new ShopRecordBeanList();
        try {

            shopRecordBeanList.setShopId(Integer.parseInt(dealJSON.getString("shopId")));
            shopRecordBeanList.setAddress(dealJSON.getString("address"));
            shopRecordBeanList.setShopPower(dealJSON.getInt("shopRate"));
            shopRecordBeanList.setGeoLat(dealJSON.getDouble("latitude"));
            shopRecordBeanList.setGeoLng(dealJSON.getDouble("longitude"));
            shopRecordBeanList.setShopName(dealJSON.getString("shopName"));
            shopRecordBeanList.setPhoneNo(dealJSON.getString("telephone"));
            String dealJSONStr = dealJSON.getString("deals");
            List<ShopRecordBean.ShopDealBeans> shopDealBeanList = new Gson().fromJson(dealJSONStr, new ShopRecordTypeToken(this).getType());
            ShopRecordBean recordBean = new ShopRecordBean();
            recordBean.setShopDealBeans(shopDealBeanList);
            shopRecordBeanList.setShopRecordBean(recordBean);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shopRecordBeanList;
    }

    /**
     * Adds a box of plus or minus range around the point, e.g. longitude 120.0, latitude 30.0 and
     * range 0.5 give &glong1=119.5&glat1=29.5&glong2=120.5&glat2=30.5. Only longitude is tested,
     * so a longitude of 0 returns the URL unchanged.
     */
    public String buildLocationUrl(String url, double range, double latitude, double longitude) {
        String resultUrl = url;
        // bounding box of +/- range around the location
        if (longitude != 0) {
            double glong1 = longitude - range;
            double glat1 = latitude - range;
            double glong2 = longitude + range;
            double glat2 = latitude + range;

            resultUrl += "&glong1=" + glong1 + "&glat1=" + glat1 + "&glong2=" + glong2 + "&glat2=" + glat2;
        }
        // Runs on every call and records the unboxed URL that handleResponse's retry relies on.
        baseUrl = url;
        return resultUrl;
    }

    /**
     * Sources are tried in order: the cached record for originalUrl, then the card data (saved
     * under originalUrl before use), then the network.
     */
    public void requestOrCache(String originalUrl, final String actualUrl, JSONObject dataObj) {

        String dataStr;
        DPShopItem recordObj;
        if (isCached(originalUrl)) {
            recordObj = getCachedRecord(originalUrl);
            dataStr = recordObj.getName();
            // A cached record with empty data shows nothing and starts no fetch.
            if (!TextUtils.isEmpty(dataStr)) {
                handleResponse(dataStr, originalUrl);
            }
        } else if (dataObj != null) {
            recordObj = new DPShopItem();
            recordObj.setMid(originalUrl);
            recordObj.setName(dataObj.toString());
            store.saveIfAbsent(recordObj);
            handleResponse(dataObj.toString(), originalUrl);
        } else {
            // With an app latitude of 0 no request is made and only a toast is shown.
            if (app.getLatitude() == 0) {
                view.showToast(R.string.av);
            } else {
                fetchShops(actualUrl);
            }
        }
    }

}
