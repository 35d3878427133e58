/*
 * Erases parts of a bitmap by touch and composites the result on every draw. Touch points are
 * clamped to the view, mapped into image pixels, and turned into smoothed paths (eraser and
 * repair) or flood-fill point sets (auto). These are drawn into strokeBitmap, and each finished
 * stroke is also pushed to the shared UndoManager. onDraw rebuilds maskBitmap from originBitmap
 * with strokeBitmap laid over it through overlayPaint, then draws it with the image matrix.
 * setOriginBitmap must come first, because the drawing buffers exist only after the next onDraw
 * that follows it; undo and redo clear the stroke layer and replay the stack.
 */
package com.jaltevio.background.eraser.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jaltevio.background.eraser.drawing.BaseStroke;
import com.jaltevio.background.eraser.drawing.PathEraseStroke;
import com.jaltevio.background.eraser.drawing.PathRestoreStroke;
import com.jaltevio.background.eraser.drawing.PointEraseStroke;
import com.jaltevio.background.eraser.drawing.UndoManager;
import com.jaltevio.background.eraser.model.EditTool;
import com.jaltevio.background.eraser.util.FloodFill;
import com.jaltevio.background.eraser.xfermode.Xfermodes;
import com.common.utils.direction.BitmapRecycler;
import com.common.utils.dimen.DimenUtils;
import com.common.utils.matrix.MatrixUtils;

import java.util.Stack;

public class PhotoEraserView extends ImageView {

    private static final Paint.Cap strokeCap = Paint.Cap.ROUND;
    /**
     * Lays strokeBitmap over the copied original in onDraw using the DST_OUT_MODE xfermode; it
     * never draws paths itself.
     */
    private Paint overlayPaint;

    /**
     * Paints auto-mode flood-fill points at a fixed 2px width and replays PointEraseStroke
     * entries.
     */
    private Paint pointPaint;
    /**
     * Draws eraser and repair paths; its width is reset in image pixels on every accepted move,
     * and setPaintMode switches its xfermode.
     */
    private Paint strokePaint;
    /**
     * Brush width in screen pixels; moveStroke divides it by the current scale.
     */
    private int paintWidth;
    /**
     * Caller-supplied source image; both buffers take their size from it.
     */
    private Bitmap originBitmap;
    /**
     * Image-sized layer holding the strokes drawn so far, in image coordinates.
     */
    private Bitmap strokeBitmap;
    /**
     * Composited result, rebuilt every frame; it is public and replaced by createBuffers, so a
     * stored reference can go stale.
     */
    public Bitmap maskBitmap;

    /**
     * Stroke in progress, in image coordinates; reset on each down and copied when recorded.
     */
    private Path currentPath;

    /**
     * Last accepted point, used as the control point of the next quadratic segment.
     */
    private float lastX;
    private float lastY;

    /**
     * Set by setOriginBitmap and consumed by onDraw to rebuild the buffers.
     */
    private boolean needsBuffers = false;
    /**
     * Both canvases stay null until the first createBuffers, and onDraw skips compositing while
     * maskCanvas is null.
     */
    private Canvas strokeCanvas = null;
    private Canvas maskCanvas = null;

    private TouchListener listener;

    /**
     * Tolerance passed to FloodFill in auto mode.
     */
    private int thresholdOffset = 10;

    private EditTool paintMode = EditTool.ERASER;

    private void startStroke(float x, float y) {
        // Only the path tools start a path; auto mode acts only on release.
        if (paintMode == EditTool.ERASER
                || paintMode == EditTool.REPAIR) {
            lastX = x;
            lastY = y;
            currentPath.reset();
            currentPath.moveTo(x, y);
        }
    }

    private void moveStroke(float x, float y) {
        if (paintMode == EditTool.ERASER
                || paintMode == EditTool.REPAIR) {
            final float dx = Math.abs(x - lastX);
            final float dy = Math.abs(y - lastY);
            // Moves under 3 image pixels on both axes are dropped and lastX/lastY stay put, so
            // jitter adds no segments.
            if (dx >= 3 || dy >= 3) {
                float midX = (lastX + x) / 2;
                float midY = (lastY + y) / 2;
                // Curves toward the midpoint with the previous point as control, which smooths the
                // line; e.g. last (10,10) and new (20,14) end the segment at (15,12).
                currentPath.quadTo(lastX, lastY, midX, midY);
                lastX = x;
                lastY = y;

                //画线
                strokePaint.setStrokeWidth(paintWidth / MatrixUtils.getScaleX(getImageMatrix()));
                // The width set just above is divided by the horizontal scale so the brush keeps
                // its on-screen size: 30px at scale 2 becomes 15 image pixels. The whole path is
                // redrawn on each move.
                strokeCanvas.drawPath(currentPath, strokePaint);
                invalidate();
            }
        }
    }

