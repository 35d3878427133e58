/*
 * Handler callback that, for any message, closes the helper's progress dialog and runs its finish
 * action.
 */
package com.jaltevio.background.eraser.ui;

import android.os.Handler;
import android.os.Message;

class DismissCallback implements Handler.Callback {
	final ProgressDialogHelper helper;

	DismissCallback(ProgressDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean handleMessage(Message msg) {
		helper.dismiss();
		return true;
	}
}
