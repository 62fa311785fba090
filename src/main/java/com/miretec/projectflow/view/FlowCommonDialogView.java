/*
 * An in-window dialog: a RelativeLayout inflated with a message and two image buttons, laid over
 * the activity's content view. The mode decides which button container is visible. binding()
 * captures a blurred screenshot as the background, adds the view at full size and sets the showing
 * flag; unbinding() removes it and clears the flag. Both buttons share one DialogClickListener
 * built from this view.
 */
package com.miretec.projectflow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.BitmapBlurrer;

/**
 * 通用弹出框
 */
public class FlowCommonDialogView extends RelativeLayout {
	public static final int ONLYCANCEL = 0;// 设置只有取消
	public static final int ONLYOK = 1;// 设置只有确定
	public static final int BOTH = 2;// 两个都设置
	private Activity mActivity;
	DialogActionListener mListener;
	private TextView mTextView;
	private String mDialogText;
	private ImageView mCancel;
	private ImageView mOk;
	private FlowCommonDialogView mDialog;
	private ViewGroup contentView;
	private boolean showing;
	private View rootView;
	private int currentMode = BOTH;
	/**
	 * Default blur strength handed to BitmapBlurrer.blur; some constructors override it.
	 */
	private int mStackBlurDegree = 14;

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	private View.OnClickListener mClickListener = new DialogClickListener(this);

	public FlowCommonDialogView(Activity context, int messageID,
			DialogActionListener listener) {
		super(context);
		this.initView(context, context.getString(messageID), listener);
	}

	public FlowCommonDialogView(Activity context, int currentMode,
			String messages, DialogActionListener listener) {
		super(context);
		this.currentMode = currentMode;
		this.initView(context, messages, listener);
	}

	public FlowCommonDialogView(Activity context, String message,
			int currentMode, int degree, DialogActionListener listener) {
		super(context);
		this.mStackBlurDegree = degree;
		this.currentMode = currentMode;
		this.initView(context, message, listener);
	}

	public FlowCommonDialogView(Activity context, String message, int degree,
			DialogActionListener listener) {
		super(context);
		this.mStackBlurDegree = degree;
		this.initView(context, message, listener);
	}

	public FlowCommonDialogView(Activity context, String message,
			DialogActionListener listener) {
		super(context);
		this.initView(context, message, listener);
	}

	/**
	 * The empty override makes setVisibility calls do nothing; the dialog is shown and hidden only
	 * by binding and unbinding.
	 */
	@Override
	public void setVisibility(int visibility) {
	}

	private void initView(Activity context, String message,
			DialogActionListener listener) {
		this.mActivity = context;
		this.mDialogText = message;
		this.mListener = listener;
		this.mDialog = this;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.by, this);
		// Found from the activity, so the activity's content must already be set when this is
		// constructed.
		contentView = (ViewGroup) context.findViewById(android.R.id.content);
		rootView = this.findViewById(R.id.n7);
		mTextView = (TextView) this.findViewById(R.id.n8);
		mCancel = (ImageView) this.findViewById(R.id.e_);
		mOk = (ImageView) this.findViewById(R.id.eb);
		mTextView.setText(message);
		RelativeLayout first = (RelativeLayout) findViewById(R.id.na);
		RelativeLayout second = (RelativeLayout) findViewById(R.id.n_);
		// Container na is visible for ONLYOK and BOTH, and n_ for ONLYCANCEL and BOTH; any other
		// mode keeps the layout's own visibility.
		switch (currentMode) {
		case ONLYCANCEL:
			first.setVisibility(View.GONE);
			second.setVisibility(View.VISIBLE);
			break;
		case ONLYOK:
			first.setVisibility(View.VISIBLE);
			second.setVisibility(View.GONE);
			break;
		case BOTH:
			first.setVisibility(View.VISIBLE);
			second.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		mOk.setOnClickListener(mClickListener);
		mCancel.setOnClickListener(mClickListener);

	}

	/**
	 * 绑定到当前页面
	 */
	public void binding() {
		// The screenshot is taken before the dialog is added, so the dialog is not part of its own
		// background; on null the layout's background stays.
		Bitmap sentBitmap = takeScreenShotForBitmap(mActivity, mStackBlurDegree);
		if (sentBitmap != null) {
			Drawable drawable = new BitmapDrawable(sentBitmap);
			rootView.setBackground(drawable);
		}
		contentView.addView(mDialog, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		this.setShowing(true);
	}

	/**
	 * 从当前页面移除
	 */
	public void unbinding() {
		contentView.removeView(mDialog);
		this.setShowing(false);
	}

	/**
	 * Downscales the decor view's drawing cache to 1/16 per side before blurring. For example,
	 * 1080x1920 becomes 67x120, so the blur works on about 1/256 of the pixels. Returns null when
	 * no cache is available.
	 */
	public Bitmap takeScreenShotForBitmap(Activity activity, int stackBlurDegree) {
		// View是你需要截图的View
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = null;
		if (view.getDrawingCache() != null) {
			bitmap = view.getDrawingCache();
		}
		int widths = view.getWidth();
		int heights = view.getHeight();

		Bitmap result = null;
		if (bitmap != null) {
			Bitmap btp = (Bitmap) Bitmap.createScaledBitmap(bitmap,
					widths / 16, heights / 16, true);
			view.destroyDrawingCache();
			view.setDrawingCacheEnabled(false);
			BitmapBlurrer blurrer = new BitmapBlurrer(btp);
			blurrer.blur(stackBlurDegree);
			result = blurrer.getResult();
		}
		return result;
	}

}
