// Stand-in for the mobile ads SDK's ad size: a banner's width and height in dp.
package c.b.b.a.a;

import android.content.Context;

public class f {
    final int width;
    final int height;

    f(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // A banner as wide as asked, of the standard 50 dp height.
    public static f a(Context context, int widthDp) {
        return new f(widthDp, 50);
    }
}
