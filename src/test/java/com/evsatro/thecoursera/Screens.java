package com.evsatro.thecoursera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evsatro.thecoursera.activity.CourseDetailActivity;
import com.evsatro.thecoursera.activity.HelloActivity;
import com.evsatro.thecoursera.activity.MainActivity;
import com.evsatro.thecoursera.modules.CourseItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import catalog.CatalogServer;

/**
 * Drives the app's screens under Robolectric against the catalog stand-in, for the tests and the
 * start.
 */
public abstract class Screens {
    protected App app;

    @Before
    public void startCatalog() throws IOException {
        // start returns at once when the server is already up, and brings it back for a test that
        // stopped it.
        CatalogServer.start();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void destroyImageLoader() {
        // The loader is a process-wide singleton and would keep this test's App.
        ImageLoader.getInstance().destroy();
    }

    /**
     * Idles the main looper, where the answers arrive from a background thread, until the
     * condition holds, for ten seconds at most.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any idling, so a condition that already holds costs
        // nothing; 1000 rounds with 10 ms sleeps give the ten seconds.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Opens the activity that the app started last, as the system would. */
    protected <T extends Activity> T open(Class<T> type) {
        // Takes the intent off the queue, unlike the peek in waitFor, so a second open with
        // nothing new started fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher and follows it to the main screen with both lists loaded and cached. */
    protected MainActivity startApp() throws InterruptedException {
        Robolectric.buildActivity(HelloActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = open(MainActivity.class);
        // These names must match the ones CourseManager stores under, or this wait times out.
        SharedPreferences cache = app.getSharedPreferences("course_cache.shr", Context.MODE_PRIVATE);
        waitFor(() -> cache.contains("com.evsatro.thecoursera.CourseManager.all")
                && cache.contains("com.evsatro.thecoursera.CourseManager.favorite"));
        return main;
    }

    /** Opens a course page and waits until it has loaded or failed. */
    protected CourseDetailActivity coursePage(int id) throws InterruptedException {
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(app, CourseDetailActivity.class).putExtra(CourseItem.KEY_ID, id)).setup().get();
        // The page must hide its loading bar on failure as well as on success, or this times out.
        waitFor(() -> page.findViewById(R.id.course_detail_loading_bar).getVisibility() != View.VISIBLE);
        return page;
    }

    /** What each row of a course list shows: name, university and workload. */
    protected static List<String> rows(Activity activity, int listId) {
        // getFragmentManager and the ListView cast work because the stubs map the support fragment
        // manager and RecyclerView onto them.
        ListView list = (ListView) activity.getFragmentManager().findFragmentById(listId).getView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds a fresh row each time, so the rows can be read without
            // laying out the list.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.course_item_name) + " / " + text(row, R.id.course_item_university)
                    + " / " + text(row, R.id.course_item_workload));
        }
        return rows;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
