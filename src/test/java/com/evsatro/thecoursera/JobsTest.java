/*
 * Checks each user-facing job of the app under Robolectric against the local CatalogServer, using
 * the helpers of Screens. startApp runs the launcher and opens MainActivity with both lists
 * cached. coursePage opens a course page and waits for its load, and open builds whichever
 * activity the app started last. Answers arrive on a background thread, so checks on loaded views
 * come after a waitFor.
 */
package com.evsatro.thecoursera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evsatro.thecoursera.activity.CourseDetailActivity;
import com.evsatro.thecoursera.activity.HelloActivity;
import com.evsatro.thecoursera.activity.MainActivity;
import com.evsatro.thecoursera.activity.UniversityActivity;
import com.evsatro.thecoursera.modules.CourseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

/** One test for each of the app's jobs, through its screens against the catalog stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends Screens {
    @Test
    public void startPreparesUniversitiesAndMovesOnToMain() throws InterruptedException {
        HelloActivity hello = Robolectric.buildActivity(HelloActivity.class).setup().get();
        // This waits until the launcher has started its next activity. The asserts below require
        // that the universities were ready by then and that the launcher is finishing.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(app.universityManager.isPrepared());
        assertEquals("Harbor College", app.universityManager.getUniversityItemById(3).getName());
        assertTrue(hello.isFinishing());
        open(MainActivity.class);
        // getNextStartedActivity removes the intent it returns, and open already took one. Null
        // here means the launcher started exactly one activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainScreenListsTheCatalogWithUniversitiesAndWorkload() throws InterruptedException {
        MainActivity main = startApp();
        // The expected order is the order the list shows. Each row is name / university /
        // workload, as rows builds it.
        assertEquals(Arrays.asList(
                "Algorithms, Part One / Northfield University / 6-8 hours/week",
                "Learning from Data / Lakeside Institute / 5-7 hours/week",
                "Reading Modern Poetry / Harbor College / 3-4 hours/week",
                "Drawing with Data / Lakeside Institute / 4-6 hours/week",
                "The Living Ocean / Harbor College / 2-3 hours/week",
                "Secret Codes / Northfield University / 7-9 hours/week"), rows(main, R.id.main_courses));
    }

    @Test
    public void favouritesListFollowsTheLoveButton() throws InterruptedException {
        MainActivity main = startApp();
        // The favourites list starts empty and changes only through the love button on a separate
        // course page. The main screen therefore has to learn of the change through the favourite
        // listener.
        assertTrue(rows(main, R.id.main_favorites).isEmpty());
        CourseDetailActivity page = coursePage(12);
        page.findViewById(R.id.course_detail_love).performClick();
        // The favourites fragment reloads only after the listener fires and its load answers, so
        // the test has to wait here.
        waitFor(() -> rows(main, R.id.main_favorites).size() == 1);
        assertEquals("Secret Codes / Northfield University / 7-9 hours/week", rows(main, R.id.main_favorites).get(0));
        page.findViewById(R.id.course_detail_love).performClick();
        waitFor(() -> rows(main, R.id.main_favorites).isEmpty());
    }

    @Test
    public void tappedRowOpensThatCoursePage() throws InterruptedException {
        MainActivity main = startApp();
        ListView list = (ListView) main.getFragmentManager().findFragmentById(R.id.main_courses).getView();
        // Position 5 is the sixth row, Secret Codes, and its page is then checked field by field.
        list.getAdapter().getView(5, null, list).performClick();
        CourseDetailActivity page = open(CourseDetailActivity.class);
        waitFor(() -> page.findViewById(R.id.course_detail_loading_bar).getVisibility() != View.VISIBLE);
        assertEquals("Secret Codes", text(page, R.id.course_detail_name));
        assertEquals("Northfield University", text(page, R.id.course_detail_university));
        assertEquals("de", text(page, R.id.course_detail_language));
        assertEquals("7-9 hours/week", text(page, R.id.course_detail_workload));
        assertEquals("Ciphers from Caesar to today.", text(page, R.id.course_detail_info).trim());
    }

    @Test
    public void loveButtonMarksAndUnmarksAFavourite() throws InterruptedException {
        startApp();
        // Course 2 starts unmarked, so the first click adds it and the second removes it. The love
        // button's selected state and isFavorite must agree after each click.
        CourseDetailActivity page = coursePage(2);
        View love = page.findViewById(R.id.course_detail_love);
        assertFalse(love.isSelected());
        love.performClick();
        assertTrue(love.isSelected());
        assertTrue(app.courseManager.isFavorite(2));
        love.performClick();
        assertFalse(love.isSelected());
        assertFalse(app.courseManager.isFavorite(2));
    }

    @Test
    public void videoButtonViewsTheCourseVideo() throws InterruptedException {
        startApp();
        coursePage(1).findViewById(R.id.course_detail_video).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The page hands the video URL to whatever app takes ACTION_VIEW instead of playing it
        // itself.
        assertEquals("https://www.youtube.com/watch?v=algo1intro", video.getDataString());
    }

    @Test
    public void universityButtonOpensTheUniversityWithItsCourses() throws InterruptedException {
        startApp();
        coursePage(5).findViewById(R.id.course_detail_university_more).performClick();
        UniversityActivity university = open(UniversityActivity.class);
        // Course 5 belongs to Lakeside Institute, which is linked to two courses. Waiting for both
        // rows ensures the university's course list has loaded.
        waitFor(() -> rows(university, R.id.university_courses).size() == 2);
        assertEquals("Lakeside Institute", text(university, R.id.university_name));
        assertEquals("An institute of technology on the lake shore.", text(university, R.id.university_info));
        assertEquals(Arrays.asList(
                "Learning from Data / Lakeside Institute / 5-7 hours/week",
                "Drawing with Data / Lakeside Institute / 4-6 hours/week"), rows(university, R.id.university_courses));
    }

    @Test
    public void upClosesCourseAndUniversityPages() throws InterruptedException {
        startApp();
        CourseDetailActivity page = coursePage(1);
        page.findViewById(R.id.course_detail_university_more).performClick();
        UniversityActivity university = open(UniversityActivity.class);
        // Waiting for the name lets the university load finish before both screens are closed.
        waitFor(() -> !text(university, R.id.university_name).isEmpty());
        // android.R.id.home is the item id of the Up button, and each screen must finish on it.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
        university.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(university.isFinishing());
    }
}
