// Stand-in for the mobile ads SDK's mediation adapter creator (no adapters here).
package c.b.b.a.h.a;

public class d50 {
}
