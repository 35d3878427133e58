/*
 * Shows a bitmap through a matrix, lets the user drag a crop rectangle over it, and renders that
 * region into a new bitmap. The crop is kept in bitmap pixels (cropBounds, limited by
 * imageBounds). On every draw it is remapped to view pixels (cropRect) through the image matrix,
 * which is the base fit matrix followed by the support zoom/pan matrix. A touch starts in
 * startTouch, which picks a hit region. Each move is scaled into bitmap pixels and applied as a
 * move or a grow, and lifting the finger ends the edit and may animate a zoom toward the crop.
 * setImageBitmap places the image bounds and the initial crop, and both are empty until then.
 */
package com.jaltevio.background.eraser.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.jaltevio.background.eraser.R;
import com.common.utils.matrix.MatrixUtils;

public class CropImageView extends ImageView {
	/**
	 * Hit codes are bit flags. Each edge owns one bit, and a corner code is the OR of two edges,
	 * e.g. HIT_TOP_LEFT is HIT_TOP | HIT_LEFT = 8 | 2 = 0xa. getHitRegion also keeps the HIT_NONE
	 * bit on edge hits, so edge tests use masks rather than equality.
	 */
	public static final int HIT_NONE = 1;
	public static final int HIT_LEFT = 2;
	public static final int HIT_RIGHT = 4;
	public static final int HIT_TOP = 8;
	public static final int HIT_BOTTOM = 0x10;
	public static final int HIT_CENTER = 0x20;
	public static final int HIT_TOP_LEFT = 0xa;
	public static final int HIT_BOTTOM_LEFT = 0x12;
	public static final int HIT_TOP_RIGHT = 0xc;
	public static final int HIT_BOTTOM_RIGHT = 0x14;
	// Matrix

	/*
	 * base matrix is the matrix used to initially fit the bitmap within the
	 * view
	 */
	private Matrix baseMatrix = new Matrix();
	/*
	 * supp matrix is the matrix that is computed according to translate and
	 * scale commands
	 */
	private Matrix supportMatrix = new Matrix();
	/**
	 * Scratch matrix holding baseMatrix followed by supportMatrix; its contents are rewritten each
	 * time getImageViewMatrix is called.
	 */
	private Matrix displayMatrix = new Matrix();

	/**
	 * Upper bound that zoomTo applies to the requested support scale.
	 */
	float maxScale;
	/**
	 * Bitmap setup deferred by setBitmapInternal while the view has no width; onLayout runs it
	 * once and clears it.
	 */
	private Runnable pendingRunnable = null;
	/**
	 * View size from the last onLayout, -1 until the first layout; animateToFit divides by these.
	 */
	private int viewWidth = -1;
	private int viewHeight = -1;
	/* the active edit mode */
	private EditMode mode = EditMode.None;
	private Bitmap bitmap;
	/**
	 * Grab distance in view pixels around each crop edge, used by getHitRegion.
	 */
	private final float touchTolerance = 20.0f;
	Handler handler;
	private Drawable leftHandle;
	private Drawable rightHandle;
	private Drawable topHandle;
	private Drawable bottomHandle;
	/**
	 * Crop in view pixels, recomputed from cropBounds on each draw; used for hit tests, handle
	 * placement and scaling touch deltas.
	 */
	private Rect cropRect;
	/**
	 * The bitmap's own rectangle (0, 0, width, height); every crop move and grow is clamped inside
	 * it.
	 */
	private RectF imageBounds;
	/**
	 * Crop in bitmap pixels; this is the region cropBitmap reads.
	 */
	private RectF cropBounds;
	/**
	 * Hit flags captured on ACTION_DOWN and applied to every following move until the touch ends.
	 */
	private int activeHit;
	private float lastTouchX;
	private float lastTouchY;
	private Paint outlinePaint = new Paint();
	/**
	 * Width over height. The minimum width is 15 * aspectRatio, and each corner step moves
	 * aspectRatio times as far in x as in y; it is used only when maintainAspectRatio is true.
	 */
	private float aspectRatio = 2.0f;
	private boolean maintainAspectRatio = false;
	/**
	 * Set on each move by isCornerCloser. It is true when the finger moves away from the opposite
	 * corner, which makes corner steps grow the crop instead of shrinking it.
	 */
	private boolean reverseDirection = false;

