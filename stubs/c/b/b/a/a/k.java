// Stand-in for the mobile ads SDK's full-screen content callback: a() dismissed, b() failed to show, c() impression, d() shown.
package c.b.b.a.a;

public class k {
    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }

    public void d() {
    }
}
