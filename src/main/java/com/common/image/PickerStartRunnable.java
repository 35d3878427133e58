/*
 * Shows the picker's progress when run; any exception from showProgress is printed, not rethrown.
 */
package com.common.image;

class PickerStartRunnable implements Runnable {

    final ImagePicker picker;

    PickerStartRunnable(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        try {
            picker.showProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
