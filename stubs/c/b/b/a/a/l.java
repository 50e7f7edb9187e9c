// Stand-in for the mobile ads SDK's load error: an ad error whose message is in a.
package c.b.b.a.a;

public class l extends a_2 {
    public l(String message) {
        super(message);
    }
}
