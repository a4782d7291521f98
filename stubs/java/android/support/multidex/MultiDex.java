/*
 * Stand-in for android.support.multidex.MultiDex, which no registry here serves. The JVM that runs
 * the app loads all classes itself, so there is nothing to install.
 */
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    /**
     * Does nothing here, unlike the support library's install, which loads secondary dex files on
     * devices before API 21.
     */
    public static void install(Context context) {
    }
}