	public CropImageView(Context context) {
		super(context);
		initView();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private float distance(float x1, float y1, float x2, float y2) {
		return (float) Math
				.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * Converts a drag from view pixels to bitmap pixels by the ratio of cropBounds size to
	 * cropRect size. For example, cropBounds 800 wide shown as a cropRect 400 wide gives factor 2,
	 * so a 10 px drag moves 20 bitmap pixels. HIT_CENTER moves the crop; any other code resizes
	 * it.
	 */
	private void resizeCropBy(int hits, float distanceX, float distanceY) {

		Rect oldRect = new Rect(cropRect);
		float widthFactor = cropBounds.width() / oldRect.width();
		float heightFactor = cropBounds.height() / oldRect.height();

		if (hits == HIT_NONE) {
			return;
		}

		if (hits == HIT_CENTER) {
			moveCrop(widthFactor * distanceX, heightFactor * distanceY);
		} else {
			// The axis that was not grabbed is zeroed so a side handle only moves along its own axis.
			distanceX = (hits & (HIT_LEFT | HIT_RIGHT)) == 0 ? 0.0f : distanceX;
			distanceY = (hits & (HIT_TOP | HIT_BOTTOM)) == 0 ? 0.0f : distanceY;
			growCrop(hits, widthFactor * distanceX, heightFactor * distanceY);
		}
	}

	/**
	 * Fits the bitmap into the view and clears any zoom and pan. Before layout the view width is
	 * 0, so the work is stored in pendingRunnable and replayed from onLayout.
	 */
	void setBitmapInternal(Bitmap bitmap) {
		if (getWidth() <= 0) {
			pendingRunnable = new BitmapApplyTask(this, bitmap);
			return;
		}

		if (bitmap != null) {
			// first fit the initial bitmap
			computeFitMatrix(bitmap, baseMatrix);
		} else {
			baseMatrix.reset();
		}

		supportMatrix.reset();
		// center the bitmap in the view
		setImageMatrix(getImageViewMatrix());
	}

	// compute base matrix
	private void computeFitMatrix(Bitmap bitmap, Matrix matrix) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int vw = getWidth();
		int vh = getHeight();
		// fit bitmap within view
		float widthScale = vw / ((float) width);
		float heightScale = vh / ((float) height);
		float scale = Math.min(widthScale, heightScale);
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((vw - width * scale) / 2F, (vh - height * scale) / 2F);
	}

	private void drawCropOutline(Canvas canvas) {
		canvas.drawRect(cropRect, outlinePaint);
	}

	/**
	 * Ends the edit and clears the hit, then may start a zoom that makes the crop fill about half
	 * the view.
	 */
	private void finishTouch(MotionEvent event) {
		mode = EditMode.None;
		activeHit = HIT_NONE;
		animateToFit();
		invalidate();
	}

	/**
	 * Reports whether the previous touch point lies closer than the new one to the corner opposite
	 * the grabbed corner, that is, whether the drag is moving away from it.
	 */
	private boolean isCornerCloser(int hit, float currentX, float currentY,
			float destX, float destY) {
		if ((hit & HIT_TOP_LEFT) == HIT_TOP_LEFT) {
			float otherPointX = cropRect.right;
			float otherPointY = cropRect.bottom;
			if (distance(otherPointX, otherPointY, currentX, currentY) < distance(
					otherPointX, otherPointY, destX, destY)) {
				return true;
			}
		}
		if ((hit & HIT_BOTTOM_LEFT) == HIT_BOTTOM_LEFT) {
			float otherPointX = cropRect.right;
			float otherPointY = cropRect.top;
			if (distance(otherPointX, otherPointY, currentX, currentY) < distance(
					otherPointX, otherPointY, destX, destY)) {
				return true;
			}
		}
		if ((hit & HIT_TOP_RIGHT) == HIT_TOP_RIGHT) {
			float otherPointX = cropRect.left;
			float otherPointY = cropRect.bottom;
			if (distance(otherPointX, otherPointY, currentX, currentY) < distance(
					otherPointX, otherPointY, destX, destY)) {
				return true;
			}
		}
		if ((hit & HIT_BOTTOM_RIGHT) == HIT_BOTTOM_RIGHT) {
			float otherPointX = cropRect.left;
			float otherPointY = cropRect.top;
			if (distance(otherPointX, otherPointY, currentX, currentY) < distance(
					otherPointX, otherPointY, destX, destY)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matrix scale type is required because this view sets its own image matrix. All constructors
	 * create the handle drawables, rectangles, outline paint and the Handler used for zoom
	 * animation here.
	 */
	private void initView() {
		setScaleType(ImageView.ScaleType.MATRIX);
		Resources resources = getResources();
		leftHandle = resources.getDrawable(R.drawable.crop_handle_left);
		rightHandle = resources.getDrawable(R.drawable.crop_handle_left);
		topHandle = resources.getDrawable(R.drawable.crop_handle_top);
		bottomHandle = resources.getDrawable(R.drawable.crop_handle_top);
		cropRect = new Rect();
		imageBounds = new RectF();
		cropBounds = new RectF();
		outlinePaint.setStrokeWidth(4.0f);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(getResources().getColor(R.color.main));
		handler = new Handler();
	}

	/**
	 * Rate of change of the support scale per millisecond; for example, going from 1.0 to 2.5 over
	 * 300 ms gives 0.005 per ms. The start state is handed to ZoomAnimation, which is posted on
	 * the view's Handler.
	 */
	private void animateZoom(float toScale, float cx, float cy, float durationMs) {
		final float incrementPerMs = (toScale - MatrixUtils.getScaleX(supportMatrix)) / durationMs;
		final float oldScale = MatrixUtils.getScaleX(supportMatrix);
		final long startTime = System.currentTimeMillis();
		handler.post(new ZoomAnimation(this, durationMs, startTime, oldScale,
				incrementPerMs, cx, cy));
	}

	/**
	 * Resizes cropBounds in bitmap pixels. With an aspect ratio, the drag length is split between
	 * the axes so the ratio holds: a 30 px drag at ratio 2 gives 30 / 3 = 10, so x moves 20 and y
	 * moves 10, with the sign set by reverseDirection. Without an aspect ratio, each grabbed edge
	 * moves by its own delta. A step that would leave the image or bring a side down to the
	 * minimum is skipped whole, not shortened.
	 */
	private void growCrop(int hits, float distanceX, float distanceY) {

		final float MIN_CROP_LENGTH = 15.0f;
		final float distance = (float) Math.sqrt(distanceX * distanceX
				+ distanceY * distanceY);
		float _distance = distance / (1 + aspectRatio);

		float left = cropBounds.left;
		float right = cropBounds.right;
		float top = cropBounds.top;
		float bottom = cropBounds.bottom;

		float minWidth = maintainAspectRatio ? MIN_CROP_LENGTH * aspectRatio
				: MIN_CROP_LENGTH;
		float minHeight = MIN_CROP_LENGTH;

		if (maintainAspectRatio) {
			// TOP LEFT
			if ((hits & HIT_TOP_LEFT) == HIT_TOP_LEFT) {
				final float _distanceX, _distanceY;
				if (reverseDirection) {
					_distanceX = -_distance * aspectRatio;
					_distanceY = -_distance;
				} else {
					_distanceX = _distance * aspectRatio;
					_distanceY = _distance;
				}

				if (left + _distanceX > imageBounds.left
						&& top + _distanceY > imageBounds.top
						&& right - (left + _distanceX) > minWidth
						&& bottom - (top + _distanceY) > minHeight) {
					left += _distanceX;
					top += _distanceY;
				}
			}

			// BOTTOM LEFT
			if ((hits & HIT_BOTTOM_LEFT) == HIT_BOTTOM_LEFT) {
				final float _distanceX, _distanceY;
				if (reverseDirection) {
					_distanceX = -_distance * aspectRatio;
					_distanceY = _distance;
				} else {
					_distanceX = _distance * aspectRatio;
					_distanceY = -_distance;
				}
				if (left + _distanceX > imageBounds.left
						&& bottom + _distanceY < imageBounds.bottom
						&& right - (left + _distanceX) > minWidth
						&& (bottom + _distanceY) - top > minHeight) {

					left += _distanceX;
					bottom += _distanceY;
				}
			}

			// TOP RIGHT
			if ((hits & HIT_TOP_RIGHT) == HIT_TOP_RIGHT) {

				final float _distanceX, _distanceY;
				if (reverseDirection) {
					_distanceX = _distance * aspectRatio;
					_distanceY = -_distance;
				} else {
					_distanceX = -_distance * aspectRatio;
					_distanceY = _distance;
				}

				if (right + _distanceX < imageBounds.right
						&& top + _distanceY > imageBounds.top
						&& (right + _distanceX) - left > minWidth
						&& (bottom - (top + _distanceY)) > minHeight) {
					top += _distanceY;
					right += _distanceX;
				}
			}

			// BOTTOM RIGHT
			if ((hits & HIT_BOTTOM_RIGHT) == HIT_BOTTOM_RIGHT) {

				float _distanceX, _distanceY;
				if (reverseDirection) {
					_distanceX = _distance * aspectRatio;
					_distanceY = _distance;
				} else {
					_distanceX = -_distance * aspectRatio;
					_distanceY = -_distance;
				}
				if ((right + _distanceX) < imageBounds.right
						&& (bottom + _distanceY) < imageBounds.bottom
						&& (right + _distanceX) - left > minWidth
						&& (bottom + _distanceY) - top > minHeight) {

					bottom += _distanceY;
					right += _distanceX;

				}
			}
		} else {
			// move left
			if ((hits & HIT_LEFT) == HIT_LEFT
					&& right - (left + distanceX) > minWidth
					&& (left + distanceX) > imageBounds.left) {
				left += distanceX;
			}
			// move right
			if ((hits & HIT_RIGHT) == HIT_RIGHT
					&& (right + distanceX) - left > minWidth
					&& (right + distanceX) < imageBounds.right) {
				right += distanceX;
			}
			// move top
			if ((hits & HIT_TOP) == HIT_TOP
					&& bottom - (top + distanceY) > minHeight
					&& (top + distanceY) > imageBounds.top) {
				top += distanceY;

			}
			// move bottom
			if ((hits & HIT_BOTTOM) == HIT_BOTTOM
					&& (bottom + distanceY) - top > minHeight
					&& (bottom + distanceY) < imageBounds.bottom) {
				bottom += distanceY;
			}
		}

		// The result is shifted back inside imageBounds: first right/down if it sticks out at the
		// left or top, then left/up if it sticks out at the right or bottom.
		cropBounds.set(left, top, right, bottom);

		cropBounds.offset(
				Math.max(0, imageBounds.left - cropBounds.left),
				Math.max(0, imageBounds.top - cropBounds.top));
		cropBounds.offset(
				Math.min(0, imageBounds.right - cropBounds.right),
				Math.min(0, imageBounds.bottom - cropBounds.bottom));
		invalidate();
	}

	/**
	 * Move mode draws no handles. With no edit, all four are drawn unpressed; while growing, only
	 * the handles of the grabbed edges are drawn, pressed. Left and right handles sit at the
	 * crop's vertical center, and top and bottom handles at its horizontal center, with small
	 * fixed offsets.
	 */
	private void drawHandles(Canvas canvas) {
		int l = cropRect.left + 1;
		int r = cropRect.right + 1;
		int t = cropRect.top + 4;
		int b = cropRect.bottom + 3;

		int widthLeft = leftHandle.getIntrinsicWidth() / 2;
		int heightLeft = leftHandle.getIntrinsicHeight() / 2;

		int widthTop = topHandle.getIntrinsicWidth() / 2;
		int heightTop = topHandle.getIntrinsicHeight() / 2;

		int x = cropRect.left + (cropRect.right - cropRect.left) / 2;
		int y = cropRect.top + (cropRect.bottom - cropRect.top) / 2;

		if (mode == EditMode.Move) {
			return;
		}

		if (mode == EditMode.None || (activeHit & HIT_LEFT) == HIT_LEFT) {
			leftHandle.setBounds(l - widthLeft, y - heightLeft, l + widthLeft, y
					+ heightLeft);
			if ((activeHit & HIT_LEFT) == HIT_LEFT) {
				leftHandle.setState(View.PRESSED_ENABLED_STATE_SET);
			} else {
				leftHandle.setState(View.EMPTY_STATE_SET);
			}
			leftHandle.draw(canvas);
		}
		if (mode == EditMode.None || (activeHit & HIT_RIGHT) == HIT_RIGHT) {
			rightHandle.setBounds(r - widthLeft, y - heightLeft, r + widthLeft, y
					+ heightLeft);
			if ((activeHit & HIT_RIGHT) == HIT_RIGHT) {
				rightHandle.setState(View.PRESSED_ENABLED_STATE_SET);
			} else {
				rightHandle.setState(View.EMPTY_STATE_SET);
			}
			rightHandle.draw(canvas);
		}

		if (mode == EditMode.None || (activeHit & HIT_TOP) == HIT_TOP) {
			topHandle.setBounds(x - widthTop, t - heightTop, x + widthTop, t
					+ heightTop);
			if ((activeHit & HIT_TOP) == HIT_TOP) {
				topHandle.setState(View.PRESSED_ENABLED_STATE_SET);
			} else {
				topHandle.setState(View.EMPTY_STATE_SET);
			}
			topHandle.draw(canvas);
		}

		if (mode == EditMode.None || (activeHit & HIT_BOTTOM) == HIT_BOTTOM) {
			bottomHandle.setBounds(x - widthTop, b - heightTop, x + widthTop, b
					+ heightTop);
			if ((activeHit & HIT_BOTTOM) == HIT_BOTTOM) {
				bottomHandle.setState(View.PRESSED_ENABLED_STATE_SET);
			} else {
				bottomHandle.setState(View.EMPTY_STATE_SET);
			}
			bottomHandle.draw(canvas);
		}
	}

	/**
	 * A touch that hits nothing leaves the mode unchanged, and later moves do nothing because
	 * resizeCropBy ignores HIT_NONE. Only a plain interior hit becomes Move. Edge codes also carry
	 * the HIT_NONE bit, so they never equal HIT_CENTER and become Grow.
	 */
	private void startTouch(MotionEvent event) {
		activeHit = HIT_NONE;
		lastTouchX = event.getX();
		lastTouchY = event.getY();

		int hits = getHitRegion(lastTouchX, lastTouchY);
		if (hits != HIT_NONE) {
			activeHit = hits;
			mode = (activeHit == HIT_CENTER) ? EditMode.Move : EditMode.Grow;
			invalidate();
		}
	}

	/**
	 * Four times the larger of the bitmap-to-view width and height ratios, or 1 when there is no
	 * bitmap.
	 */
	final float getMaxZoom() {
		if (bitmap == null) {
			return 1.0f;
		}

		return Math.max((float) (bitmap.getWidth() * 1.0 / getWidth()),
				(float) (bitmap.getHeight() * 1.0 / getHeight())) * 4;
	}

	private void translateSupp(float deltaX, float deltaY) {
		supportMatrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * x and y are absolute touch positions. Deltas are taken from the previous point, which is then
	 * replaced, so each move applies only its own step.
	 */
	private void moveTouch(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		if (activeHit != HIT_CENTER || activeHit != HIT_NONE) {
			reverseDirection = isCornerCloser(activeHit, lastTouchX, lastTouchY,
					x, y);
		}
		resizeCropBy(activeHit, x - lastTouchX, y - lastTouchY);
		this.lastTouchX = x;
		this.lastTouchY = y;
	}

	/**
	 * Maps cropBounds through the current image matrix and rounds to whole pixels. This runs at
	 * the start of each draw, so cropRect lags any matrix change until the next draw.
	 */
	private void updateCropRect() {
		RectF tmp = new RectF(cropBounds);
		getImageMatrix().mapRect(tmp);

		int l = Math.round(tmp.left);
		int t = Math.round(tmp.top);
		int r = Math.round(tmp.right);
		int b = Math.round(tmp.bottom);

		cropRect.set(l, t, r, b);
	}

	/**
	 * Shifts the whole crop by a bitmap-pixel delta, then clamps it back inside imageBounds the
	 * same way growCrop does, so a crop as large as the image cannot move. Redraws the crop area
	 * widened by the handle sizes.
	 */
	private void moveCrop(float distanceX, float distanceY) {
		Rect invalidateRect = new Rect(cropRect);
		cropBounds.offset(distanceX, distanceY);
		cropBounds.offset(
				Math.max(0, imageBounds.left - cropBounds.left),
				Math.max(0, imageBounds.top - cropBounds.top));
		cropBounds.offset(
				Math.min(0, imageBounds.right - cropBounds.right),
				Math.min(0, imageBounds.bottom - cropBounds.bottom));
		invalidateRect.union(cropRect);
		invalidateRect.inset(-leftHandle.getIntrinsicWidth(), -topHandle.getIntrinsicHeight());
		invalidate(invalidateRect);
	}

	/**
	 * The target support scale makes the crop take half the view in its tighter dimension, and is
	 * never below 1. For example, a 200x200 crop in a 1000x1000 view at scale 1 targets 2.5. The
	 * zoom runs over 300 ms around the crop center, only if the change exceeds 10% of the target.
	 */
	private void animateToFit() {
		float cropWidth = cropRect.width();
		float cropHeight = cropRect.height();

		float targetScale = Math.min((float) viewWidth / cropWidth * 0.5f, (float) viewHeight
				/ cropHeight * 0.5f)
				* MatrixUtils.getScaleX(supportMatrix);
		targetScale = Math.max(1.0f, targetScale);

		if (Math.abs(targetScale - MatrixUtils.getScaleX(supportMatrix)) / targetScale > 0.1) {
			float[] mappedPoints = new float[] { cropBounds.centerX(),
					cropBounds.centerY() };

			getImageMatrix().mapPoints(mappedPoints);
			animateZoom(targetScale, mappedPoints[0], mappedPoints[1], 300f);
		}
	}

	/**
	 * Pans so that a crop rectangle past a view edge comes back into view. Overflow on the left
	 * wins over the right, and overflow at the top wins over the bottom. Uses cropRect from the
	 * last draw.
	 */
	private void clampTranslation() {
		int deltaX = Math.max(0, -cropRect.left);
		deltaX = deltaX == 0 ? Math.min(0, getWidth() - cropRect.right) : deltaX;

		int deltaY = Math.max(0, 0 - cropRect.top);
		deltaY = deltaY == 0 ? Math.min(0, getHeight() - cropRect.bottom)
				: deltaY;

		if (deltaX != 0 || deltaY != 0) {
			translateBy(deltaX, deltaY);
		}
	}

	/**
	 * The base matrix is applied first and the support matrix after it, so zoom and pan act in
	 * view coordinates on top of the fit.
	 */
	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(supportMatrix);
		return displayMatrix;
	}

	/**
	 * An edge is hit within touchTolerance of its line and inside the widened span. With a fixed
	 * aspect ratio, any edge hit becomes the corner in the touched half, because growCrop only
	 * moves corners in that mode. HIT_CENTER is returned only when no edge was hit and the point
	 * is inside the crop.
	 */
	public int getHitRegion(float x, float y) {
		Rect r = new Rect(cropRect);

		boolean withinVerticalSpan = y >= r.top - touchTolerance
				&& y <= r.bottom + touchTolerance;
		boolean withinHorizontalSpan = x >= r.left - touchTolerance
				&& x <= r.right + touchTolerance;

		int retVal = HIT_NONE;

		if (Math.abs(r.left - x) < touchTolerance && withinVerticalSpan) {
			retVal |= HIT_LEFT;
			if (maintainAspectRatio) {
				if (y > r.centerY()) {
					retVal |= HIT_BOTTOM;
				} else {
					retVal |= HIT_TOP;
				}
			}

		}
		if (Math.abs(r.right - x) < touchTolerance && withinVerticalSpan) {
			retVal |= HIT_RIGHT;
			if (maintainAspectRatio) {
				if (y > r.centerY()) {
					retVal |= HIT_BOTTOM;
				} else {
					retVal |= HIT_TOP;
				}

			}
		}

		if (Math.abs(r.top - y) < touchTolerance && withinHorizontalSpan) {
			retVal |= HIT_TOP;
			if (maintainAspectRatio) {
				if (x > r.centerX()) {
					retVal |= HIT_RIGHT;
				} else {
					retVal |= HIT_LEFT;
				}

			}
		}

		if (Math.abs(r.bottom - y) < touchTolerance && withinHorizontalSpan) {
			retVal |= HIT_BOTTOM;
			if (maintainAspectRatio) {
				if (x > r.centerX()) {
					retVal |= HIT_RIGHT;
				} else {
					retVal |= HIT_LEFT;
				}
			}
		}

		if (retVal == HIT_NONE && r.contains((int) x, (int) y)) {
			retVal = HIT_CENTER;
		}

		return retVal;
	}

	public Bitmap getCroppedImage() {
		return cropBitmap((int) cropBounds.width(), (int) cropBounds.height());
	}

	/**
	 * Copies cropBounds, truncated to whole pixels, from the bitmap and scales it into a desWidth
	 * x desHeight RGB_565 bitmap, which has no alpha channel. getCroppedImage passes the crop's
	 * own size for a 1:1 copy.
	 */
	public Bitmap cropBitmap(int desWidth, int desHeight) {
		Rect dst = new Rect(0, 0, desWidth, desHeight);
		Rect rect = new Rect((int) cropBounds.left, (int) cropBounds.top,
				(int) cropBounds.right, (int) cropBounds.bottom);
		Bitmap croppedImage = Bitmap.createBitmap(desWidth, desHeight,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(croppedImage);
		canvas.drawBitmap(bitmap, rect, dst, null);

		return croppedImage;
	}

	/**
	 * The requested scale is absolute, because the delta is taken against the current support x
	 * scale. Afterwards the image is re-centered and the crop is panned back into view.
	 */
	protected void zoomTo(float scale, float centerX, float centerY) {
		if (scale > maxScale) {
			scale = maxScale;
		}

		float oldScale = MatrixUtils.getScaleX(supportMatrix);
		float deltaScale = scale / oldScale;
		supportMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		centerImage(true, true);

		clampTranslation();
	}

	/**
	 * Maps imageBounds to view pixels. A side smaller than the view is centered; otherwise any gap
	 * at either edge is closed. For example, a mapped height of 300 in a 500 px view with top 50
	 * gives deltaY = 100 - 50 = 50.
	 */
	public void centerImage(boolean horizontal, boolean vertical) {
		if (bitmap == null) {
			return;
		}
		Matrix m = getImageViewMatrix();
		RectF tmp = new RectF(imageBounds);
		m.mapRect(tmp);

		float height = tmp.height();
		float width = tmp.width();

		float deltaX = 0, deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (height < viewHeight) {
				deltaY = ((viewHeight - height) / 2) - tmp.top;
			} else if (tmp.top > 0) {
				deltaY = -tmp.top;
			} else if (tmp.bottom < viewHeight) {
				deltaY = getHeight() - tmp.bottom;
			}
		}

		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = ((viewWidth - width) / 2) - tmp.left;
			} else if (tmp.left > 0) {
				deltaX = -tmp.left;
			} else if (tmp.right < viewWidth) {
				deltaX = viewWidth - tmp.right;
			}
		}

		translateSupp(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	protected void translateBy(float deltaX, float deltaY) {
		translateSupp(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateCropRect();
		drawCropOutline(canvas);
		drawHandles(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		viewWidth = right - left;
		viewHeight = bottom - top;

		if (pendingRunnable != null) {
			pendingRunnable.run();
			pendingRunnable = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startTouch(event);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				finishTouch(event);
				break;
			case MotionEvent.ACTION_MOVE:
				moveTouch(event);

				clampTranslation();
				break;
		}

		return true;
	}

	// Setters
	public void setDrawableBottom(int drawableResId) {
		this.bottomHandle = getResources().getDrawable(drawableResId);
	}

	public void setDrawableLeft(int drawableResId) {
		this.leftHandle = getResources().getDrawable(drawableResId);
	}

	public void setDrawableRight(int drawableResId) {
		this.rightHandle = getResources().getDrawable(drawableResId);
	}

	public void setDrawableTop(int drawableResId) {
		this.topHandle = getResources().getDrawable(drawableResId);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}
		setBitmapInternal(bitmap);

		int imageWidth = bitmap.getWidth();
		int imageHeight = bitmap.getHeight();
		imageBounds.set(0, 0, imageWidth, imageHeight);

		int cropHeight = Math.min(imageWidth, imageHeight) * 4 / 5;
		int cropWidth = cropHeight;
		if (maintainAspectRatio) {
			if (aspectRatio > 1f) {
				cropHeight = (int) (cropHeight / aspectRatio);
			} else {
				cropWidth = (int) (cropWidth * aspectRatio);
			}
		}
		int x = (imageWidth - cropWidth) / 2;
		int y = (imageHeight - cropHeight) / 2;

		cropBounds.set(x, y, cropWidth + x, cropHeight + y);

		invalidate();
	}

	/**
	 * This setting and setRatio take effect on the next hit test and grow; the initial crop shape
	 * follows them only on the next setImageBitmap.
	 */
	public void setMaintainAspectRatio(boolean b) {
		maintainAspectRatio = b;
	}

	public void setOutLinePaint(Paint p) {
		outlinePaint = p;
	}

	public void setRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}
}
