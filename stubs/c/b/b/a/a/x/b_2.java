// Stand-in for the mobile ads SDK's interstitial load callback: a(l) on failure, b(ad) on success.
package c.b.b.a.a.x;

import c.b.b.a.a.l;

public abstract class b_2 {
    public abstract void a(l error);

    public abstract void b(Object ad);
}
