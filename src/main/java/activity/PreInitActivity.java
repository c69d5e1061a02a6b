/*
 * Adds empty pre-creation and pre-init hooks to BaseActivity for subclasses to override.
 */
package activity;

import android.os.Bundle;

import callbacks.ActivityHook;

public abstract class PreInitActivity extends BaseActivity implements ActivityHook {
    public void preOnCreateBeforeSuper(Bundle savedInstanceState) {}
    public void preOnCreate(Bundle savedInstanceState) {}
    public void preInit() {}
}
