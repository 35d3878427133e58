/*
 * An ImageView drawn through its image matrix. On each layout size change it fits the drawable
 * inside the view and centres it. After that, one finger drags the image and two fingers scale or
 * rotate it, each enabled by its own flag. The current matrix is saved at touch-down and when a
 * second finger lands, and each move rebuilds drawMatrix from that saved copy, so changes never
 * pile up frame by frame. Dragging keeps the drawable's centre inside the view, and two-finger
 * changes pivot on where that centre was when the second finger landed.
 */
package com.jaltevio.background.eraser.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class JaltevioSrcImageView extends ImageView {

    /**
     * savedMatrix holds the matrix at gesture start or the fitted result. drawMatrix is rebuilt
     * from it on each move and applied.
     */
    private Matrix savedMatrix = new Matrix(), drawMatrix = new Matrix();

    /**
     * NONE until a touch starts, MOVE after the first finger, ZOOM_ROTATION after a second, and
     * NONE again when a non-final finger lifts.
     */
    private TouchState touchMode;
    private int viewWidth, viewHeight;
    private float startDistance, startAngle;
    /**
     * All three start false, so no gesture changes the image until the setters enable it.
     */
    private boolean movable = false, scalable = false, rotatable = false;
    /**
     * Centre of the drawable in its own pixels, set in fitImageToView. Mapping it through a matrix
     * gives its position in the view.
     */
    private Point imageCenter = new Point();
    private PointF startPoint = new PointF(), currentPoint = new PointF();
    /**
     * The view position of imageCenter, used as the pivot for scale and rotation. It stays null
     * until the first drag or second finger.
     */
    float[] mappedPoints;

    public JaltevioSrcImageView(Context context) {
        super(context);
        initMatrix();
    }

    public JaltevioSrcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrix();
    }

    public JaltevioSrcImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMatrix();
    }

    @TargetApi(21)
    public JaltevioSrcImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initMatrix();
    }

    private void onTouchDown(MotionEvent event) {
        touchMode = TouchState.MOVE;
        startPoint.set(event.getX(), event.getY());
        // Saving here lets translateImage apply the whole offset since touch-down to this starting
        // matrix.
        savedMatrix.set(getImageMatrix());
    }

    private void onTouchMove(MotionEvent event) {
        // Dragging needs movable and exactly one pointer; zoom and rotation need exactly two.
        if ((movable) && (touchMode == TouchState.MOVE) && (event.getPointerCount() == 1)) translateImage(event);
        if (touchMode == TouchState.ZOOM_ROTATION && (event.getPointerCount() == 2)) applyZoomRotation(event);
    }

    private void applyZoomRotation(MotionEvent event) {
        drawMatrix.set(savedMatrix);
        if (scalable) {
            // Ratio of the current finger distance to the distance at the second touch: 100 px at
            // start and 150 px now gives 1.5.
            float scale = spacing(event) / startDistance;
            drawMatrix.postScale(scale, scale, mappedPoints[0], mappedPoints[1]);
        }
        if (rotatable) {
            float newAngle = rotationAngle(event);
            // Rotates by the change in angle of the line between the fingers, so 30 degrees at
            // start and 75 degrees now rotates the image by 45 degrees.
            drawMatrix.postRotate(newAngle - startAngle, mappedPoints[0], mappedPoints[1]);
        }
        setImageMatrix(drawMatrix);
    }

    private void initMatrix() {
        // The MATRIX scale type makes the view draw through the image matrix, so setImageMatrix
        // calls take effect.
        setScaleType(ScaleType.MATRIX);
        touchMode = TouchState.NONE;
    }

    private void translateImage(MotionEvent event) {
        currentPoint.set(event.getX(), event.getY());
        drawMatrix.set(savedMatrix);
        float deltaX = currentPoint.x - startPoint.x;
        float deltaY = currentPoint.y - startPoint.y;
        drawMatrix.postTranslate(deltaX, deltaY);
        // Maps the drawable's centre through the moved matrix to find where it would land in the
        // view.
        mappedPoints = new float[]{imageCenter.x, imageCenter.y};
        drawMatrix.mapPoints(mappedPoints);
        float nowX = mappedPoints[0];
        float nowY = mappedPoints[1];
        // 保证图片中心不移出视图范围
        if (nowX > viewWidth) drawMatrix.postTranslate(viewWidth - nowX, 0);
        if (nowX < 0) drawMatrix.postTranslate(-nowX, 0);
        if (nowY > viewHeight) drawMatrix.postTranslate(0, viewHeight - nowY);
        if (nowY < 0) drawMatrix.postTranslate(0, -nowY);
        setImageMatrix(drawMatrix);
    }

    private void fitImageToView() {
        // Reset first so the fit starts from identity. Without a drawable, the reset matrix is
        // saved but not applied.
        savedMatrix.reset();
        // Without a drawable there is nothing to fit yet.
        if (getDrawable() == null) return;
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();
        imageCenter = new Point(drawableWidth / 2, drawableHeight / 2);
        float scaleX = (float) viewWidth * 1 / drawableWidth;
        float scaleY = (float) viewHeight * 1 / drawableHeight;
        // Takes the smaller scale so the whole drawable fits, then centres it on the axis with
        // spare room. For example, a 200 by 100 drawable in a 400 by 400 view gives scaleX 2 and
        // scaleY 4, so it scales by 2 and shifts down by (400 - 200) / 2 = 100.
        if (scaleX > scaleY) {
            int imageInsetX = (int) ((viewWidth - drawableWidth * scaleY) / 2);
            savedMatrix.postScale(scaleY, scaleY);
            savedMatrix.postTranslate(imageInsetX, 0);
        } else {
            int imageInsetY = (int) ((viewHeight - drawableHeight * scaleX) / 2);
            savedMatrix.postScale(scaleX, scaleX);
            savedMatrix.postTranslate(0, imageInsetY);
        }
        setImageMatrix(savedMatrix);
        invalidate();
    }

    private void onPointerDown(MotionEvent event) {
        touchMode = TouchState.ZOOM_ROTATION;
        // Saved again so zoom and rotation start from the matrix as it stands, including any
        // earlier drag.
        savedMatrix.set(getImageMatrix());
        // The pivot is the drawable's centre in the view at this moment, not the midpoint between
        // the fingers.
        mappedPoints = new float[]{imageCenter.x, imageCenter.y};
        savedMatrix.mapPoints(mappedPoints);
        if (scalable) {
            startDistance = spacing(event);
        }
        if (rotatable) {
            startAngle = rotationAngle(event);
        }
    }

    private float spacing(MotionEvent event) {
        // Only the first two pointers are used, and any further pointers are ignored.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float rotationAngle(MotionEvent event) {
        double deltaX = (event.getX(1) - event.getX(0));
        double deltaY = (event.getY(1) - event.getY(0));
        // atan2 gives the angle of the line from pointer 0 to pointer 1 in radians, from -pi to
        // pi. It is then converted to degrees, from -180 to 180.
        double radians = Math.atan2(deltaY, deltaX);
        return (float) (radians * 180 / Math.PI);
    }

    public boolean isMovable() {
        return movable;
    }

    public boolean isScalable() {
        return scalable;
    }

    public boolean isRotatable() {
        return rotatable;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits only when the bounds change, so a layout pass at the same size keeps the user's
        // transform. A drawable set after layout is not fitted until the size changes.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            fitImageToView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false so the touch is not consumed. Otherwise every event is
        // consumed, even with all gestures off.
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger while several are down ends the gesture. The remaining finger
                // does not drag again until a new touch-down.
                touchMode = TouchState.NONE;
                break;
        }
        return true;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }
}
