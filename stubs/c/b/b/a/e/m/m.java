// Stand-in for the mobile ads SDK's preconditions: f() returns its argument, or throws NullPointerException on null.
package c.b.b.a.e.m;

public class m {
    public static <T> T f(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
