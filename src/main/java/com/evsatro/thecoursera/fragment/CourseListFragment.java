/*
 * Shows a list of courses in a RecyclerView built in code, filled through a CourseManager
 * listener. Once the view exists, onRefresh asks the app's CourseManager for the catalog. The
 * cached answer and the fresh answer both pass through onDataLoadFinished, which refills the
 * single list held by the adapter and tells the adapter to redraw. Subclasses change only what
 * onRefresh asks for.
 */
package com.evsatro.thecoursera.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatro.thecoursera.App;
import com.evsatro.thecoursera.manager.CourseManager;
import com.evsatro.thecoursera.modules.CourseElements;
import com.evsatro.thecoursera.modules.CourseItem;
import com.evsatro.thecoursera.widgets.CourseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a course list; by itself it loads the whole catalog, and subclasses load other lists by
 * overriding onRefresh.
 */
public class CourseListFragment extends Fragment {
    private List<CourseItem> mCourseList = new ArrayList<>();
    private CourseAdapter mAdapter = null;

    /**
     * Hands the cached list, then the fresh one, to onDataLoadFinished.
     */
    protected final CourseManager.OnCourseListener<CourseElements> mListener = new CourseManager.OnCourseListener<CourseElements>() {
        @Override
        public void onGetLocally(boolean success, CourseElements data) {
            onDataLoadFinished(success, data);
        }

        @Override
        public void onGet(boolean success, CourseElements data) {
            onDataLoadFinished(success, data);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        // mCourseList goes to the adapter here and afterwards is only cleared and refilled, never
        // reassigned.
        mAdapter = new CourseAdapter(getApp(), mCourseList);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs only after onCreateView has set mAdapter, because onDataLoadFinished notifies
        // it.
        onRefresh();
    }

    public App getApp() {
        return (App) getActivity().getApplication();
    }

    public void onRefresh() {
        getApp().courseManager.getCourseList(mListener);
    }

    /**
     * A failed load keeps the list that is shown.
     */
    protected void onDataLoadFinished(boolean success, CourseElements data) {
        // The old rows are cleared first, so a fresh answer that arrives after the cached one
        // replaces the rows instead of appending to them.
        if (success) {
            mCourseList.clear();
            mCourseList.addAll(data.getElementsList());
            mAdapter.notifyDataSetChanged();
        }
    }
}
