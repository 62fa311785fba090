/*
 * Single access point to MusicApi. The constructor builds the Retrofit service from the shared
 * intercepting Retrofit instance. searchTracks and getTrackInfo pass their calls through to the
 * search and info endpoints.
 */
package com.miretec.projectflow.widget.music.remote;

import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.music.domain.TrackBean;
import com.miretec.projectflow.widget.music.domain.Tracks;
import com.miretec.support.net.ApiClient;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

public class MusicClient  {


    private Retrofit retrofit;
    private MusicApi api;

    /**
     * Package-private so instances come from ClientHolder through getInstance.
     */
    MusicClient() {
        retrofit = ApiClient.getInstance().getRetrofitWithInterceptor();
        api = retrofit.create(MusicApi.class);
    }

    public static MusicClient getInstance() {
        return ClientHolder.instance;
    }

    /**
     * Search parameters come from songName alone, through UiUtils.parseOrderedParams.
     */
    public Observable<Tracks> searchTracks(String songName){
        return api.search(UiUtils.parseOrderedParams(songName));
    }

    /**
     * The params map goes to the info endpoint unchanged.
     */
    public Observable<TrackBean> getTrackInfo(Map<String, String> params) {
        return api.getInfo(params);
    }

}
