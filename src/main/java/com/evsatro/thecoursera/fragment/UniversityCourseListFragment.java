/*
 * Lists the courses whose ids were given through setIds. A refresh requests those courses by id
 * and hands the network result to onDataLoadFinished.
 */
package com.evsatro.thecoursera.fragment;

import com.evsatro.thecoursera.manager.CourseManager;
import com.evsatro.thecoursera.modules.CourseElements;

import java.util.List;

public class UniversityCourseListFragment extends CourseListFragment {
    private List<Integer> mIdList = null;

    public void setIds(List<Integer> idList) {
        mIdList = idList;
    }

    @Override
    public void onRefresh() {
        // With no ids set, or an empty list, a refresh sends no request and nothing is loaded.
        if (mIdList == null || mIdList.isEmpty()) {
            // do nothing
        } else {
            getApp().courseManager.getCourseList(mIdList, new CourseManager.OnCourseListener<CourseElements>() {
                @Override
                public void onGetLocally(boolean success, CourseElements data) {

                }

                @Override
                public void onGet(boolean success, CourseElements data) {
                    onDataLoadFinished(success, data);
                }
            });
        }
    }
}
