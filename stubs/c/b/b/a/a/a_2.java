// Stand-in for the mobile ads SDK's ad error: a message in a.
package c.b.b.a.a;

public class a_2 {
    public final String a;

    public a_2(String message) {
        a = message;
    }

    @Override
    public String toString() {
        return a;
    }
}
