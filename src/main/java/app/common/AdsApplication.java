/*
 * Application subclass that adds no members, so the default Application behaviour applies
 * unchanged.
 */
package app.common;

import android.app.Application;

public class AdsApplication extends Application {
}
