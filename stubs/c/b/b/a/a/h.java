// Stand-in for the mobile ads SDK's banner view: it takes its size's room once a load succeeds, and none otherwise.
package c.b.b.a.a;

import android.content.Context;
import android.view.View;

import standin.Net;

public class h extends View {
    f size;
    boolean loaded;

    public h(Context context) {
        super(context);
    }

    // Nothing is fetched, so the unit id is not needed.
    public void setAdUnitId(String unitId) {
    }

    public void setAdSize(f size) {
        this.size = size;
    }

    public void a(e request) {
        Net.load(getContext(), () -> show(true), () -> show(false));
    }

    // Nothing is held across banners here, so there is nothing to release.
    public static void a() {
    }

    void show(boolean loaded) {
        this.loaded = loaded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (!loaded || size == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
    }
}
