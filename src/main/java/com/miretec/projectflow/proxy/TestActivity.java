/*
 * Activity that wraps a location utility in an interceptor proxy needing fine-location and
 * external-write permissions, then triggers a location request on each button click.
 * LocationCallback receives the resulting fix. The helper is stopped in onDestroy, and that stop
 * call goes through the same proxy.
 */
package com.miretec.projectflow.proxy;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.miretec.projectflow.R;
import com.miretec.projectflow.proxy.interceptor.ApiProxy;
import com.miretec.projectflow.utils.LocationClientUtil;
import com.miretec.projectflow.utils.LocationControl;

public class TestActivity extends Activity {

    private Button button;
    /**
     * Holds the proxy, not the utility itself; its type must be an interface the utility's class
     * implements directly.
     */
    LocationControl locationHelper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);
        button = (Button) findViewById(R.id.h4);

        // The value returned by setLocationCallback becomes the proxy target, so that method must
        // return an object whose class declares LocationControl.
        locationHelper = ApiProxy.newProxy(new LocationClientUtil().setLocationCallback(new LocationCallback(this)),
            new PermissionInterceptor(PermissionRequests.getRequests(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE), this));

        button.setOnClickListener(new ButtonClickListener(this));
    }

    @Override protected void onDestroy() {
        locationHelper.stopLocation();
        super.onDestroy();
    }
}
