// Stand-in for the mobile ads SDK's client registry: the one instance f and its client factory b.
package c.b.b.a.h.a;

public class kq {
    public static final kq f = new kq();
    public final iq b = new iq();
}
