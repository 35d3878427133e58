/*
 * Background task that passes the first BitmapSource's bitmap to BitmapRecycler.saveBitmapToAlbum,
 * then on the UI thread shows a success or failure toast and dismisses the progress dialog.
 */
package com.common.task;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

import com.common.utils.R;
import com.common.utils.ToastUtils;
import com.common.utils.direction.BitmapRecycler;

public class SaveBitmapTask extends BitmapTask {

    private BitmapCallback listener;

    public SaveBitmapTask(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected Boolean doInBackground(BitmapSource... params) {
        // Any exception, including one from an empty params array, makes the result false.
        try {
            Bitmap bitmap = params[0].getBitmap();
            BitmapRecycler.saveBitmapToAlbum(activity, bitmap, "");

            // The listener runs on the background thread, and only after the save call returns
            // without throwing.
            if (listener != null)
                listener.onBitmapReady(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setListener(BitmapCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (result) {
            ToastUtils.showToastResource(activity, R.string.msg_save_successfully);
        } else {
            ToastUtils.showToastResource(activity, R.string.msg_save_unsuccessfully);
        }

        // Dismissing with state loss allowed keeps this from throwing after the activity state is
        // saved.
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

}
