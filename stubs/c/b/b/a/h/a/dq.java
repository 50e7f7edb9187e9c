// Stand-in for the mobile ads SDK's native loader builder task: d() gives the builder br.
package c.b.b.a.h.a;

import android.content.Context;

public class dq {
    public dq(iq clients, Context context, String unitId, d50 adapters) {
    }

    public br d(Context context, boolean flag) {
        return new br();
    }
}
