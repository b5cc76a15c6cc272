/*
 * Plain record of one process shown in the list, checked by default.
 */
package proapp.coolermaster.objects;

import android.graphics.drawable.Drawable;

public class ProcessObject {
    public String packageName = "", appName = "", processName = "";
    public int pid;
    public Drawable icon;
    public boolean isCheck = true;
    public boolean isSystem;
}
