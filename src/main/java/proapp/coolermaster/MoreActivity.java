/*
 * Binds one checkbox, cbF, to the boolean setting "isF" through Utility, unchecked when nothing is
 * saved, and writes each change back at once; back finishes the screen with a fade.
 */
package proapp.coolermaster;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;

import proapp.coolermaster.utils.Utility;

/**
 * Settings: whether temperatures show in ˚F, stored as "isF".
 */
public class MoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        CompoundButton cbF = (CompoundButton) findViewById(R.id.cbF);
        // The saved value is set before the listener is attached, so loading it does not write it
        // again.
        cbF.setChecked(Utility.getBoolean(this, "isF", false));
        cbF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Utility.setBoolean(MoreActivity.this, "isF", isChecked);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // This is called after finish so that closing uses a fade instead of the default exit
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
