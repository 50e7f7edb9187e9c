// Stand-in for a library's static setting c, which the settings screen reads.
package c.e.a.a.a.a;

public class o {
    public static int c;
}
