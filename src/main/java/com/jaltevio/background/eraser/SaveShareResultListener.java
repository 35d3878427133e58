/*
 * Once the share task reports that its output file is ready, this opens sharing of that file from
 * the save screen through ShareHelper.
 */
package com.jaltevio.background.eraser;

import com.common.task.ShareCallback;
import com.common.task.ShareHelper;

import java.io.File;

class SaveShareResultListener implements ShareCallback {
  private final SaveActivity activity;

  SaveShareResultListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFileReady(File file) {
    ShareHelper.share(activity, file);
  }
}
