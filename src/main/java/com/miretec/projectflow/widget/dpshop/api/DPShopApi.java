/*
 * Declares the Retrofit endpoint that GETs a DPDomain from a full URL given by the caller, as an
 * rx Observable.
 */
package com.miretec.projectflow.widget.dpshop.api;

import com.miretec.projectflow.widget.dpshop.domain.DPDomain;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface DPShopApi {

    @GET
    Observable<DPDomain> fetchDomain(@Url String url);
}
