/*
 * Plays a grow animation on a check image, then after 2000 ms closes with a fade. If
 * AppApplication.totalRelease is non-zero it opens ProcessedActivity first. Back presses do
 * nothing here, so back cannot end the screen before that delayed step runs.
 */
package proapp.coolermaster;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class DoneActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);

        ImageView ivDone = (ImageView) findViewById(R.id.ivDone);

        Animation grow_from_middle = AnimationUtils.loadAnimation(this,
                R.anim.grow_from_middle);

        ivDone.setAnimation(grow_from_middle);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // CleanActivity sets totalRelease to the number of checked apps, and to 0 when
                // nothing was found or the scan was skipped.
                if(AppApplication.getInstance().totalRelease != 0) {
                    Intent i = new Intent(DoneActivity.this, ProcessedActivity.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }else {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }


            }
        }, 2000);

    }

    @Override
    public void onBackPressed() {
        // back is ignored on this screen
    }

}
