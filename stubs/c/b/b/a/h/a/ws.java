// Stand-in for the mobile ads SDK's built request; as a parcel it also carries the context it is loaded in.
package c.b.b.a.h.a;

import android.content.Context;

public class ws {
    Context context;

    public ws(vs builder) {
    }
}
