/*
 * The editing tool bar. It has a day/night toggle, undo and redo buttons with stack-size badges,
 * and seek bars for paint size and paint offset. Button taps and seek bar movement are turned into
 * EditToolListener calls. It registers itself with the UndoManager singleton, which reports undo
 * and redo stack changes. The buttons stay disabled and the badges keep their layout text until
 * the first report.
 */
package com.jaltevio.background.eraser.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaltevio.background.eraser.R;
import com.jaltevio.background.eraser.drawing.BaseStroke;
import com.jaltevio.background.eraser.drawing.UndoListener;
import com.jaltevio.background.eraser.drawing.UndoManager;
import com.common.fragment.v4.BaseFragment;
import com.common.utils.dimen.DimenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

/**
 * Acts as the change listener for both seek bars and branches on the bar's id in each callback.
 */
public class FragmentEditToolBar extends BaseFragment implements SeekBar.OnSeekBarChangeListener, UndoListener {

    /**
     * Its selected state means night. setDayMode receives the negation of it.
     */
    @Bind(R.id.fl_day_or_night) FrameLayout flDayOrNight;
    @Bind(R.id.sb_paint_size) SeekBar sbPaintSize;
    @Bind(R.id.sb_paint_offset) SeekBar sbPaintOffset;
    @Bind(R.id.btn_rl_undo) RelativeLayout btnRlUndo;
    @Bind(R.id.btn_rl_step_forward) RelativeLayout btnRlStepForward;
    @Bind(R.id.tv_undo_count) TextView tvUndoCount;
    @Bind(R.id.tv_step_forward_count) TextView tvStepForwardCount;

    /**
     * Optional. Every callback is skipped while it is null, but analytics events for button taps
     * still log.
     */
    private EditToolListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_tool_bar;
    }

    /**
     * The seek bar listeners are attached here, so paint values reach the listener only after
     * initView has run.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        sbPaintSize.setOnSeekBarChangeListener(this);
        sbPaintOffset.setOnSeekBarChangeListener(this);
        // Both history buttons start disabled, because there is nothing to undo or redo until
        // UndoManager reports otherwise.
        btnRlUndo.setEnabled(false);
        btnRlStepForward.setEnabled(false);
        // From here on, onUndoChanged and onRedoChanged keep the buttons and badges in step with
        // UndoManager's stacks.
        UndoManager.getInstance().setListener(this);
    }

    public void setListener(EditToolListener listener) {
        this.listener = listener;
    }

    /**
     * An empty stack disables undo and shows "0". Otherwise undo is enabled and the badge shows
     * the stack size. For example, three strokes show "3".
     */
    @Override
    public void onUndoChanged(Stack<BaseStroke> strokes) {
        if (strokes.isEmpty()) {
            btnRlUndo.setEnabled(false);
            tvUndoCount.setText("0");
        } else {
            btnRlUndo.setEnabled(true);
            tvUndoCount.setText(strokes.size() + "");
        }
    }

    /**
     * Mirrors onUndoChanged for the redo stack, driving the step-forward button and its badge.
     */
    @Override
    public void onRedoChanged(Stack<BaseStroke> strokes) {
        if (strokes.isEmpty()) {
            btnRlStepForward.setEnabled(false);
            tvStepForwardCount.setText("0");
        } else {
            btnRlStepForward.setEnabled(true);
            tvStepForwardCount.setText(strokes.size() + "");
        }
    }

    /**
     * Only the three bound buttons reach this method. Undo and redo are only forwarded, and the
     * stacks change in whatever the listener does.
     */
    @OnClick({R.id.fl_day_or_night, R.id.btn_rl_undo, R.id.btn_rl_step_forward})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_day_or_night:
                // Flips the selection first, so the listener gets the new state. Going from
                // unselected to selected sends setDayMode(false).
                flDayOrNight.setSelected(!flDayOrNight.isSelected());
                if (listener != null) {
                    listener.setDayMode(!flDayOrNight.isSelected());
                }
                MobclickAgent.onEvent(getActivity(), "btn_framelayout_daytime_or_night");
                break;
            case R.id.btn_rl_undo:
                if (listener != null) {
                    listener.onUndo();
                }
                MobclickAgent.onEvent(getActivity(), "btn_rl_undo");
                break;
            case R.id.btn_rl_step_forward:
                if (listener != null) {
                    listener.onRedo();
                }
                MobclickAgent.onEvent(getActivity(), "btn_rl_redo");
                break;
        }
    }

    /**
     * Null checks let the host call this before the views are bound or after unbind has cleared
     * them.
     */
    public void setSeekBarsEnabled(boolean paintSizeEnabled, boolean paintOffsetEnabled) {
        if (sbPaintSize != null)
            sbPaintSize.setEnabled(paintSizeEnabled);
        if (sbPaintOffset != null)
            sbPaintOffset.setEnabled(paintOffsetEnabled);
    }

    /**
     * The fromUser flag is ignored, so changes set from code are reported too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_paint_size:
                if (listener != null) {
                    // Adds 5 to the progress before converting dp to pixels, so the smallest brush
                    // is 5 dp. For example, progress 20 sends the pixel size of 25 dp.
                    listener.onPaintSizeChanged((float) DimenUtils.dpToPx(seekBar.getProgress() + 5));
                }
                break;
            case R.id.sb_paint_offset:
                if (listener != null) {
                    // The offset gets the same +5 shift but stays in raw units with no dp
                    // conversion. For example, progress 0 sends 5.
                    listener.onPaintOffsetChanged(seekBar.getProgress() + 5);
                }
                break;
        }
    }

    /**
     * Sends the same derived values as onProgressChanged, so the listener sees a consistent value
     * at drag start.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_paint_size:
                if (listener != null) {
                    listener.onPaintSizeStartTracking((float) DimenUtils.dpToPx(seekBar.getProgress() + 5));
                }
                break;
            case R.id.sb_paint_offset:
                if (listener != null) {
                    listener.onPaintOffsetStartTracking(seekBar.getProgress() + 5);
                }
                break;
        }
    }

    /**
     * Sends the final derived value when the drag ends, computed the same way as in the other two
     * callbacks.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_paint_size:
                if (listener != null) {
                    listener.onPaintSizeStopTracking((float) DimenUtils.dpToPx(seekBar.getProgress() + 5));
                }
                break;
            case R.id.sb_paint_offset:
                if (listener != null) {
                    listener.onPaintOffsetStopTracking(seekBar.getProgress() + 5);
                }
                break;
        }
    }
}
