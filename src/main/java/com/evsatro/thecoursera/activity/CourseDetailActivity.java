/*
 * Shows one course's details, fetched by the course id passed in the launching intent. onCreate
 * binds the views and routes every button to one click handler. It then calls refresh, which shows
 * the progress bar and asks the course manager for the detail, with this activity as the callback.
 * onGet fills the views on success, or reveals the failure text, which also acts as a retry
 * button. The loaded course is kept in mCourseItem, and the favourite, university and video
 * buttons act only once it is set.
 */
package com.evsatro.thecoursera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsatro.thecoursera.R;
import com.evsatro.thecoursera.manager.CourseManager;
import com.evsatro.thecoursera.modules.CourseItem;
import com.evsatro.thecoursera.modules.UniversityItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class CourseDetailActivity extends BaseActivity implements CourseManager.OnCourseListener<CourseItem>,View.OnClickListener{
    private final static String TAG = CourseDetailActivity.class.getSimpleName();

    private Toolbar mDetailToolbar = null;
    private ImageView mCourseCoverIv = null;
    private TextView mCourseNameTv = null;
    private TextView mCourseInfoTv = null;
    private TextView mUniversityTv = null;
    private RelativeLayout mUniversityBtn = null;
    private TextView mLanguageTv = null;
    private TextView mWorkloadTv = null;
    private ProgressBar mLoadingBar = null;
    private TextView mFailedTv = null;
    private RelativeLayout mLoveBtn = null;
    private RelativeLayout mViewBtn = null;
    /**
     * Caches covers in memory and on disk, and shows the launcher icon while loading, on failure
     * and when the URL is empty.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).
            showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher).
            showImageOnLoading(R.mipmap.ic_launcher).build();

    /**
     * Defaults to 0 when the intent carries no id; that value is still sent to the manager.
     */
    private int mId = 0;
    /**
     * Set only when a load succeeds, so a failed retry keeps the previously loaded course.
     */
    private CourseItem mCourseItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);

        mDetailToolbar= (Toolbar) findViewById(R.id.course_detail_toolbar);
        setSupportActionBar(mDetailToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCourseCoverIv = (ImageView) findViewById(R.id.course_detail_cover);
        mCourseNameTv = (TextView) findViewById(R.id.course_detail_name);
        mCourseInfoTv = (TextView) findViewById(R.id.course_detail_info);
        mUniversityTv = (TextView) findViewById(R.id.course_detail_university);
        mUniversityBtn = (RelativeLayout) findViewById(R.id.course_detail_university_more);
        mLanguageTv = (TextView) findViewById(R.id.course_detail_language);
        mWorkloadTv = (TextView) findViewById(R.id.course_detail_workload);
        mFailedTv = (TextView) findViewById(R.id.course_detail_loading_failed);
        mLoadingBar = (ProgressBar) findViewById(R.id.course_detail_loading_bar);
        mLoveBtn = (RelativeLayout) findViewById(R.id.course_detail_love);
        mViewBtn = (RelativeLayout) findViewById(R.id.course_detail_video);

        mLoveBtn.setOnClickListener(this);
        mViewBtn.setOnClickListener(this);
        mFailedTv.setOnClickListener(this);
        mUniversityBtn.setOnClickListener(this);

        mId = getIntent().getIntExtra("com.evsatro.thecoursera.CourseItem.id", 0);
        refresh();

    }

    private void refresh(){
        // Hides the failure text before each request, so a retry starts from the loading state.
        // onGet hides the bar again on both outcomes.
        mFailedTv.setVisibility(View.GONE);
        mLoadingBar.setVisibility(View.VISIBLE);
        getApp().courseManager.getCourseDetail(mId,this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Local results are ignored; only onGet updates the screen.
     */
    @Override
    public void onGetLocally(boolean success, CourseItem data) {

    }

    @Override
    public void onGet(boolean success, CourseItem data) {
        if(success){
            mCourseItem = data;
            getApp().getImageLoader().displayImage(data.getSmallIcon(), mCourseCoverIv, mOptions);
            mCourseNameTv.setText(data.getName());
            // Uses only the first linked university; with none, or one that is not known, no name
            // is shown.
            List<Integer> universities = data.getLinks().getUniversities();
            UniversityItem university = universities.isEmpty() ? null : getApp().universityManager.getUniversityItemById(universities.get(0));
            mUniversityTv.setText(university == null ? "" : university.getName());
            mLanguageTv.setText(data.getLanguage());
            mWorkloadTv.setText(data.getEstimatedClassWorkload());
            // The course description is HTML, so it is rendered to styled text rather than shown
            // raw.
            mCourseInfoTv.setText(Html.fromHtml(data.getAboutTheCourse()));
            // The initial favourite state comes from the manager's stored list, so the toggle in
            // onClick starts from what is actually saved.
            mLoveBtn.setSelected(getApp().courseManager.isFavorite(data.getId()));
        }else{
            mFailedTv.setVisibility(View.VISIBLE);
        }
        mLoadingBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.course_detail_loading_failed:
                // refresh hides this text again and restarts the same request with the same id.
                refresh();
                Toast.makeText(this, "course_detail_loading_failed", Toast.LENGTH_SHORT).show();
                break;
            case R.id.course_detail_university_more:
                // Taps before the first successful load, or for a course with no university, are
                // ignored.
                if(mCourseItem != null && !mCourseItem.getLinks().getUniversities().isEmpty()) {
                    Intent intent = new Intent(this, UniversityActivity.class);
                    intent.putExtra("com.evsatro.thecoursera.UniversityItem.id", mCourseItem.getLinks().getUniversities().get(0));
                    startActivity(intent);
                }
                break;
            case R.id.course_detail_love:
                if(mCourseItem != null) {
                    // The button's selected state decides between adding and removing. It is
                    // flipped only after the manager call, so it tracks the stored list. For
                    // example, selected leads to removeFavorite, which leads to unselected.
                    if (mLoveBtn.isSelected()) {
                        getApp().courseManager.removeFavorite(mCourseItem.getId());
                    } else {
                        getApp().courseManager.addFavorite(mCourseItem);

                    }
                    mLoveBtn.setSelected(!mLoveBtn.isSelected());
                }
                break;
            case R.id.course_detail_video:
                if(mCourseItem != null){
                    // startActivity throws when no installed app can open the link. The broad
                    // catch turns that, or any other failure here, into a toast instead of a
                    // crash.
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mCourseItem.getVideo()));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
