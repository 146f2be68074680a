/*
 * Sets up the shared image loader and creates one course manager and one university manager when
 * the process starts. Activities reach all three through this Application object.
 */
package com.evsatro.thecoursera;

import android.app.Application;

import com.evsatro.thecoursera.manager.CourseManager;
import com.evsatro.thecoursera.manager.UniversityManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application{
    private ImageLoader mLoader = ImageLoader.getInstance();
    public CourseManager courseManager = null;
    public UniversityManager universityManager = null;
    @Override
    public void onCreate() {
        super.onCreate();
        // The loader is a process-wide singleton, so it is configured only if no earlier call has
        // already initialised it.
        if(!mLoader.isInited()){
            mLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        courseManager = new CourseManager(this);
        universityManager = new UniversityManager(this);
    }

    public ImageLoader getImageLoader(){
        return mLoader;
    }
}
