package com.evsatro.thecoursera.manager;

import com.evsatro.thecoursera.App;

/**
 * Base for managers that need the App, which they use for SharedPreferences and other app-level
 * access.
 */
public class BaseManager {
    private App mApp = null;

    public BaseManager(App app) {
        mApp = app;
    }

    public App getApp() {
        return mApp;
    }
}
