// Stand-in for the mobile ads SDK's ad request, built from its builder a_2.
package c.b.b.a.a;

public class e {
    public e(a_2 builder) {
    }

    public static class a_2 {
    }
}
