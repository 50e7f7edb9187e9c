// Stand-in for the mobile ads SDK's ad listener: c(l) hears a failed load.
package c.b.b.a.a;

public abstract class c_2 {
    public void c(l error) {
    }
}
