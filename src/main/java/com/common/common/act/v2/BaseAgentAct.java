/*
 * An AppCompat activity base class that hands each lifecycle, input and result callback to the
 * singleton returned by ActivityHolder.getInstance(), together with a Callback whose call() runs
 * the matching AppCompatActivity implementation. The holder therefore decides whether, when and
 * how the framework's default behaviour runs, and for boolean events the holder's return value is
 * what the framework receives. onCreate attaches the activity to ActivityHolder before any
 * forwarding, so the holder knows the current activity from the first callback. The class also
 * pins the font scale at 1 and makes dynamically registered receivers non-exported on newer
 * platforms.
 */
package com.common.common.act.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import callbacks.Callback;

import agent.ActivityHolder;

/**
 * Subclasses inherit the forwarding; an override in a subclass that skips calling super bypasses
 * the holder for that callback.
 */
public class BaseAgentAct extends AppCompatActivity {
    public final static int NO_FLAGS = 0;

    /**
     * Returns resources whose configuration has fontScale 1, so text sized in sp ignores the
     * user's system font size setting.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // When fontScale is already 1, the resources from super are returned as they are and no
        // new configuration context is built.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            // createConfigurationContext builds a context from the edited configuration, and its
            // resources replace the ones from super in the return value.
            resources = this.createConfigurationContext(configuration).getResources();
            // Updates the metrics of the resources obtained from super. For example, with density
            // 2.75 and a user font scale of 1.3, scaledDensity becomes 2.75 * 1 = 2.75, so 1sp
            // equals 1dp.
            displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
        }
        return resources;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The no-title request has to be made before content is added to the window, so it comes
        // ahead of super.onCreate and any setContentView in a subclass.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Attaching first ensures that the instance returned by getInstance() on the next line,
        // and in every later callback, has this activity.
        ActivityHolder.attach(this);
        // super.onCreate runs only when the holder invokes this callback. Android lifecycle
        // methods such as onCreate, onStart, onResume, onPause, onStop and onDestroy throw
        // SuperNotCalledException if the super call is skipped, so the holder must call it for
        // those.
        ActivityHolder.getInstance().onCreate(savedInstanceState, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onCreate(savedInstanceState);
                return null;
            }
        });

    }

    @Override
    public void onDestroy() {
        ActivityHolder.getInstance().onDestroy(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onDestroy();
                return null;
            }
        });

    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The boolean the holder returns decides whether the key counts as handled. call() yields
        // the default AppCompat result, which the holder may pass on or replace.
        return ActivityHolder.getInstance().onKeyDown(keyCode, event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onKeyDown(keyCode, event);
            }
        });
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return ActivityHolder.getInstance().onKeyUp(keyCode, event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onKeyUp(keyCode, event);
            }
        });
    }

    @Override
    public void onPause() {
        ActivityHolder.getInstance().onPause(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onPause();
                return null;
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return ActivityHolder.getInstance().onTouchEvent(event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onTouchEvent(event);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Touch dispatch for the whole window goes through the holder first, so it can consume or
        // alter events before any view sees them by choosing whether to invoke the default
        // dispatch.
        return ActivityHolder.getInstance().dispatchTouchEvent(event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * The annotation limits this override to API 23 and up, the level where runtime permission
     * results are delivered to activities.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Permission results reach super, and through it any fragment-level result handling, only
        // if the holder invokes the callback.
        ActivityHolder.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return null;
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        ActivityHolder.getInstance().onActivityResult(requestCode, resultCode, data, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onActivityResult(requestCode, resultCode, data);
                return null;
            }
        });
    }

    @Override
    public void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        ActivityHolder.getInstance().onRestoreInstanceState(savedInstanceState, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onRestoreInstanceState(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // The default save stores view hierarchy and fragment state in outState. If the holder
        // skips the callback, that state is not restored after recreation.
        ActivityHolder.getInstance().onSaveInstanceState(outState, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onSaveInstanceState(outState);
                return null;
            }
        });
    }

    @Override
    public void onStart() {
        ActivityHolder.getInstance().onStart(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onStart();
                return null;
            }
        });
    }

    @Override
    public void onStop() {
        ActivityHolder.getInstance().onStop(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onStop();
                return null;
            }
        });
    }

    @Override
    public void onResume() {
        ActivityHolder.getInstance().onResume(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onResume();
                return null;
            }
        });
    }

    @Override
    public void onRestart() {
        ActivityHolder.getInstance().onRestart(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onRestart();
                return null;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        ActivityHolder.getInstance().onWindowFocusChanged(hasFocus, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onWindowFocusChanged(hasFocus);
                return null;
            }
        });
    }

    @Override
    public void onNewIntent(final Intent intent) {
        ActivityHolder.getInstance().onNewIntent(intent, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onNewIntent(intent);
                return null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Default back handling, such as finishing the activity or popping the back stack, happens
        // only when the holder calls this callback.
        ActivityHolder.getInstance().onBackPressed(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onBackPressed();
                return null;
            }
        });
    }

    @Override
    public void onTrimMemory(final int level) {

        // The level is passed unchanged to both the holder and the default implementation.
        ActivityHolder.getInstance().onTrimMemory(level, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onTrimMemory(level);
                return null;
            }
        });
    }

    @Override
    public void onLowMemory() {
        ActivityHolder.getInstance().onLowMemory(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onLowMemory();
                return null;
            }
        });
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        return ActivityHolder.getInstance().onGenericMotionEvent(event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onGenericMotionEvent(event);
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        ActivityHolder.getInstance().onConfigurationChanged(newConfig, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onConfigurationChanged(newConfig);
                return null;
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(final boolean hasCapture) {
        // Unlike the other callbacks, the default handling runs first and unconditionally, so the
        // holder is only notified and cannot suppress it.
        super.onPointerCaptureChanged(hasCapture);
        ActivityHolder.getInstance().onPointerCaptureChanged(hasCapture, new Callback<Object>() {
            @Override
            public Object call() {
                // Nothing is left for the holder to trigger, because super has already run above.
                return null;
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        return ActivityHolder.getInstance().dispatchKeyEvent(event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.dispatchKeyEvent(event);
            }
        });
    }

    /**
     * On API 33 and up, receivers registered through this overload get RECEIVER_NOT_EXPORTED, so
     * they receive broadcasts only from this app. Older versions fall back to the overload without
     * flags.
     */
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // The flags overload with RECEIVER_NOT_EXPORTED is used only from TIRAMISU (API 33), which
        // is where that constant is defined.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * Same version split as the two-argument overload, while keeping the caller's broadcast
     * permission and handler. A null scheduler runs onReceive on the main thread.
     */
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

}
