/*
 * A Robolectric shadow that makes AndroidProcesses.getRunningAppProcesses return a static list
 * that tests fill. It builds each AndroidAppProcess from a Parcel through the class's CREATOR.
 */
package proapp.coolermaster;

import android.os.Parcel;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's process table, which the library reads from /proc and /data/data on a phone: tests
 * hand it in.
 */
@Implements(AndroidProcesses.class)
public class ShadowAndroidProcesses {

    /**
     * This list is static and shared by all tests; CoolDownFlowTest replaces it in setUp, so
     * earlier changes do not carry over.
     */
    static List<AndroidAppProcess> running = new ArrayList<>();

    @Implementation
    protected static List<AndroidAppProcess> getRunningAppProcesses() {
        return running;
    }

    static AndroidAppProcess process(String name, int pid) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(name);
        parcel.writeInt(pid);
        parcel.writeByte((byte) 0);
        parcel.writeInt(10000 + pid);
        // Rewinds the parcel so that createFromParcel reads from the start.
        parcel.setDataPosition(0);
        return AndroidAppProcess.CREATOR.createFromParcel(parcel);
    }
}
