// Stand-in for the in-app update helper's update-info listener: with no update available it does nothing further.
package d.a.a.a.a;

import android.util.Log;

import java.util.function.Consumer;

import c.b.b.c.a.a.a_2;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

public class b_2 implements Consumer<a_2> {
    public b_2(InAppUpdateManager manager, boolean checkOnly) {
    }

    @Override
    public void accept(a_2 info) {
        if (!info.a) {
            Log.d("InAppUpdate", "No update available");
        }
    }
}
