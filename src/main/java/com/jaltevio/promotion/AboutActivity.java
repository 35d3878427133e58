/*
 * Runs the About screen: it shows the host app's icon, name and version, and turns taps on its
 * rows into actions. initVariable binds the views and registers this activity as the click
 * listener for the back button and the four rows. onClick then dispatches on the tapped view's id.
 * Share and rating pick a China-specific target or a store target through AppInfo.isRunInChina,
 * and each handled tap also logs an analytics event.
 */
package com.jaltevio.promotion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.action.CustomActionHandler;
import com.common.task.ShareTask;
import com.common.utils.appinfo.AppInfo;
import com.umeng.activity.BaseUmengActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;

public class AboutActivity extends BaseUmengActivity implements View.OnClickListener {
    private ImageView iconView;
    private TextView versionView;
    private TextView nameView;

    /**
     * Called at the start of initVariable, so the three header fields are set before they are
     * filled with the app's icon, name and version.
     */
    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.img_app_icon);
        nameView = (TextView) findViewById(R.id.tv_app_name);
        versionView = (TextView) findViewById(R.id.tv_app_version);
    }

    public void shareApp() {
        String name = AppInfo.getAppName(getApplicationContext());
        // Starts empty, so if formatting throws, the share still goes out with an empty text
        // instead of failing.
        String content = "";
        try {
            // Fills argument 0 of the share template with the app name, then appends one link: the
            // website inside China, the market page elsewhere.
            content = MessageFormat.format(getString(R.string.str_share_content), name);
            if (AppInfo.isRunInChina(getApplicationContext())) {
                content += " " + PromotionConfig.websiteUrl;
            } else {
                content += " " + CustomActionHandler.getMarketUrl(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a caught exception and shares whatever text was built so far.
        ShareTask.share(this,content);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        bindViews();

        findViewById(R.id.rl_about_website).setOnClickListener(this);
        findViewById(R.id.rl_about_share).setOnClickListener(this);
        findViewById(R.id.rl_about_promotion).setOnClickListener(this);
        findViewById(R.id.rl_about_rating).setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);

        iconView.setImageDrawable(AppInfo.getAppIcon(getApplicationContext()));
        nameView.setText(AppInfo.getAppName(getApplicationContext()));
        versionView.setText(AppInfo.getVersionName(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Each branch performs its action first and logs its analytics event afterwards.
        if (id == R.id.btn_back) {
            onBackPressed();
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_back");
        } else if (id == R.id.rl_about_website) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(PromotionConfig.websiteUrl));
            startActivity(intent);
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_website");
        } else if (id == R.id.rl_about_share) {
            shareApp();
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_share");
        } else if (id == R.id.rl_about_rating) {
            if (AppInfo.isRunInChina(getApplicationContext())) {
                CustomActionHandler.rateAppInChina(this);
            } else {
                CustomActionHandler.rateApp(this);
            }
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_rating");
        } else if (id == R.id.rl_about_promotion) {
            // Opens the promotion list only if hot apps are already loaded; otherwise the launcher
            // shows a toast. The event is logged in both cases.
            PromotionLauncher.launch(this);
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_promotion");
        }
    }
}
