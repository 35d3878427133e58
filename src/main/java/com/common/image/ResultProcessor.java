/*
 * Worker-thread job that finds the picked or captured image's path and rotation, runs it through
 * BitmapRecycler's decode, scale and rotate using the picker's width and height, and saves it to
 * photoFile in the picker's compress format. Each path ends in exactly one PickerStatus message
 * through the picker's handler: NONE on success, FORMAT_NOT_SUPPORT when decoding fails,
 * SAVE_IMAGE_FAILED when saving fails, and CANCEL for a null URI or any other exception.
 */
package com.common.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.common.utils.direction.BitmapRecycler;

import java.io.File;

class ResultProcessor implements Runnable {

    final ImagePicker picker;

    final int requestCode;

    final Intent data;
    final File photoFile;

    ResultProcessor(ImagePicker picker, int requestCode, Intent data, File photoFile) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.data = data;
        this.photoFile = photoFile;
    }

    @Override
    public void run() {
        // Stays 0 for a file-scheme album URI, so such images are not rotated.
        int rotateDegree = 0;
        Bitmap bitmap = null;
        try {
            if (requestCode == ImagePicker.REQUEST_ALBUM) {
                // select image from album
                Uri selectedImageUri = data.getData();
                if (selectedImageUri == null) {
                    picker.message = picker.handler.obtainMessage();
                    picker.message.obj = PickerStatus.CANCEL;
                    picker.handler.sendMessage(picker.message);
                    return;
                }
                // A file URI already names a path; for any other scheme the real path and the
                // rotation are read through the activity.
                if (selectedImageUri.getScheme().compareToIgnoreCase("file") == 0) {

                    picker.photoPath = selectedImageUri.getPath();
                } else {

                    picker.photoPath = BitmapRecycler.getRealPath(picker.getActivity(), selectedImageUri);

                    rotateDegree = BitmapRecycler.getDegree(picker.getActivity(), selectedImageUri);
                }

            }

            // Camera results use the path set in startCamera, which is where the camera wrote the
            // image.
            if (requestCode == ImagePicker.REQUEST_CAMERA) {
                // capture image from camera
                rotateDegree = BitmapRecycler.getDegree(picker.photoPath);

            }

            try {
                bitmap = BitmapRecycler.decodeBitmap(picker.photoPath, picker.width, picker.height);

                bitmap = BitmapRecycler.scaleBitmap(bitmap, picker.width, picker.height);
                bitmap = BitmapRecycler.rotateBitmap(bitmap, rotateDegree);

                // From here photoPath names the output file, which is the path onImagePicked
                // receives when NONE is handled.
                picker.photoPath = photoFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                picker.message = picker.handler.obtainMessage();
                picker.message.obj = PickerStatus.FORMAT_NOT_SUPPORT;
                picker.handler.sendMessage(picker.message);
                return;
            }

            try {
                BitmapRecycler.saveBitmap(bitmap, picker.photoPath, picker.compressFormat, 100);
                picker.message = picker.handler.obtainMessage();
                picker.message.obj = PickerStatus.NONE;
                picker.handler.sendMessage(picker.message);
            } catch (Exception e) {
                e.printStackTrace();
                picker.message = picker.handler.obtainMessage();
                picker.message.obj = PickerStatus.SAVE_IMAGE_FAILED;
                picker.handler.sendMessage(picker.message);
            } finally {
                // Recycled whether saving worked or not, since the bitmap is not used afterwards.
                BitmapRecycler.recycle(bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
            picker.message = picker.handler.obtainMessage();
            picker.message.obj = PickerStatus.CANCEL;
            picker.handler.sendMessage(picker.message);
        }
    }

}
