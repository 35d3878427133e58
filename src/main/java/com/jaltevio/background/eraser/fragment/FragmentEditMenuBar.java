/*
 * A bar of four mutually exclusive mode buttons: eraser, auto, repair, and zoom. A tap marks
 * exactly one button as selected, reports the mode to an EditMenuListener, and logs an analytics
 * event. initView clicks the eraser button, so eraser is the starting mode. The view fields are
 * filled by FragmentEditMenuBar$$ViewBinder, whose click listeners call onClick.
 */
package com.jaltevio.background.eraser.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaltevio.background.eraser.R;
import com.common.fragment.v4.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class FragmentEditMenuBar extends BaseFragment {

    /**
     * Package-visible so FragmentEditMenuBar$$ViewBinder can assign them directly.
     */
    @Bind(R.id.fl_eraser)FrameLayout flEraser;
    @Bind(R.id.fl_auto)FrameLayout flAuto;
    @Bind(R.id.fl_repair)FrameLayout flRepair;
    @Bind(R.id.fl_zoom)FrameLayout flZoom;

    /**
     * Optional. While it is null, clicks still update the selection highlight but call and log
     * nothing.
     */
    private EditMenuListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_menu_bar;
    }

    /**
     * Highlights eraser as the initial mode. If no listener is set yet, onEraserSelected is not
     * delivered by this click.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        flEraser.performClick();
    }

    public void setListener(EditMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the selection on all four buttons before selecting the tapped one, so only one is
     * ever highlighted. For example, tapping zoom after eraser leaves only flZoom selected and
     * calls onZoomSelected.
     */
    @OnClick({R.id.fl_eraser, R.id.fl_auto, R.id.fl_repair, R.id.fl_zoom})
    public void onClick(View v) {
        flEraser.setSelected(false);
        flAuto.setSelected(false);
        flRepair.setSelected(false);
        flZoom.setSelected(false);

        v.setSelected(true);

        // Both the callback and the analytics event depend on the listener being set.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.fl_eraser:
                    listener.onEraserSelected();
                    MobclickAgent.onEvent(getActivity(), "btn_framelayout_eraser");
                    break;
                case R.id.fl_auto:
                    listener.onAutoSelected();
                    MobclickAgent.onEvent(getActivity(), "btn_framelayout_auto");
                    break;
                case R.id.fl_repair:
                    listener.onRepairSelected();
                    MobclickAgent.onEvent(getActivity(), "btn_framelayout_repair");
                    break;
                case R.id.fl_zoom:
                    listener.onZoomSelected();
                    MobclickAgent.onEvent(getActivity(), "btn_framelayout_zoom");
                    break;
            }
        }
    }
}
