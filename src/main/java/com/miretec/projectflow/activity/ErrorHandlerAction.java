/*
 * Shared, stateless Rx error callback that forwards each error to FlowActivity.logError.
 */
package com.miretec.projectflow.activity;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1 {
  private static final ErrorHandlerAction INSTANCE = new ErrorHandlerAction();

  private ErrorHandlerAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    FlowActivity.logError((Throwable) error);
  }
}
