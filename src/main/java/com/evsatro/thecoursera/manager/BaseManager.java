package com.evsatro.thecoursera.manager;

import com.evsatro.thecoursera.App;

/**
 * Base for managers that need the App, which they use for SharedPreferences and other app-level
 * access.
 */
public class BaseManager {
    /**
     * Address of the catalog API that every request URL starts with, read once from the
     * thecoursera.api system property.
     */
    public static final String API = System.getProperty("thecoursera.api", "https://api.coursera.org");

    private App mApp = null;

    public BaseManager(App app) {
        mApp = app;
    }

    public App getApp() {
        return mApp;
    }
}
