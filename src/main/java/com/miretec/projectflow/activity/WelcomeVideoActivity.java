/*
 * Full-screen host that shows the welcome video fragment in its container.
 */
package com.miretec.projectflow.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;

public class WelcomeVideoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, because window features must come
        // before content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.at);

        FragmentManager fragmentManager = getSupportFragmentManager();
        String fragmentName = "WelcomeVideoFragment";
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
        // After a recreation the fragment manager restores the tagged fragment, so a new one is
        // added only when none is found, which avoids a second copy.
        if (fragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.i5, new WelcomeVideoFragment(), fragmentName);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
