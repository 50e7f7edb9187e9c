package app.common;

import android.app.Application;

public class AdsApplication extends Application {

    static public final int version;

    static {
        // version is fixed at 0, so every reader sees 0.
        version = 0;
    }
}
