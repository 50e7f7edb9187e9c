// Stand-in for the mobile ads SDK's entry point: starting the ads reports the status of its adapters (none here).
package b.u;

import android.content.Context;

import java.util.Collections;

import standin.Net;

public class c_2 {
    public static void c(Context context, c.b.b.a.a.v.c_2 listener) {
        Net.post(() -> listener.a(Collections::emptyMap));
    }
}
