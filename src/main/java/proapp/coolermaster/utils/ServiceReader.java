package proapp.coolermaster.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Samples total CPU use (/proc/stat) and used memory (/proc/meminfo) about once a second from
 * onCreate to onDestroy, and serves the readings, newest first, through its binder.
 */
public class ServiceReader extends Service {

    private static int intervalRead = 1000, maxSamples = 100;
    private final List<Float> cpuTotal = new ArrayList<>();
    private final List<String> memUsed = new ArrayList<>();
    private long memTotal, lastJiffies, lastIdle;
    private Handler mHandler = new Handler();
    private Runnable readRunnable = new Runnable() {
        @Override
        public void run() {
            read();
            mHandler.postDelayed(this, intervalRead);
        }
    };

    public class ServiceReaderDataBinder extends Binder {
        public ServiceReader getService() {
            return ServiceReader.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler.post(readRunnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceReaderDataBinder();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(readRunnable);
        super.onDestroy();
    }

    /**
     * Percent of the jiffies since the previous sample that were not idle; no reading is added
     * until a sample has a previous one and some jiffies have passed.
     */
    public List<Float> getCPUTotal() { return cpuTotal; }

    /**
     * In kB, MemTotal less MemAvailable.
     */
    public List<String> getMemUsed() { return memUsed; }

    /**
     * In kB.
     */
    public long getMemTotal() { return memTotal; }

    private void read() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
            // "cpu user nice system idle iowait irq softirq steal guest guest_nice"; guest time is
            // already counted in user and nice.
            String[] cpu = reader.readLine().trim().split("\\s+");
            reader.close();
            long jiffies = 0;
            for (int i = 1; i <= 8 && i < cpu.length; i++) {
                jiffies += Long.parseLong(cpu[i]);
            }
            long idle = Long.parseLong(cpu[4]) + Long.parseLong(cpu[5]);
            if (lastJiffies != 0 && jiffies > lastJiffies) {
                addFirst(cpuTotal, 100f * (jiffies - lastJiffies - (idle - lastIdle)) / (jiffies - lastJiffies));
            }
            lastJiffies = jiffies;
            lastIdle = idle;

            long memAvailable = 0;
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] fields = line.split("\\s+");
                if (fields[0].equals("MemTotal:")) {
                    memTotal = Long.parseLong(fields[1]);
                } else if (fields[0].equals("MemAvailable:")) {
                    memAvailable = Long.parseLong(fields[1]);
                }
            }
            reader.close();
            addFirst(memUsed, Long.toString(memTotal - memAvailable));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static <T> void addFirst(List<T> history, T value) {
        history.add(0, value);
        if (history.size() > maxSamples) {
            history.remove(maxSamples);
        }
    }
}
