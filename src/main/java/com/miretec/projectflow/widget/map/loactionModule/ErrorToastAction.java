/*
 * Rx error callback that prints the throwable's stack trace and shows a short toast on the
 * bridge's activity.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.widget.Toast;

import com.miretec.projectflow.R;

import rx.functions.Action1;

class ErrorToastAction implements Action1 {
  final LocationJsBridge host;

  ErrorToastAction(LocationJsBridge host) {
    this.host = host;
  }

  @Override
  public void call(Object o) {
    // The raw Action1 receives an Object, so the value is cast to Throwable here.
    showError((Throwable) o);
  }

  public void showError(Throwable throwable) {
    throwable.printStackTrace();
    Toast.makeText(host.activity, R.string.c_, Toast.LENGTH_SHORT).show();
  }
}
