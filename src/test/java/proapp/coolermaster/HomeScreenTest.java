/*
 * Checks the home screen against real ServiceReader samples and a posted sticky battery broadcast:
 * the temperature text and unit, the chart's entry count and axis range, and the RAM gauge. It
 * also checks that refreshing and the service binding stop while the screen is stopped and that
 * the battery receiver is gone after destroy. The last test runs ServiceReader alone, reading
 * /proc of the machine that runs the tests.
 */
package proapp.coolermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import proapp.coolermaster.utils.ServiceReader;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeScreenChartsBatteryTemperatureAndMovesTheGauges() throws Exception {
        ServiceReader reader = Host.startServiceReader();
        Host.postBatteryTemperature(356);
        MainActivity home = (MainActivity) Host.launchHome().get();
        // Five looper seconds with a reading every 2 s give readings at 0, 2 and 4 s, the three
        // counted below.
        Host.run(5);

        // 356 tenths are kept as 35 degrees, and the code adds 0.0 to 1.9.
        float temp = Float.parseFloat(((TextView) home.findViewById(R.id.tvTemp)).getText().toString());
        assertTrue("tvTemp " + temp, temp >= 35f && temp <= 36.9f);
        assertEquals("˚C", ((TextView) home.findViewById(R.id.tvUnit)).getText().toString());

        LineChart chart = (LineChart) home.findViewById(R.id.chart);
        assertEquals("ten placeholders and a reading every 2 s", 10 + 3, chart.getData().getEntryCount());
        YAxis axis = chart.getAxisLeft();
        // The reading must lie strictly inside the left axis range.
        assertTrue(axis.getAxisMinimum() < temp && temp < axis.getAxisMaximum());

        // This is the newest memory sample as a percent of MemTotal, for example 6000000 of
        // 8000000 kB gives 75; the gauge may differ from it by up to 2 points.
        float ramUsed = Integer.parseInt(reader.getMemUsed().get(0)) * 100f / reader.getMemTotal();
        assertEquals(ramUsed, ((ArcProgress) home.findViewById(R.id.progressRAM)).getProgress(), 2);
    }

    @Test
    public void homeScreenRefreshesOnlyWhileShownAndLetsGoWhenClosed() throws Exception {
        Host.startServiceReader();
        ActivityController<? extends Activity> controller = Host.launchHome();
        LineChart chart = (LineChart) controller.get().findViewById(R.id.chart);
        Host.run(2);
        int shown = chart.getData().getEntryCount();

        controller.pause().stop();
        Host.run(4);
        // A stopped screen must not add chart entries.
        assertEquals(shown, chart.getData().getEntryCount());
        // Once the screen is stopped, no service connection stays bound.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());

        controller.start().resume();
        Host.run(2);
        // Refreshing starts again on resume.
        assertTrue(chart.getData().getEntryCount() > shown);

        controller.pause().stop().destroy();
        // After destroy, no receiver for ACTION_BATTERY_CHANGED stays registered.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Test
    public void serviceReaderSamplesCpuAndMemoryNewestFirst() throws Exception {
        // The service is built directly, without Host, because only its own sampling is checked.
        ServiceReader reader = Robolectric.buildService(ServiceReader.class).create().get();
        // The first sample only sets the CPU baseline, so three seconds give at most two CPU
        // readings.
        Host.run(3);

        List<Float> cpu = reader.getCPUTotal();
        assertFalse(cpu.isEmpty());
        for (float percent : cpu) {
            assertTrue("CPU " + percent, percent >= 0 && percent <= 100);
        }
        float newest = cpu.get(0);
        Host.run(1);
        // New readings are added at the front, so after one more second the earlier newest reading
        // sits at index 1.
        assertEquals(newest, cpu.get(1), 0);

        long used = Long.parseLong(reader.getMemUsed().get(0));
        // MemTotal less MemAvailable must lie strictly between 0 and MemTotal.
        assertTrue("used " + used, used > 0 && used < reader.getMemTotal());
    }
}
