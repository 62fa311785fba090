/*
 * Forwards fetchDomain calls to a Retrofit-built DPShopApi. The client is a single instance,
 * created the first time getInstance loads DPShopClientHolder.
 */
package com.miretec.projectflow.widget.dpshop.api;

import com.miretec.projectflow.widget.dpshop.domain.DPDomain;
import com.miretec.support.net.ApiClient;

import retrofit2.Retrofit;

import rx.Observable;

public class DPShopClient {

    /**
     * Field initializers run in order, so retrofit is set before api is created from it.
     */
    private Retrofit retrofit = ApiClient.getInstance().getRetrofitWithInterceptor();
    private DPShopApi api = retrofit.create(DPShopApi.class);

    DPShopClient() {

    }

    public static DPShopClient getInstance() {
        return DPShopClientHolder.INSTANCE;
    }

    public Observable<DPDomain> fetchDomain(String url) {
        return api.fetchDomain(url);
    }
}
