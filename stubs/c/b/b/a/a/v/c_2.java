// Stand-in for the mobile ads SDK's initialisation listener: a(status) once the ads have started.
package c.b.b.a.a.v;

public interface c_2 {
    void a(b_2 status);
}
