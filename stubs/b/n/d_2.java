// Stand-in for the lifecycle library's lifecycle: the current state b_4, in state order.
package b.n;

public class d_2 {
    public b_2 b_4 = b_2.INITIALIZED;

    public enum b_2 { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }
}
