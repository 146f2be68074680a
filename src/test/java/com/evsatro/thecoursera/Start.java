package com.evsatro.thecoursera;

import com.evsatro.thecoursera.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here (`mvn test -Dtest=Start`): the catalog stand-in, then the launcher under
 * Robolectric with the real App, on to the main screen, whose two lists it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends Screens {
    @Test
    public void start() throws InterruptedException {
        // startApp waits until both lists are loaded and cached, so the printed rows are complete
        // rather than empty.
        MainActivity main = startApp();
        System.out.println("== " + main.getString(R.string.all_courses));
        rows(main, R.id.main_courses).forEach(System.out::println);
        System.out.println("== " + main.getString(R.string.favorite_courses));
        rows(main, R.id.main_favorites).forEach(System.out::println);
    }
}
