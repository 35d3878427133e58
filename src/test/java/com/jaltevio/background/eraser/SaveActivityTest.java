/*
 * Robolectric tests of SaveActivity, its background-choosing dialog and the movable photo view,
 * all showing a 300x200 bitmap with a red circle that setUp stores in Xfermodes.cachedBitmap.
 * setUp also points EraserFiles' share, cache and original files into a folder under public
 * Pictures and forces ButterKnife's click debounce flag on. Tests send hand-built single- or
 * multi-pointer MotionEvents, deliver picker and camera results through shadows, and poll the main
 * looper with idleUntil until background work shows up as a toast, a launch or a pixel. Results
 * are then read from the photo view's matrix, the background bitmap, the files written and the
 * broadcasts sent.
 */
package com.jaltevio.background.eraser;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.common.utils.direction.BitmapRecycler;
import com.common.widget.v4.SimpleProgressDialog;
import com.jaltevio.background.eraser.fragment.*;
import com.jaltevio.background.eraser.util.EraserFiles;
import com.jaltevio.background.eraser.widget.JaltevioSrcImageView;
import com.jaltevio.background.eraser.xfermode.Xfermodes;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the save screen as EditActivity's save opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {

    File pictures;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's debounce flag is static; setting it true means the first click in each
        // test is not ignored because of state left from an earlier click.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(pictures, EraserFiles.folderName);
        dir.mkdirs();
        // The file fields are reassigned to the folder under Pictures, so deleting or blocking
        // that folder also breaks these paths.
        EraserFiles.shareFile = new File(dir, "share.png");
        EraserFiles.cacheFile = new File(dir, "cache.png");
        EraserFiles.originalFile = new File(dir, "original.png");
        // A new ARGB_8888 bitmap starts fully transparent, so the circle of radius 80 at (150,100)
        // leaves the corners with alpha 0 and the centre red.
        Bitmap cut = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColor(Color.RED);
        new Canvas(cut).drawCircle(150, 100, 80, p);
        Xfermodes.cachedBitmap = cut;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles and sleeps at least once before checking the condition, and fails with "timed out"
     * once ten seconds have passed.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        } while (!done.call());
    }

    static SaveActivity open() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class);
        return Robolectric.buildActivity(SaveActivity.class, edit).setup().get();
    }

    /**
     * Each call writes a new 200x300 PNG of one colour to a temp file in the cache directory.
     */
    static File png(int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        BitmapRecycler.saveBitmap(b, f, Bitmap.CompressFormat.PNG, 100);
        return f;
    }

    /**
     * Coordinates come in x,y pairs, one pointer per pair with ids 0 to n-1; down and event times
     * are 0, and x and y precision are 1.
     */
    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Fills values with the nine matrix entries, so [0] is scale x and [3] is skew y, then maps
     * the cached bitmap's centre (150,100) into view coordinates.
     */
    static float[] centre(ImageView v, float[] values) {
        v.getImageMatrix().getValues(values);
        float[] c = {150, 100};
        v.getImageMatrix().mapPoints(c);
        return c;
    }

    static FragmentChooseBackground chooser(Activity a) {
        // Searches the platform fragment manager, not the support one, and returns null once the
        // dialog has closed.
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof FragmentChooseBackground) return (FragmentChooseBackground) f;
        }
        return null;
    }

    static FragmentChooseBackground openChooser(SaveActivity a) {
        a.findViewById(R.id.rl_background).performClick();
        idle();
        return chooser(a);
    }

    static void tap(FragmentChooseBackground f, int id) {
        f.getDialog().findViewById(id).performClick();
        idle();
    }

    static int clearVisibility(FragmentChooseBackground f) {
        return f.getDialog().findViewById(R.id.clear_layout).getVisibility();
    }

    static int background(SaveActivity a) {
        Bitmap b = ((BitmapDrawable) a.imgBackground.getDrawable()).getBitmap();
        // Reads the centre pixel of the background bitmap, or 0 when the drawable holds no bitmap.
        return b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Registers an app for the intent so the picker finds something to launch.
     */
    static void app(Intent intent) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, ri);
    }

    /** The result fills the frame's width, centred; one finger moves it, two scale and rotate it about its centre. */
    @Test
    public void showsResultFittedThenMovesScalesAndRotatesIt() {
        SaveActivity a = open();
        JaltevioSrcImageView photo = a.imgEraseredPhoto;
        assertSame(Xfermodes.cachedBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        float[] v = new float[9];
        float[] c = centre(photo, v);
        // The scale that makes the 300-pixel-wide bitmap fill the frame's width.
        float s = a.flFinalBitmap.getWidth() / 300f;
        assertEquals(s, v[0], 1e-4);
        assertArrayEquals(new float[]{a.flFinalBitmap.getWidth() / 2f, a.flFinalBitmap.getHeight() / 2f}, c, 1);

        touch(photo, ACTION_DOWN, 100, 100);
        // A one-finger move of (+30,-40) should shift the mapped centre by the same amount.
        touch(photo, ACTION_MOVE, 130, 60);
        touch(photo, ACTION_UP, 130, 60);
        float[] moved = centre(photo, v);
        assertArrayEquals(new float[]{c[0] + 30, c[1] - 40}, moved, 1);

        touch(photo, ACTION_DOWN, 100, 100);
        // The second pointer goes down at (200,100), 100 px to the right of the first.
        touch(photo, ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // Moving it to (100,250) gives the vector (0,150): 1.5 times as long and turned 90
        // degrees. So scale x becomes 0 and skew y becomes 1.5 * s, while the centre stays put.
        touch(photo, ACTION_MOVE, 100, 100, 100, 250);
        assertArrayEquals(moved, centre(photo, v), 1);
        assertEquals(0, v[0], 1e-4);
        assertEquals(1.5f * s, v[3], 1e-3);
    }

    /** No cached result: the screen closes. */
    @Test
    public void closesWithoutCachedResult() {
        Xfermodes.cachedBitmap = null;
        // With no cached bitmap, create alone is enough to finish the screen.
        assertTrue(Robolectric.buildActivity(SaveActivity.class).create().get().isFinishing());
    }

    /** Album and camera set the background via the picker; Clear shows once one is set and removes it; cancel only closes. */
    @Test
    public void backgroundFromAlbumAndCameraThenCancelAndClear() throws Exception {
        SaveActivity a = open();
        FragmentChooseBackground f = openChooser(a);
        // Clear stays hidden until a background has been set.
        assertEquals(View.GONE, clearVisibility(f));
        app(new Intent(Intent.ACTION_PICK).setType("image/*"));
        tap(f, R.id.album_layout);
        assertNull(chooser(a));
        Intent album = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(Color.BLUE))));
        // The picked image loads asynchronously, so the test polls until the background turns
        // blue.
        idleUntil(() -> background(a) == Color.BLUE);

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        app(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        // The media provider from MainScreenTest answers media queries here as well.
        Robolectric.buildContentProvider(MainScreenTest.Media.class).create("media");
        f = openChooser(a);
        assertEquals(View.VISIBLE, clearVisibility(f));
        tap(f, R.id.camera_layout);
        Intent camera = shadowOf(a).getNextStartedActivity();
        Intent capture = camera.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(EraserFiles.cacheFile), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The green PNG is copied to cacheFile, where the capture request asked for output, before
        // the empty camera result is delivered.
        Files.copy(png(Color.GREEN).toPath(), EraserFiles.cacheFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        idleUntil(() -> background(a) == Color.GREEN);

        // Cancel closes the dialog, starts nothing and leaves the green background.
        tap(openChooser(a), R.id.cancel_text);
        assertNull(chooser(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(Color.GREEN, background(a));
        // Clear empties the background, after which Clear is hidden again.
        tap(openChooser(a), R.id.clear_layout);
        assertEquals(0, background(a));
        assertEquals(View.GONE, clearVisibility(openChooser(a)));
    }

    /** Save: the frame (background, moved photo) as a new PNG in Pictures, announced, behind the progress dialog; toast. */
    @Test
    public void saveComposesFrameIntoNewAlbumPng() throws Exception {
        SaveActivity a = open();
        // A green background is set directly, then the photo is dragged up by 60 px.
        a.onImagePicked(png(Color.GREEN).getPath());
        touch(a.imgEraseredPhoto, ACTION_DOWN, 100, 100);
        touch(a.imgEraseredPhoto, ACTION_MOVE, 100, 40);
        float[] c = centre(a.imgEraseredPhoto, new float[9]);

        a.findViewById(R.id.rl_save).performClick();
        // Running pending transactions makes the progress dialog visible in the support fragment
        // manager before the save ends.
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(a.getSupportFragmentManager().getFragments().get(0) instanceof SimpleProgressDialog);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.msg_save_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());

        // Only files directly in Pictures ending in .png are listed, so the app's subfolder and
        // the files inside it are not counted.
        File[] saved = pictures.listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(a.flFinalBitmap.getHeight(), out.getHeight());
        // The photo's moved centre is red in the saved image, and a point near the bottom-left
        // corner shows the green background.
        assertEquals(Color.RED, out.getPixel((int) c[0], (int) c[1]));
        assertEquals(Color.GREEN, out.getPixel(5, out.getHeight() - 5));
    }

    /** Share writes the frame to EraserFiles.shareFile and opens the chooser for that PNG. */
    @Test
    public void shareWritesShareFileAndOpensChooser() throws Exception {
        SaveActivity a = open();
        float[] c = centre(a.imgEraseredPhoto, new float[9]);
        a.findViewById(R.id.rl_share).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(EraserFiles.shareFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap out = BitmapFactory.decodeFile(EraserFiles.shareFile.getPath());
        assertEquals(Color.RED, out.getPixel((int) c[0], (int) c[1]));
        // No background is set here, so the frame's corner stays transparent in the shared PNG.
        assertEquals(0, Color.alpha(out.getPixel(5, 5)));
    }

    /** Home opens MainActivity, clearing the screens above it. */
    @Test
    public void homeReturnsToMainClearingTop() {
        SaveActivity a = open();
        a.findViewById(R.id.ic_home).performClick();
        idle();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal CLEAR_TOP exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    /** The chooser shows Clear only when told to; each row calls its listener method (cancel none) and closes. */
    @Test
    public void chooserClearButtonAndListenerCalls() {
        SaveActivity a = open();
        List<String> calls = new ArrayList<>();
        BackgroundChooseListener l = new BackgroundChooseListener() {
            public void onCameraSelected() { calls.add("camera"); }
            public void onAlbumSelected() { calls.add("album"); }
            public void onClearSelected() { calls.add("clear"); }
        };
        int[] rows = {R.id.camera_layout, R.id.album_layout, R.id.clear_layout, R.id.cancel_text};
        for (int i = 0; i < rows.length; i++) {
            FragmentChooseBackground f = new FragmentChooseBackground();
            // Clear is shown for the rows at even indexes, so it is visible when the Clear row
            // itself is tapped.
            f.setShowClearButton(i % 2 == 0);
            f.setListener(l);
            f.show(a.getFragmentManager(), null);
            a.getFragmentManager().executePendingTransactions();
            assertEquals(i % 2 == 0 ? View.VISIBLE : View.GONE, clearVisibility(f));
            tap(f, rows[i]);
            assertNull(chooser(a));
        }
        // Cancel is the only row that calls no listener method.
        assertEquals(Arrays.asList("camera", "album", "clear"), calls);
    }

    /** Unwritable Pictures: share and save toast their failure, start or announce nothing, and drop the dialog. */
    @Test
    public void bitmapTasksReportFailures() throws Exception {
        SaveActivity a = open();
        // Emptying and deleting the app folder and Pictures, then writing a one-byte file at the
        // Pictures path, stops any directory from being created there.
        for (File f : EraserFiles.shareFile.getParentFile().listFiles()) f.delete();
        EraserFiles.shareFile.getParentFile().delete();
        pictures.delete();
        Files.write(pictures.toPath(), new byte[1]);
        a.findViewById(R.id.rl_share).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.msg_share_unsuccessfully), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Resetting toasts lets the next wait detect the save toast instead of the share one.
        ShadowToast.reset();
        a.findViewById(R.id.rl_save).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.msg_save_unsuccessfully), ShadowToast.getTextOfLatestToast());
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    /** Laid out with no image yet; a one-finger drag stops with the image centre on the view's edge, either way; no drag unless movable. */
    @Test
    public void srcImageViewKeepsCentreInView() {
        JaltevioSrcImageView v = new JaltevioSrcImageView(RuntimeEnvironment.getApplication());
        // The first layout happens before any image is set; the second layout, after the image, is
        // the one that centres it at (160,180).
        v.layout(0, 0, 10, 10);
        v.setImageBitmap(Xfermodes.cachedBitmap);
        v.layout(0, 0, 320, 360);
        float[] m = new float[9];
        assertArrayEquals(new float[]{160, 180}, centre(v, m), 1);
        touch(v, ACTION_DOWN, 100, 100);
        // Drags are ignored until the view is made movable.
        touch(v, ACTION_MOVE, 5000, 5000);
        assertArrayEquals(new float[]{160, 180}, centre(v, m), 1);

        v.setMovable(true);
        // The move continues from the earlier down at (100,100) and stops with the centre on the
        // bottom-right corner of the view, (320,360).
        touch(v, ACTION_MOVE, 5000, 5000);
        assertArrayEquals(new float[]{320, 360}, centre(v, m), 0.5f);
        touch(v, ACTION_DOWN, 100, 100);
        touch(v, ACTION_MOVE, -5000, -5000);
        // The opposite drag stops with the centre at the view's top-left corner, (0,0).
        assertArrayEquals(new float[]{0, 0}, centre(v, m), 0.5f);
    }
}
