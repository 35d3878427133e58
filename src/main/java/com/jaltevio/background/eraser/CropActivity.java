/*
 * Crops an image passed in by URI. initVariable sets up the toolbar and banner, then parseIntent
 * reads the input and output URIs, aspect and output size, and configures the crop view, after
 * which loadBitmap shows a sampled copy of the input. The save button calls startCrop, which shows
 * a blocking progress dialog and runs CropSaveRunnable on a new thread. A Handler wrapping
 * CropDoneHandler is created during setup. onDestroy recycles the displayed bitmap.
 */
package com.jaltevio.background.eraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaltevio.background.eraser.widget.CropImageView;
import com.common.helper.AdHelper;
import com.common.utils.direction.BitmapRecycler;
import com.common.widget.v4.SimpleProgressDialog;
import com.google.android.gms.ads.AdView;

public class CropActivity extends BaseAdmobActivity {

    public static String TAG = "CropActivity";
    /**
     * These are intent extra keys that a caller uses to pass the crop aspect, the output URI, the
     * input URI and the output size.
     */
    public static String EXTRA_ASPECT_X = "aspectX";
    public static String EXTRA_ASPECT_Y = "aspectY";
    public static String EXTRA_OUTPUT = "output";
    public static String EXTRA_INPUT = "input";
    public static String EXTRA_OUTPUT_X = "outputX";
    public static String EXTRA_OUTPUT_Y = "outputY";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.crop_image_view)
    CropImageView cropImageView;
    SimpleProgressDialog progressDialog;
    Handler handler;
    Uri outputUri;
    /**
     * These fields are package-private, unlike the input and aspect fields below, and 0 in either
     * size means no output size was given.
     */
    int outputX = 0;
    int outputY = 0;
    boolean hasOutputSize = false;
    private Uri inputUri;
    private int aspectX = 0;
    private int aspectY = 0;
    private float aspectRatio = 0.0f;

    /**
     * Reads the extras and clamps negative aspect and size values to 0, so 0 always means unset.
     * It requires cropImageView to be bound, because it configures the crop ratio directly.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        inputUri = intent.getParcelableExtra(EXTRA_INPUT);
        outputUri = intent.getParcelableExtra(EXTRA_OUTPUT);
        aspectX = intent.getIntExtra(EXTRA_ASPECT_X, 0);
        aspectX = aspectX < 0 ? 0 : aspectX;
        aspectY = intent.getIntExtra(EXTRA_ASPECT_Y, 0);
        aspectY = aspectY < 0 ? 0 : aspectY;
        outputX = intent.getIntExtra(EXTRA_OUTPUT_X, 0);
        outputX = outputX < 0 ? 0 : outputX;
        outputY = intent.getIntExtra(EXTRA_OUTPUT_Y, 0);
        outputY = outputY < 0 ? 0 : outputY;
        if (inputUri == null || outputUri == null) {
            finish();
        }
        if (aspectX > 0 && aspectY > 0) {
            // The ratio is computed in double and then narrowed to float, so aspect 16 and 9 give
            // about 1.7778 and the crop view keeps that shape.
            aspectRatio = (float) (((double) aspectX * 1.0) / (double) aspectY);
            cropImageView.setRatio(aspectRatio);
            cropImageView.setMaintainAspectRatio(true);
        } else {
            // If either aspect value is 0, the crop box can take any shape.
            cropImageView.setMaintainAspectRatio(false);
        }
        // Both dimensions must be positive, so outputX 512 with outputY 0 leaves hasOutputSize
        // false.
        if (outputX > 0 && outputY > 0) {
            hasOutputSize = true;
        } else {
            hasOutputSize = false;
        }
    }

    private void loadBitmap() {
        Bitmap bitmap;
        try {
            // This passes 1024 by 1024 as the requested size. A thrown exception or a null result
            // closes the screen instead of showing an empty crop view.
            bitmap = BitmapRecycler.decodeSampled(getContentResolver(), inputUri, 1024, 1024);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        if (bitmap == null) {
            finish();
        } else {
            cropImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The dialog is shown before the worker thread starts, so it is visible while the crop is
     * saved.
     */
    private void startCrop() {
        progressDialog = new SimpleProgressDialog();
        // Making the dialog non-cancelable stops the user from dismissing it while the thread is
        // still working.
        progressDialog.setCancelable(false);
        try {
            // show can throw if the activity state was already saved. The error is only logged,
            // and the crop thread still starts.
            progressDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Thread(new CropSaveRunnable(this)).start();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {

        adView = (AdView) findViewById(R.id.ad_layout);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new CropBackListener(this));

        // parseIntent must run before loadBitmap, because loadBitmap decodes from the inputUri
        // that parseIntent sets.
        parseIntent();

        loadBitmap();

        // The Handler is bound to the looper of the thread that runs initVariable, so messages
        // sent to it from the crop thread are handled there.
        handler = new Handler(new CropDoneHandler(this));

        AdHelper.loadBanner(adView);
    }

    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                startCrop();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled before super.onDestroy, so the memory of the displayed image is
        // released when the screen closes.
        Drawable drawable = cropImageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
        super.onDestroy();
    }
}
