/*
 * On the current activity, hides the welcome background layout when that feature is enabled, marks
 * the activity initialized, and then calls the game entry helper's onEnter. The run condition
 * skips the task with a log when no current activity exists.
 */
package com.common.tasks;

import android.view.View;
import android.widget.RelativeLayout;

import activity.BaseActivity;
import app.context.AppHelper;
import game.GameEntryHelper;
import holder.ActivityHolder;
import app.util.COMLogger;
import util.WelcomeBgHelper;

import com.common.tasker.Task;

public class EnterGameTask extends Task {

    private static final String TAG = "Launch-EnterGameTask";

    private void tryRemoveWelcomeBg(BaseActivity theAct) {
        if (!WelcomeBgHelper.isWelcomeBgEnabled()) {
            return;
        }
        // A fixed view id is looked up on the activity; the layout is hidden rather than removed,
        // and a missing view is ignored.
        final int WELCOME_BG_RELAYOUT_INDEX = 2131362786;
        RelativeLayout welcomeBgLayout = theAct.getAct().findViewById(WELCOME_BG_RELAYOUT_INDEX);
        if (welcomeBgLayout != null) {
            welcomeBgLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean getCanRunCondition() {
        return ActivityHolder.getInstance().getCurrentActivity() != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        COMLogger.logTaggedDebug("TaskerDispatcher", "Meet condition of skip task，【"+mName+"】.");
    }

    @Override
    public void run() {

        BaseActivity theAct = (BaseActivity) ActivityHolder.getInstance().getCurrentActivity();
        // The value logged under the label AppType is AppHelper's isEnabled result.
        COMLogger.logTaggedDebug(TAG, "AppType = " + AppHelper.getInstance().isEnabled() + ",theAct = " + theAct);
        if(theAct != null){
            // The background is hidden before initSuccess and before the game entry call.
            tryRemoveWelcomeBg(theAct);
            theAct.initSuccess();
            GameEntryHelper.onEnter();
        }
    }
}
