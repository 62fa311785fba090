package com.miretec.projectflow.utils;

/**
 * Stateless, so one shared instance serves every caller. call delegates to UiUtils.logComplete.
 */
final class SingletonCallAction implements rx.functions.Action0 {

	private static final SingletonCallAction instance = new SingletonCallAction();

	private SingletonCallAction() {
	}

	public static rx.functions.Action0 getInstance() {
		return instance;
	}

	@Override
	public void call() {
		UiUtils.logComplete();
	}
}
