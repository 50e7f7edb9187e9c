// Stand-in for the mobile ads SDK's initialisation status: a() maps each adapter's name to its status.
package c.b.b.a.a.v;

import java.util.Map;

public interface b_2 {
    Map<String, a_2> a();
}
