// Stand-in for the mobile ads SDK's request parcel factory: a(context, request) binds the request to its context.
package c.b.b.a.h.a;

import android.content.Context;

public class jp {
    public static final jp a = new jp();

    public ws a(Context context, ws request) {
        request.context = context;
        return request;
    }
}
