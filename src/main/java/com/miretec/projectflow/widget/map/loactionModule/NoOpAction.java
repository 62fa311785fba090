/*
 * Rx action whose call does nothing; the bridge reference it keeps is never read.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import rx.functions.Action0;

class NoOpAction implements Action0 {
  final LocationJsBridge host;

  NoOpAction(LocationJsBridge host) {
    this.host = host;
  }

  @Override
  public void call() {

  }
}
