/*
 * Shows a shimmering text screen for three seconds, then replaces itself with CleanActivity using
 * a fade, while the back key does nothing.
 */
package proapp.coolermaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class ScannerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        Shimmer shimmer = new Shimmer();
        ShimmerTextView shimmerViewBase = (ShimmerTextView) findViewById(R.id.shimmer_tv);
        shimmer.start(shimmerViewBase);
        // After 3000 ms the runnable opens CleanActivity and finishes this one, so going back from
        // the clean screen does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent myIntent = new Intent(ScannerActivity.this,
                        CleanActivity.class);
                ScannerActivity.this.startActivity(myIntent);
                ScannerActivity.this.finish();
                // Called after startActivity and finish so the fade replaces the default
                // transition for this switch.
                ScannerActivity.this.overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 3000);
    }

    /**
     * The empty body means the back key cannot leave before the delayed switch runs.
     */
    @Override
    public void onBackPressed() {

    }
}
