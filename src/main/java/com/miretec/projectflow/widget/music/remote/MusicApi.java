package com.miretec.projectflow.widget.music.remote;

import com.miretec.projectflow.widget.music.domain.TrackBean;
import com.miretec.projectflow.widget.music.domain.Tracks;

import java.util.Map;

import retrofit2.b.f;
import retrofit2.b.t;

import rx.Observable;

/**
 * Endpoint interface that retrofit implements in MusicClient; the params map is supplied per call.
 */
public interface MusicApi {

    @f(a = "https://api.company.example/projectflowapi/search/")
    Observable<Tracks> search(@t Map<String, String> params);

    @f(a = "https://api.company.example/api/flowmusic/info/")
    Observable<TrackBean> getInfo(@t Map<String, String> params);
}
