/*
 * Connects the emoticon input widget to FlowActivity. Preview events grow or shrink the shared
 * dyn_emoticon view, or show or hide a supplied ImageView, and clicks send the emoticon. Box and
 * input events lock or unlock touch, toggle the semantics and touch parts, and move the chat draft
 * in and out of the input. It writes activity fields that other listeners also read, such as
 * choosingPic, touchLocked, chatEditText and atSomeoneOpen.
 */
package com.miretec.projectflow.activity;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbenex.emoticon.chatview.InputChatCallback;
import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.data.Emoticon.EmotionCategory;
import com.zalbenex.emoticon.util.DensityUtil;
import com.zalbenex.emoticon.util.EmoticonManager;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.activity.ChatPresenter;
import com.miretec.support.log.Logger;

class EmoticonInputCallback implements InputChatCallback
{
	final FlowActivity activity;
	
	EmoticonInputCallback(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onEmoticonPreview(Emoticon emoticon, ImageView imageView)
	{
		// These are set before the branch, so they change even when only a supplied ImageView is
		// shown.
		activity.choosingPic = true;
		activity.showVirtualImage();
		
		if (imageView == null)
		{
			// The tag holds the URI now on screen. A preview of the same emoticon skips the
			// rebuild and does not restart the grow animation.
			if (activity.dyn_emoticon.getTag() == null || !activity.dyn_emoticon.getTag().toString().equals(emoticon.getResUri()))
			{		
				// Keys in the default set get a 300x150 dp box and other keys a 150x150 dp square.
				// The key is trimmed before the lookup.
				if (EmoticonManager.getDefaultKeys().contains(emoticon.getKey().trim()))
				{
					ViewGroup.LayoutParams layoutParams = activity.dyn_emoticon.getLayoutParams();
					layoutParams.height = DensityUtil.dipToPx(activity, 150);
					layoutParams.width = DensityUtil.dipToPx(activity, 300);
					activity.dyn_emoticon.setLayoutParams(layoutParams);
				}
				else
				{
					ViewGroup.LayoutParams layoutParams = activity.dyn_emoticon.getLayoutParams();
					layoutParams.height = DensityUtil.dipToPx(activity, 150);
					layoutParams.width = DensityUtil.dipToPx(activity, 150);
					activity.dyn_emoticon.setLayoutParams(layoutParams);
				}
				activity.dyn_emoticon.setTag(emoticon.getResUri());
				activity.findViewById(R.id.mq).setVisibility(View.VISIBLE);
				activity.dyn_emoticon.setScaleX(0);
				activity.dyn_emoticon.setScaleY(0);
				activity.dyn_emoticon.setVisibility(View.VISIBLE);
				com.facebook.drawee.controller.AbstractDraweeController toggleTapDisabledController =
					((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
					.setUri(emoticon.getResUri())
					.setAutoPlayAnimations(true))
					.build(); 
				activity.dyn_emoticon.setController(toggleTapDisabledController);
				// The view grows from scale 0 to 1 in 250 ms. setListener(null) removes the hide
				// listener that onStickerPreview left on this view's animator; without it, the
				// view would be set to GONE as soon as it finished growing.
				activity.dyn_emoticon.animate().scaleX(1).scaleY(1).setDuration(250).setListener(null);
			}
		}
		else
		{
			imageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStickerPreview(ImageView imageView)
	{
		activity.choosingPic = false;
		activity.hideVirtualImage();
		
		// With no ImageView, the shared preview is hidden. The tag is cleared so the next preview
		// always rebuilds, and the view shrinks from 1 to 0 in 250 ms before
		// DynEmoticonHideListener sets it to GONE.
		if (imageView == null)
		{
			activity.findViewById(R.id.mq).setVisibility(View.GONE);

			activity.dyn_emoticon.setTag(null);

			activity.dyn_emoticon.setScaleX(1);
			activity.dyn_emoticon.setScaleY(1);
			activity.dyn_emoticon.animate().scaleX(0).scaleY(0).setDuration(250).setListener(new DynEmoticonHideListener(this));
		}
		else
		{
			imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEmoticonClick(Emoticon emoticon, View view, EmotionCategory category)
	{
		try {
			// Exceptions are only logged and do not reach the input widget.
			activity.sendEmoticon(emoticon);
		} catch (Exception e) {
			Logger.debug("Emoticon", "sendEmoticon failed: " + e);
		}
	}

	@Override
	public void onEmoticonLongClick(Emoticon emoticon, View view, EmotionCategory type)
	{
		
	}

	@Override
	public void onShowBox()
	{
		activity.hideBottomShadow();
		// touchLocked stays set until onHideBox clears it.
		activity.touchLocked = true;
		Logger.debug("Box", "onBoxViewShow()");
		activity.setSemanticsVisible(false);
		activity.setTouchPartsVisible(false);
	}

	@Override
	public void onHideBox()
	{
		activity.nudgeChatList();
		Logger.debug("Box", "onBoxViewDissmiss()");  
		activity.touchLocked = false;
		activity.setTouchPartsVisible(true);
	}

	@Override
	public void onShowInput()
	{
		// The EditText is fetched once and then reused. The activity becomes its editor-action
		// listener only on that first fetch.
		if(activity.chatEditText == null){
			activity.chatEditText = activity.inputChat.getEditText();
			activity.chatEditText.setOnEditorActionListener(activity);
		}
		
		// The chat's draft comes back into the input. When atSomeoneOpen is set (back from the
		// mention picker), the input keeps its text and the flag is reset, so only one show skips it.
		if(!activity.atSomeoneOpen)
		   activity.onInputChanged(activity.chatTo, activity.singleChat);
		else{
			activity.atSomeoneOpen = false;
		}
		
		((ChatPresenter)activity.presenter).showInputPanel();
		activity.showProgress();
		activity.setSemanticsVisible(false);
	}

	@Override
	public void onHideInput()
	{

		// Slides btn_eva from translationX 500 back to 0 in 200 ms.
		ObjectAnimator openAnimator = ObjectAnimator.ofFloat(activity.btn_eva, "translationX", 500, 0).setDuration(200);
		openAnimator.start();
		// Keeps the closed input's text as the chat's draft; onShowInput puts it back.
		activity.sendCurrentInput(true);
		activity.setSemanticsVisible(true);
	}

}
