/*
 * Home screen of the app. It sets up the toolbar, the image picker, promotion data and ads. From
 * its cards the user can pick a photo from the album or camera, open the history or open
 * promotions. A picked photo is passed to CropActivity along with an input URI and an output URI.
 * Picker results come back through onActivityResult into ProgressImagePicker, which then calls
 * onImagePicked or onPickCanceled. An interstitial ad is offered at most once per activity
 * instance. The user must press back twice within two seconds to leave.
 */
package com.jaltevio.background.eraser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.jaltevio.background.eraser.util.EraserFiles;
import com.jaltevio.promotion.PromotionLauncher;
import com.common.helper.AdHelper;
import com.common.action.CustomActionHandler;
import com.common.image.ImageResultListener;
import com.common.image.progress.ProgressImagePicker;
import com.common.utils.ToastUtils;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.channel.GoogleAdEnableCheckUtils;

import java.io.File;

/**
 * 入口Activity
 */
public class MainActivity extends BaseAdmobActivity implements ImageResultListener{

    private ProgressImagePicker imagePicker;
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press always only shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Set by the first click that finds an interstitial ready, whether or not the ad-enable check
     * then let it show.
     */
    private boolean adShown = false;


    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name) ;
    }

    @Override
    protected boolean isSupportAppIndexing() {
        return true;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.main;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // The inherited adView is assigned here, before loadBanner uses it below.
        adView = (AdView) findViewById(R.id.ad_view);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        imagePicker = new ProgressImagePicker(this,this);

        //load promotion
        PromotionLauncher.loadPromotionData(this.getApplicationContext(), null);

        //init ad mob
        AdHelper.prepare();
        // The interstitial loads only when the ad-enable check passes, while the banner loads in
        // every case.
        if(GoogleAdEnableCheckUtils.isShowAd(getApplicationContext())){
            AdHelper.loadInterstitial(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000");
        }
        AdHelper.loadBanner(adView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to the picker, with
        // EraserFiles.originalFile passed as its file argument.
        imagePicker.handleActivityResult(requestCode,resultCode,data, EraserFiles.originalFile);
    }

    @Override
    public void onPickCanceled() {

    }

    @Override
    public void onImagePicked(String path) {
        Intent intent = new Intent(getApplicationContext(),CropActivity.class);
        intent.putExtra(CropActivity.EXTRA_INPUT, Uri.fromFile(new File(path)));
        // Every pick reuses the same EraserFiles.cropFile as the crop output.
        intent.putExtra(CropActivity.EXTRA_OUTPUT, Uri.fromFile(EraserFiles.cropFile));
        startActivity(intent);
    }

    @Override
    public void onBackPressed(){
        long current = System.currentTimeMillis();
        // Example: presses at 10,000 ms and 11,500 ms are 1,500 apart, so the second one exits. A
        // press 2,500 ms after the last toast only shows the toast again and restarts the window.
        if(current-lastBackPressTime>2000){
            lastBackPressTime = current;
            ToastUtils.showToastResource(getApplicationContext(), R.string.back_again_to_exit);
        }else{
            super.onBackPressed();
        }
    }

    @OnClick({R.id.rl_album ,R.id.rl_camera, R.id.rl_history, R.id.rl_promotion})
    public void onClick(View view){
        // The ad check runs before the switch, so the card's own action still follows an
        // interstitial.
        if(adShown==false && AdHelper.isInterstitialReady()){
            if(GoogleAdEnableCheckUtils.isShowAd(getApplicationContext())){
                AdHelper.showInterstitial();
            }
            adShown = true;
        }
        switch (view.getId()){
            case R.id.rl_album:
                imagePicker.startAlbum();
                MobclickAgent.onEvent(this, "btn_card_album");
                break;
            case R.id.rl_camera:
                // The camera is pointed at EraserFiles.cacheFile, which is the same file the save
                // screen's camera option uses.
                imagePicker.startCamera(EraserFiles.cacheFile);
                MobclickAgent.onEvent(this, "btn_card_camera");
                break;
            case R.id.rl_history:
                startActivity(new Intent(this, HistoryActivity.class));
                MobclickAgent.onEvent(this, "btn_card_history");
                break;
            case R.id.rl_promotion:
                PromotionLauncher.launch(this);
                MobclickAgent.onEvent(this, "btn_card_promotion");
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_rating:
                CustomActionHandler.rateApp(getApplicationContext());
                MobclickAgent.onEvent(this, "btn_menu_rating");
                break;
            case R.id.action_more_apps:
                PromotionLauncher.launch(this);
                MobclickAgent.onEvent(this, "btn_menu_more_apps");
                break;
        }
        // No case returns early, so the superclass result is returned for every item.
        return super.onOptionsItemSelected(item);
    }
}
