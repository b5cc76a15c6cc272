package proapp.coolermaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import proapp.coolermaster.utils.ServiceReader;

/**
 * The app's start on Robolectric, run by `mvn test -Dtest=StartHome` (its name keeps it out of the
 * test run): the host's part as a phone does it, the home screen opened by the launcher intent and
 * run for seven seconds, then what it shows is printed and its window saved to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome {

    @Test
    public void start() throws Exception {
        ServiceReader reader = Host.startServiceReader();
        Host.postBatteryTemperature(Integer.getInteger("temperature", 356));
        MainActivity home = (MainActivity) Host.launchHome().get();
        Host.run(7);

        System.out.println("Battery temperature: " + ((TextView) home.findViewById(R.id.tvTemp)).getText()
                + ((TextView) home.findViewById(R.id.tvUnit)).getText()
                + "\nCPU gauge: " + ((ArcProgress) home.findViewById(R.id.progressCPU)).getProgress()
                + " (ServiceReader's last readings, newest first: " + reader.getCPUTotal().subList(0, 3) + ")"
                + "\nRAM gauge: " + ((ArcProgress) home.findViewById(R.id.progressRAM)).getProgress()
                + " (ServiceReader: " + reader.getMemUsed().get(0) + " of " + reader.getMemTotal() + " kB)"
                + "\nChart entries: " + ((LineChart) home.findViewById(R.id.chart)).getData().getEntryCount());

        View window = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }
}
