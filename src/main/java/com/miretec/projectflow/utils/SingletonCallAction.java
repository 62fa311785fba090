package com.miretec.projectflow.utils;

/**
 * Stateless, so one shared instance serves every caller. call delegates to UiUtils.runAction.
 */
final class SingletonCallAction implements rx.b.a_2 {

	private static final SingletonCallAction instance = new SingletonCallAction();

	private SingletonCallAction() {
	}

	public static rx.b.a_2 getInstance() {
		return instance;
	}

	@Override
	public void call() {
		UiUtils.runAction();
	}
}
