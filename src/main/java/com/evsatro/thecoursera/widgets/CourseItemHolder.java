/*
 * Caches the four child views of a course row, each found once by id when the holder is built. The
 * adapter's bind step can then set text and images without searching the layout again. The fields
 * are public because the adapter writes to them directly.
 */
package com.evsatro.thecoursera.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsatro.thecoursera.R;

public class CourseItemHolder extends RecyclerView.ViewHolder{
    public ImageView mCourseCoverIv = null;
    public TextView mCourseNameTv = null;
    public TextView mUniversityNameTv = null;
    public TextView mCourseWorkloadTv = null;

    public CourseItemHolder(View itemView) {
        super(itemView);
        mCourseCoverIv = (ImageView)itemView.findViewById(R.id.course_item_cover);
        mCourseNameTv = (TextView)itemView.findViewById(R.id.course_item_name);
        mUniversityNameTv = (TextView)itemView.findViewById(R.id.course_item_university);
        mCourseWorkloadTv = (TextView)itemView.findViewById(R.id.course_item_workload);
    }
}
