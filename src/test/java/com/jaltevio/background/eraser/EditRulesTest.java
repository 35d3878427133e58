/*
 * Checks the building blocks of the edit tools without the activity. FloodFill is run on raw pixel
 * arrays, UndoManager's two stacks and the order of listener calls are traced, and the strokes are
 * replayed onto a 40x40 canvas with a shared Paint.
 */
package com.jaltevio.background.eraser;

import static org.junit.Assert.*;

import android.graphics.*;

import com.jaltevio.background.eraser.drawing.*;
import com.jaltevio.background.eraser.util.FloodFill;
import com.jaltevio.background.eraser.xfermode.Xfermodes;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules under the edit tools: FloodFill, UndoManager, the strokes' replay (pinch limits: EditActivityTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditRulesTest {

    private static float[] fill(int width, int x, int y, int tolerance, int... pixels) {
        // The seed colour is the pixel at (x, y), and the height is length / width. The result is
        // a flat array of x, y pairs in visit order.
        return FloodFill.floodFillPixels(pixels, width, pixels.length / width, pixels[width * y + x], x, y, tolerance);
    }

    /** Each channel within the tolerance, 4-connected, never transparent pixels, no wrap at the edges. */
    @Test
    public void floodFillRules() {
        int g = Color.rgb(100, 100, 100), o = Color.BLACK;
        int[] row = {g, Color.rgb(110, 100, 100), Color.rgb(100, 90, 100), Color.rgb(100, 100, 110), Color.rgb(111, 100, 100), g};
        // At tolerance 10, the values 110 and 90 still match 100, but 111 at index 4 does not. The
        // fill therefore stops at index 3, and index 5 is never reached despite its matching
        // colour.
        assertArrayEquals(new float[]{0, 0, 1, 0, 2, 0, 3, 0}, fill(6, 0, 0, 10, row), 0f);
        // Filled pixels are overwritten with 0 in the caller's array, while pixels the fill never
        // reached, like index 5, keep their colour.
        assertEquals(0, row[3]);
        assertEquals(g, row[5]);
        // The two g pixels touch only diagonally, so just the seed is returned (2 floats).
        assertEquals(2, fill(2, 0, 0, 10, g, o, o, g).length);
        // The transparent middle column blocks the fill even at tolerance 255. Index 2 follows
        // index 1 in the array but is not adjacent in the image, so only (0,0) and (0,1) are
        // returned.
        assertEquals(4, fill(3, 0, 0, 255, g, 0, g, g, 0, g).length);
        // A transparent seed yields an empty result.
        assertEquals(0, fill(2, 0, 0, 255, 0, 0).length);
        assertArrayEquals(new float[]{2, 0, 1, 0}, fill(3, 2, 0, 0, o, g, g, g, o, o), 0f);
        // With width 2, the right column is g in each row; from (1,2) the fill climbs to (1,1) and
        // then (1,0).
        assertArrayEquals(new float[]{1, 2, 1, 1, 1, 0}, fill(2, 1, 2, 0, o, g, o, g, o, g), 0f);
    }

    /** Undo moves strokes to redo and back, a new stroke clears redo, the listener hears redo then undo. */
    @Test
    public void undoManagerStacksAndListenerOrder() {
        final List<String> heard = new ArrayList<String>();
        UndoManager undo = UndoManager.getInstance();
        // The listener is removed before clear(), so the clear's callbacks and any previous test's
        // listener are left out of heard.
        undo.setListener(null);
        undo.clear();
        undo.setListener(new UndoListener() {
            public void onUndoChanged(Stack<BaseStroke> s) { heard.add("u" + s.size()); }
            public void onRedoChanged(Stack<BaseStroke> s) { heard.add("r" + s.size()); }
        });
        BaseStroke a = new PointEraseStroke(), b = new PointEraseStroke();
        undo.addStroke(a);
        undo.addStroke(b);
        assertTrue(undo.undo() && undo.undo() && !undo.undo() && undo.redo());
        assertSame(a, undo.getUndoStack().peek());
        assertSame(b, undo.getRedoStack().peek());
        undo.addStroke(b);
        assertFalse(undo.redo());
        // Trace: each add reports r0 then the new undo size (u1, u2); each undo reports r1,u1 and
        // then r2,u0. The failing third undo reports nothing, the redo gives r1,u1, the re-add
        // gives r0,u2, and the failing redo reports nothing.
        assertEquals("[r0, u1, r0, u2, r1, u1, r2, u0, r1, u1, r0, u2]", heard.toString());
        // Detached so later tests that use the singleton do not append to this list.
        undo.setListener(null);
    }

    private static Path line(float x0, float y0, float x1, float y1) {
        Path path = new Path();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        return path;
    }

    /** Erase strokes paint the buffer, restore strokes clear it, each at its own width; the paint is given back as it was. */
    @Test
    public void strokesReplayAndRestorePaint() {
        Bitmap buffer = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(buffer);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // The paint starts with CLEAR mode and stroke width 0, and each stroke must return it in
        // that state.
        paint.setXfermode(Xfermodes.CLEAR_MODE);
        PathStroke erase = new PathEraseStroke(), restore = new PathRestoreStroke();
        erase.path = line(0, 20, 40, 20);
        erase.strokeWidth = 10;
        restore.path = line(20, 0, 20, 40);
        restore.strokeWidth = 4;
        PointEraseStroke points = new PointEraseStroke();
        points.points = new float[]{5, 5, 30, 35};
        points.strokeWidth = 2;
        for (BaseStroke stroke : new BaseStroke[]{erase, restore, points}) {
            stroke.draw(canvas, paint);
            // A null canvas must be accepted without changing the paint, which the two asserts
            // check after both draws.
            stroke.draw(null, paint);
            assertSame(Xfermodes.CLEAR_MODE, paint.getXfermode());
            assertEquals(0f, paint.getStrokeWidth(), 0f);
        }
        // (10,16) lies within 5 of the erase line at y 20, so the width-10 stroke painted it
        // opaque, while (10,10) is outside it.
        assertEquals(255, Color.alpha(buffer.getPixel(10, 16)));
        assertEquals(0, buffer.getPixel(10, 10));
        // The restore line at x 20 cleared the crossing point again.
        assertEquals(0, buffer.getPixel(20, 20));
        assertEquals(255, Color.alpha(buffer.getPixel(5, 5)));
        // Points are drawn at (5,5) and (30,35) with width 2, so (29,34) next to the second point
        // is painted as well.
        assertEquals(255, Color.alpha(buffer.getPixel(29, 34)));
        assertEquals(0, buffer.getPixel(10, 30));
    }
}
