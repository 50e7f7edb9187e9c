// Stand-in for the app store's update manager: a() asks for the update info, which here never has an update.
package c.b.b.c.a.a;

import c.b.b.c.a.h.o;

public class e {
    public o<a_2> a() {
        return new o<>(new a_2(false));
    }
}