    private void endStroke(float x, float y) {
        if (paintMode == EditTool.ERASER) {
            PathEraseStroke stroke = new PathEraseStroke();
            // Copied because currentPath is reset on the next down.
            stroke.path = new Path(currentPath);
            // Records the width last set by moveStroke, truncated to int.
            stroke.strokeWidth = (int) (strokePaint.getStrokeWidth());
            UndoManager.getInstance().addStroke(stroke);
        }

        if (paintMode == EditTool.REPAIR) {
            PathRestoreStroke stroke = new PathRestoreStroke();
            stroke.path = new Path(currentPath);
            stroke.strokeWidth = (int) (strokePaint.getStrokeWidth());
            UndoManager.getInstance().addStroke(stroke);
        }

        if (paintMode == EditTool.Auto) {
            // The listener hears every auto tap, even one outside the image.
            if(null != listener){
                listener.onAutoPoint(x, y);
            }
            try {
                int w = maskBitmap.getWidth();
                int h = maskBitmap.getHeight();
                // Image coordinates outside the bitmap end here, before getPixel is reached.
                if (x < 0 || y < 0 || x >= w || y >= h) {
                    return;
                }
                int color = maskBitmap.getPixel((int) x, (int) y);
                // Reads the composited mask, so a tap on an already transparent pixel does
                // nothing.
                if (color != Color.TRANSPARENT) {

                    // The filled region comes back as a flat x,y point array, which is drawn onto
                    // the stroke layer and stored for replay.
                    float[] points = FloodFill.floodFillBitmap(maskBitmap, color, (int) x, (int) y, thresholdOffset);
                    strokeCanvas.drawPoints(points, pointPaint);

                    PointEraseStroke stroke = new PointEraseStroke();
                    stroke.strokeWidth = (int) (pointPaint.getStrokeWidth());
                    stroke.points = points;
                    UndoManager.getInstance().addStroke(stroke);

                    invalidate();
                }
            } catch (Exception e) {
                // A thrown exception is printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    }

    /**
     * Inverts only the translation and scale of the image matrix, ignoring rotation and skew; e.g.
     * scale 2 and translation 100 map view x 300 to image x 100.
     */
    private PointF mapToImage(float x, float y) {
        Matrix m = getImageMatrix();
        float[] arr = new float[9];
        m.getValues(arr);
        return new PointF((x - arr[Matrix.MTRANS_X]) / arr[Matrix.MSCALE_X], (y - arr[Matrix.MTRANS_Y]) / arr[Matrix.MSCALE_Y]);
    }

    /**
     * Every constructor ends in initPaints, so the paints and the path exist before any touch.
     */
    public PhotoEraserView(Context context) {
        super(context);
        initPaints();
    }

    public PhotoEraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PhotoEraserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @TargetApi(21)
    public PhotoEraserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        // Being clickable lets super.onTouchEvent return true for the down event, so move and up
        // events keep arriving.
        setClickable(true);

        // Default brush width is 15dp, converted to pixels.
        paintWidth = DimenUtils.dpToPx(15.0F);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayPaint.setStrokeCap(strokeCap);
        overlayPaint.setStrokeJoin(Paint.Join.ROUND);
        overlayPaint.setXfermode(Xfermodes.DST_OUT_MODE);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(strokeCap);
        strokePaint.setStrokeWidth(paintWidth);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setXfermode(Xfermodes.SRC_MODE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(2f);
        pointPaint.setXfermode(Xfermodes.SRC_MODE);

        currentPath = new Path();
    }

    /**
     * Requires originBitmap; both buffers get its exact size so they line up pixel for pixel in
     * onDraw.
     */
    private void createBuffers() {
        // The old buffers are passed to BitmapRecycler before being replaced.
        BitmapRecycler.recycle(strokeBitmap);
        BitmapRecycler.recycle(maskBitmap);

        System.gc();

        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();

        strokeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        strokeBitmap.eraseColor(Color.TRANSPARENT);

        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        strokeBitmap.eraseColor(Color.TRANSPARENT);

        strokeCanvas = new Canvas(strokeBitmap);
        strokeCanvas.drawColor(Color.TRANSPARENT);
        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * Rebuilds strokeBitmap from scratch by replaying every stroke on the undo stack. The paint is
     * chosen by the stroke type.
     */
    public void redo() {
        // When UndoManager reports nothing to redo, the layer is left untouched.
        if (UndoManager.getInstance().redo()) {
            strokeBitmap.eraseColor(Color.TRANSPARENT);
            Stack<BaseStroke> stack = UndoManager.getInstance().getUndoStack();
            for (BaseStroke stroke : stack) {
                if (stroke instanceof PointEraseStroke) {
                    stroke.draw(strokeCanvas, pointPaint);
                } else {
                    stroke.draw(strokeCanvas, strokePaint);
                }
            }
            invalidate();
        }
    }

    public void undo() {
        // Replays what remains on the undo stack once undo succeeds; otherwise nothing changes.
        if (UndoManager.getInstance().undo()) {
            strokeBitmap.eraseColor(Color.TRANSPARENT);
            Stack<BaseStroke> stack = UndoManager.getInstance().getUndoStack();
            for (BaseStroke stroke : stack) {
                if (stroke instanceof PointEraseStroke) {
                    stroke.draw(strokeCanvas, pointPaint);
                } else {
                    stroke.draw(strokeCanvas, strokePaint);
                }
            }
            invalidate();
        }
    }

    public boolean isAutoMode() {
        return this.paintMode == EditTool.Auto;
    }

    public int getPaintWidth() {
        return paintWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The caller's origin bitmap goes to BitmapRecycler along with the two buffers.
        BitmapRecycler.recycle(originBitmap);
        BitmapRecycler.recycle(strokeBitmap);
        BitmapRecycler.recycle(maskBitmap);
        System.gc();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each frame rebuilds maskBitmap by clearing it, copying the original, laying the stroke
        // layer over it and then drawing it through the image matrix.
        if (maskCanvas != null) {
            //绘制原始图像
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(originBitmap, 0, 0, null);
            if (strokeBitmap != null) {
                maskCanvas.drawBitmap(strokeBitmap, 0, 0, overlayPaint);
            }
            canvas.drawBitmap(maskBitmap, getImageMatrix(), null);
        }

        // Buffers are built after drawing and a second draw is requested, so a new origin bitmap
        // shows composited on the next frame.
        if (needsBuffers) {
            needsBuffers = false;
            createBuffers();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        // Clamping keeps a stroke running along the edge when a finger drags past the view.
        if (x < 0) {
            x = 0;
        } else if (x > getWidth()) {
            x = getWidth();
        }
        if (y < 0) {
            y = 0;
        } else if (y > getHeight()) {
            y = getHeight();
        }
        // Strokes use image coordinates, while the listener gets view coordinates shifted by
        // getLeft/getTop, which puts them in the parent's space.
        PointF point = mapToImage(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(point.x, point.y);
                if (null != listener) {
                    listener.onDown(x + getLeft(), y + getTop());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                moveStroke(point.x, point.y);
                if (null != listener) {
                    listener.onMove(x + getLeft(), y + getTop());
                }
                break;

            case MotionEvent.ACTION_UP:
                endStroke(point.x, point.y);
                if (null != listener) {
                    listener.onUp(x + getLeft(), y + getTop());
                }
                break;

            default:
                break;
        }
        // Whether the event is consumed is left to ImageView, which counts this view as clickable.
        return super.onTouchEvent(event);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    public void setOriginBitmap(Bitmap bitmap) {
        // The buffers are rebuilt on the next onDraw, not here.
        originBitmap = bitmap;
        needsBuffers = true;
        setImageBitmap(bitmap);
    }

    public void setPaintMode(EditTool mode) {
        paintMode = mode;
        // Eraser and repair draw with the same paint into strokeBitmap and differ only in the
        // xfermode set here; any other mode resets pointPaint.
        if(paintMode == EditTool.ERASER){
            strokePaint.setXfermode(Xfermodes.SRC_MODE);
        }else if(paintMode == EditTool.REPAIR){
            strokePaint.setXfermode(Xfermodes.CLEAR_MODE);
        }else{
            pointPaint.setXfermode(Xfermodes.SRC_MODE);
        }
    }

    public void setPaintWidth(int paintWidth) {
        this.paintWidth = paintWidth;
        // Set in screen pixels; the next accepted move rescales it to image pixels.
        strokePaint.setStrokeWidth(paintWidth);
    }

    public void setThresholdOffset(int thresholdOffset) {
        this.thresholdOffset = thresholdOffset;
    }
}
