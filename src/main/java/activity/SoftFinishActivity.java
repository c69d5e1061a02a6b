/*
 * Lets a subclass suppress closing: once enableSoftFinish runs, finish and finishAct leave the
 * held activity open from then on.
 */
package activity;

import callbacks.LifecycleObserver;

public abstract class SoftFinishActivity extends BaseActivity implements LifecycleObserver {
    @Override
    public void finish() {
        if (!softFinishAct) {
            super.finish();
        }
    }

    private boolean softFinishAct = false;
    public void enableSoftFinish() {
        softFinishAct = true;
    }
}
