/*
 * Writes the count kept on the AppApplication instance into the processed string once, at
 * creation; back finishes the screen with a fade.
 */
package proapp.coolermaster;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows how many apps the last cool down stopped.
 */
public class ProcessedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processed);

        TextView tvRelease = (TextView) findViewById(R.id.tvRelease);
        // In CoolDownFlowTest, one app stopped out of two listed gives "1 apps stopped".
        tvRelease.setText(getString(R.string.processed, AppApplication.getInstance().totalRelease));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
