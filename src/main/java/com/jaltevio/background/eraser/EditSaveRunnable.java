/*
 * Publishes the eraser view's mask bitmap through Xfermodes.cachedBitmap, where SaveActivity later
 * reads it. It then writes the same bitmap losslessly as PNG to a new temporary file and stores
 * that file's path as a history entry.
 */
package com.jaltevio.background.eraser;

import android.graphics.Bitmap;

import com.jaltevio.background.eraser.database.HistoryDao;
import com.jaltevio.background.eraser.model.HistoryItem;
import com.jaltevio.background.eraser.util.EraserFiles;
import com.jaltevio.background.eraser.xfermode.Xfermodes;
import com.common.utils.direction.BitmapRecycler;

import java.io.File;
import java.io.IOException;

class EditSaveRunnable implements Runnable {
  private final EditActivity activity;

  EditSaveRunnable(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // This assignment comes before the file write, so the cached bitmap is already set for
    // SaveActivity even if saving fails.
    Xfermodes.cachedBitmap = activity.photoEraserView.maskBitmap;
    // Save to a file and record it in the history database
    File outFile = EraserFiles.createTempFile();

    try {
      BitmapRecycler.saveBitmap(Xfermodes.cachedBitmap, outFile,
          Bitmap.CompressFormat.PNG, 100);
    } catch (IOException e) {
      e.printStackTrace();
      // After a write failure no history row is inserted.
      return;
    }

    HistoryItem item = new HistoryItem();
    item.filePath = outFile.getAbsolutePath();
    HistoryDao.getInstance(activity.getApplicationContext()).insert(item);
  }
}
