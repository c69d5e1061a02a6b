/*
 * Stand-in for androidx.appcompat's AppCompatActivity (the AAR's resources do not compile with Debian's aapt):
 * a plain Activity, which is all the project's activities use of it.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
