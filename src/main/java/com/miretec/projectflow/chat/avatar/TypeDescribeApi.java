/*
 * Retrofit description of the message-type lookup. It has two GET requests that differ only in
 * host, each sending the map entries as query parameters and emitting one MsgTypeCheckResult.
 */
package com.miretec.projectflow.chat.avatar;

import com.miretec.projectflow.chat.dto.MsgTypeCheckResult;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface TypeDescribeApi {

    @GET("http://test.api.example/api/typeDescribe")
    Observable<MsgTypeCheckResult> describeTest(@QueryMap Map<String, String> params);

    @GET("http://api.example/api/typeDescribe")
    Observable<MsgTypeCheckResult> describeProd(@QueryMap Map<String, String> params);
}
