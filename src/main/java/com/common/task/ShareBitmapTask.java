/*
 * Background task that writes a FileBitmapSource's bitmap to that source's output file in its
 * compress format, then on the UI thread either hands the file to the ShareCallback or shows a
 * failure toast, and in both cases dismisses the progress dialog.
 */
package com.common.task;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

import com.common.utils.R;
import com.common.utils.ToastUtils;
import com.common.utils.direction.BitmapRecycler;

import java.io.File;

public class ShareBitmapTask extends BitmapTask {

    private ShareCallback listener;
    /**
     * Set in doInBackground and read in onPostExecute, where the written file is passed to the
     * listener.
     */
    private File file;

    public ShareBitmapTask(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected Boolean doInBackground(BitmapSource... params) {
        // A source that is not a FileBitmapSource, an empty params array or a failed save all make
        // the result false.
        try {
            BitmapSource bitmapSource = params[0];
            Bitmap bitmap = bitmapSource.getBitmap();
            file = ((FileBitmapSource) bitmapSource).getOutputFile();

            if (bitmapSource instanceof FileBitmapSource) {
                BitmapRecycler.saveBitmap(bitmap, file, ((FileBitmapSource) bitmapSource).getCompressFormat(), 100);
            } else
                return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            if (listener != null)
                listener.onFileReady(file);

        } else {
            ToastUtils.showToastResource(activity, R.string.msg_share_unsuccessfully);
        }
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

}
