/*
 * Lists running non-system apps for the user to tick, then removes the ticked rows one by one with
 * a speeding-up animation before moving to DoneActivity. onCreate fills processObjects through
 * listProcesses and hands that same list to ProcessAdapter. onCoolDown records the ticked
 * positions, stores the count and a copy of the list in AppApplication, and drives the removals
 * from a Handler loop. Within 40 seconds of a previous cool-down, the list is skipped and
 * DoneActivity opens at once.
 */
package proapp.coolermaster;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

import proapp.coolermaster.adapters.ProcessAdapter;
import proapp.coolermaster.objects.ProcessObject;
import proapp.coolermaster.utils.Utility;

public class CleanActivity extends AppCompatActivity {


    private RecyclerView rvApps;
    private ProcessAdapter mAdapter;
    private ArrayList<ProcessObject> processObjects;
    private Handler h;
    private Runnable r;
    private RelativeLayout rlTmpInfo;
    /**
     * Removals done so far; used only to shorten the delay between ticks.
     */
    private int countInc = 0;
    /**
     * Positions still to remove, in ascending order because they are collected by walking the list
     * from the start; the loop consumes them from the front.
     */
    private ArrayList<Integer> arrCoolDown;
    /**
     * Number of ticked rows at the start, so countDownSize minus the remaining size is how many
     * rows have already been removed.
     */
    private int countDownSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);


        rlTmpInfo = (RelativeLayout) findViewById(R.id.rlTmpInfo);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Header height is 40% of the screen width, e.g. 1080 px wide gives 432 px.
        rlTmpInfo.getLayoutParams().height = (int) (metrics.widthPixels * 2f/5f);

        TextView tvTemp = (TextView) findViewById(R.id.tvTemp);
        tvTemp.setText(""+ AppApplication.getInstance().currentTemperature);

        TextView tvTempSign = (TextView) findViewById(R.id.tvTempSign);

        boolean isF = Utility.getBoolean(this, "isF", false);

        if (isF ) {
            tvTempSign.setText("˚F");
        }else {
            tvTempSign.setText("˚C");
        }

        rvApps = (RecyclerView) findViewById(R.id.rvApps);

        processObjects = new ArrayList<>();
        // Must run before the adapter is built and before the tip text counts the list; if it
        // finishes the activity, the rest of onCreate still runs.
        listProcesses();


        mAdapter = new ProcessAdapter(processObjects);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvApps.setLayoutManager(mLayoutManager);
        rvApps.setItemAnimator(new DefaultItemAnimator());
        rvApps.setAdapter(mAdapter);
        rvApps.setItemAnimator(new SlideInRightAnimator());

        TextView tvCoolTip = (TextView) findViewById(R.id.tvCoolTip);
        // Puts the number of listed apps into the layout's tip text at the %data% placeholder.
        tvCoolTip.setText(tvCoolTip.getText().toString().replace("%data%", ""+processObjects.size()));

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the removal ticks, so a closed screen does not later open DoneActivity.
        if (h != null) {
            h.removeCallbacks(r);
        }
    }

    public void onBack(View v) {
        onBackPressed();
    }

    private void listProcesses() {

        // Rescans only when no cool-down has been recorded (currentTime 0) or the last one is over
        // 40 s old; e.g. 35 s after one, the else branch sends the user straight to DoneActivity
        // with zero released.
        if (AppApplication.getInstance().currentTime == 0 || (System.currentTimeMillis() - AppApplication.getInstance().currentTime)/1000 > 40) {
            final PackageManager packageManager = getPackageManager();

            List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
            for (AndroidAppProcess androidAppProcess : processes) {
                ProcessObject processObject = new ProcessObject();
                processObject.pid = androidAppProcess.pid;
                processObject.packageName = androidAppProcess.getPackageName();

                // Any failure while reading a process's package silently drops that process.
                try {
                    PackageInfo packageInfo = androidAppProcess.getPackageInfo(this, 0);

                    processObject.processName = androidAppProcess.name;
                    processObject.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    processObject.icon = packageInfo.applicationInfo.loadIcon(packageManager);



                    // System apps and this app's own processes are kept out of the list, so only
                    // other installed apps can be ticked.
                    if(isSystemPackage(packageInfo) || processObject.packageName.contains(this.getPackageName())) {
                        processObject.isSystem = true;
                    }else {
                        processObjects.add(processObject);
                    }


                } catch (Exception e) {
                }

            }

            // Nothing is left after filtering, so it skips to the done screen, reporting zero
            // released.
            if (processObjects.size() <= 0) {
                AppApplication.getInstance().totalRelease = 0;
                Intent intent = new Intent(this, DoneActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }else {
            AppApplication.getInstance().totalRelease = 0;
            Intent intent = new Intent(this, DoneActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }




    /**
     * FLAG_SYSTEM is set for apps installed on the system image.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


    public void onCoolDown(View v) {

        arrCoolDown = new ArrayList<>();
        for (int i =0; i < processObjects.size(); i++) {
            if (processObjects.get(i).isCheck) {
                arrCoolDown.add(i);
            }
        }

        countDownSize = arrCoolDown.size();

        // DoneActivity's count of released apps is the number of ticked rows.
        AppApplication.getInstance().totalRelease = countDownSize;


        h = new Handler();
        r = new Runnable() {
            public void run() {

                // Reached once every ticked row is gone, or on the first tick when none were
                // ticked.
                if (arrCoolDown.size() <= 0) {
                    Intent intent = new Intent(CleanActivity.this, DoneActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }else {
                    // Earlier removals shift later rows up, so the stored position is reduced by
                    // the number already removed; ticked positions 1, 3, 4 are removed as 1, then
                    // 3-1=2, then 4-2=2.
                    mAdapter.remove(arrCoolDown.get(0) - (countDownSize - arrCoolDown.size()));
                    arrCoolDown.remove(0);
                    countInc++;
                    // The delay drops by 80 ms every three removals: 560 ms after the first two,
                    // 480 ms after the next three, and so on, reaching 0 at the 21st.
                    int timeDelay = 7-countInc/3;
                    timeDelay = timeDelay * 80;
                    h.postDelayed(r,  timeDelay);
                }

            }
        };

        // post only queues the first tick, so it runs after this method returns, and the copy
        // below is taken before any mAdapter.remove call.
        h.post(r);

        // ArrayList.clone copies the list but shares the ProcessObject entries, so AppApplication
        // sees every listed app with its isCheck flag.
        AppApplication.getInstance().listProcessObjects =   (ArrayList) processObjects.clone();
        AppApplication.getInstance().cleanMemory();
        // Starts the 40-second window that listProcesses checks.
        AppApplication.getInstance().currentTime = System.currentTimeMillis();
    }
}
