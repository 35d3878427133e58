/*
 * Handler callback that turns each PickerStatus message from ImagePicker or ResultProcessor into a
 * listener call or a toast, on the thread that owns the picker's handler.
 */
package com.common.image;

import android.os.Handler;
import android.os.Message;

import com.common.utils.R;
import com.common.utils.ToastUtils;

class PickerHandlerCallback implements Handler.Callback {

    final ImagePicker picker;

    PickerHandlerCallback(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Progress is hidden for every status, and an exception here is only printed, so the
        // status is still dispatched.
        try {
            picker.hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        PickerStatus status = (PickerStatus) msg.obj;

        switch (status) {

            // NONE means success, and by then photoPath holds the path of the saved output file.
            case NONE:
                picker.listener.onImagePicked(picker.photoPath);
                break;
            case NO_CAMERA_DEVICE:
                ToastUtils.showToastResource(picker.getActivity(), R.string.msg_no_camera);
                break;
            case NO_CAMERA_APP_FOUND:
                ToastUtils.showToastResource(picker.getActivity(), R.string.msg_no_camera_app);
                break;
            case NO_ALBUM_APP_FOUND:
                ToastUtils.showToastResource(picker.getActivity(), R.string.msg_no_album_app);
                break;
            case SAVE_IMAGE_FAILED:
                ToastUtils.showToastResource(picker.getActivity(), R.string.msg_save_image_error);
                break;
            case CANCEL:
                picker.listener.onPickCanceled();
                break;
            case FORMAT_NOT_SUPPORT:
                ToastUtils.showToastResource(picker.getActivity(), R.string.msg_format_not_support);
                break;
        }
        // Returning true keeps the Handler's own handleMessage from also running.
        return true;
    }

}
