/*
 * Fills a RecyclerView with course rows. Each row shows the course name, the name of its first
 * linked university (looked up through the application's university manager), the workload text
 * and a small icon loaded by the app's image loader. onCreateViewHolder inflates a row and
 * onBindViewHolder fills it and sets a click that opens the detail screen with the course id. The
 * adapter keeps the caller's list by reference, so the caller must notify the adapter after
 * changing that list.
 */
package com.evsatro.thecoursera.widgets;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatro.thecoursera.App;
import com.evsatro.thecoursera.R;
import com.evsatro.thecoursera.activity.CourseDetailActivity;
import com.evsatro.thecoursera.modules.CourseItem;
import com.evsatro.thecoursera.modules.UniversityItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseItemHolder>{

    private List<CourseItem> mCourseList = null;
    private DisplayImageOptions mOptions;

    private App mApp = null;

    public CourseAdapter(App app, List<CourseItem> courses) {
        mApp = app;
        mCourseList = courses;
        // Every row shares this one set of options: images are cached in memory and on disk, and
        // the launcher icon is shown while loading, on failure and when the icon URL is empty.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();
    }

    @Override
    public CourseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row's layout params from the XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_course_item, null, false);
        return new CourseItemHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseItemHolder courseItemHolder, int position) {
        // RecyclerView only passes positions below getItemCount, so this get stays in range.
        final CourseItem item = mCourseList.get(position);
        courseItemHolder.mCourseNameTv.setText(item.getName());
        // Uses only the first linked university.
        List<Integer> universities = item.getLinks().getUniversities();
        // An empty id list gives null without calling the manager; the branch below treats that
        // and a failed lookup the same way.
        UniversityItem universityItem = universities.isEmpty() ? null : mApp.universityManager.getUniversityItemById(universities.get(0));
        // With no known university the name is cleared, so a recycled view keeps no earlier one.
        if(universityItem != null) {
            courseItemHolder.mUniversityNameTv.setText(universityItem.getName());
        } else {
            courseItemHolder.mUniversityNameTv.setText("");
        }
        courseItemHolder.mCourseWorkloadTv.setText(item.getEstimatedClassWorkload());
        // Runs on every bind, so a recycled row's image view is pointed at this course's icon.
        mApp.getImageLoader().displayImage(item.getSmallIcon(), courseItemHolder.mCourseCoverIv, mOptions);
        // A new listener on each bind captures this row's item and replaces the one left by the
        // view's earlier binding.
        courseItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mApp, CourseDetailActivity.class);
                // started from the application context, so a new task is required
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the course id travels in the Intent.
                it.putExtra(CourseItem.KEY_ID, item.getId());
                mApp.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCourseList.size();
    }
}
