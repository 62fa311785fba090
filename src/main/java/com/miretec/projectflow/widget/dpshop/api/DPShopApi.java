package com.miretec.projectflow.widget.dpshop.api;

import com.miretec.projectflow.widget.dpshop.domain.DPDomain;

import retrofit2.b.f;
import retrofit2.b.v;

import rx.h;

/**
 * The caller supplies the full request address on every call.
 */
public interface DPShopApi {

    @f()
    h<DPDomain> fetchDomain(@v String url);
}
