// Stand-in for the mobile ads SDK's interstitial ad: loads when the device has a network; showing reports shown, impression and dismissed.
package c.b.b.a.a.x;

import android.app.Activity;
import android.content.Context;

import c.b.b.a.a.e;
import c.b.b.a.a.k;
import c.b.b.a.a.l;
import standin.Net;

public class a_2 {
    k callback;

    public static void a(Context context, String unitId, e request, b_2 loadCallback) {
        Net.load(context, () -> loadCallback.b(new a_2()), () -> loadCallback.a(new l(Net.ERROR)));
    }

    public void b(k callback) {
        this.callback = callback;
    }

    // Posted, so a callback set right after this call still hears it all.
    public void d(Activity activity) {
        Net.post(() -> {
            if (callback != null) {
                callback.d();
                callback.c();
                callback.a();
            }
        });
    }
}
