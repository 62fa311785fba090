/*
 * Keeps the input panels in step with the soft keyboard. When the keyboard opens while inputEva or
 * inputChat is open, it sets voiceRecording, hides the touch parts and passes the height to the
 * open input. When the keyboard closes, it clears voiceRecording and closes the open input.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.utils.KeyboardListener;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;

class KeyboardStateListener implements KeyboardListener
{
	final FlowActivity activity;
	
	KeyboardStateListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onKeyboardShown(int keyboardHeight)
	{
		Logger.debug("mctest", "onSoftKeyboardOpened");
		if (activity.inputEva.isInputVisible() || activity.inputChat.isInputPanelShown())
		{
			activity.voiceRecording = true;
			activity.setTouchPartsVisible(false);

			// inputEva is checked first, so if both inputs report open, only inputEva gets the
			// height.
			if (activity.inputEva.isInputVisible())
			{
				Logger.info("mctestkeyboardshow", keyboardHeight);
				activity.inputEva.setChatbarOffset(keyboardHeight);
				if(activity.chatType == 0)
				   activity.showProgress();
			}
			else
			{
				activity.inputChat.onKeyboardShown(keyboardHeight);
				activity.showProgress();
			}
		}
	}

	//键盘收起后重置界面
	@Override
	public void onKeyboardHidden()
	{
		Logger.debug("mctest", "onSoftKeyboardClosed");
		activity.voiceRecording = false;

		// While the mention picker is open, nothing is closed and the keyboard is left alone.
		if (!activity.atSomeoneOpen)
		{
			if (activity.inputEva.isInputVisible() || activity.inputChat.isInputPanelShown())
			{
				activity.setTouchPartsVisible(true);
				if (activity.inputEva.isInputVisible())
					activity.inputEva.hideInput();
				else
					activity.inputChat.hidePanels();

			}
			UiUtils.hideKeyboard(activity);
		}
	}

}
