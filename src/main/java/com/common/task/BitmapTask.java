package com.common.task;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.common.widget.v4.SimpleProgressDialog;

/**
 * Works on the bitmap of a BitmapSource behind a progress dialog; subclasses dismiss the dialog
 * in onPostExecute.
 */
public abstract class BitmapTask extends AsyncTask<BitmapSource, Void, Boolean> {

    protected AppCompatActivity activity;
    protected SimpleProgressDialog progressDialog;

    public BitmapTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new SimpleProgressDialog();
        progressDialog.show(activity.getSupportFragmentManager(), null);
    }
}
