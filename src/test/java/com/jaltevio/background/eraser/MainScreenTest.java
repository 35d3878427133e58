/*
 * Robolectric tests that drive MainActivity through clicks and shadow-fed activity results, then
 * check the CropActivity launch intent, the decoded original.png, and the crop view's hit regions,
 * drags and saved output. A fake provider registered under the "media" authority answers image
 * queries using the static mediaPath, so each test sets that path before a pick result arrives.
 * setUp deletes original.png and builds the activity only after the provider and the chooser
 * resolver are registered. quads() paints four known colour quarters and look() reads them back as
 * letters, so each rotation or crop shows up as a short string.
 */
package com.jaltevio.background.eraser;

import static com.jaltevio.background.eraser.widget.CropImageView.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.*;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.common.helper.AdHelper;
import com.common.image.ImagePicker;
import com.common.image.ImageResultListener;
import com.common.utils.direction.BitmapRecycler;
import com.jaltevio.background.eraser.util.EraserFiles;
import com.jaltevio.background.eraser.widget.CropImageView;
import com.jaltevio.promotion.*;
import com.jaltevio.promotion.entity.HotAppEntity;

import java.io.*;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 2-5 from MainActivity (main screen, album, camera, crop), then the picker's statuses,
 * scale-to-fit and rotation, and the crop box's hit regions and bounds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * Static because the provider instance is created by Robolectric, not by the test; it is read
     * on every query.
     */
    static String mediaPath;
    MainActivity main;
    PackageManager pm;

    /** The host's media store: one image (path, orientation 270); a scanned file keeps its URI. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns a one-row cursor in which only the first requested column decides the value:
         * ORIENTATION gives 270, any other column gives mediaPath.
         */
        public Cursor query(Uri uri, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{cols[0].equals(MediaStore.Images.ImageColumns.ORIENTATION) ? 270 : mediaPath});
            return c;
        }
        /**
         * Wraps a file URI for the given path in an Intent only to get a Bundle back whose
         * EXTRA_STREAM holds that URI.
         */
        public Bundle call(String method, String path, Bundle extras) {
            return new Intent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path))).getExtras();
        }
        /**
         * The remaining operations do nothing: no type, insert yields null, and delete and update
         * report zero rows.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // The parent directory is created and any earlier original.png removed, so awaitOriginal
        // only sees a file written during this test.
        EraserFiles.originalFile.getParentFile().mkdirs();
        EraserFiles.originalFile.delete();
        PromotionData.getInstance().clear();
        // The provider must be registered before the activity is built, so that any media query
        // made from there on reaches it.
        Robolectric.buildContentProvider(Media.class).create("media");
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        addApp(new Intent(Intent.ACTION_CHOOSER), "android");
        // setup() runs the activity through create, start, resume and visible, so views can be
        // found and clicked at once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Registers a resolvable activity (package pkg, class pkg + ".Main") for the intent, so the
     * package manager reports an app that can handle it.
     */
    void addApp(Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(pm).addResolveInfoForIntent(intent, info);
    }

    /**
     * Idles the main looper after the click so posted work runs, then returns the next for-result
     * launch, or null if none was started.
     */
    IntentForResult click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    void assertToast(int resId) {
        assertEquals(main.getString(resId), ShadowToast.getTextOfLatestToast());
    }

    /** Red, green / blue, yellow quarters. */
    static Bitmap quads(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint p = new Paint();
        for (int i = 0; i < 4; i++) {
            p.setColor(colors[i]);
            new Canvas(b).drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, p);
        }
        return b;
    }

    /** Size, then the colours at the quarter centres as letters of KRGYBMCW. */
    static String look(Bitmap b) {
        String s = b.getWidth() + "x" + b.getHeight() + " ";
        for (int i = 0; i < 4; i++) {
            // Samples at x = w/4 or 3w/4 and y = h/4 or 3h/4, in the order top-left, top-right,
            // bottom-left, bottom-right.
            int c = b.getPixel(b.getWidth() * (1 + i % 2 * 2) / 4, b.getHeight() * (1 + i / 2 * 2) / 4);
            // Each channel at or above 128 adds 1 (red), 2 (green) or 4 (blue), so red gives R,
            // green G, red plus green Y, and blue B.
            s += "KRGYBMCW".charAt(Color.red(c) / 128 + Color.green(c) / 128 * 2 + Color.blue(c) / 128 * 4);
        }
        return s;
    }

    String write(Bitmap b, String name) throws IOException {
        // A name starting with "/" is used as an absolute path; any other name goes into the
        // activity's cache directory.
        File f = name.startsWith("/") ? new File(name) : new File(main.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 95, out);
        out.close();
        return f.getPath();
    }

    static <T> T await(Callable<T> c) throws Exception {
        T t;
        // Calls c, and while it yields null and under five seconds have passed, idles the main
        // looper and sleeps 10 ms; after the timeout the null is returned.
        for (long end = System.currentTimeMillis() + 5000; (t = c.call()) == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return t;
    }

    static Intent nextScreen(Activity a) {
        // Pops started activities until one with an explicit component appears, so implicit
        // launches such as choosers are consumed and skipped; returns null when the queue runs
        // out.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) return i;
        }
        return null;
    }

    String awaitOriginal() throws Exception {
        // Waits for the explicit launch, checks it targets CropActivity with original.png as input
        // and crop.png as output, then summarises the file written to original.png.
        Intent crop = await(() -> nextScreen(main));
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(EraserFiles.originalFile), crop.getParcelableExtra(CropActivity.EXTRA_INPUT));
        assertEquals(Uri.fromFile(EraserFiles.cropFile), crop.getParcelableExtra(CropActivity.EXTRA_OUTPUT));
        return look(BitmapFactory.decodeFile(EraserFiles.originalFile.getPath()));
    }

    CropImageView cropView(int aspectX, int aspectY, int outputX, int outputY) throws Exception {
        // An 800x500 quads image is written straight to original.png and handed to onImagePicked,
        // and the resulting launch is taken without waiting.
        main.onImagePicked(write(quads(800, 500), EraserFiles.originalFile.getPath()));
        // The aspect and output-size extras are added to the captured intent before CropActivity
        // is built from it.
        Intent in = nextScreen(main).putExtra(CropActivity.EXTRA_ASPECT_X, aspectX).putExtra(CropActivity.EXTRA_ASPECT_Y, aspectY)
                .putExtra(CropActivity.EXTRA_OUTPUT_X, outputX).putExtra(CropActivity.EXTRA_OUTPUT_Y, outputY);
        return (CropImageView) Robolectric.buildActivity(CropActivity.class, in).setup().get().findViewById(R.id.crop_image_view);
    }

    static RectF drawnBox(CropImageView v, float l, float t, float r, float b) {
        // The view is drawn once before its image matrix is read, then an image-pixel rectangle is
        // mapped to view coordinates; 200,50-600,450 is a 400x400 square centred in the 800x500
        // image.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF box = new RectF(l, t, r, b);
        v.getImageMatrix().mapRect(box);
        return box;
    }

    /** A finger drag in 40 moves, the view drawn after each; gives the crop. */
    static Bitmap drag(CropImageView v, float x0, float y0, float x1, float y1) {
        Canvas screen = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        // Step 0 is DOWN at the start, steps 1 to 40 are MOVEs at fraction i/40, and step 41 is UP
        // at the end point, since Math.min caps the fraction at 1.
        for (int i = 0; i <= 41; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 41 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 40) / 40f;
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
            v.draw(screen);
        }
        // Idling lets posted work settle before the cropped image is read.
        shadowOf(Looper.getMainLooper()).idle();
        return v.getCroppedImage();
    }

    /** A card click shows the interstitial; rate opens the market page, more apps the promotion; back twice exits. */
    @Test
    public void mainScreenControls() {
        // The interstitial is ready before the card click and used up by it.
        assertTrue(AdHelper.isInterstitialReady());
        click(R.id.rl_history);
        assertFalse(AdHelper.isInterstitialReady());
        assertEquals(HistoryActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_rating);
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), shadowOf(main).getNextStartedActivity().getData());
        // A non-empty hot-app list is needed for the more-apps item to open PromotionActivity.
        PromotionData.getInstance().setHotApps(Collections.singletonList(new HotAppEntity()));
        shadowOf(main).clickMenuItem(R.id.action_more_apps);
        assertEquals(PromotionActivity.class.getName(), nextScreen(main).getComponent().getClassName());

        // The first back press only shows the toast; the second finishes the activity.
        main.onBackPressed();
        assertToast(R.string.back_again_to_exit);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Album chooser -> MediaStore image with orientation 270 -> 800-bounded, rotated original.png -> CropActivity. */
    @Test
    public void albumPickOpensCrop() throws Exception {
        // The private picker is fetched by reflection so its listener can be replaced with one
        // that records each callback and still forwards picks to main.
        Field field = MainActivity.class.getDeclaredField("imagePicker");
        field.setAccessible(true);
        final ImagePicker picker = (ImagePicker) field.get(main);
        final StringBuilder heard = new StringBuilder();
        picker.setListener(new ImageResultListener() {
            public void onImagePicked(String path) { heard.append("picked "); main.onImagePicked(path); }
            public void onPickCanceled() { heard.append("canceled "); }
        });
        // The provider returns this 1000x600 JPEG for the data column and 270 for the orientation
        // column.
        mediaPath = write(quads(1000, 600), "b.jpg");
        addApp(new Intent(Intent.ACTION_PICK).setType("image/*"), "gallery");
        IntentForResult req = click(R.id.rl_album);
        // The click launches a chooser whose EXTRA_INTENT is the ACTION_PICK request.
        assertEquals(Intent.ACTION_PICK, ((Intent) req.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Bounded to 800, 1000x600 becomes 800x480; turning it 270 degrees clockwise makes 480x800
        // and moves green to top-left, yellow to top-right, red to bottom-left and blue to
        // bottom-right.
        assertEquals("480x800 GYRB", awaitOriginal());
        // The sleep and idle give any late callback time to arrive, so the check proves exactly
        // one pick and no cancel.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("picked ", heard.toString());
    }

    /** The camera writes cache.png (a JPEG with EXIF rotate 90) -> rotated original.png -> CropActivity. */
    @Test
    public void cameraPhotoOpensCrop() throws Exception {
        // Both the camera feature and an app for the capture action are needed before the camera
        // card starts anything.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        addApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "camera");
        IntentForResult req = click(R.id.rl_camera);
        // The capture request sits inside the chooser and names cacheFile as its output.
        Uri photo = ((Intent) req.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(Uri.fromFile(EraserFiles.cacheFile), photo);
        String jpeg = write(quads(1600, 1000), "c.jpg");
        ExifInterface exif = new ExifInterface(jpeg);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Renaming the rotated JPEG to cacheFile plays the camera's part before the result is
        // delivered with no data.
        assertTrue(new File(jpeg).renameTo(new File(photo.getPath())));
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, null);
        // 1600x1000 is bounded to 800x500, and a 90-degree clockwise turn gives 500x800 with blue,
        // red, yellow, green in reading order.
        assertEquals("500x800 BRYG", awaitOriginal());
    }

    /** Box at 4/5 of the short side, left handle dragged in, Save -> crop.png -> EditActivity with it as data. */
    @Test
    public void cropSavesPngAndOpensEdit() throws Exception {
        // With no aspect, the default box is image rectangle 200,50-600,450; dragging the left
        // handle in by a quarter of its width moves the left edge to about x = 300, which leaves
        // roughly 300x400.
        CropImageView view = cropView(0, 0, 0, -1);
        CropActivity crop = (CropActivity) view.getContext();
        RectF box = drawnBox(view, 200, 50, 600, 450);
        drag(view, box.left, box.centerY(), box.left + box.width() / 4, box.centerY());
        // A provider's stream may buffer: crop.png is whole only once it is closed.
        shadowOf(crop.getContentResolver()).registerOutputStream(Uri.fromFile(EraserFiles.cropFile),
                new BufferedOutputStream(new FileOutputStream(EraserFiles.cropFile), 1 << 20));
        crop.findViewById(R.id.btn_save).performClick();
        // While saving, the progress dialog cannot be cancelled.
        assertFalse(crop.progressDialog.isCancelable());
        Intent edit = await(() -> nextScreen(crop));
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Uri.fromFile(EraserFiles.cropFile), edit.getData());
        assertTrue(crop.isFinishing());
        // Once the save completes, the crop screen finishes and its dialog field is cleared.
        assertNull(crop.progressDialog);
        Bitmap png = BitmapFactory.decodeFile(EraserFiles.cropFile.getPath());
        assertEquals(300, png.getWidth(), 2);
        assertEquals(400, png.getHeight());
        // Output pixel (96,5) is image point (396,55), still in the red quarter; (104,205) is
        // image point (404,255), inside yellow.
        assertEquals(Color.RED, png.getPixel(96, 5));
        assertEquals(Color.YELLOW, png.getPixel(104, 205));
    }

    /**
     * Feeds the album request a result for a file URI, waits briefly, and asserts that no explicit
     * screen was opened.
     */
    void pick(String path, int resultCode) throws Exception {
        shadowOf(main).receiveResult(click(R.id.rl_album).intent, resultCode, new Intent().setData(Uri.fromFile(new File(path))));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextScreen(main));
    }

    /** No album app, cancel, unreadable image, unwritable original.png, no camera, no camera app. */
    @Test
    public void pickerStatusPaths() throws Exception {
        // Only the chooser resolver from setUp exists, so the album click starts nothing and shows
        // the no-album toast.
        assertNull(click(R.id.rl_album));
        assertToast(R.string.msg_no_album_app);
        addApp(new Intent(Intent.ACTION_PICK).setType("image/*"), "gallery");
        String good = write(quads(90, 90), "a.png");
        // A cancelled pick adds no toast, so the count stays at the single no-album toast.
        pick(good, Activity.RESULT_CANCELED);
        assertEquals(1, ShadowToast.shownToastCount());
        pick(good + ".gone", Activity.RESULT_OK);
        assertToast(R.string.msg_format_not_support);
        // Turning original.png into a directory makes writing the picked image fail.
        EraserFiles.originalFile.mkdir();
        pick(good, Activity.RESULT_OK);
        assertToast(R.string.msg_save_image_error);

        // The camera feature is off by default, which gives the no-camera toast; with the feature
        // on but no capture app, the no-camera-app toast follows.
        click(R.id.rl_camera);
        assertToast(R.string.msg_no_camera);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        click(R.id.rl_camera);
        assertToast(R.string.msg_no_camera_app);
    }

    /** Decode bounded by 800x800, fit (never up), exact scale, rotation, no EXIF degree for a plain or missing file. */
    @Test
    public void scaleToFitAndRotation() throws Exception {
        String big = write(quads(3200, 1800), "big.png");
        // 3200x1800 decoded within 800x800 and fitted gives 800x450, because 800 * 1800 / 3200 =
        // 450.
        Bitmap fit = BitmapRecycler.scaleBitmap(BitmapRecycler.decodeBitmap(big, 800, 800), 800, 800);
        assertEquals("800x450 RGBY", look(fit));
        // 300x200 already fits, so it keeps its size: fitting never scales up.
        assertEquals("300x200 RGBY", look(BitmapRecycler.scaleBitmap(quads(300, 200), 800, 800)));
        // scale sets the exact size, 50x70, without keeping the aspect ratio.
        assertEquals("50x70 RGBY", look(BitmapRecycler.scale(fit, 50, 70)));
        // Turning 180 degrees swaps opposite quarters, so RGBY reads YBGR.
        assertEquals("800x450 YBGR", look(BitmapRecycler.rotateBitmap(fit, 180)));
        // Both a PNG with no EXIF orientation and a missing file give a degree of 0.
        assertEquals(0, BitmapRecycler.getDegree(big) + BitmapRecycler.getDegree(big + ".gone"));
    }

    /** Hit regions of edge, corner, middle, outside; moving and growing stop at the image, shrinking at the minimum. */
    @Test
    public void cropBoxHitRegionsAndBounds() throws Exception {
        // Expected values for edges and corners are region constants OR'd with HIT_NONE; only the
        // centre is compared alone.
        CropImageView view = cropView(0, 0, 0, 0);
        RectF box = drawnBox(view, 200, 50, 600, 450);
        assertEquals(HIT_NONE | HIT_LEFT, view.getHitRegion(box.left + 5, box.centerY()));
        assertEquals(HIT_NONE | HIT_TOP_LEFT, view.getHitRegion(box.left - 5, box.top + 5));
        assertEquals(HIT_NONE | HIT_BOTTOM_RIGHT, view.getHitRegion(box.right, box.bottom));
        assertEquals(HIT_CENTER, view.getHitRegion(box.centerX(), box.centerY()));
        // Thirty view pixels outside the left edge is beyond any handle.
        assertEquals(HIT_NONE, view.getHitRegion(box.left - 30, box.centerY()));

        // A 500-pixel drag of the centre stops with the box against the bottom-right of the image,
        // at image rectangle 400,100-800,500, and the 400x400 size is kept.
        Bitmap moved = drag(view, box.centerX(), box.centerY(), box.centerX() + 500, box.centerY() + 500);
        // Crop pixel (0,147) is image point (400,247), which is green; crop pixels (399,153) and
        // (399,399) fall in the yellow quarter.
        assertEquals(Color.GREEN, moved.getPixel(0, 147));
        assertEquals(Color.YELLOW, moved.getPixel(399, 153));
        assertEquals(Color.YELLOW, moved.getPixel(399, 399));
        box = drawnBox(view, 400, 100, 800, 500);
        // Dragging the top-left corner to view point (-100,-100) grows the box only as far as the
        // image edge, so its height stays at most 500 and its top-left pixel is red.
        Bitmap grown = drag(view, box.left, box.top, -100, -100);
        assertTrue(grown.getWidth() > 780 && grown.getHeight() > 480 && grown.getHeight() <= 500);
        assertEquals(Color.RED, grown.getPixel(0, 0));
        // The box is rebuilt from the grown size, anchored at the image's bottom-right corner,
        // before the right edge is dragged far left.
        box = drawnBox(view, 800 - grown.getWidth(), 500 - grown.getHeight(), 800, 500);
        int width = drag(view, box.right, box.centerY(), -100, box.centerY()).getWidth();
        // Shrinking stops at a minimum width instead of collapsing or crossing the left edge.
        assertTrue(width > 15 && width < 60);
    }

    /** Aspect 2:1: the box starts 2:1 and edges hit as corners; the output size scales the saved PNG. */
    @Test
    public void cropAspectRatioAndOutputSize() throws Exception {
        // Aspect 2:1 makes the default box 400x200 at image rectangle 200,150-600,350.
        CropImageView view = cropView(2, 1, 200, 100);
        RectF box = drawnBox(view, 200, 150, 600, 350);
        // Points on an edge but close to a corner are reported as that corner when an aspect is
        // set.
        assertEquals(HIT_NONE | HIT_BOTTOM_LEFT, view.getHitRegion(box.left, box.bottom - 5));
        assertEquals(HIT_NONE | HIT_TOP_RIGHT, view.getHitRegion(box.right - 5, box.top));
        Activity crop = (Activity) view.getContext();
        crop.findViewById(R.id.btn_save).performClick();
        await(() -> nextScreen(crop));
        // The quarter centres of the 200x100 output map to image points (300,200), (500,200),
        // (300,300) and (500,300), so the result reads RGBY.
        assertEquals("200x100 RGBY", look(BitmapFactory.decodeFile(EraserFiles.cropFile.getPath())));
    }
}
