// Stand-in for the mobile ads SDK's native ad listener wrapper.
package c.b.b.a.h.a;

import c.b.b.a.a.z.b_2;

public class h80 {
    final b_2.c_2 listener;

    public h80(b_2.c_2 listener) {
        this.listener = listener;
    }
}
