package com.jaltevio.background.eraser.ui;

class TaskRunnable implements Runnable {

	final ProgressDialogHelper helper;
	final Runnable task;

	TaskRunnable(ProgressDialogHelper progressDialog, Runnable backgroundTask) {
		helper = progressDialog;
		task = backgroundTask;
	}

	@Override
	public void run() {
		// If the task throws, no message is sent and the dialog stays open.
		task.run();
		helper.handler.sendEmptyMessage(0);
	}
}
