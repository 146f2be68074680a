/*
 * Splash screen that fades in a greeting and moves to MainActivity once the university data is
 * ready. When the one-second fade starts, it asks the university manager to prepare. If the data
 * was already prepared, it also schedules a switch one second later. isTurned stops turn from
 * running twice when both paths fire. If preparation fails and nothing was prepared before, the
 * screen stays.
 */
package com.evsatro.thecoursera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evsatro.thecoursera.R;
import com.evsatro.thecoursera.manager.UniversityManager;

public class HelloActivity extends BaseActivity {
    private TextView mHelloTv = null;
    private boolean isTurned = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello);
        mHelloTv = (TextView) findViewById(R.id.hello_words);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Animation fadeInAnim = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
        fadeInAnim.setDuration(1000);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // When data is already prepared, the switch waits one second so the fade can play,
                // unless the reply below has switched already.
                if(getApp().universityManager.isPrepared()){
                    mHelloTv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isTurned){
                                turn();
                            }
                        }
                    },1000);
                }
                // Preparation is requested even when the data is already prepared. The callback
                // may then race the delayed runnable, and whichever runs first does the switch.
                getApp().universityManager.asyncPrepare(new UniversityManager.OnPreparedListener() {
                    @Override
                    public void onPrepared(boolean success) {
                        if(success && !isTurned){
                            turn();
                        }
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mHelloTv.startAnimation(fadeInAnim);

    }

    private void turn(){
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
        // Placed right after startActivity and finish, so the default transition is replaced by a
        // crossfade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Checked by both the delayed runnable and the prepare callback, so MainActivity is
        // started only once.
        isTurned = true;
    }
}
