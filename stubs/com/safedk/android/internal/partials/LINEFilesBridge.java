/*
 * Stand-in for SafeDK's LINEFilesBridge (com.safedk.android.internal.partials), the bridge the SafeDK build plugin
 * puts in place of `new FileOutputStream(file)` in the LINE (FIVE) ads SDK to watch its file writes: it opens the
 * stream.
 */
package com.safedk.android.internal.partials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class LINEFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }
}
