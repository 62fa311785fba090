/*
 * Implements every InputChatCallback method for MainActivity with an empty body. Box and input
 * show and hide events, emoticon clicks and long clicks, and emoticon or sticker previews all
 * reach this class and stop here.
 */
package com.zalbenex.emoticon;

import android.view.View;
import android.widget.ImageView;

import com.zalbenex.emoticon.chatview.InputChatCallback;
import com.zalbenex.emoticon.data.Emoticon;

/**
 * Description:Emoticon Panel Listener
 */
class EmoticonPanelListener implements InputChatCallback {

	final MainActivity activity;

	EmoticonPanelListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onShowBox() {
	}

	@Override
	public void onHideBox() {
	}

	@Override
	public void onShowInput() {
		
	}

	@Override
	public void onHideInput() {
	}

	/**
	 * Receives the emoticon, the view passed in and its category; none of the three is read here.
	 */
	@Override
	public void onEmoticonClick(Emoticon emoticon, View view, Emoticon.EmotionCategory category) {
	}

	@Override
	public void onEmoticonLongClick(Emoticon emoticon, View view, Emoticon.EmotionCategory category) {
		
	}

	@Override
	public void onEmoticonPreview(Emoticon emoticon, ImageView iv) {
		
	}

	@Override
	public void onStickerPreview(ImageView iv) {
		
	}
}
