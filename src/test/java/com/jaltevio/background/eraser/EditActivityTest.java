/*
 * Drives EditActivity end to end on a generated 200x200 PNG. setUp resets static state that
 * outlives a single test: the undo stacks, the cached xfermode bitmap and the history DAO
 * singleton. It then writes the picture into the cache dir, and start() opens the screen on that
 * file URI and draws a frame. Helpers synthesize touches, drags, taps, pinches and debounced
 * clicks. pixel() redraws before reading the eraser view's mask, so each assertion sees the state
 * left by the preceding gesture.
 */
package com.jaltevio.background.eraser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.common.utils.dimen.DimenUtils;
import com.common.utils.file.FileUtils;
import com.common.widget.v4.SimpleProgressDialog;
import com.jaltevio.background.eraser.database.HistoryDao;
import com.jaltevio.background.eraser.drawing.*;
import com.jaltevio.background.eraser.widget.CircleView;
import com.jaltevio.background.eraser.xfermode.Xfermodes;

import java.io.*;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The edit screen on a 200x200 picture drawn 1:1: red left (half-clear bottom-left corner), blue top right, GREEN/GREEN2 bottom right. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * GREEN2 differs from GREEN only by 8 in the green channel, so whether a tap on GREEN also
     * takes the GREEN2 square depends on the auto tolerance set by the offset slider.
     */
    private static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.rgb(0, 200, 0), GREEN2 = Color.rgb(0, 208, 0);
    private File image;

    @Before
    public void setUp() throws Exception {
        // UndoManager and Xfermodes.cachedBitmap are static, so strokes and bitmaps from an
        // earlier test would otherwise still be present here.
        UndoManager.getInstance().clear();
        Xfermodes.cachedBitmap = null;
        // The private static instance is nulled by reflection so that HistoryDao.getInstance
        // builds a fresh DAO for this test's application.
        Field dao = HistoryDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        dao.set(null, null);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Walks the pixels row by row, with x = i % 200 and y = i / 200; for example, i = 201 is
        // pixel (1, 1).
        for (int i = 0; i < 40000; i++) {
            int x = i % 200, y = i / 200;
            // Examples: (10,190) has x < 20 and y >= 180, so it gets the half-clear red; (120,120)
            // has x < 150, so it is GREEN; (180,180) fails both x < 150 and y < 150, so it is
            // GREEN2.
            b.setPixel(x, y, x < 100 ? (x < 20 && y >= 180 ? 0x80FF0000 : RED) : y < 100 ? BLUE : x < 150 || y < 150 ? GREEN : GREEN2);
        }
        image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        OutputStream out = new FileOutputStream(image);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private ActivityController<EditActivity> start() {
        // The activity takes the picture from the intent's data URI, the same form HistoryTest
        // expects the detail screen's edit button to send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).setData(Uri.fromFile(image));
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        draw(controller.get());
        return controller;
    }

    /** Draws the window as a frame would; the first frame builds the eraser buffers. */
    private static void draw(EditActivity a) {
        // Lets posted layout and setup work run first, so the decor view has its final size before
        // it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(screen);
        // The second pass draws after the first pass has built the eraser buffers, so a frame is
        // rendered with them in place.
        root.draw(screen);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // downTime and eventTime are the same instant and metaState is 0. Dispatching through
        // dispatchTouchEvent lets the view's touch listener and onTouchEvent both receive the
        // event.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        // Eight evenly spaced moves between the end points; a drag from x 10 to x 90 moves through
        // 20, 30, ... up to 90.
        for (int i = 1; i <= 8; i++) touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** Two fingers on v from distance d0 to d1. */
    private static void pinch(View v, float d0, float d1) {
        touch(v, MotionEvent.ACTION_DOWN, 100, 0);
        // Pointer index 1 is encoded in the action bits, so POINTER_DOWN and POINTER_UP refer to
        // the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | second, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | second};
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        props[1].id = 1;
        coords[0].x = 100;
        for (int i = 0; i < 3; i++) {
            // The first finger stays at x 100 and the second sits at 100 + d0 on pointer-down,
            // then at 100 + d1 on the move and on pointer-up. For {20, 40}, the second finger goes
            // from 120 to 140, which doubles the distance.
            coords[1].x = 100 + (i == 0 ? d0 : d1);
            long t = SystemClock.uptimeMillis();
            // The arguments are pointerCount 2, then metaState, buttonState, x/y precision 1,
            // deviceId, edgeFlags, source and flags, all 0.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        touch(v, MotionEvent.ACTION_UP, 100, 0);
    }

    /** Clicks go through ButterKnife's debouncing listener, which re-arms on the main looper. */
    private static void click(EditActivity a, int id) {
        // Idling first lets a previous click's re-arm run; otherwise the debouncer would drop this
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pixel(EditActivity a, int x, int y) {
        draw(a);
        // Reads the mask directly: 0 means the pixel is erased, and the original colour means it
        // is kept.
        return a.photoEraserView.maskBitmap.getPixel(x, y);
    }

    private static String text(EditActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Eraser cuts out, repair brings back, undo/redo replay path and fill strokes in any mode; the buttons follow. */
    @Test
    public void eraserRepairUndoRedo() {
        EditActivity a = start().get();
        drag(a.photoEraserView, 10, 50, 90, 50);
        assertEquals(0, pixel(a, 30, 50));
        click(a, R.id.fl_repair);
        drag(a.photoEraserView, 10, 50, 50, 50);
        // The repair drag only covered x 10..50, so (30,50) comes back while (70,50) stays erased
        // from the first stroke.
        assertEquals(RED, pixel(a, 30, 50));
        assertEquals(0, pixel(a, 70, 50));
        click(a, R.id.fl_auto);
        tap(a.photoEraserView, 150, 50);
        // Three strokes are recorded: the erase, the repair and the auto tap.
        assertEquals("3", text(a, R.id.tv_undo_count));
        click(a, R.id.btn_rl_undo);
        click(a, R.id.btn_rl_undo);
        // The two undos remove the auto tap and the repair, so the blue comes back and (30,50) is
        // erased again.
        assertEquals(BLUE, pixel(a, 150, 50));
        assertEquals(0, pixel(a, 30, 50));
        assertEquals("2", text(a, R.id.tv_step_forward_count));
        // Switching tools in between must not disturb the redo stack; the two redos replay the
        // repair and then the auto fill.
        click(a, R.id.fl_eraser);
        click(a, R.id.btn_rl_step_forward);
        click(a, R.id.btn_rl_step_forward);
        assertEquals(0, pixel(a, 150, 50));
        assertEquals(RED, pixel(a, 30, 50));
        assertFalse(a.findViewById(R.id.btn_rl_step_forward).isEnabled());
        click(a, R.id.btn_rl_undo);
        drag(a.photoEraserView, 10, 150, 90, 150);
        // After one undo, a fresh stroke leaves erase, repair and the new stroke (3) on the undo
        // stack and empties redo.
        assertEquals("3", text(a, R.id.tv_undo_count));
        assertEquals("0", text(a, R.id.tv_step_forward_count));
    }

    /** Auto erases the tapped region within the offset slider's tolerance; taps outside or on clear pixels do nothing. */
    @Test
    public void autoErasesConnectedRegionWithSliderTolerance() {
        EditActivity a = start().get();
        click(a, R.id.fl_auto);
        assertFalse(a.findViewById(R.id.sb_paint_size).isEnabled());
        tap(a.photoEraserView, 150, 50);
        // (100,0) and (199,99) are the opposite corners of the blue quadrant, so the single tap
        // cleared the whole connected blue area.
        assertEquals(0, pixel(a, 100, 0));
        assertEquals(0, pixel(a, 199, 99));
        // The neighbours just across the blue edge, red at x 98 and green at y 100, lie outside
        // the tolerance and stay.
        assertEquals(RED, pixel(a, 98, 50));
        assertEquals(GREEN, pixel(a, 150, 100));
        // The repeated tap lands on now-clear pixels and x 250 lies outside the 200-pixel picture;
        // neither adds a stroke, so the stack stays at 1.
        tap(a.photoEraserView, 150, 50);
        tap(a.photoEraserView, 250, 50);
        assertEquals(1, UndoManager.getInstance().getUndoStack().size());

        View offset = a.findViewById(R.id.sb_paint_offset);
        // Pressing at the slider's left end moves the offset to its minimum. At that tolerance, a
        // tap on GREEN no longer reaches the GREEN2 square that differs by 8.
        touch(offset, MotionEvent.ACTION_DOWN, 0, offset.getHeight() / 2);
        touch(offset, MotionEvent.ACTION_UP, 0, offset.getHeight() / 2);
        tap(a.photoEraserView, 120, 120);
        assertEquals(0, pixel(a, 120, 120));
        assertEquals(GREEN2, pixel(a, 180, 180));
    }

    /** Zoom mode: drags move the picture, pinches scale it within 0.7..4; the eraser then paints at width / zoom. */
    @Test
    public void zoomModeMovesAndScalesThenEraserFollowsZoom() {
        EditActivity a = start().get();
        click(a, R.id.fl_zoom);
        // In zoom mode the eraser view is disabled, so gestures go to rootEraserView.
        assertFalse(a.photoEraserView.isEnabled());
        assertFalse(a.findViewById(R.id.sb_paint_size).isEnabled());
        drag(a.rootEraserView, 100, 100, 120, 140);
        float[] m = new float[9];
        a.photoEraserView.getImageMatrix().getValues(m);
        // The drag moved by (20, 40); the matrix translation x equals that 20.
        assertEquals(20f, m[Matrix.MTRANS_X], 0.01f);
        // Each row is {start distance, end distance, expected scale}, and the scale multiplies by
        // end/start only when the result stays within 0.7..4. Trace: 1 becomes 2; from 2, 100/40
        // would give 5, so it stays 2; then 4; 10/100 would give 0.4, so it stays 4; then 1; 0.5
        // is refused, so it stays 1; then 0.75; finally 0.75 × 80/30 = 2.
        float[][] steps = {{20, 40, 2}, {40, 100, 2}, {40, 80, 4}, {100, 10, 4}, {40, 10, 1}, {40, 20, 1}, {40, 30, .75f}, {30, 80, 2}};
        for (float[] step : steps) {
            pinch(a.rootEraserView, step[0], step[1]);
            a.photoEraserView.getImageMatrix().getValues(m);
            assertEquals(step[2], m[Matrix.MSCALE_X], 0.001f);
        }

        click(a, R.id.fl_eraser);
        assertTrue(a.photoEraserView.isEnabled());
        assertFalse(a.rootEraserView.isEnabled());
        drag(a.photoEraserView, 60, 150, 200, 150);
        PathStroke stroke = (PathStroke) UndoManager.getInstance().getUndoStack().peek();
        // The last pinch left the scale at 2, so the recorded stroke is half the on-screen paint
        // width.
        assertEquals(a.photoEraserView.getPaintWidth() / 2, stroke.strokeWidth);
    }

    /** The size slider shows the circle while tracking and sets the brush; the offset slider shows its value; both fade. */
    @Test
    public void slidersShowPreviewsThenFade() {
        EditActivity a = start().get();
        View size = a.findViewById(R.id.sb_paint_size), offset = a.findViewById(R.id.sb_paint_offset);
        View[] previews = {a.findViewById(R.id.circle_view), a.findViewById(R.id.tv_edit_hint)};
        for (int i = 0; i < 2; i++) {
            View bar = i == 0 ? size : offset;
            // Pressing at the bar's right end sets it to its maximum, and the preview appears
            // while tracking.
            touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth(), 0);
            assertEquals(View.VISIBLE, previews[i].getVisibility());
            touch(bar, MotionEvent.ACTION_UP, bar.getWidth(), 0);
            assertEquals(View.VISIBLE, previews[i].getVisibility());
            // The preview is still shown after release and is hidden once 600 ms of looper time
            // pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(View.GONE, previews[i].getVisibility());
            // Auto mode is entered before the second pass, which drives the offset bar; the auto
            // test likewise uses that bar in auto mode.
            click(a, R.id.fl_auto);
        }
        // The maximum size gives a 50 dp circle radius and brush width, and the maximum offset
        // shows "100".
        assertEquals(DimenUtils.dpToPx(50), ((CircleView) previews[0]).getRadius());
        assertEquals(DimenUtils.dpToPx(50), a.photoEraserView.getPaintWidth());
        assertEquals("100", ((TextView) previews[1]).getText().toString());
    }

    /** A second edit screen (as from the history detail) starts without the first one's strokes. */
    @Test
    public void secondEditScreenStartsClean() {
        ActivityController<EditActivity> first = start();
        drag(first.get().photoEraserView, 10, 50, 90, 50);
        // Destroying the first screen is what a return from the edit screen does; its stroke must
        // not carry into the next instance.
        first.pause().stop().destroy();
        EditActivity a = start().get();
        drag(a.photoEraserView, 10, 150, 90, 150);
        assertEquals("1", text(a, R.id.tv_undo_count));
        click(a, R.id.btn_rl_undo);
        // After undoing the second screen's only stroke, (50,50) is red. This shows the first
        // screen's erase at y 50 was never replayed here.
        assertEquals(RED, pixel(a, 50, 50));
    }

    /** Day/night switches both checkerboards; the magnifier shows the area under the finger with the cursor, leaves the top corners, hides on release. */
    @Test
    public void dayNightAndMagnifier() {
        EditActivity a = start().get();
        for (int id : new int[]{R.drawable.background_transparent_light, R.drawable.background_transparent_dark}) {
            // The first click selects the light checkerboard and the second the dark one, and both
            // views share the same drawable state each time.
            click(a, R.id.fl_day_or_night);
            Object state = a.getResources().getDrawable(id).getConstantState();
            assertSame(state, a.imgTransparentBackground.getBackground().getConstantState());
            assertSame(state, a.magnifierView.getBackground().getConstantState());
        }
        touch(a.photoEraserView, MotionEvent.ACTION_DOWN, 150, 150);
        assertEquals(View.VISIBLE, a.magnifierView.getVisibility());
        Bitmap zoomed = ((BitmapDrawable) a.magnifierView.getDrawable()).getBitmap();
        // The magnifier bitmap shows the green area under the finger at (150,150).
        assertEquals(GREEN, zoomed.getPixel(15, 15));
        int cursor = 0;
        // The loop scans a 15x30 block at x 45..59, y 45..74 of the magnifier bitmap and counts
        // pixels that are not GREEN. Any such pixel there is taken as the drawn cursor.
        for (int i = 0; i < 15 * 30; i++) if (zoomed.getPixel(45 + i % 15, 45 + i / 15) != GREEN) cursor++;
        assertTrue(cursor > 0);
        touch(a.photoEraserView, MotionEvent.ACTION_MOVE, 10, 10);
        // A finger near the top-left moves the magnifier to the top-right corner, and at x 310 it
        // moves to the top-left, so it never covers the finger.
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) a.magnifierView.getLayoutParams()).gravity);
        touch(a.photoEraserView, MotionEvent.ACTION_MOVE, 310, 10);
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) a.magnifierView.getLayoutParams()).gravity);
        touch(a.photoEraserView, MotionEvent.ACTION_UP, 310, 10);
        assertEquals(View.INVISIBLE, a.magnifierView.getVisibility());
        assertEquals(View.INVISIBLE, a.imgCap.getVisibility());
    }

    /** Save: progress dialog, PNG with erased parts clear in DCIM/PhotoEraser, a history row, then SaveActivity. */
    @Test
    public void saveWritesPngAndHistoryThenOpensSaveScreen() throws Exception {
        EditActivity a = start().get();
        // These are an erase across the red at y 50 and an auto fill of the blue quadrant. draw
        // then brings the mask up to date before saving.
        drag(a.photoEraserView, 10, 50, 90, 50);
        click(a, R.id.fl_auto);
        tap(a.photoEraserView, 150, 50);
        draw(a);
        a.findViewById(R.id.btn_save).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(a.getSupportFragmentManager().getFragments().get(2) instanceof SimpleProgressDialog);
        Intent next = null;
        // The save completes off the main thread, so the loop polls up to 300 times with a 10 ms
        // sleep and a looper idle each round.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertSame(a.photoEraserView.maskBitmap, Xfermodes.cachedBitmap);
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());

        // The saved file's path is read from the history row the save inserted.
        File png = new File(HistoryDao.getInstance(a).queryAll().get(0).filePath);
        assertEquals(FileUtils.getDcimDir("PhotoEraser"), png.getParentFile());
        assertTrue(png.getName().matches("\\d+\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        assertEquals(0, Color.alpha(saved.getPixel(50, 50)));
        assertEquals(0, Color.alpha(saved.getPixel(150, 50)));
        assertEquals(RED, saved.getPixel(50, 150));
        assertEquals(GREEN, saved.getPixel(120, 120));
        // The half-clear corner keeps alpha 128 within ±1, so partial transparency from the source
        // survives the save.
        assertEquals(128, Color.alpha(saved.getPixel(10, 190)), 1);
    }
}
