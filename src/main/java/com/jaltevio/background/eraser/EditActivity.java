/*
 * Hosts the background eraser. initVariable looks up the menu and tool fragments, builds the
 * helpers and a touch controller over the eraser view, and attaches four listeners that each hold
 * this activity. It then sets the starting state and loads the image from the intent's data URI
 * into photoEraserView. updateCursor moves a cursor image to a touch point, and the save button
 * hands two runnables to a ProgressDialogHelper. onDestroy detaches the listeners and clears
 * static editor state.
 */
package com.jaltevio.background.eraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaltevio.background.eraser.drawing.UndoManager;
import com.jaltevio.background.eraser.fragment.EditMenuListener;
import com.jaltevio.background.eraser.fragment.EditToolListener;
import com.jaltevio.background.eraser.fragment.FragmentEditMenuBar;
import com.jaltevio.background.eraser.fragment.FragmentEditToolBar;
import com.jaltevio.background.eraser.model.EditTool;
import com.jaltevio.background.eraser.ui.CircleHider;
import com.jaltevio.background.eraser.ui.FadingTextHelper;
import com.jaltevio.background.eraser.ui.PhotoTouchListener;
import com.jaltevio.background.eraser.ui.ProgressDialogHelper;
import com.jaltevio.background.eraser.widget.CircleView;
import com.jaltevio.background.eraser.widget.MagnifierView;
import com.jaltevio.background.eraser.widget.OverlayDrawer;
import com.jaltevio.background.eraser.widget.PhotoEraserView;
import com.jaltevio.background.eraser.widget.TouchListener;
import com.jaltevio.background.eraser.xfermode.Xfermodes;
import com.common.helper.AdHelper;
import com.common.utils.CloseUtils;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;

public class EditActivity extends BaseAdmobActivity {

    /**
     * This field holds the touch controller over the root container and the eraser view, and it is
     * set only in initVariable.
     */
    PhotoTouchListener eraserController;
    FadingTextHelper textHelper;
    CircleHider circleHelper;
    private FragmentEditMenuBar menuBar;
    FragmentEditToolBar toolBar;
    /**
     * These four listeners are created when the activity object is constructed, before any view is
     * bound. They are attached in initVariable and set back to null in onDestroy.
     */
    private EditMenuListener menuBarListener = new EditPaintModeListener(this);
    private EditToolListener toolBarListener = new EditSliderListener(this);
    private TouchListener eraserListener = new EditMagnifierListener(this);
    private OverlayDrawer magnifierListener = new EditDrawHandler(this);
    private ProgressDialogHelper processor;

    @Bind(R.id.img_transparent_background)
    ImageView imgTransparentBackground;
    @Bind(R.id.photo_eraser_view)
    PhotoEraserView photoEraserView;
    @Bind(R.id.magnifier_view)
    MagnifierView magnifierView;
    @Bind(R.id.img_cap)
    ImageView imgCap;
    @Bind(R.id.img_auto_focus)
    ImageView imgAutoFocus;
    @Bind(R.id.root_eraser_view)
    RelativeLayout rootEraserView;


    /**
     * Decodes the whole image from the intent's data URI at full size and hands it to
     * photoEraserView. Any exception during opening or decoding closes the screen.
     */
    private void loadImage() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        Uri dataUri = null;
        try {
            dataUri = intent.getData();
            if (dataUri == null) {
                finish();
            }
            InputStream in = getContentResolver().openInputStream(dataUri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The stream is closed right after decoding, before the bitmap is passed on.
            CloseUtils.close(in);
            photoEraserView.setOriginBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Centers a cursor image on the point (x, y). In auto mode it moves imgAutoFocus at its
     * current size; otherwise it resizes imgCap to the paint width. For example, paint width 40 at
     * (100, 60) gives a left margin of 80 and a top margin of 40. With an odd width such as 41,
     * the integer halving gives 20, so the image sits half a pixel off center.
     */
    final void updateCursor(float x, float y) {
        if (photoEraserView.isAutoMode()) {
            int autoWidth = imgAutoFocus.getWidth();
            int autoHeight = imgAutoFocus.getHeight();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(autoWidth, autoHeight);
            params.setMargins((int) (x - autoWidth / 2), (int) (y - autoHeight / 2), (int) (x + autoWidth / 2), (int) (y + autoHeight / 2));
            imgAutoFocus.setLayoutParams(params);
            imgAutoFocus.invalidate();
        } else {
            int paintSize = photoEraserView.getPaintWidth();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(paintSize, paintSize);
            params.setMargins((int) (x - paintSize / 2), (int) (y - paintSize / 2), (int) (x + paintSize / 2), (int) (y + paintSize / 2));
            imgCap.setLayoutParams(params);
            imgCap.invalidate();
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        adView = (AdView) findViewById(R.id.ad_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new EditBackListener(this));

        // These fragments are looked up by id in the layout, so they exist before their listeners
        // are set below.
        menuBar = (FragmentEditMenuBar) getSupportFragmentManager().findFragmentById(R.id.fragment_edit_menu_bar);
        toolBar = (FragmentEditToolBar) getSupportFragmentManager().findFragmentById(R.id.fragment_edit_tool_bar);

        circleHelper = new CircleHider((CircleView) findViewById(R.id.circle_view));
        textHelper = new FadingTextHelper((TextView) findViewById(R.id.tv_edit_hint));

        // The controller is built over the root container and the eraser view, which must already
        // be bound at this point.
        eraserController = new PhotoTouchListener(rootEraserView, photoEraserView);

        menuBar.setListener(menuBarListener);

        toolBar.setListener(toolBarListener);

        photoEraserView.setListener(eraserListener);

        magnifierView.setListener(magnifierListener);

        // The magnifier draws from photoEraserView, so it is linked to that view before any image
        // is loaded.
        magnifierView.setOriginView(photoEraserView);

        // The circle and the hint text both start hidden.
        circleHelper.hide(false);

        textHelper.hide(false);

        toolBar.setSeekBarsEnabled(true, false);

        // The editor starts in eraser mode with the eraser view enabled, which sets up the tool
        // state before the image arrives.
        photoEraserView.setPaintMode(EditTool.ERASER);

        photoEraserView.setEnabled(true);

        processor = new ProgressDialogHelper();

        // The image is loaded last, after every listener and mode has been set up.
        loadImage();
        AdHelper.loadBanner(adView);
    }

    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // This passes EditSaveRunnable and then EditOpenSaveRunnable to
                // ProgressDialogHelper, which decides when and on which thread each one runs.
                processor.execute(getSupportFragmentManager(), new EditSaveRunnable(this), new EditOpenSaveRunnable(this));
                break;
            default:
                break;
        }
    }

    /**
     * Detaches every listener so the fragments and views cannot call back into a destroyed
     * activity. Clears the static cachedBitmap and the strokes so they do not outlive this screen.
     */
    @Override
    protected void onDestroy() {
        menuBar.setListener(null);
        toolBar.setListener(null);
        photoEraserView.setListener(null);
        magnifierView.setListener(null);
        Xfermodes.cachedBitmap = null;
        UndoManager.getInstance().clear();
        // super runs last, so the base class destroys the banner after the editor state has been
        // cleared.
        super.onDestroy();
    }
}
