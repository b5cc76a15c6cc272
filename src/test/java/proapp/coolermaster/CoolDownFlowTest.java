/*
 * Drives the cool-down screens end to end under Robolectric: a shadowed process table with two
 * user apps, one system app and the app itself, plus three installed packages, make up the phone's
 * state, and Host opens each activity that the previous one starts. AsyncTask work is held on a
 * paused executor, so the test decides when the stopping runs with background.runAll() before it
 * steps the main looper. The second test checks the short path, where CleanActivity finishes at
 * once and DoneActivity closes itself.
 */
package proapp.coolermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidProcesses.class)
public class CoolDownFlowTest {

    /**
     * AsyncTask work queues here until runAll, so the background stop runs at a point the test
     * chooses.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        // This must come before any activity is built, so that every AsyncTask they start uses
        // this executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        install("com.example.mail", "Mail", 0);
        install("com.example.game", "Game", 0);
        // FLAG_SYSTEM makes Phone a system app; together with the app's own process it stays off
        // the list, which is why the list counts two rows below.
        install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        // This is a mutable list, because the second test clears it and adds to it; the distinct
        // pids 101 to 104 let ShadowProcess.wasKilled check each process.
        ShadowAndroidProcesses.running = new ArrayList<>(Arrays.asList(
                ShadowAndroidProcesses.process("com.example.mail", 101),
                ShadowAndroidProcesses.process("com.android.phone", 102),
                ShadowAndroidProcesses.process("com.example.game", 103),
                ShadowAndroidProcesses.process(RuntimeEnvironment.getApplication().getPackageName(), 104)));
    }

    @Test
    public void coolDownStopsTheCheckedAppsAndShowsHowMany() throws Exception {
        // The service is made bindable before the home screen opens, so the screen finds it when
        // it binds.
        Host.startServiceReader();
        Activity home = Host.launchHome().get();
        home.findViewById(R.id.btnCoolDown).performClick();
        ScannerActivity scanner = Host.open(home, ScannerActivity.class);
        Host.run(3);

        CleanActivity clean = Host.open(scanner, CleanActivity.class);
        Host.run(1);
        RecyclerView rvApps = (RecyclerView) clean.findViewById(R.id.rvApps);
        // The two rows are Mail and Game: Phone carries FLAG_SYSTEM and the last process is this
        // app.
        assertEquals(2, rvApps.getAdapter().getItemCount());
        assertEquals("2 apps are heating your phone",
                ((TextView) clean.findViewById(R.id.tvCoolTip)).getText().toString());
        // Child 1 is Game, so the rows follow the process list with Phone and the app skipped.
        View gameRow = rvApps.getChildAt(1);
        assertEquals("Game", ((TextView) gameRow.findViewById(R.id.tvAppName)).getText().toString());
        ImageView gameCheck = (ImageView) gameRow.findViewById(R.id.ivCheck);
        gameCheck.performClick();
        // getCreatedFromResId tells which mipmap the check shows; one click turns it to unchecked.
        assertEquals(R.mipmap.ic_uncheckbox, shadowOf(gameCheck.getDrawable()).getCreatedFromResId());

        clean.findViewById(R.id.btnCoolDown).performClick();
        // Runs the queued stop work; the looper second after it delivers the result to the list.
        background.runAll();
        Host.run(1);
        // Only Mail was still checked, so its row goes and Game's row stays.
        assertEquals(1, rvApps.getAdapter().getItemCount());
        assertTrue(ShadowProcess.wasKilled(101));
        assertFalse(ShadowProcess.wasKilled(103));
        ActivityManager activityManager = (ActivityManager) clean.getSystemService(Context.ACTIVITY_SERVICE);
        // getBackgroundPackage gives the package last passed to killBackgroundProcesses.
        assertEquals("com.example.mail", shadowOf(activityManager).getBackgroundPackage());
        // Mail's removal moved Game up a row without rebinding it; its check still acts on Game.
        gameCheck.performClick();
        // The second click turns it back to checked.
        assertEquals(R.mipmap.ic_checkbox, shadowOf(gameCheck.getDrawable()).getCreatedFromResId());

        DoneActivity done = Host.open(clean, DoneActivity.class);
        Host.run(2);
        ProcessedActivity processed = Host.open(done, ProcessedActivity.class);
        // The count is 1 because Game was unchecked and only Mail was stopped.
        assertEquals("1 apps stopped", ((TextView) processed.findViewById(R.id.tvRelease)).getText().toString());
    }

    /**
     * Both cases, an empty process table and a new CleanActivity right after a cool down, must
     * finish CleanActivity at once, leave totalRelease at 0 and let DoneActivity close without
     * going on.
     */
    @Test
    public void doneJustClosesWhenNothingIsListedOrWithin40sOfACoolDown() throws Exception {
        ShadowAndroidProcesses.running.clear();
        assertGoesStraightToDoneThatCloses();

        ShadowAndroidProcesses.running.add(ShadowAndroidProcesses.process("com.example.mail", 101));
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        clean.findViewById(R.id.btnCoolDown).performClick();
        background.runAll();
        Host.run(1);
        // The DoneActivity of this cool down itself.
        shadowOf(clean).getNextStartedActivity();
        assertGoesStraightToDoneThatCloses();
    }

    private void assertGoesStraightToDoneThatCloses() throws InterruptedException {
        // This CleanActivity is only one looper second after the stop, well inside the 40 s
        // window.
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        assertTrue(clean.isFinishing());
        assertEquals(0, AppApplication.getInstance().totalRelease);
        DoneActivity done = Host.open(clean, DoneActivity.class);
        Host.run(2);
        assertTrue(done.isFinishing());
        // Unlike the full flow, no ProcessedActivity is started.
        assertNull(shadowOf(done).getNextStartedActivity());
    }

    /**
     * Registers a package with a label and flags, and gives it a red icon so that the list rows
     * have an icon to load.
     */
    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        packageManager.setUnbadgedApplicationIcon(packageName, new ColorDrawable(Color.RED));
    }
}
