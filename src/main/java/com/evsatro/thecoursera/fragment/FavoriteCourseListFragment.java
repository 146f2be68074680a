package com.evsatro.thecoursera.fragment;

import com.evsatro.thecoursera.manager.CourseManager;
import com.evsatro.thecoursera.modules.CourseElements;

public class FavoriteCourseListFragment extends CourseListFragment {

    @Override
    public void onRefresh() {
        // Both the cached and the network result go to onDataLoadFinished, so it can run twice per
        // refresh, first with stored data and then with fresh data.
        getApp().courseManager.getFavoriteCourses(new CourseManager.OnCourseListener<CourseElements>() {
            @Override
            public void onGetLocally(boolean success, CourseElements data) {
                onDataLoadFinished(success, data);
            }

            @Override
            public void onGet(boolean success, CourseElements data) {
                onDataLoadFinished(success, data);
            }
        });
    }
}
