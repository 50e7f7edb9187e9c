// Stand-in for the mobile ads SDK's ad listener wrapper.
package c.b.b.a.h.a;

import c.b.b.a.a.c_2;

public class bp {
    final c_2 listener;

    public bp(c_2 listener) {
        this.listener = listener;
    }
}
