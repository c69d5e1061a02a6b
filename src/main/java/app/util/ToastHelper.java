package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.context.AppHelper;

/**
 * Toast 提示工具，任意线程调用都会切到主线程显示。
 * 布尔参数表示是否长时间显示。
 */
public class ToastHelper {

    private static volatile ToastHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    private ToastHelper() {
    }

    public void showToast(final Context context, final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Context ctx = context != null ? context : AppHelper.getApplication();
        if (ctx == null) {
            COMLogger.logTaggedDebug("COM-ToastHelper", "no context for toast: " + msg);
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, msg, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }

    public void showToast(Context context, String msg, boolean longShow) {
        showToast(context, msg, longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg) {
        showToast(null, msg, Toast.LENGTH_SHORT);
    }

    public void showToastLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public void showToastLong(String msg) {
        showToast(null, msg, Toast.LENGTH_LONG);
    }

    public void showToastEx(Context context, String msg, boolean isLonger) {
        showToast(context, msg, isLonger);
    }

    public void showToastInThread(Context context, String msg, boolean longShow) {
        showToast(context, msg, longShow);
    }

    public void show(String msg) {
        showToast(null, msg, Toast.LENGTH_SHORT);
    }

    public void show(Context context, String msg, boolean longShow) {
        showToast(context, msg, longShow);
    }

    public void showAlert(Context context, String msg, boolean longShow) {
        showToast(context, msg, longShow);
    }

    public void showText(String msg) {
        showToast(null, msg, Toast.LENGTH_SHORT);
    }
}
