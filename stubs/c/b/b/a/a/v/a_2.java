// Stand-in for the mobile ads SDK's adapter status: a() the description, b() the latency.
package c.b.b.a.a.v;

public interface a_2 {
    String a();

    int b();
}
