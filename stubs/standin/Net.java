// Shared by the ad and app-store stand-ins: the one network check, and answers posted to the main thread.
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class Net {
    public static final String ERROR = "Network error";

    public static boolean up(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // Checks the network now and answers on the main thread's next turn.
    public static void load(Context context, Runnable loaded, Runnable failed) {
        post(up(context) ? loaded : failed);
    }
}
