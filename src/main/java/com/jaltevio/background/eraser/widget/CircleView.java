/*
 * Draws a filled, anti-aliased white circle centred in the view's measured bounds, sized from
 * radius and redrawn whenever setRadius changes it. Every constructor sets up the one Paint that
 * each draw reuses.
 */
package com.jaltevio.background.eraser.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.common.utils.dimen.DimenUtils;

@SuppressLint("NewApi")
public class CircleView extends View {

    private Paint paint;
    /**
     * Starts at 15 dp in pixels. onDraw draws with half this value, so it acts as the diameter:
     * for example, 31 px gives a drawn radius of 15 px, since integer division drops the half.
     */
    private int radius = DimenUtils.dpToPx(15.0F);

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    public int getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Multiplying by 1.0f keeps the centre fractional, so a width of 101 gives 50.5.
        canvas.drawCircle(1.0f * getMeasuredWidth() / 2, 1.0f * getMeasuredHeight() / 2, radius / 2, paint);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // invalidate schedules a new onDraw so the changed size is shown.
        invalidate();
    }
}
