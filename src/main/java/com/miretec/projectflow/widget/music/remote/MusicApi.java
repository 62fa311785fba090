/*
 * Retrofit interface for two music endpoints; each call sends the given map as query parameters
 * and returns an Rx Observable.
 */
package com.miretec.projectflow.widget.music.remote;

import com.miretec.projectflow.widget.music.domain.TrackBean;
import com.miretec.projectflow.widget.music.domain.Tracks;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MusicApi {

    /**
     * Absolute urls, so the Retrofit base url plays no part in these requests.
     */
    @GET("https://api.company.example/projectflowapi/search/")
    Observable<Tracks> search(@QueryMap Map<String, String> params);

    @GET("https://api.company.example/api/flowmusic/info/")
    Observable<TrackBean> getInfo(@QueryMap Map<String, String> params);
}
