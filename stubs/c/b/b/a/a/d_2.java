// Stand-in for the mobile ads SDK's ad loader: the context b, the loader c_4 and the request parcel factory a.
package c.b.b.a.a;

import android.content.Context;

import c.b.b.a.h.a.jp;
import c.b.b.a.h.a.kt;

public class d_2 {
    public final Context b;
    public final kt c_4;
    public final jp a;

    public d_2(Context context, kt loader, jp parcels) {
        b = context;
        c_4 = loader;
        a = parcels;
    }
}
