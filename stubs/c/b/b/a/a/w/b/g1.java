// Stand-in for the mobile ads SDK's logger: j() warns, g() reports an error.
package c.b.b.a.a.w.b;

import android.util.Log;

public class g1 {
    public static void j(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void g(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
