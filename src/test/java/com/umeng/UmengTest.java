/*
 * Robolectric tests for the third-party services the app joins. They cover push messages and
 * clicks from PushAgent, the channel meta-data that turns Google ads on, App Indexing actions over
 * the activity lifecycle, MobclickAgent session logging, and the analytics trackers that
 * BaseApplication makes. Native graphics mode is on so that bitmaps in notifications have real
 * pixels that can be compared. The application, its notification manager, its mutable package
 * meta-data and the list of started index actions are shared state. For that reason the indexing
 * tests count relative to the size they read at their start.
 */
package com.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.application.BaseApplication;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.jaltevio.background.eraser.HistoryActivity;
import com.jaltevio.background.eraser.MainActivity;
import com.jaltevio.background.eraser.R;
import com.umeng.activity.BaseUmengActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.channel.GoogleAdEnableCheckUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Push, analytics and app indexing as the app's start and screens join them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UmengTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** History with indexing on; title and a missing web_url set by the test. */
    public static class IndexedHistory extends HistoryActivity {
        static String title;
        static boolean noWebUrl;

        @Override
        protected boolean isSupportAppIndexing() {
            return true;
        }

        @Override
        protected String getActivityTitle() {
            return title;
        }

        @Override
        public Resources getResources() {
            Resources r = super.getResources();
            // When noWebUrl is set, a fresh Resources is returned that answers 0 for the WEB_URL
            // name, which is how getIdentifier reports a missing resource. Every other lookup is
            // passed on unchanged.
            return !noWebUrl ? r : new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                @Override
                public int getIdentifier(String name, String type, String pkg) {
                    return BaseUmengActivity.WEB_URL.equals(name) ? 0 : super.getIdentifier(name, type, pkg);
                }
            };
        }
    }

    private PushAgent startPush() {
        // A screen is built and set up before the agent is fetched, so the app's start-up code has
        // run first.
        Robolectric.buildActivity(HistoryActivity.class).setup();
        return PushAgent.getInstance(app);
    }

    private static UMessage message(String title, String img, String custom) {
        // Text and ticker are derived from the title. For example, "Sale" gives "Sale text" and
        // "Sale ticker", which the notification asserts read back.
        UMessage m = new UMessage();
        m.title = title;
        m.text = title + " text";
        m.ticker = title + " ticker";
        m.img = img;
        m.custom = custom;
        return m;
    }

    private List<Notification> notifications() {
        // Reads what has been posted through the application's NotificationManager.
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private ApplicationInfo appInfo() {
        // Changes to this package info's meta-data are what later reads of the application info
        // see, which the channel and app-key tests rely on.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
    }

    private static List<Action> indexed() {
        return AppIndex.AppIndexApi.getStartedActions();
    }

    /** Messages with and without an image become the custom notification (icon: the image, else the default). */
    @Test
    public void pushMessagesBecomeNotifications() throws Exception {
        // A 64x64 image filled with red is written as a PNG to the cache directory. Its path
        // becomes the message's image.
        File png = new File(app.getCacheDir(), "push.png");
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PushAgent agent = startPush();
        // A message with an image and a message without one are both accepted by deliverMessage.
        assertTrue(agent.deliverMessage(message("Sale", png.getPath(), null)));
        assertTrue(agent.deliverMessage(message("News", null, null)));

        Bitmap[] icons = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            Notification n = notifications().get(i);
            String title = i == 0 ? "Sale" : "News";
            assertEquals(R.layout.notification_view_um, n.contentView.getLayoutId());
            assertEquals(R.drawable.img_push_small_icon, n.getSmallIcon().getResId());
            assertEquals(title + " ticker", n.tickerText.toString());
            assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            // Applying the RemoteViews inflates the custom layout, so its title, text and large
            // icon can be read as real views.
            View view = n.contentView.apply(app, null);
            assertEquals(title, ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
            assertEquals(title + " text", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
            icons[i] = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.notification_large_icon)).getDrawable()).getBitmap();
        }
        // A red pixel at (5,5) shows that the large icon was decoded from the message's image
        // file.
        assertEquals(Color.RED, icons[0].getPixel(5, 5));
        // Without an image, the large icon has the same pixels as the launcher icon.
        assertTrue(((BitmapDrawable) app.getDrawable(R.mipmap.ic_launcher)).getBitmap().sameAs(icons[1]));
    }

    /** An image the app may not read makes the handler fall back to the default notification. */
    @Test
    public void unreadableImageFallsBackToDefaultNotification() {
        Uri denied = Uri.parse("content://other.app/secret.png");
        // Opening this URI throws SecurityException, as a provider does for a caller without
        // permission.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(denied, () -> {
            throw new SecurityException("no permission");
        });
        startPush().deliverMessage(message("Denied", denied.toString(), null));
        Notification n = notifications().get(0);
        // A missing contentView counts as layout 0, so the assert holds whether the fallback has
        // no custom view or a different one.
        assertNotEquals(R.layout.notification_view_um, n.contentView == null ? 0 : n.contentView.getLayoutId());
        assertEquals("Denied", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** A click with no or an empty payload opens the app; a link payload opens the link. */
    @Test
    public void notificationClicksRunCustomAction() {
        PushAgent agent = startPush();
        // The cases are a null payload, an empty payload and a link payload.
        for (String custom : new String[]{null, "", "https://www.vendor.example/sale"}) {
            agent.clickNotification(message("Hi", null, custom));
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The activity is started from the application context rather than from an activity,
            // so Android requires FLAG_ACTIVITY_NEW_TASK.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            if (custom == null || custom.isEmpty()) {
                assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(Uri.parse(custom), opened.getData());
            }
        }
    }

    /** Google ads only for the GooglePlay UMENG_CHANNEL; another channel or no meta-data: none. */
    @Test
    public void channelCheck() {
        // The default manifest meta-data gives true.
        assertTrue(GoogleAdEnableCheckUtils.isShowAd(app));
        // Another UMENG_CHANNEL value turns ads off.
        appInfo().metaData.putString("UMENG_CHANNEL", "Xiaomi");
        assertFalse(GoogleAdEnableCheckUtils.isShowAd(app));
        // With no meta-data at all the answer is also false.
        appInfo().metaData = null;
        assertFalse(GoogleAdEnableCheckUtils.isShowAd(app));
    }

    /** MainActivity's index view is reported from onStart until onStop; History reports none. */
    @Test
    public void mainReportsIndexViewBetweenStartAndStop() {
        int before = indexed().size();
        Robolectric.buildActivity(HistoryActivity.class).setup();
        // Only create() runs here, so the test can check that creation alone reports nothing.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(before, indexed().size());
        main.start();
        assertEquals(before + 1, indexed().size());
        // The action is built from the app name, web_url and app_url. Action compares by value, so
        // a freshly built one matches what start reported.
        assertEquals(Action.newAction(Action.TYPE_VIEW, app.getString(R.string.app_name),
                Uri.parse(app.getString(R.string.web_url)), Uri.parse(app.getString(R.string.app_url))), indexed().get(before));
        main.postCreate(null).resume().pause().stop();
        // Stopping removes the action again, so the count returns to its starting value.
        assertEquals(before, indexed().size());
    }

    /** Indexing stays off for an empty title or web URL even when the screen supports it. */
    @Test
    public void indexingNeedsTitleAndUrls() {
        int before = indexed().size();
        // Each case is {title, hide web_url, actions added}. An empty title adds 0, a missing web
        // URL adds 0, and a title with both URLs adds 1. The built activities are never stopped,
        // so the expected counts are cumulative from before.
        Object[][] cases = {{"", false, 0}, {"History", true, 0}, {"History", false, 1}};
        for (Object[] c : cases) {
            IndexedHistory.title = (String) c[0];
            IndexedHistory.noWebUrl = (Boolean) c[1];
            Robolectric.buildActivity(IndexedHistory.class).setup();
            assertEquals(before + (Integer) c[2], indexed().size());
        }
    }

    /** Resume/pause and clicks reach MobclickAgent's session (with an app key as a release manifest has). */
    @Test
    public void analyticsGetsScreensAndClicks() throws Exception {
        // Analytics runs with an app key in the manifest meta-data.
        appInfo().metaData.putString("UMENG_APPKEY", "0123456789abcdef01234567");
        // The SDK's static worker executor is read by reflection, so the test can wait for it to
        // drain.
        Field field = Class.forName("com.umeng.analytics.pro.bx").getDeclaredField("b"); // the SDK's one worker (6.1.4)
        field.setAccessible(true);
        ExecutorService worker = (ExecutorService) field.get(null);
        // Waiting for an empty task means everything queued before it, including work from earlier
        // tests, has run before debug logging is turned on.
        worker.submit(() -> { }).get(5, TimeUnit.SECONDS); // what earlier screens queued runs unlogged
        // Debug mode makes the SDK write to the "MobclickAgent" log tag that the loop below reads.
        MobclickAgent.setDebugMode(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rl_history).performClick();
        // Idling runs what the click on the history row posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Pause, stop and destroy make the end-of-screen calls that close the session.
        main.pause().stop().destroy();
        // Waiting on the worker again ensures this screen's calls are handled before the log is
        // read.
        worker.submit(() -> { }).get(5, TimeUnit.SECONDS); // this screen's calls are handled
        boolean session = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            session |= item.msg.contains("session");
            // No message may contain "Mobclick" or "before onResume". At least one message must
            // mention the session.
            assertFalse(item.msg, item.msg.contains("Mobclick") || item.msg.contains("before onResume"));
        }
        assertTrue(session);
    }

    /** Each tracker type is made once from its XML configuration, with ad-id collection on. */
    @Test
    public void trackersAreMadeFromTheirXmlIds() throws Exception {
        // getTracker is private, so it is called through reflection with the application as
        // receiver.
        Method getTracker = BaseApplication.class.getDeclaredMethod("getTracker", BaseApplication.TrackerType.class);
        getTracker.setAccessible(true);
        // Indexed by enum ordinal, so this array's order must follow the order of the TrackerType
        // constants.
        int[] xml = {R.xml.app_tracker, R.xml.global_tracker, R.xml.ecommerce_tracker};
        for (BaseApplication.TrackerType type : BaseApplication.TrackerType.values()) {
            Tracker tracker = (Tracker) getTracker.invoke(app, type);
            assertEquals(xml[type.ordinal()], tracker.getConfigResId());
            assertTrue(tracker.isAdvertisingIdCollectionEnabled());
            // A second call returns the same instance, so each type's tracker is made once and
            // then reused.
            assertSame(tracker, getTracker.invoke(app, type));
        }
    }
}
