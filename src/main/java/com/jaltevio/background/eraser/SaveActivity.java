/*
 * Final screen, where the erased photo is placed over an optional background and then saved or
 * shared. The photo comes from Xfermodes.cachedBitmap, and the screen finishes at once if that is
 * null. The user can move, rotate and scale the photo. A background comes from the chooser
 * fragment through ProgressImagePicker, and its result lands in onImagePicked. Saving and sharing
 * run tasks that receive this activity as BitmapSource and FileBitmapSource, which supply the
 * rendered frame layout, PNG format and output file.
 */
package com.jaltevio.background.eraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaltevio.background.eraser.fragment.BackgroundChooseListener;
import com.jaltevio.background.eraser.fragment.FragmentChooseBackground;
import com.jaltevio.background.eraser.util.EraserFiles;
import com.jaltevio.background.eraser.widget.JaltevioSrcImageView;
import com.jaltevio.background.eraser.xfermode.Xfermodes;
import com.common.helper.AdHelper;
import com.common.image.ImageResultListener;
import com.common.image.progress.ProgressImagePicker;
import com.common.task.BitmapSource;
import com.common.task.FileBitmapSource;
import com.common.task.SaveBitmapTask;
import com.common.task.ShareBitmapTask;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SaveActivity extends BaseAdmobActivity implements ImageResultListener, BitmapSource, FileBitmapSource {

  @Bind(R.id.fl_final_bitmap)FrameLayout flFinalBitmap;
  @Bind(R.id.final_background)ImageView imgBackground;
  @Bind(R.id.final_bitmap)JaltevioSrcImageView imgEraseredPhoto;

  ProgressImagePicker imagePicker;
  /**
   * True once a background image has been picked. It decides whether the chooser shows its clear
   * button, and SaveBackgroundListener resets it to false.
   */
  boolean backgroundSet = false;

  @Override protected int getContentViewResId() {
    return R.layout.save;
  }

  @Override protected void initVariable(Bundle savedInstanceState) {
    adView = (AdView) findViewById(R.id.ad_view);

    Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(tb);
    tb.setNavigationOnClickListener(new SaveToolbarNavListener(this));

    // The screen starts with no background image, which matches backgroundSet being false.
    imgBackground.setImageBitmap(null);
    imagePicker = new ProgressImagePicker(this, this);

    imgEraseredPhoto.setMovable(true);
    imgEraseredPhoto.setRotatable(true);
    imgEraseredPhoto.setScalable(true);
    // With no cached result this calls finish, and the banner below is still loaded.
    loadEraserResult();

    AdHelper.loadBanner(adView);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    imagePicker.handleActivityResult(requestCode, resultCode, data, EraserFiles.originalFile);
  }

  @OnClick({R.id.rl_background, R.id.rl_save, R.id.rl_share, R.id.ic_home }) public void onClick(View
      view) {
    switch (view.getId()) {
      case R.id.ic_home:
        MobclickAgent.onEvent(this, "btn_save_activity_home");
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity in the task and closes the screens above
        // it, instead of stacking a new home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        break;
      case R.id.rl_background:
        MobclickAgent.onEvent(this, "btn_rl_background");
        FragmentChooseBackground fragment = new FragmentChooseBackground();
        // The clear button appears only after a background has been set.
        fragment.setShowClearButton(backgroundSet);
        fragment.setListener(backgroundListener);
        fragment.show(getFragmentManager(), null);
        break;
      case R.id.rl_save:
        MobclickAgent.onEvent(this, "btn_rl_save");
        // The activity is passed to execute as well, so the task can reach getBitmap,
        // getCompressFormat and getOutputFile below.
        new SaveBitmapTask(this).execute(this);
        break;
      case R.id.rl_share:
        MobclickAgent.onEvent(this, "btn_rl_share");
        ShareBitmapTask sbt = new ShareBitmapTask(this);
        sbt.setListener(new SaveShareResultListener(this));
        sbt.execute(this);
        break;
    }
  }

  private void loadEraserResult(){
    Bitmap result = Xfermodes.cachedBitmap;
    if(result==null){
      finish();
      return;
    }
    imgEraseredPhoto.setImageBitmap(result);
  }

  @Override
  public void onPickCanceled() {

  }

  @Override
  public void onImagePicked(String path) {
    backgroundSet = true;
    // decodeFile returns null when the file cannot be decoded, which leaves the background empty
    // while backgroundSet stays true.
    Bitmap bitmap = BitmapFactory.decodeFile(path);
    imgBackground.setImageBitmap(bitmap);
  }

  @Override
  public Bitmap getBitmap() {
    return captureFinalBitmap();
  }

  @Override
  public File getOutputFile() {
    // Returns the same file on every call, whether the caller is saving or sharing.
    return EraserFiles.shareFile;
  }

  @Override
  public Bitmap.CompressFormat getCompressFormat() {
    return Bitmap.CompressFormat.PNG;
  }

  /**
   * Created together with the activity, and the same instance is given to every chooser dialog.
   */
  private BackgroundChooseListener backgroundListener = new SaveBackgroundListener(this);

  /**
   * Renders the photo and its background into one bitmap.
   */
  public Bitmap captureFinalBitmap(){
    // Needs the layout to be measured first, because createBitmap rejects a width or height of 0.
    Bitmap bitmap = Bitmap.createBitmap(flFinalBitmap.getWidth(),
            flFinalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    flFinalBitmap.draw(canvas);
    return bitmap;
  }
}
