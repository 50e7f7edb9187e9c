// Stand-in for the mobile ads SDK's native ad loader builder: collects the listeners, b() builds the loader.
package c.b.b.a.h.a;

import android.os.RemoteException;

public class br {
    final lt listeners = new lt();

    public void D0(h80 listener) throws RemoteException {
        listeners.nativeListener = listener;
    }

    public void i3(bp listener) throws RemoteException {
        listeners.adListener = listener;
    }

    public kt b() throws RemoteException {
        return new kt(listeners);
    }
}
