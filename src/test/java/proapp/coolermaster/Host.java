package proapp.coolermaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import proapp.coolermaster.utils.ServiceReader;

/**
 * Does the phone's part that Robolectric leaves out: it runs ServiceReader and hands its binder to
 * bindService, posts the sticky battery broadcast, opens the activities the app starts, and runs
 * the main looper.
 */
class Host {

    static ServiceReader startServiceReader() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceReader service = Robolectric.buildService(ServiceReader.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ServiceReader.class),
                new ComponentName(app, ServiceReader.class), service.onBind(null));
        return service;
    }

    /**
     * In tenths of a degree Celsius, as the phone sends it.
     */
    static void postBatteryTemperature(int temperature) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", temperature));
    }

    static ActivityController<? extends Activity> launchHome() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    /**
     * Opens the activity that the app started next, which must be of the expected class.
     */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Runs the main looper a second at a time, each after a short real pause, so that /proc/stat
     * moves on between ServiceReader's samples.
     */
    static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
