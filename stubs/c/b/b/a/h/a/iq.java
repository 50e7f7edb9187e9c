// Stand-in for the mobile ads SDK's client factory, which kq.f.b holds.
package c.b.b.a.h.a;

public class iq {
}
