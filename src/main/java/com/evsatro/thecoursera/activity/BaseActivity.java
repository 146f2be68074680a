/*
 * Base activity that stores the process's App in onCreate, so subclasses reach the shared managers
 * and image loader through getApp.
 */
package com.evsatro.thecoursera.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.evsatro.thecoursera.App;

public class BaseActivity extends ActionBarActivity {
    private App mApp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (App)getApplication();
    }

    /**
     * Returns null until onCreate has run.
     */
    public App getApp(){
        return mApp;
    }
}
