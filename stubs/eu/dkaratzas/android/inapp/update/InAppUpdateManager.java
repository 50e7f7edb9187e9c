// Stand-in for the in-app update helper: its app store answers that no update is available.
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;

import c.b.b.c.a.a.e;
import d.a.a.a.a.a_2;

public class InAppUpdateManager {
    public static InAppUpdateManager l_2;
    public boolean g;
    public a_2 f;
    public String d_4;
    public String e;
    public c_2 h;
    public final e b = new e();

    public InAppUpdateManager(Activity activity, int requestCode) {
    }

    // Sets the snackbar up from d_4 and e; it shows only after a download, which never happens here.
    public void k() {
    }

    public interface c_2 {
    }
}
