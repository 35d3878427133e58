/*
 * Writes the crop result: the cropped bitmap from the crop view is scaled to outputX by outputY
 * when hasOutputSize is set, saved as PNG to outputUri, and then the activity's handler gets
 * message 0, which leads on to the editor.
 */
package com.jaltevio.background.eraser;

import android.graphics.Bitmap;

import com.common.utils.CloseUtils;
import com.common.utils.direction.BitmapRecycler;

import java.io.FileNotFoundException;
import java.io.OutputStream;

class CropSaveRunnable implements Runnable {
  private final CropActivity activity;

  CropSaveRunnable(CropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {

    Bitmap bitmap = activity.cropImageView.getCroppedImage();
    if(activity.hasOutputSize ){
      bitmap = BitmapRecycler.scale(bitmap,activity.outputX,activity.outputY);
    }

    OutputStream os = null;
    try {
      os = activity.getContentResolver().openOutputStream(activity.outputUri);
      // PNG is lossless, so Android ignores the quality argument of 90 here.
      bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
      CloseUtils.close(os);
      activity.handler.sendEmptyMessage(0);
    } catch (FileNotFoundException e) {
      // If the output cannot be opened, the screen goes back and no message is sent.
      activity.onBackPressed();
    }
  }
}
