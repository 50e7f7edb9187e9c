// Stand-in for the app store's update info: a tells whether an update is available.
package c.b.b.c.a.a;

public class a_2 {
    public final boolean a;

    public a_2(boolean available) {
        a = available;
    }
}
