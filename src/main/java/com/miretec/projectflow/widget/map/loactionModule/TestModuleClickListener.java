/*
 * Click handler that asks the module's JS bridge to launch page 3 on any click.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.View;

class TestModuleClickListener implements View.OnClickListener {
  final TestLocationModule module;

  TestModuleClickListener(TestLocationModule module) {
    this.module = module;
  }

  @Override
  public void onClick(View v) {
    module.jsBridge.launchPage(3);
  }
}
