/*
 * Starts the app under Robolectric with native graphics and checks the launcher screen: the
 * application class, the toolbar title and the four entry cards. It then renders the whole window
 * into a PNG under target and taps the history card to check that HistoryActivity is requested.
 */
package com.jaltevio.background.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: MyApplication, then the launcher MainActivity. Also the README's start command: it
 * draws the main screen into target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsMainScreenAndOpensHistory() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // setup() runs the activity through create, start, resume and visibility, so views are
        // laid out. Without that, the decor view would have zero width and height, and
        // createBitmap below would reject the size.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        for (int id : new int[]{R.id.rl_album, R.id.rl_camera, R.id.rl_history, R.id.rl_promotion}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/main-screen.png");
        // Creates the target directory if it is absent, so the FileOutputStream can open the file;
        // mkdirs' result is ignored when the directory already exists.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        activity.findViewById(R.id.rl_history).performClick();
        // Runs whatever the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
    }
}
