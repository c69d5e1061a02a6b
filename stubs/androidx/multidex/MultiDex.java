/*
 * Stand-in for androidx.multidex: on the JVM every class is in one place, so there is nothing to install.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
