// Stand-in for the mobile ads SDK's loader listeners: the native ad listener and the ad listener, each possibly unset.
package c.b.b.a.h.a;

public class lt {
    h80 nativeListener;
    bp adListener;
}
