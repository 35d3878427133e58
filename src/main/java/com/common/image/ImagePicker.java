/*
 * Starts an album pick or a camera capture for result, processes the returned image on a worker
 * thread, and reports the outcome to an ImageResultListener or as a toast. Each outcome travels as
 * a PickerStatus in a Message to a Handler whose PickerHandlerCallback hides progress and
 * dispatches it. photoPath is shared state: startCamera sets it, ResultProcessor rewrites it, and
 * the callback reads it on success. Subclasses supply the activity and progress UI, and callers
 * must pass onActivityResult into handleActivityResult.
 */
package com.common.image;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.common.utils.R;
import com.common.utils.device.DeviceInfo;

import java.io.File;

public abstract class ImagePicker {

    public static final int DEFAULT_WIDTH = 800;
    public static final int DEFAULT_HEIGHT = 800;

    /**
     * These codes are given to startActivityForResult and matched again in handleActivityResult
     * and ResultProcessor.
     */
    public static final int REQUEST_CAMERA = 10086;
    public static final int REQUEST_ALBUM = 10087;

    /**
     * Target size for decoding and scaling; both stay 0 unless a subclass or setter assigns them.
     */
    protected int width, height;
    protected ImageResultListener listener;
    protected CompressFormat compressFormat = CompressFormat.PNG;
    protected abstract Activity getActivity();

    protected abstract void showProgress();

    protected abstract void hideProgress();

    String photoPath = "";

    /**
     * Created when the picker is constructed, so it is bound to that thread's Looper and the
     * callback runs there even when ResultProcessor sends from its worker thread.
     */
    Handler handler = new Handler(new PickerHandlerCallback(this));
    protected Message message;

    public ImagePicker() {

    }

    public void startAlbum() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(intent, getActivity().getString(R.string.str_complete_action_using));

        // Availability is checked on the plain ACTION_PICK intent; if nothing can handle it,
        // NO_ALBUM_APP_FOUND is sent and no activity starts.
        if (DeviceInfo.isIntentAvailable(getActivity(), intent)) {
            getActivity().startActivityForResult(chooserIntent, REQUEST_ALBUM);

        } else {
            message = handler.obtainMessage();
            message.obj = PickerStatus.NO_ALBUM_APP_FOUND;
            handler.sendMessage(message);

        }

    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Call from the activity's onActivityResult. Any non-OK result sends CANCEL, whatever the
     * request code. OK results with other codes are ignored. photoFile is where the
     * processed image is written.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, File photoFile) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_ALBUM || requestCode == REQUEST_CAMERA) {
                // showProgress is posted to the calling thread's queue, so it runs there after
                // this method returns, while decoding goes ahead on a new thread.
                new Handler().post(new PickerStartRunnable(this));
                new Thread(new ResultProcessor(this, requestCode, data, photoFile)).start();

            }
        } else {
            message = handler.obtainMessage();
            message.obj = PickerStatus.CANCEL;
            handler.sendMessage(message);
        }
    }

    public void setCompressFormat(CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    public void setListener(ImageResultListener listener) {
        this.listener = listener;
    }

    public void startCamera(File photoFile) {

        // Stored before the feature checks; ResultProcessor later reads it to find the captured
        // image.
        photoPath = photoFile.getAbsolutePath();
        if (DeviceInfo.hasSystemFeature(getActivity(), PackageManager.FEATURE_CAMERA)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (DeviceInfo.isIntentAvailable(getActivity(), intent)) {
                // EXTRA_OUTPUT makes the camera app write the full image to photoFile instead of
                // returning a thumbnail in the result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                final Intent chooserIntent = Intent.createChooser(intent, getActivity().getString(R.string.str_complete_action_using));
                getActivity().startActivityForResult(chooserIntent, REQUEST_CAMERA);
            } else {
                message = handler.obtainMessage();
                message.obj = PickerStatus.NO_CAMERA_APP_FOUND;
                handler.sendMessage(message);

            }

        } else {
            message = handler.obtainMessage();
            message.obj = PickerStatus.NO_CAMERA_DEVICE;
            handler.sendMessage(message);
        }

    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageResultListener getListener() {
        return listener;
    }

    public CompressFormat getCompressFormat() {
        return compressFormat;
    }

}
