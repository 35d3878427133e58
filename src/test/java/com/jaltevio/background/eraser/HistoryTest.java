/*
 * Exercises the history grid, its detail screen and the storage beneath them under a fixed non-UTC
 * default zone. setUp drops the DAO singleton, re-arms ButterKnife's static debounce flag and
 * switches the default zone, and tearDown restores the zone. save() writes a solid-colour PNG and
 * inserts its row, and openHistory() reaches the list through the launcher's intent. waitFor()
 * polls while idling the main looper for work finished elsewhere, such as thumbnail loading and
 * file deletion. Tests cover local-day grouping, the empty state, detail intents, deletion, and
 * the DAO, day and DatabaseManager rules.
 */
package com.jaltevio.background.eraser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.common.utils.direction.BitmapRecycler;
import com.jaltevio.background.eraser.adapter.HistoryAdapter;
import com.jaltevio.background.eraser.database.DatabaseHelper;
import com.jaltevio.background.eraser.database.DatabaseManager;
import com.jaltevio.background.eraser.database.HistoryDao;
import com.jaltevio.background.eraser.model.HistoryItem;
import com.jaltevio.background.eraser.util.DateUtils;
import com.jaltevio.background.eraser.util.EraserFiles;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** History and its detail (jobs 9-10), in UTC+8 so that local days differ from UTC days. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {
    /** 2023-11-15 07:00 in Asia/Shanghai (2023-11-14 23:00 UTC). */
    static final int NOV15_0700 = 1700002800;
    /**
     * Save times are in seconds. The isSameDay test shows that NOV15_0700 + 17 * HOUR falls on
     * local midnight.
     */
    static final int HOUR = 3600;
    private final Application app = RuntimeEnvironment.getApplication();
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        Field f = HistoryDao.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // The flag is static and each debounced click clears it until a main-looper post re-arms
        // it. Forcing it back to true keeps a click left pending by an earlier test from
        // swallowing this test's first click.
        f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Saves a PNG and its row as EditSaveRunnable does, with the given save time. */
    private HistoryItem save(int color, int saveTime) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File out = EraserFiles.createTempFile();
        // Loops until createTempFile yields a path no earlier save in the same test has used.
        while (out.exists()) {
            out = EraserFiles.createTempFile();
        }
        BitmapRecycler.saveBitmap(bitmap, out, Bitmap.CompressFormat.PNG, 100);
        HistoryItem item = new HistoryItem();
        item.filePath = out.getAbsolutePath();
        item.saveTime = saveTime;
        // insert returns the new row id as a long; it is cast so later lookups and deleteById can
        // use it.
        item.recordId = (int) HistoryDao.getInstance(app).insert(item);
        return item;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 rounds of 10 ms; the final assert fails if the condition never became
        // true.
        for (int i = 0; i < 500 && !done.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** Launcher, then the history card, as the user gets there. */
    private ActivityController<HistoryActivity> openHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rl_history));
        // The controller is returned before setup so callers can prepare, for example pausing the
        // image loader, before the activity is created.
        return Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static View child(HistoryActivity activity, int position) {
        // Only works for positions whose holder is currently bound, which holds for the few rows
        // these tests create.
        return ((RecyclerView) activity.findViewById(R.id.rcv_history)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int pixel(HistoryActivity activity, int position) {
        return bitmapOf((ImageView) child(activity, position).findViewById(R.id.image)).getPixel(5, 5);
    }

    /** Taps the first picture and opens the detail as HistoryActivity starts it. */
    private HistoryDetailActivity openDetail(HistoryActivity history) {
        // Position 0 is the day header, so position 1 is the newest picture.
        click(child(history, 1));
        return Robolectric.buildActivity(HistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
    }

    /** Job 9: three columns, newest first, one local-day header per day, thumbnails via UIL, missing file dropped. */
    @Test
    public void historyGroupsDaysNewestFirstWithThumbnails() throws Exception {
        save(Color.RED, NOV15_0700);
        save(Color.GREEN, NOV15_0700 + 2 * HOUR);
        save(Color.BLUE, NOV15_0700 + 51 * HOUR);
        // The black picture is saved last and then loses its file; it shares the later day with
        // the blue one, so that day's header still appears.
        new File(save(Color.BLACK, NOV15_0700 + 52 * HOUR).filePath).delete();

        ActivityController<HistoryActivity> controller = openHistory();
        // With the image loader paused, the first bound cell must still show the default
        // placeholder.
        ImageLoader.getInstance().pause();
        HistoryActivity history = controller.setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rcv_history);
        Bitmap placeholder = ((BitmapDrawable) app.getResources().getDrawable(R.mipmap.default_picture)).getBitmap();
        assertTrue(bitmapOf((ImageView) child(history, 1).findViewById(R.id.image)).sameAs(placeholder));
        ImageLoader.getInstance().resume();

        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The five items are: header, blue, header, green, red. The row whose file is gone is not
        // listed.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("2023-11-17", ((TextView) child(history, 0)).getText().toString());
        assertEquals("2023-11-15", ((TextView) child(history, 2)).getText().toString());
        // Headers span the whole grid width inside the padding, while picture cells take one of
        // the three columns.
        assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), child(history, 2).getWidth());
        assertTrue(child(history, 3).getWidth() < list.getWidth() / 3);
        waitFor(() -> pixel(history, 1) == Color.BLUE && pixel(history, 3) == Color.GREEN && pixel(history, 4) == Color.RED);
        // Building the list also deleted the row whose file was missing.
        assertEquals(3, HistoryDao.getInstance(app).queryAll().size());
        assertEquals(View.GONE, history.findViewById(R.id.btn_empty).getVisibility());
    }

    /** Job 9: no records, the placeholder instead of the grid. */
    @Test
    public void historyWithoutRecordsShowsEmptyPlaceholder() {
        HistoryActivity history = openHistory().setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.btn_empty).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.rcv_history).getVisibility());
    }

    /** Job 9: a tap opens the detail for that file; a file gone meanwhile toasts instead. */
    @Test
    public void historyTapOpensDetailOrToastsFileNotExists() throws Exception {
        HistoryItem item = save(Color.RED, NOV15_0700);
        HistoryActivity history = openHistory().setup().get();
        click(child(history, 1));
        Intent detail = shadowOf(history).getNextStartedActivity();
        // The detail intent carries the picture's file path in EXTRA_DATA.
        assertEquals(item.filePath, detail.getStringExtra(HistoryDetailActivity.EXTRA_DATA));

        // The file disappears after the list is built, so the tap must check it and show a toast
        // instead of starting the detail.
        new File(item.filePath).delete();
        click(child(history, 1));
        assertNull(shadowOf(history).getNextStartedActivity());
        assertEquals(app.getString(R.string.toast_file_not_exists), ShadowToast.getTextOfLatestToast());
    }

    /** Job 10: the picture shows; home, edit and share start what they should. */
    @Test
    public void detailShowsPictureGoesHomeEditsAndShares() throws Exception {
        HistoryItem item = save(Color.GREEN, NOV15_0700);
        HistoryDetailActivity detail = openDetail(openHistory().setup().get());
        assertEquals(Color.GREEN, bitmapOf((ImageView) detail.findViewById(R.id.img_photo_eraser)).getPixel(5, 5));
        Uri file = Uri.fromFile(new File(item.filePath));

        click(detail.findViewById(R.id.ic_home));
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries exactly FLAG_ACTIVITY_CLEAR_TOP and no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        click(detail.findViewById(R.id.btn_framelayout_edit));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(file, edit.getData());

        click(detail.findViewById(R.id.btn_framelayout_share));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps an ACTION_SEND whose EXTRA_STREAM is the same file URI that the
        // edit intent uses as its data.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Job 10: delete removes row and file and closes; the history rebuilt on its next start lacks it. */
    @Test
    public void detailDeleteRemovesRowAndFileAndHistoryRebuildsOnStart() throws Exception {
        save(Color.RED, NOV15_0700);
        HistoryItem item = save(Color.BLUE, NOV15_0700 + HOUR);
        ActivityController<HistoryActivity> controller = openHistory().setup();
        HistoryDetailActivity detail = openDetail(controller.get());
        // The list is stopped before the delete, so its later restart has to rebuild from the
        // database.
        controller.pause().stop();

        click(detail.findViewById(R.id.btn_framelayout_delete));
        assertTrue(detail.isFinishing());
        // The file is removed asynchronously, so the test waits for it before counting rows.
        waitFor(() -> !new File(item.filePath).exists());
        assertEquals(1, HistoryDao.getInstance(app).queryAll().size());

        controller.restart().start().resume();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rcv_history);
        // Only the red picture remains: one header plus one picture.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Job 10: without id or path the detail closes. */
    @Test
    public void detailWithoutIdOrPathCloses() throws Exception {
        HistoryItem item = save(Color.RED, NOV15_0700);
        Intent noId = new Intent(app, HistoryDetailActivity.class).putExtra(HistoryDetailActivity.EXTRA_DATA, item.filePath);
        Intent noPath = new Intent(app, HistoryDetailActivity.class).putExtra(HistoryDetailActivity.EXTRA_ID, item.recordId);
        // Each intent lacks one of the two extras, and either absence makes the detail finish
        // during setup.
        assertTrue(Robolectric.buildActivity(HistoryDetailActivity.class, noId).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(HistoryDetailActivity.class, noPath).setup().get().isFinishing());
    }

    /** Adapter: headers by local day (midnight splits), none for a day whose only file is gone, gone rows deleted. */
    @Test
    public void adapterGroupsByLocalDayAndDropsMissingFiles() throws Exception {
        // Local midnight is at +17 h, so +16 h falls before it and +18 h and +40 h after it, on
        // the next day. +53 h is on the day after that, and its file is deleted.
        new File(save(Color.RED, NOV15_0700 + 53 * HOUR).filePath).delete();
        save(Color.RED, NOV15_0700 + 40 * HOUR);
        save(Color.RED, NOV15_0700 + 18 * HOUR);
        save(Color.RED, NOV15_0700 + 16 * HOUR);
        HistoryAdapter adapter = new HistoryAdapter(app);
        adapter.refresh();
        String types = "";
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types += adapter.getItemViewType(i);
        }
        // "01101" reads header, +40 h, +18 h, header, +16 h. The +53 h day gets no header because
        // its only file is missing.
        assertEquals("01101", types);
        assertEquals(3, HistoryDao.getInstance(app).queryAll().size());
    }

    /** isSameDay compares local calendar days (UTC+8 here). */
    @Test
    public void isSameDayComparesLocalDays() {
        assertTrue(DateUtils.isSameDay(NOV15_0700, NOV15_0700 + 2 * HOUR));
        int midnight = NOV15_0700 + 17 * HOUR;
        // midnight - 1 is the last second of the previous local day, and midnight + 24 h - 1 is
        // the last second of the same one.
        assertFalse(DateUtils.isSameDay(midnight - 1, midnight));
        assertTrue(DateUtils.isSameDay(midnight, midnight + 24 * HOUR - 1));
    }

    /** HistoryDao: insert gives ids, queryAll is newest first, deleteById removes only that id. */
    @Test
    public void historyDaoInsertQueryAndDeleteById() throws Exception {
        HistoryItem older = save(Color.RED, NOV15_0700);
        HistoryItem newest = save(Color.RED, NOV15_0700 + 2 * HOUR);
        // Saved out of time order, so the expected order must come from saveTime rather than from
        // insertion.
        HistoryItem middle = save(Color.RED, NOV15_0700 + HOUR);
        HistoryDao dao = HistoryDao.getInstance(app);
        List<HistoryItem> all = dao.queryAll();
        assertEquals(3, all.size());
        assertEquals(newest.filePath, all.get(0).filePath);
        assertEquals(middle.recordId, all.get(1).recordId);
        assertEquals(older.recordId, all.get(2).recordId);

        assertTrue(dao.deleteById(middle.recordId));
        // The second delete finds no row and reports false.
        assertFalse(dao.deleteById(middle.recordId));
        all = dao.queryAll();
        assertEquals(2, all.size());
        assertEquals(older.recordId, all.get(1).recordId);
    }

    /** DatabaseManager: the first open opens, the last close closes; after a failed open the DAO reports -1. */
    @Test
    public void databaseManagerCountsOpensAndCloses() {
        DatabaseManager manager = new DatabaseManager(new DatabaseHelper(app));
        SQLiteDatabase db = manager.openDatabase();
        // A second open returns the same database and only raises the count, so the first close
        // leaves it open and the second closes it.
        assertSame(db, manager.openDatabase());
        manager.closeDatabase();
        assertTrue(db.isOpen());
        manager.closeDatabase();
        assertFalse(db.isOpen());
        // Opening again after the last close yields a fresh open database.
        assertTrue(manager.openDatabase().isOpen());
        manager.closeDatabase();

        HistoryDao dao = HistoryDao.getInstance(app);
        // This helper's getWritableDatabase always throws SQLiteFullException. The DAO's insert,
        // which reaches it through the new manager, must report -1 instead of letting the
        // exception out.
        new DatabaseManager(new DatabaseHelper(app) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                throw new SQLiteFullException();
            }
        });
        assertEquals(-1, dao.insert(new HistoryItem()));
    }
}
