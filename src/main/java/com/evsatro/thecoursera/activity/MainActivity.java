/*
 * Runs the main screen and keeps its favourites fragment in step with CourseManager. It registers
 * as the favourite listener once the layout is set and unregisters on destroy. Each add or remove
 * reloads the favourites list.
 */
package com.evsatro.thecoursera.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.evsatro.thecoursera.R;
import com.evsatro.thecoursera.fragment.FavoriteCourseListFragment;
import com.evsatro.thecoursera.manager.CourseManager;
import com.evsatro.thecoursera.modules.CourseItem;

/**
 * Shows the whole catalog and the favourites, and refreshes the favourites when one is added or
 * removed.
 */
public class MainActivity extends BaseActivity implements CourseManager.OnCourseItemFavoriteListener {
    private FavoriteCourseListFragment mFavoriteFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.main_toolbar));

        // This finds the fragment in the layout inflated above, so setContentView must come first.
        // onAdd and onRemove then use the fragment without a null check.
        mFavoriteFragment = (FavoriteCourseListFragment) getSupportFragmentManager().findFragmentById(R.id.main_favorites);
        getApp().courseManager.registerFavoriteListener(this);
    }

    @Override
    protected void onDestroy() {
        getApp().courseManager.unregisterFavoriteListener(this);
        super.onDestroy();
    }

    @Override
    public void onAdd(CourseItem item) {
        mFavoriteFragment.onRefresh();
    }

    @Override
    public void onRemove(int id) {
        mFavoriteFragment.onRefresh();
    }
}
