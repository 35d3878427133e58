/*
 * Runs the task on ProgressDialogHelper's worker thread, then messages its handler so the
 * dismissal runs on the handler's thread.
 */
package com.jaltevio.background.eraser.ui;

class TaskRunnable implements Runnable {

	final ProgressDialogHelper helper;
	final Runnable task;

	TaskRunnable(ProgressDialogHelper helper, Runnable backgroundTask) {
		this.helper = helper;
		task = backgroundTask;
	}

	@Override
	public void run() {
		task.run();
		helper.handler.sendEmptyMessage(0);
	}
}
