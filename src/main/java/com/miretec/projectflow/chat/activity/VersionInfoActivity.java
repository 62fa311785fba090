/*
 * Screen showing the installed app version. onCreate sets the layout, binds views with
 * ButterKnife, reads this package's versionName from the PackageManager and formats it into the
 * chat_version_name string; cancel closes the screen.
 */
package com.miretec.projectflow.chat.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;

/**
 * Version information, opened when Eva answers a "soft_version" request: shows the installed
 * version; cancel closes it.
 */
public class VersionInfoActivity extends BaseActivity {

    @Bind(R.id.chat_version_name)
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_version_info);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the text is formatted with an empty version instead of
            // failing.
            version = "";
        }
        tv_version.setText(getString(R.string.chat_version_name, version));
    }

    public void cancel() {
        finish();
    }
}
