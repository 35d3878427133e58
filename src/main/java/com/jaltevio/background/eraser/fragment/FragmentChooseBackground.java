/*
 * A title-less dialog that offers camera, album, optional clear, and cancel rows for choosing a
 * background. Each tap reports the choice to a BackgroundChooseListener, logs an analytics event,
 * and closes the dialog. The host must call setShowClearButton and setListener before the view is
 * created. onViewCreated reads the flag once, and the listener is read on each click.
 */
package com.jaltevio.background.eraser.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevio.background.eraser.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles clicks for all four rows itself, branching on view id in onClick.
 */
public class FragmentChooseBackground extends DialogFragment implements View.OnClickListener {

    /**
     * Hidden unless showClearButton was true when onViewCreated ran.
     */
    private RelativeLayout clearLayout;
    private RelativeLayout cameraLayout;
    private RelativeLayout albumLayout;
    /**
     * It has no case in onClick, so tapping it only dismisses the dialog.
     */
    private TextView cancelText;

    /**
     * Read only in onViewCreated, so changing it after the view exists has no effect on the
     * visible rows.
     */
    private boolean showClearButton = false;
    /**
     * May stay null. Each click checks for null first, and onDestroy resets it to null.
     */
    private BackgroundChooseListener listener;

    public void setListener(BackgroundChooseListener listener) {
        this.listener = listener;
    }

    public void setShowClearButton(boolean show) {
        this.showClearButton = show;
    }

    /**
     * The listener is called before the analytics event and before the dismiss. For example, a
     * camera tap runs onCameraSelected, then logs "btn_select_from_camera", then closes the
     * dialog. Any other id, such as the cancel text, skips the switch and only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_layout:
                if (listener != null) {
                    listener.onCameraSelected();
                }
                MobclickAgent.onEvent(getActivity(), "btn_select_from_camera");
                break;
            case R.id.album_layout:
                if (listener != null) {
                    listener.onAlbumSelected();
                }
                MobclickAgent.onEvent(getActivity(), "btn_select_from_album");
                break;
            case R.id.clear_layout:
                if (listener != null) {
                    listener.onClearSelected();
                }
                MobclickAgent.onEvent(getActivity(), "btn_clear_background");
                break;
        }

        // dismissAllowingStateLoss still works after the host's state has been saved. Any
        // exception it throws is printed and swallowed, so the click handler itself never throws.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result of super.onCreateView is ignored, and the layout is inflated without attaching it
     * to the container.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Drops the dialog title bar. This must run before the dialog content is set, so it is
        // done here rather than in onViewCreated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.fragment_choose_background, container, false);
    }

    /**
     * Detaches all four click listeners and drops the host callback, so the dialog no longer holds
     * references to them after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearLayout.setOnClickListener(null);
        albumLayout.setOnClickListener(null);
        cameraLayout.setOnClickListener(null);
        cancelText.setOnClickListener(null);
        setListener(null);
    }

    /**
     * Looks up the four rows, routes their clicks to this dialog, then shows or hides the clear
     * row from showClearButton.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        albumLayout = (RelativeLayout) view.findViewById(R.id.album_layout);
        cameraLayout = (RelativeLayout) view.findViewById(R.id.camera_layout);
        clearLayout = (RelativeLayout) view.findViewById(R.id.clear_layout);
        cancelText = (TextView) view.findViewById(R.id.cancel_text);

        clearLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // GONE rather than INVISIBLE, so the hidden clear row takes no space in the layout.
        if (showClearButton) {
            clearLayout.setVisibility(View.VISIBLE);
        } else {
            clearLayout.setVisibility(View.GONE);
        }
    }
}
