/*
 * loadNativeAd builds a loader for the given activity and unit id string. It attaches an empty
 * result listener and an error listener whose c logs the error's a field under the tag Nativeee.
 * It then builds the loader and sends one request that carries a single device id string. Each
 * step that can throw RemoteException catches it and passes a message to g1, so the later steps
 * still run.
 */
package app.common;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.widget.LinearLayout;

import c.b.b.a.a.w.b.g1;
import c.b.b.a.h.a.bp;
import c.b.b.a.h.a.br;
import c.b.b.a.h.a.d50;
import c.b.b.a.h.a.dq;
import c.b.b.a.h.a.h80;
import c.b.b.a.h.a.iq;
import c.b.b.a.h.a.jp;
import c.b.b.a.h.a.kq;
import c.b.b.a.h.a.kt;
import c.b.b.a.h.a.lt;
import c.b.b.a.h.a.vs;
import c.b.b.a.h.a.ws;

import java.util.Objects;

public class NativeAdHelper extends Activity {

    public static void loadNativeAd(final Activity activity, final LinearLayout linearLayout) {

        // Build the native ad loader step by step
        c.b.b.a.e.m.m.f(activity, "context cannot be null");
        final iq clientFactory = kq.f.b;
        final d50 adapterCreator = new d50();
        // requireNonNull throws NullPointerException at this point if the static kq.f.b is null,
        // before it is used.
        Objects.requireNonNull(clientFactory);
        final br loaderBuilder = (br) new dq(clientFactory, activity, "YOUR_NATIVE_AD_UNIT_ID", adapterCreator).d(activity, false);

        final c.b.b.a.a.z.b_2.c_2 nativeAdListener = nativeAd -> {
        };
        try {
            loaderBuilder.D0(new h80(nativeAdListener));
        } catch (final RemoteException e) {
            g1.j("Failed to add google native ad listener", e);
        }

        final c.b.b.a.a.c_2 adListener = new c.b.b.a.a.c_2() {
            @Override
            public void c(final c.b.b.a.a.l loadAdError) {
                Log.e("Nativeee", "--AdFailedToLoad--" + loadAdError.a);
            }

        };
        try {
            loaderBuilder.i3(new bp(adListener));
        } catch (final RemoteException e) {
            g1.j("Failed to set AdListener.", e);
        }

        final jp requestParcelFactory = jp.a;
        c.b.b.a.a.d_2 adLoader;
        // If building from loaderBuilder throws, a loader made from new kt(new lt()) takes its
        // place, so adLoader is set before the request is sent.
        try {
            adLoader = new c.b.b.a.a.d_2(activity, loaderBuilder.b(), requestParcelFactory);
        } catch (final RemoteException e) {
            g1.g("Failed to build AdLoader.", e);
            adLoader = new c.b.b.a.a.d_2(activity, new kt(new lt()), requestParcelFactory);
        }

        final vs requestBuilder = new vs();
        requestBuilder.d.add("TEST_DEVICE_ID_PLACEHOLDER");
        final ws adRequest = new ws(requestBuilder);
        try {
            adLoader.c_4.Q1(adLoader.a.a(adLoader.b, adRequest));
        } catch (final RemoteException e) {
            g1.g("Failed to load ad.", e);
        }
    }

}
