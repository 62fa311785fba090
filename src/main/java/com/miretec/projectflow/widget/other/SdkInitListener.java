/*
 * Stateless shared listener for iFlytek SDK initialisation. getInstance returns one eagerly built
 * instance, and each onInit code goes to FlowWebActivity.logIflyError.
 */
package com.miretec.projectflow.widget.other;

final class SdkInitListener implements com.iflytek.cloud.InitListener {
	private SdkInitListener() {
	}

	public static com.iflytek.cloud.InitListener getInstance() {
		return instance;
	}

	@Override
	public void onInit(int arg0) {
		FlowWebActivity.logIflyError(arg0);
	}

	private static final com.iflytek.cloud.InitListener instance = new SdkInitListener();

}
