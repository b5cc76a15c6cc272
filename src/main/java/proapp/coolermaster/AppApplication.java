/*
 * Holds app-wide state that the screens share through a static instance set in onCreate: the
 * processes picked for stopping, the time of the last clean, the last shown temperature and the
 * count of released apps. cleanMemory starts a background task that walks listProcessObjects and,
 * for each checked entry, calls killProcess on its pid and killBackgroundProcesses on its package.
 */
package proapp.coolermaster;

import android.app.ActivityManager;
import android.app.Application;
import android.os.AsyncTask;

import java.util.ArrayList;

import proapp.coolermaster.objects.ProcessObject;

public class AppApplication extends Application{


    private static AppApplication instance;
    public ArrayList<ProcessObject> listProcessObjects;
    public long currentTime = 0;
    public float currentTemperature;
    public int totalRelease;


    @Override public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppApplication getInstance() { return instance; }



    public void cleanMemory() {


        new CoolerMemory().execute();

    }


    private class CoolerMemory extends AsyncTask {



        @Override
        protected Object doInBackground(Object[] params) {

            ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            if (listProcessObjects != null) {
                for (int i = 0; i < listProcessObjects.size(); i++) {
                    ProcessObject processObject = listProcessObjects.get(i);

                    if (processObject.isCheck) {
                        // A failure on one entry is printed and the loop goes on to the next.
                        try {

                            android.os.Process.killProcess(processObject.pid);
                            mActivityManager.killBackgroundProcesses(processObject.packageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Cleared after the pass, so a repeated call does nothing until a new list is
                // stored.
                listProcessObjects = null;

            }



            return null;
        }

    };



}
