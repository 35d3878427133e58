/*
 * Handles the message that CropSaveRunnable sends once the crop is written: it closes the progress
 * dialog, opens EditActivity with the output URI as its data and finishes the crop screen.
 */
package com.jaltevio.background.eraser;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class CropDoneHandler implements Handler.Callback {
  private final CropActivity activity;

  CropDoneHandler(CropActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {
    // An exception from dismissing is printed and ignored, so the move to the editor still
    // happens.
    try{
      if(activity.progressDialog!=null)
        activity.progressDialog.dismissAllowingStateLoss();
      activity.progressDialog = null;
    }catch (Exception e){
      e.printStackTrace();
    }
    Intent intent = new Intent(activity, EditActivity.class);
    intent.setData(activity.outputUri);
    activity.startActivity(intent);
    activity.finish();
    // Returning true marks the message as handled; its contents are never read.
    return true;
  }
}
