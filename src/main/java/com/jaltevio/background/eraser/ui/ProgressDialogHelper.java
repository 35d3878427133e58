package com.jaltevio.background.eraser.ui;

import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.common.widget.v4.SimpleProgressDialog;

/**
 * A helper class to show a progress dialog while running a task in the
 * background.
 * 
 * 
 */
public class ProgressDialogHelper {

	private SimpleProgressDialog progressDialog;
	private Runnable onFinish;

	/**
	 * This method should be called in UI thread.
	 */
	public void dismiss() {
		try {
			if (progressDialog != null) {
				progressDialog.dismissAllowingStateLoss();
				progressDialog = null;
			}
			// onFinish still runs when no dialog is showing, for example after show failed.
			if (onFinish != null) {
				onFinish.run();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This handler posts to the looper of the thread that builds the helper, so dismiss runs on
	 * that thread.
	 */
	Handler handler = new Handler(new DismissCallback(this));

	public void execute(FragmentManager manager, final Runnable runnable,
			Runnable finishedCallback) {
		// Each call replaces the callback, so a dismiss that is still pending runs the newest one.
		this.onFinish = finishedCallback;
		try {
			progressDialog = new SimpleProgressDialog();
			progressDialog.show(manager, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (runnable == null) {
			// With no task, the dismiss still goes through the handler and is not called directly.
			handler.sendEmptyMessage(0);
		} else {
			// The task runs on its own thread, and TaskRunnable then sends the dismiss message.
			new Thread(new TaskRunnable(this, runnable)).start();
		}
	}
}
