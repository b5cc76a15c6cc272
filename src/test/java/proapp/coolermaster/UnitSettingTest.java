/*
 * Switches the ˚F setting on and back off through MoreActivity: each switch opens More from the
 * home screen, clicks the checkbox, backs out and brings home back. After each switch it checks
 * both unit labels and that the reading falls in the range for that unit.
 */
package proapp.coolermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnitSettingTest {

    @Test
    public void moreSwitchesTheHomeScreenToFahrenheitAndBack() throws Exception {
        Host.startServiceReader();
        Host.postBatteryTemperature(356);
        ActivityController<? extends Activity> home = Host.launchHome();

        // 35.0 ˚C × 9/5 + 32 gives 95.0 ˚F and 36.9 ˚C gives 98.42, hence the range 95 to 98.4
        // below.
        setFahrenheit(home, true);
        // Two seconds after home resumes let it show the reading again.
        Host.run(2);
        // 35.0 to 36.9 ˚C, kept at one decimal.
        assertShows(home.get(), "˚F", 95f, 98.4f);

        setFahrenheit(home, false);
        Host.run(2);
        assertShows(home.get(), "˚C", 35f, 36.9f);
    }

    private static void setFahrenheit(ActivityController<? extends Activity> home, boolean on) {
        home.get().findViewById(R.id.btnMore).performClick();
        // Home is paused and stopped by hand as More covers it; restart, start and resume later
        // play out its return.
        home.pause().stop();
        MoreActivity more = Host.open(home.get(), MoreActivity.class);
        CheckBox cbF = (CheckBox) more.findViewById(R.id.cbF);
        // The box must show the opposite of the target, so that one click reaches the target.
        assertEquals(!on, cbF.isChecked());
        cbF.performClick();
        // This calls the overridden back handler, which finishes More.
        more.onBackPressed();
        assertTrue(more.isFinishing());
        home.restart().start().resume();
    }

    private static void assertShows(Activity home, String unit, float min, float max) {
        assertEquals(unit, ((TextView) home.findViewById(R.id.tvTempSign)).getText().toString());
        assertEquals(unit, ((TextView) home.findViewById(R.id.tvUnit)).getText().toString());
        float temp = Float.parseFloat(((TextView) home.findViewById(R.id.tvTemp)).getText().toString());
        assertTrue("tvTemp " + temp, temp >= min && temp <= max);
    }
}
