/*
 * Runnable that deletes the file at the activity's filePath, reading the path when run executes
 * rather than when the task is built.
 */
package com.jaltevio.background.eraser;

import com.common.utils.file.FileUtils;

class HistoryDetailDeferredTask implements Runnable {
    /**
     * 所属Activity
     */
    final HistoryDetailActivity activity;

    HistoryDetailDeferredTask(HistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileUtils.deleteFile(activity.filePath);
    }
}
