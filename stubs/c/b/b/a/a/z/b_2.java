// Stand-in for the mobile ads SDK's native ad, with c_2, the listener that receives one.
package c.b.b.a.a.z;

public class b_2 {
    public interface c_2 {
        void a(b_2 ad);
    }
}
