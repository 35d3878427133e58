/*
 * A DialogFragment that shows a modal, untitled spinner with an optional message on a transparent
 * background. The message may be set before or after the view exists: setMessage always stores it,
 * and onViewCreated applies the stored text. The dialog cannot be dismissed by the back key or an
 * outside touch, so it must be dismissed from code.
 */
package com.common.widget.v4;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.common.utils.R;

public class SimpleProgressDialog extends DialogFragment {
    
    /**
     * Holds the latest message, so text set before the view is inflated is not lost.
     */
    private String message = "";
    
    private TextView messageView;

    /**
     * If the view already exists, the change is applied at once. A null or empty message hides the
     * TextView rather than showing blank space.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            if (TextUtils.isEmpty(message))
                messageView.setVisibility(View.GONE);
            else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses getDialog(), so this depends on the fragment being shown as a dialog, where the
        // Dialog is created before onCreateView runs.
        super.onCreateView(inflater, container, savedInstanceState);
        // 初始化Dialog参数
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置不能按外面隐藏
        getDialog().setCanceledOnTouchOutside(false);
        // 设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 屏蔽返回键
        this.setCancelable(false);
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.layout_custom_progressbar, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 初始化控件
        messageView = (TextView) view.findViewById(R.id.tv_custrom_progress_bar_message);
        // Repeats the visibility rule in setMessage, so messages set before creation follow the
        // same rule.
        if (TextUtils.isEmpty(message))
            messageView.setVisibility(View.GONE);
        else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        // 加载动画
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_progress_bar);
        View progressBar = view.findViewById(R.id.img_custom_progress_bar);
        // The animation starts each time the view is created, including when it is re-created
        // after a configuration change.
        progressBar.startAnimation(rotateAnimation);
    }
}
