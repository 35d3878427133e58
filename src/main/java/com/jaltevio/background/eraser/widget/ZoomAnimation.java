/*
 * Runnable that zooms a CropImageView linearly around a fixed pivot, reposting itself through the
 * view's handler until duration milliseconds have passed since startTime.
 */
package com.jaltevio.background.eraser.widget;

class ZoomAnimation implements Runnable {

    final CropImageView view;
    final float duration;
    final long startTime;
    final float startValue;
    final float velocity;
    final float pivotX;
    final float pivotY;

    ZoomAnimation(CropImageView view, float duration, long startTime, float startValue, float velocity, float pivotX, float pivotY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startValue = startValue;
        this.velocity = velocity;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, now - startTime);
        // Elapsed time is capped at duration, so the last frame lands exactly on the target: start
        // 1, velocity 0.002 per ms and duration 500 end at scale 2.
        float scale = startValue + velocity * currentMs;
        view.zoomTo(scale, pivotX, pivotY);
        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
