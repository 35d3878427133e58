/*
 * Base activity that drives subclass setup from onCreate: layout first, then ButterKnife binding,
 * then the subclass hook. onDestroy undoes that binding.
 */
package com.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the content view, binds the annotated views, then hands over to initVariable.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getContentViewResId();

    protected abstract void initVariable(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewResId());
        ButterKnife.bind(this);
        // Runs after binding, so the bound view fields are already usable here.
        initVariable(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
