/*
 * Full-screen host whose only content is a NewWelcomeVideoFragment placed in container gl. It is
 * the same fragment LoadingScreen adds when its flag is false.
 */
package com.miretec.projectflow.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;

public class NewWelcomeVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setFullScreen(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ah);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        NewWelcomeVideoFragment newWelcomeVideoFragment = new NewWelcomeVideoFragment();
        // The tag is the fragment's simple class name, so the fragment can be found again through
        // findFragmentByTag.
        fragmentTransaction.add(R.id.gl, newWelcomeVideoFragment, NewWelcomeVideoFragment.class.getSimpleName());
        fragmentTransaction.commit();

    }
}
