/*
 * Stateless completion callback for Rx subscriptions. The factory hands out one shared instance,
 * and each call forwards to FlowActivity.logComplete.
 */
package com.miretec.projectflow.activity;

import rx.functions.Action0;

final class CompletionAction implements Action0 {
  private static final CompletionAction INSTANCE = new CompletionAction();

  private CompletionAction() {
  }

  public static Action0 create() {
    return INSTANCE;
  }

  @Override
  public void call() {
    FlowActivity.logComplete();
  }
}
