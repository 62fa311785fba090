/*
 * Demo screen that asks for five permissions together on each button press and shows the combined
 * outcome as a toast. The click listener feeds an Observable that PermissionManager's transformer
 * turns into one PermissionResult per click. The manager routes the two settings action strings in
 * the list to settings screens instead of the system dialog.
 */
package com.zalbenex.lrxpermission;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class MainActivity extends AppCompatActivity {

	private final String tag = "MainActivity";
	private String[] permissionNames = new String[]{
								"android.permission.CAMERA",
								"android.permission.WRITE_EXTERNAL_STORAGE",
								"android.permission.CALL_PHONE",
								"android.settings.action.MANAGE_OVERLAY_PERMISSION",
								"android.settings.action.MANAGE_WRITE_SETTINGS"
						};

	/**
	 * Filled in onCreate with one entry per name in the same order; every entry gets the same
	 * three texts.
	 */
	private PermissionRequest[] permissionRequests = new PermissionRequest[permissionNames.length];
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		button = (Button) findViewById(R.id.button);

		for(int i = 0; i < permissionNames.length; i++) {
			permissionRequests[i] = new PermissionRequest(permissionNames[i], 0,
					"授权失败,您将无法使用拍照功能",
					"在您拍摄发送照片的时候我们将调用您的摄像头,如若该权限未被授权将无法使用该功能.",
					"权限已被您关闭,请手动打开,否则...");
		}

		requestAllPermissions();
	}


	/**
	 * bindClick may run as soon as this subscribes, so button must already be set, as onCreate
	 * ensures. Each click then makes the manager check and ask for all five permissions.
	 */
	private void requestAllPermissions() {
		final PermissionManager supports = PermissionManager.getInstance(this);

		// The request is sent each time the button emits a click
		Observable.create(new Observable.OnSubscribe<Object>(){
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				bindClick(subscriber);
			}
		})
				.compose(supports.requestPermissions(permissionRequests))
				.subscribe(new Action1<PermissionResult>(){
					@Override
					public void call(PermissionResult result) {
						showGrantResult(result);
					}
				}, new Action1<Throwable>(){
					@Override
					public void call(Throwable throwable) {
						logError(throwable);
					}
				}, new Action0(){
					@Override
					public void call() {
						onComplete();
					}
				});
	}

	private void bindClick(final Subscriber subscriber) {
		View.OnClickListener callClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClicked(subscriber, v);
			}
		};

		button.setOnClickListener(callClick);
	}

	/**
	 * Each click pushes one placeholder item; the manager ignores its value and reacts only to its
	 * arrival.
	 */
	static void onButtonClicked(Subscriber subscriber, View v) {
		Log.e("Juniper", "OnClick Listener");
		subscriber.onNext(new Object());
	}

	private void showGrantResult(PermissionResult result) {
		// result.granted is true only when every one of the five requests was granted.
		String msg = result.granted? "成功授权!": "授权失败!";
		Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	private void logError(Throwable throwable) {
		Log.e(tag, "onError", throwable);
	}

	final void onComplete() {
		Log.i(tag, "OnComplete");
	}

}
