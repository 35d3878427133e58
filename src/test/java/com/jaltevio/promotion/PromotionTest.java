/*
 * Robolectric tests that run the promotion feature from the data to the screens. App and ad lists
 * are passed to the two response handlers as if the server had answered, and they land in the
 * shared PromotionData singleton. The main, promotion and About screens are then built and
 * clicked, and the tests check which activity or link intent starts and which toast shows. setUp
 * resets three pieces of process-wide state before every test: the singleton, ButterKnife's static
 * debounce flag and ImageLoader. Without this, one test could leak state into the next. The
 * helpers build JSON bodies, fetch RecyclerView rows after idling the main looper, and turn the
 * pager indicator into a string.
 */
package com.jaltevio.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jaltevio.background.eraser.R.id.action_more_apps;
import static com.jaltevio.background.eraser.R.id.rl_promotion;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevio.background.eraser.MainActivity;
import com.jaltevio.promotion.hotapp.AdBannerViewHolder;
import com.jaltevio.promotion.hotapp.HotAppBaseAdapter;
import com.jaltevio.promotion.support.ImageLoaderConfigHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.MessageFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-12: hot apps and ads as the promotion server answers them, the promotion screen, About. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    /**
     * Compared with the class name of a started intent's component to tell that the promotion
     * screen was opened.
     */
    private static final String PROMOTION = PromotionActivity.class.getName();
    /**
     * Null means the load callback has not run yet, which lets a test tell "reported false" apart
     * from "never reported".
     */
    private Boolean loaded;
    /**
     * Passed to every HotAppsResponseHandler made in answer(), so the last app-list answer decides
     * the value of loaded.
     */
    private final LoadCallback callback = new LoadCallback() {
        @Override
        public void onResult(boolean ok) {
            loaded = ok;
        }
    };

    /** Also re-arms ButterKnife's click debounce (an earlier test may have left it off). */
    @Before
    public void setUp() throws Exception {
        // Lists left over from an earlier test would let "more apps" open the promotion screen
        // where a test expects the no-promotion toast.
        PromotionData.getInstance().clear();
        // The field is private and static, so it is set by reflection with a null target. The
        // listener turns it off on each click, and only a task posted to the view turns it back
        // on. If a test ends before that task runs, the first performClick of the next test would
        // be ignored.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // ImageLoader must be initialised before adapters bind rows that ask it for icons; the
        // configuration comes from the feature's own helper.
        ImageLoader.getInstance().init(ImageLoaderConfigHelper.getLoaderConfig(RuntimeEnvironment.getApplication()));
    }

    /** What the stand-in server sends for a list file: {"data": <file>}. */
    private static String served(String file) throws Exception {
        // The path is resolved from the working directory and the file is read as UTF-8, so a file
        // holding [...] is delivered as {"data":[...]}.
        return "{\"data\":" + new String(Files.readAllBytes(Paths.get("stubs/promotion-server", file)),
                StandardCharsets.UTF_8) + "}";
    }

    /** n entries; icons left empty so no image is fetched. */
    private static String list(boolean ads, int n) {
        StringBuilder s = new StringBuilder("{\"data\":[");
        for (int i = 0; i < n; i++) {
            // A comma goes before every entry but the first, so the JSON array stays valid for any
            // n.
            s.append(i == 0 ? "" : ",").append(ads
                    ? "{\"adName\":\"Ad " + i + "\",\"adIcon\":\"\",\"adLink\":\"http://ad.example/" + i + "\"}"
                    : "{\"displayName\":\"App " + i + "\",\"description\":\"About " + i
                    + "\",\"appIcon\":\"\",\"appLink\":\"market://details?id=app" + i + "\"}");
        }
        return s.append("]}").toString();
    }

    /**
     * Both answers report status 200 with null headers. A null ads body skips the ad handler, so
     * apps can load on their own, as the About test needs.
     */
    private void answer(String apps, String ads) {
        new HotAppsResponseHandler(callback).onSuccess(200, null, apps);
        if (ads != null) {
            // The ad handler takes no callback, so only the app list affects loaded.
            new HotAdsResponseHandler().onSuccess(200, null, ads);
        }
    }

    private static Intent nextStarted() {
        // Each call takes one started intent off the queue and returns null once none is left, so
        // consecutive asserts check consecutive launches.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static PromotionActivity openPromotion() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when the test looks them up.
        return Robolectric.buildActivity(PromotionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)).setup().get();
    }

    private static RecyclerView recycler(PromotionActivity activity) {
        // Idling first lets posted layout and adapter work finish, so view holders exist for the
        // positions the tests ask about.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.fragment_hot_apps);
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and the
        // call would then throw.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_hot_app_name)).getText().toString();
    }

    private static String dots(ViewGroup container) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            // A child at full alpha counts as the lit dot. For example, three dots with the middle
            // one lit read ".*.".
            s.append(container.getChildAt(i).getAlpha() == 1.0f ? '*' : '.');
        }
        return s.toString();
    }

    /** The server's lists load; "more apps" on the card and in the menu open PromotionActivity. */
    @Test
    public void serverListsLoadAndMoreAppsOpensPromotion() throws Exception {
        // Both list URLs come from PromotionConfig for this application and must use https.
        assertTrue(PromotionConfig.getAppListUrl(RuntimeEnvironment.getApplication()).startsWith("https://"));
        assertTrue(PromotionConfig.getAdListUrl(RuntimeEnvironment.getApplication()).startsWith("https://"));
        answer(served("apps.json"), served("ads.json"));
        assertEquals(Boolean.TRUE, loaded);
        // Index 1 of the apps file carries this display name, so a change to the file changes this
        // expectation.
        assertEquals("Square Camera", PromotionData.getInstance().getHotApps().get(1).getDisplayName());
        assertEquals("http://www.vendor.example/summer", PromotionData.getInstance().getHotAds().get(0).getAdLink());
        assertEquals(2, PromotionData.getInstance().getHotAds().size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(rl_promotion).performClick();
        // The promotion card and the overflow menu item each start one launch, and each launch is
        // taken off the queue before the next click.
        assertEquals(PROMOTION, shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(action_more_apps);
        assertEquals(PROMOTION, shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With non-empty lists neither entry point shows the no-promotion toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Empty lists: "more apps" toasts and opens nothing. */
    @Test
    public void emptyListsToastAndOpenNothing() {
        // The screen is built while the lists hold one entry each.
        answer(list(false, 1), list(true, 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lists are then emptied, so the toast proves the click checks the data when it
        // happens, not when the screen was built.
        answer(list(false, 0), list(true, 0));
        main.findViewById(rl_promotion).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.str_no_promotion), ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next assert see the menu's toast, not the one left by the
        // card.
        ShadowToast.reset();
        shadowOf(main).clickMenuItem(action_more_apps);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.str_no_promotion), ShadowToast.getTextOfLatestToast());
    }

    /** The list with the ad banner on top; app, get-it and ad taps open their links; back closes. */
    @Test
    public void promotionScreenOpensLinksAndBackCloses() {
        // Two ads and two apps give row 0 as the banner, row 1 as App 0 and row 2 as App 1.
        answer(list(false, 2), list(true, 2));
        PromotionActivity activity = openPromotion();
        RecyclerView rv = recycler(activity);
        assertTrue(rv.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals("App 0", name(row(rv, 1)));

        // A tap on the row itself opens that app's market link.
        row(rv, 2).performClick();
        assertEquals("market://details?id=app1", nextStarted().getDataString());
        // The get-it button on row 1 opens the link of App 0.
        row(rv, 1).findViewById(R.id.btn_hot_app_get_it).performClick();
        assertEquals("market://details?id=app0", nextStarted().getDataString());

        ViewPager pager = (ViewPager) row(rv, 0).findViewById(R.id.viewpager_hot_ad);
        // The pager keeps neighbouring pages as children too; only the child whose left edge
        // equals the scroll offset is the page on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        // The page on screen after setup is the first ad, so its link is the one opened.
        assertEquals("http://ad.example/0", nextStarted().getDataString());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** About: icon, name, version; website, share text, rate, more apps; back closes. */
    @Test
    public void aboutScreen() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        String appName = about.getString(com.jaltevio.background.eraser.R.string.app_name);
        assertNotNull(((ImageView) about.findViewById(R.id.img_app_icon)).getDrawable());
        assertEquals(appName, ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("2.0.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        about.findViewById(R.id.rl_about_website).performClick();
        assertEquals(PromotionConfig.websiteUrl, nextStarted().getDataString());
        about.findViewById(R.id.rl_about_share).performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent sits in the chooser's
        // EXTRA_INTENT extra.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the share string formatted with the app name, then a space and the store URL
        // of this package.
        assertEquals(MessageFormat.format(about.getString(R.string.str_share_content), appName)
                        + " https://play.google.com/store/apps/details?id=com.jaltevio.background.eraser",
                send.getStringExtra(Intent.EXTRA_TEXT));
        about.findViewById(R.id.rl_about_rating).performClick();
        assertEquals("market://details?id=com.jaltevio.background.eraser", nextStarted().getDataString());

        about.findViewById(R.id.rl_about_promotion).performClick();
        // setUp left no data, so "more apps" on About starts nothing and toasts.
        assertNull(nextStarted());
        assertEquals(about.getString(R.string.str_no_promotion), ShadowToast.getTextOfLatestToast());
        // Apps alone, with no ads, are enough for the promotion screen to open.
        answer(list(false, 1), null);
        about.findViewById(R.id.rl_about_promotion).performClick();
        assertEquals(PROMOTION, nextStarted().getComponent().getClassName());

        about.findViewById(R.id.btn_back).performClick();
        assertTrue(about.isFinishing());
    }

    /** With ads row 0 is the banner and apps shift by one; without ads every row is an app. */
    @Test
    public void adapterPositionsAndViewTypes() {
        answer(list(false, 2), list(true, 1));
        RecyclerView rv = recycler(openPromotion());
        // One banner plus two apps make 3 items, and the apps move down by one position.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(HotAppBaseAdapter.TYPE_AD, rv.getAdapter().getItemViewType(0));
        assertEquals(HotAppBaseAdapter.TYPE_APP, rv.getAdapter().getItemViewType(1));
        assertTrue(rv.findViewHolderForAdapterPosition(0) instanceof AdBannerViewHolder);
        assertEquals("App 1", name(row(rv, 2)));

        // Clearing drops the ad list from the first half; answer with null ads does not replace
        // it.
        PromotionData.getInstance().clear();
        answer(list(false, 2), null);
        rv = recycler(openPromotion());
        // With no ads the count equals the number of apps, 2, and no banner pager is inflated.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(HotAppBaseAdapter.TYPE_APP, rv.getAdapter().getItemViewType(0));
        assertEquals("App 0", name(row(rv, 0)));
        assertNull(rv.findViewById(R.id.viewpager_hot_ad));
    }

    /** One dot per ad; the lit dot follows the page both ways, wrapping round the ads. */
    @Test
    public void indicatorFollowsPager() {
        answer(list(false, 1), list(true, 3));
        View banner = row(recycler(openPromotion()), 0);
        ViewPager pager = (ViewPager) banner.findViewById(R.id.viewpager_hot_ad);
        ViewGroup container = (ViewGroup) banner.findViewById(R.id.ll_indicator_container);
        assertEquals("*..", dots(container));
        // The start page is read rather than assumed, and the dots are checked relative to it.
        int start = pager.getCurrentItem();
        pager.setCurrentItem(start + 1);
        assertEquals(".*.", dots(container));
        // Stepping back from the first page, with smooth scrolling off, lights the last of the
        // three dots, which shows the wrap to the last ad.
        pager.setCurrentItem(start - 1, false);
        assertEquals("..*", dots(container));
    }

    /** The grid button toggles grid (banner spans the row) and list; grid taps open the link. */
    @Test
    public void gridToggle() {
        // Four apps and one ad put App 0 to App 3 at positions 1 to 4.
        answer(list(false, 4), list(true, 1));
        PromotionActivity activity = openPromotion();
        View button = activity.findViewById(R.id.btn_hot_app_grids);
        // The toggle is clicked before the recycler is read, so the looper idle inside recycler()
        // applies the new layout.
        button.performClick();
        RecyclerView rv = recycler(activity);
        assertTrue(button.isSelected());
        GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
        // The banner's span size equals the full span count, so it fills a whole grid row, while
        // each app takes one span.
        assertEquals(grid.getSpanCount(), grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        // Grid cells have no get-it button, so only a tap on the cell opens the link.
        assertNull(row(rv, 4).findViewById(R.id.btn_hot_app_get_it));
        assertEquals("App 3", name(row(rv, 4)));
        row(rv, 4).performClick();
        assertEquals("market://details?id=app3", nextStarted().getDataString());

        button.performClick();
        rv = recycler(activity);
        assertFalse(button.isSelected());
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        // Back in list mode the rows again show the get-it button.
        assertNotNull(row(rv, 1).findViewById(R.id.btn_hot_app_get_it));
    }

    /** Malformed, empty or failed answers load nothing and report false. */
    @Test
    public void parseFailureReportsNotLoaded() {
        // The three bodies are not JSON, have data as an object, and have data as an empty array.
        // Each is sent to both handlers.
        for (String body : new String[]{"<html>Service Unavailable</html>", "{\"data\":{}}", "{\"data\":[]}"}) {
            // Reset each round, so a false left by the previous body cannot pass this one.
            loaded = null;
            answer(body, body);
            assertEquals(body, Boolean.FALSE, loaded);
            assertFalse(PromotionData.getInstance().hasHotApps());
            assertFalse(PromotionData.getInstance().hasHotAds());
        }
        loaded = null;
        // A transport failure with status 500 also reports false through the same callback.
        new HotAppsResponseHandler(callback).onFailure(500, null, null, new Exception());
        assertEquals(Boolean.FALSE, loaded);
    }
}
