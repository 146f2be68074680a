package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's ActionBarActivity (appcompat-v7), which no registry here
 * serves: the framework Activity's own fragment manager and action bar under the support names.
 */
public class ActionBarActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    /**
     * Unlike appcompat, this takes the framework Toolbar.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
