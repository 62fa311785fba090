package com.miretec.projectflow.widget.dpshop.api;

import com.miretec.projectflow.widget.dpshop.domain.DPDomain;
import com.miretec.support.net.ApiClient;

import retrofit2.as;

import rx.h;

/**
 * Shared through getInstance. The constructor is package-private, so code outside this package
 * cannot build its own.
 */
public class DPShopClient {

    private as retrofit = ApiClient.getInstance().getRetrofitWithInterceptor();
    private DPShopApi api = retrofit.a(DPShopApi.class);

    DPShopClient() {

    }

    public static DPShopClient getInstance() {
        return DPShopClientHolder.INSTANCE;
    }

    public h<DPDomain> fetchDomain(String url) {
        return api.fetchDomain(url);
    }
}
