// Stand-in for the mobile ads SDK's native ad loader: Q1 loads when the device has a network and tells the listeners in its lt.
package c.b.b.a.h.a;

import android.os.RemoteException;

import c.b.b.a.a.l;
import c.b.b.a.a.z.b_2;
import standin.Net;

public class kt {
    final lt listeners;

    public kt(lt listeners) {
        this.listeners = listeners;
    }

    public void Q1(ws request) throws RemoteException {
        Net.load(request.context, () -> {
            if (listeners.nativeListener != null) {
                listeners.nativeListener.listener.a(new b_2());
            }
        }, () -> {
            if (listeners.adListener != null) {
                listeners.adListener.listener.c(new l(Net.ERROR));
            }
        });
    }
}
