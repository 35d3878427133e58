/*
 * Drives the magnifier during a touch on the eraser. A press shows the magnifier and then runs the
 * same steps as a move. A move updates the cursor, shows the auto-mode focus marker or the cap
 * marker, places the magnifier in a corner away from the finger and refreshes its content. Lifting
 * the finger hides the magnifier and both markers.
 */
package com.jaltevio.background.eraser;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.jaltevio.background.eraser.widget.TouchListener;
import com.common.utils.dimen.DimenUtils;

class EditMagnifierListener implements TouchListener {
  private final EditActivity activity;

  EditMagnifierListener(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDown(float x, float y) {
    activity.magnifierView.setVisibility(View.VISIBLE);
    onMove(x, y);
  }

  @Override
  public void onUp(float x, float y) {
    activity.imgAutoFocus.setVisibility(View.INVISIBLE);
    activity.imgCap.setVisibility(View.INVISIBLE);
    activity.magnifierView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onMove(float x, float y) {
    // Before the first layout the measured size is 0, so the corner zone is then only as large as
    // the margin.
    int mWidth = activity.magnifierView.getMeasuredWidth();
    int mHeight = activity.magnifierView.getMeasuredHeight();
    activity.updateCursor(x, y);
    if (activity.photoEraserView.isAutoMode()) {
      activity.imgAutoFocus.setVisibility(View.VISIBLE);
    } else {
      activity.imgCap.setVisibility(View.VISIBLE);
    }

    int offset = DimenUtils.dpToPx(20);
    LayoutParams lp;
    // A touch near the top-left corner moves the magnifier to the top right. For example, with a
    // 200 px magnifier and a 60 px margin, a touch at (100, 150) is under 260 on both axes, so
    // this branch is taken.
    if (x < (mWidth + offset) && y < (mHeight + offset)) {
      lp = new LayoutParams(mWidth, mHeight, Gravity.TOP|Gravity.RIGHT);
      activity.magnifierView.setLayoutParams(lp);
    } else if (x > (activity.rootEraserView.getMeasuredWidth() - mWidth - offset) && y < (offset + mHeight)) { // right_top
      lp = new LayoutParams(mWidth , mHeight, Gravity.TOP|Gravity.LEFT);
      activity.magnifierView.setLayoutParams(lp);
    } else {
      // Every touch outside the top-left zone, including the top-right one, places the magnifier
      // at the top left.
      lp = new LayoutParams(mWidth , mHeight, Gravity.TOP|Gravity.LEFT);
      activity.magnifierView.setLayoutParams(lp);
    }

    // Runs after the layout change, so the magnifier already sits in its new corner when its
    // content is drawn.
    activity.magnifierView.updateMagnifier(x, y);
  }

  @Override
  public void onAutoPoint(float x, float y) {

  }
}
