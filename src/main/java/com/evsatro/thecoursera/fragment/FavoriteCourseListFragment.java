/*
 * Refresh loads the favorite courses through the course manager.
 */
package com.evsatro.thecoursera.fragment;

public class FavoriteCourseListFragment extends CourseListFragment {

    @Override
    public void onRefresh() {
        getApp().courseManager.getFavoriteCourses(mListener);
    }
}
