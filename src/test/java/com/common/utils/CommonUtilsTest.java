/*
 * Robolectric tests that call the shared utilities, fragment helpers and square layouts, and check
 * the results through real files, shadows and the log.
 */
package com.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.common.fragment.FragmentUtils;
import com.common.fragment.v4.FragmentHelper;
import com.common.utils.appinfo.AppInfo;
import com.common.utils.device.DeviceInfo;
import com.common.utils.file.FileUtils;
import com.common.utils.io.IoUtils;
import com.common.utils.network.NetworkUtils;
import com.common.utils.prefs.PrefsUtils;
import com.common.utils.resource.ResourceUtils;
import com.jaltevio.background.eraser.HistoryActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The common library's calls that the app itself does not make. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * Robolectric's test application, used as the context for the preference, network, app-info
     * and resource calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Files, preferences, streams, network toast, device/app info, log and resource names. */
    @Test
    public void utilsWorkWhenCalled() throws Exception {
        File dir = FileUtils.getPicturesDir("common");
        File from = new File(dir, "from.txt");
        File to = FileUtils.getPicturesFile("common/sub", "to.txt");
        try (FileOutputStream out = new FileOutputStream(from)) {
            // The non-ASCII é checks that the UTF-8 bytes survive both the copy and the read back.
            out.write("héllo".getBytes("UTF-8"));
        }
        // to must not exist beforehand, so the assert shows that copyFile created it.
        assertTrue(!to.exists() && FileUtils.copyFile(from, to));
        assertEquals("héllo", IoUtils.readStreamToString(new FileInputStream(to), "UTF-8"));
        // deleteAny gets the folder path, so it must remove the folder itself and what it holds.
        assertTrue(FileUtils.deleteAny(dir.getPath()) && !dir.exists());

        assertTrue(PrefsUtils.setInt(app, "common", "count", 3));
        // The default 0 differs from the stored 3, so the read proves the value was saved.
        assertEquals(3, PrefsUtils.getInt(app, "common", "count", 0));

        // A null active network makes the device look offline, so the check must return false and
        // show the network toast.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.checkNetworkAvailable(app));
        assertEquals(app.getString(R.string.msg_network_not_available), ShadowToast.getTextOfLatestToast());

        // The expected value halves the screen width with integer division, for example 1080
        // pixels becomes 540.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels / 2, DeviceInfo.getWidthRatio(0.5f));
        assertEquals("2.0.0", AppInfo.getVersionName(app));
        assertTrue(AppInfo.isCurrentProcess(app, app.getPackageName()));
        Logger.d("CommonUtilsTest", "hello");
        // ShadowLog records android.util.Log calls by tag, so this shows that Logger.d reached the
        // log.
        assertEquals("hello", ShadowLog.getLogsForTag("CommonUtilsTest").get(0).msg);
        // Looks up the drawable id for the prefix plus the suffix, then maps it back to its name.
        assertEquals("crop_handle_left", ResourceUtils.getResourceName(app, ResourceUtils.getDrawableIdBySuffix(app, "crop_handle_", "left")));
    }

    /** Fragment helpers hide and show in one commit; both square layouts take the smaller side. */
    @Test
    public void fragmentHelpersAndSquareLayouts() {
        // A real activity with a support fragment manager, taken through its full start-up
        // lifecycle by setup().
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment a = new Fragment();
        Fragment b = new Fragment();
        FragmentHelper.addFragment(fm, android.R.id.content, a, null);
        FragmentHelper.addFragmentWithBackStack(fm, android.R.id.content, b, true, "b");
        FragmentHelper.switchFragment(fm, false, a, b);
        fm.executePendingTransactions();
        // Once the pending commits run, a must be hidden and b shown, with only b's add on the
        // back stack.
        assertTrue(a.isHidden() && !b.isHidden() && fm.getBackStackEntryCount() == 1);
        android.app.Fragment c = new android.app.Fragment();
        // commitNow attaches c at once, so hideFragments acts on a fragment already added.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, c).commitNow();
        FragmentUtils.hideFragments(activity.getFragmentManager(), c);
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(c.isHidden());

        for (FrameLayout square : new FrameLayout[]{new com.common.widget.SquareFrameLayout(activity),
                new com.jaltevio.background.eraser.widget.SquareFrameLayout(activity)}) {
            View child = new View(activity);
            square.addView(child, new FrameLayout.LayoutParams(-1, -1));
            // Width exactly 300 and height up to 500: a square layout takes the smaller 300 for
            // both sides and passes it to the child that fills it.
            square.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
            assertEquals(300, square.getMeasuredHeight());
            assertEquals(300, child.getMeasuredHeight());
        }
    }
}
