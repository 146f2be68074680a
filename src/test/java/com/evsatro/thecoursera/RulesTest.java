/*
 * Checks the rules and error paths beneath the app's jobs. These are cached lists shown while the
 * server is down, unknown ids, retrying a failed course page, favourites kept across CourseManager
 * instances and matched by whole id, the toast for an unplayable video, and a launcher that moves
 * on once. CatalogServer.stop and start switch the server off and on mid-test to force failures.
 */
package com.evsatro.thecoursera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evsatro.thecoursera.activity.CourseDetailActivity;
import com.evsatro.thecoursera.activity.HelloActivity;
import com.evsatro.thecoursera.activity.MainActivity;
import com.evsatro.thecoursera.manager.CourseManager;
import com.evsatro.thecoursera.modules.CourseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import catalog.CatalogServer;

/** The rules and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Screens {
    @Test
    public void cachedListsShowBeforeAnyAnswer() throws InterruptedException {
        CourseItem item = new CourseItem();
        item.setId(12);
        app.courseManager.addFavorite(item);
        MainActivity main = startApp();
        // With the server stopped, the second MainActivity can show only what the first one
        // cached. Equal rows show that the cache is used.
        CatalogServer.stop();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(rows(main, R.id.main_courses), rows(again, R.id.main_courses));
        assertEquals(rows(main, R.id.main_favorites), rows(again, R.id.main_favorites));
        assertEquals(1, rows(again, R.id.main_favorites).size());
    }

    @Test
    public void unknownIdsShowAsFailureOrNoName() throws InterruptedException {
        CourseDetailActivity page = coursePage(5);
        assertEquals("Drawing with Data", text(page, R.id.course_detail_name));
        // This test never calls startApp, so the launcher has not run, and the page shows an empty
        // university name.
        assertEquals("", text(page, R.id.course_detail_university));
        // Course 4 is expected to fail, which leaves the failure view visible.
        assertEquals(View.VISIBLE, coursePage(4).findViewById(R.id.course_detail_loading_failed).getVisibility());
        Boolean[] answer = new Boolean[1];
        // The lambda can capture only effectively final locals, so it writes into an array. Null
        // there means no answer has come yet.
        app.universityManager.getUniversityDetail(4, (success, university) -> answer[0] = success);
        waitFor(() -> answer[0] != null);
        assertFalse(answer[0]);
    }

    @Test
    public void failedCoursePageLoadsWhenItsTextIsTapped() throws InterruptedException, IOException {
        startApp();
        CatalogServer.stop();
        CourseDetailActivity page = coursePage(3);
        View failed = page.findViewById(R.id.course_detail_loading_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals("", text(page, R.id.course_detail_name));
        CatalogServer.start();
        // Tapping the failure text retries: the text hides at once, and the name fills in once the
        // restarted server answers.
        failed.performClick();
        assertEquals(View.GONE, failed.getVisibility());
        waitFor(() -> !text(page, R.id.course_detail_name).isEmpty());
        assertEquals("Reading Modern Poetry", text(page, R.id.course_detail_name));
    }

    @Test
    public void favouriteSurvivesANewCourseManager() {
        CourseItem item = new CourseItem();
        item.setId(7);
        app.courseManager.addFavorite(item);
        // Separate CourseManager instances see the change, so favourites are not held by a single
        // instance.
        assertTrue(new CourseManager(app).isFavorite(7));
        new CourseManager(app).removeFavorite(7);
        assertFalse(new CourseManager(app).isFavorite(7));
    }

    @Test
    public void videoThatNothingOpensShowsAToast() throws InterruptedException {
        startApp();
        // With checkActivities on, Robolectric fails any start that no activity resolves. The
        // video click then takes the not-found path, which shows the toast.
        shadowOf(app).checkActivities(true);
        coursePage(1).findViewById(R.id.course_detail_video).performClick();
        assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashWithCachedUniversitiesTurnsOnce() throws InterruptedException {
        startApp();
        Robolectric.buildActivity(HelloActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Two more idle seconds let any later start by the launcher reach the queue before the
        // check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        open(MainActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void favouriteIdsMatchWhole() {
        for (int id : new int[] {12, 3}) {
            CourseItem item = new CourseItem();
            item.setId(id);
            app.courseManager.addFavorite(item);
        }
        // Only ids 12 and 3 are stored. Ids 1 and 2 must not match even though they are digits of
        // 12, and removing 2 or 12 must leave 3.
        assertFalse(app.courseManager.isFavorite(1));
        assertFalse(app.courseManager.isFavorite(2));
        app.courseManager.removeFavorite(2);
        assertTrue(app.courseManager.isFavorite(12));
        assertTrue(app.courseManager.isFavorite(3));
        app.courseManager.removeFavorite(12);
        assertFalse(app.courseManager.isFavorite(12));
        assertTrue(app.courseManager.isFavorite(3));
    }
}
