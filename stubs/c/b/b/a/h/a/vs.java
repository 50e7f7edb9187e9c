// Stand-in for the mobile ads SDK's request builder: d holds the test device ids.
package c.b.b.a.h.a;

import java.util.ArrayList;
import java.util.List;

public class vs {
    public final List<String> d = new ArrayList<>();
}
