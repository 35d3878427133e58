/*
 * ImagePicker that shows a SimpleProgressDialog on the given AppCompatActivity while a result is
 * processed, with the target size defaulting to 800 by 800.
 */
package com.common.image.progress;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.common.image.ImagePicker;
import com.common.image.ImageResultListener;
import com.common.widget.v4.SimpleProgressDialog;

public class ProgressImagePicker extends ImagePicker {

    private AppCompatActivity activity;
    SimpleProgressDialog progressDialog = null;

    public ProgressImagePicker(AppCompatActivity activity, ImageResultListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.width = DEFAULT_WIDTH;
        this.height = DEFAULT_HEIGHT;
    }

    @Override
    protected void showProgress() {
        // Each show builds a fresh dialog, added with no tag.
        progressDialog = new SimpleProgressDialog();
        progressDialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    protected void hideProgress() {
        // Clearing the field makes later hide calls, such as for statuses sent without a prior
        // show, do nothing.
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    protected Activity getActivity() {
        return activity;
    }

}
