// Stand-in for the game ads SDK: a placement loads when the device has a network; showing it reports start and finish.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import standin.Net;

public class UnityAds {
    static Context context;
    static final Set<String> ready = new HashSet<>();
    static final List<IUnityAdsListener> listeners = new ArrayList<>();

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR }

    /**
     * Only the application context is kept, and the game id and test mode go unused. The real SDK
     * starts with that game id.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
        context = activity.getApplicationContext();
    }

    public static void load(String placementId) {
        if (context == null) {
            Net.post(() -> tell(l -> l.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "Not initialized")));
            return;
        }
        Net.load(context, () -> {
            ready.add(placementId);
            tell(l -> l.onUnityAdsReady(placementId));
        }, () -> tell(l -> l.onUnityAdsError(UnityAdsError.INTERNAL_ERROR, Net.ERROR)));
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /**
     * The activity is unused and no ad is displayed.
     */
    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            Net.post(() -> tell(l -> l.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready")));
            return;
        }
        Net.post(() -> {
            tell(l -> l.onUnityAdsStart(placementId));
            tell(l -> l.onUnityAdsFinish(placementId, FinishState.COMPLETED));
        });
    }

    static void tell(Consumer<IUnityAdsListener> event) {
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            event.accept(listener);
        }
    }
}
