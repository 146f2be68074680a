/*
 * Screen for one university, chosen by the id in the launching intent. onCreate binds the toolbar
 * and views and finds the embedded course list fragment. It then asks the university manager for
 * the detail, with this activity as the listener. On success, onGet shows the logo, name and
 * description. It hands the university's course ids to the fragment and tells it to refresh. On
 * failure, the screen stays as laid out.
 */
package com.evsatro.thecoursera.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsatro.thecoursera.R;
import com.evsatro.thecoursera.fragment.UniversityCourseListFragment;
import com.evsatro.thecoursera.manager.UniversityManager;
import com.evsatro.thecoursera.modules.UniversityItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class UniversityActivity extends BaseActivity implements UniversityManager.OnUniversityListener{
    private Toolbar mBar = null;

    private TextView mNameTv;
    private ImageView mLogoIv;
    private TextView mInfoTv;
    /**
     * Defaults to 0 when the intent carries no id; that value is still passed to the manager.
     */
    private int mId = 0;
    private UniversityCourseListFragment mCourseListFragment = null;
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).
            showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher).
            showImageOnLoading(R.mipmap.ic_launcher).build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university);

        mBar = (Toolbar) findViewById(R.id.university_toolbar);
        setSupportActionBar(mBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mLogoIv = (ImageView) findViewById(R.id.university_logo);
        mNameTv = (TextView) findViewById(R.id.university_name);
        mInfoTv = (TextView) findViewById(R.id.university_info);

        // Looked up only after setContentView, since the fragment is found by its id in this
        // layout. onGet uses it without a null check.
        mCourseListFragment = (UniversityCourseListFragment)getSupportFragmentManager().findFragmentById(R.id.university_courses);

        mId = getIntent().getIntExtra("com.evsatro.thecoursera.UniversityItem.id",0);
        getData(mId);
    }

    private void getData(int id){
        getApp().universityManager.getUniversityDetail(id,this);
    }
    @Override
    public void onGet(boolean success, UniversityItem data) {
        if(success){
            getApp().getImageLoader().displayImage(data.getSquareLogo(), mLogoIv, mOption);
            mNameTv.setText(data.getName());
            mInfoTv.setText(data.getDescription());
            // The ids must be set before onRefresh, so the fragment reloads the list for this
            // university.
            mCourseListFragment.setIds(data.getLinks().getCourses());
            mCourseListFragment.onRefresh();
        }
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
        // Every item, including home after finish, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
