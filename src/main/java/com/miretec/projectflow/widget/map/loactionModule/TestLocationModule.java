/*
 * A host for the location screens, where four buttons and a local page in a WebView both reach
 * LocationJsBridge.launchPage. The chosen screen's result returns through onActivityResult. Each
 * handled branch reads the FlowLocation stored under location_kit and toasts a label with its
 * district. The activity stays registered with EventBus from onCreate to onDestroy.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.map.mapeventbus.LocationEvent;

import de.greenrobot.event.EventBus;

public class TestLocationModule extends Activity{
    private Button btnOnlyMap;
    private Button btnMapFirst;
    private Button btnOnlyList;
    private Button btnListFirst;
    private WebView webView;
    LocationJsBridge jsBridge;
    /**
     * 返回的信息
     * */
    FlowLocation lastLocation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);
        EventBus.getDefault().register(this);
        // One bridge serves both the native buttons and the WebView's JavaScript.
        jsBridge = new LocationJsBridge(TestLocationModule.this);

        btnOnlyList = (Button) findViewById(R.id.h5);
        btnListFirst = (Button) findViewById(R.id.h6);
        btnOnlyMap = (Button) findViewById(R.id.h7);
        btnMapFirst = (Button) findViewById(R.id.h8);
        webView = (WebView) findViewById(R.id.h9);

        // The buttons map to pages: h6 to 4, h7 to 1 and h8 to 2, while h5 goes to
        // TestModuleClickListener.
        btnOnlyList.setOnClickListener(new TestModuleClickListener(this));
        btnListFirst.setOnClickListener(new ListFirstClickListener(this));
        btnOnlyMap.setOnClickListener(new OnlyMapClickListener(this));
        btnMapFirst.setOnClickListener(new MapFirstClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // An alpha of 0 makes the WebView background fully transparent.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // Page scripts reach the bridge as myObj; for example, myObj.launchPage(3) opens the map
        // screen with location_type true.
        webView.addJavascriptInterface(jsBridge, "myObj");
        webView.loadUrl("file:///android_asset/test.html ");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted LocationEvent objects here on the main thread while the activity is
     * registered.
     */
    public void onEventMainThread(LocationEvent locationEvent){
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode rather than requestCode. LocationListActivity forwards a code 3
        // result as 2, so such a result lands in the MAP_FIRST branch.
        switch (resultCode) {
            case 1:
                lastLocation = (FlowLocation) data.getSerializableExtra("location_kit");
                Toast.makeText(TestLocationModule.this, "ONLY_MAP" + lastLocation.getDistrict(), Toast.LENGTH_LONG).show();
                break;
            case 2:
                lastLocation = (FlowLocation) data.getSerializableExtra("location_kit");
                Toast.makeText(TestLocationModule.this, "MAP_FIRST" + lastLocation.getDistrict(), Toast.LENGTH_LONG).show();
                break;
            case 3:
                lastLocation = (FlowLocation) data.getSerializableExtra("location_kit");
                Toast.makeText(TestLocationModule.this, "ONLY_LIST" + lastLocation.getDistrict(), Toast.LENGTH_LONG).show();
                break;
            case 4:
                lastLocation = (FlowLocation) data.getSerializableExtra("location_kit");
                Toast.makeText(TestLocationModule.this, "LIST_FIRST" + lastLocation.getDistrict(), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
