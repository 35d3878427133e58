/*
 * Shows one saved result and offers home, edit, share and delete actions. loadPhoto reads the
 * record id and file path that HistoryActivity passes in the intent and decodes the file into the
 * image view. onClick sends the file to EditActivity as a file URI, shares it, or deletes its
 * database row. After a successful delete, it starts HistoryDetailDeferredTask on a new thread and
 * closes the screen. Each action also logs an analytics event.
 */
package com.jaltevio.background.eraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaltevio.background.eraser.database.HistoryDao;
import com.common.helper.AdHelper;
import com.common.task.ShareHelper;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class HistoryDetailActivity extends BaseAdmobActivity {

    /**
     * These intent extra keys are filled in by HistoryActivity.onItemClick.
     */
    public static final String EXTRA_ID = "_id";
    public static final String EXTRA_DATA = "data";
    @Bind(R.id.img_photo_eraser)
    ImageView imgPhotoEraser;
    String filePath;
    private int id;

    private void loadPhoto() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // -1 is the default used when the extra is missing, and it marks an unusable record.
        id = intent.getIntExtra(EXTRA_ID, -1);
        filePath = intent.getStringExtra(EXTRA_DATA);
        if (id == -1 || TextUtils.isEmpty(filePath)) {
            finish();
        }
        // The file is decoded at full size, straight from its path.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        imgPhotoEraser.setImageBitmap(bitmap);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_history_detail;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        adView = (AdView) findViewById(R.id.ad_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new HistoryDetailBackClickListener(this));

        loadPhoto();
        AdHelper.loadBanner(adView);
    }

    @OnClick({R.id.ic_home, R.id.btn_framelayout_edit, R.id.btn_framelayout_share, R.id.btn_framelayout_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_home:
                MobclickAgent.onEvent(this, "btn_history_detail_activity_home");
                Intent intent = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are finished, so returning home does not stack another copy of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.btn_framelayout_edit:
                Intent editIntent = new Intent(this, EditActivity.class);
                // EditActivity reads its image from the intent's data URI, so the file path is
                // wrapped as a file URI.
                editIntent.setData(Uri.fromFile(new File(filePath)));
                startActivity(editIntent);
                MobclickAgent.onEvent(this, "btn_framelayout_edit");
                break;
            case R.id.btn_framelayout_share:
                MobclickAgent.onEvent(this, "btn_framelayout_share");
                ShareHelper.share(this, new File(filePath));
                break;
            case R.id.btn_framelayout_delete:
                MobclickAgent.onEvent(this, "btn_framelayout_delete");
                // The row is deleted by the id read in loadPhoto.
                boolean deleted = HistoryDao.getInstance(getApplicationContext()).deleteById(id);
                // The deferred task runs and the screen closes only if the row was removed;
                // otherwise the user stays on this screen.
                if (deleted) {
                    new Thread(new HistoryDetailDeferredTask(this)).start();
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
