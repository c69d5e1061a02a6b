/*
 * Shows AlertDialogs through one lazily created helper. showConfirmDialog builds a non-cancelable
 * dialog with an optional confirm button and a fixed cancel button. showMessageDialog shows a
 * message with an OK button. showDialogOnUiThread checks that the Context is a live Activity, then
 * posts showConfirmDialog to that Activity's UI thread.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import app.context.AppHelper;

public class DialogHelper {

    private static DialogHelper instance;

    private DialogHelper(){

    }

    /**
     * Creates the instance on the first call; it holds no fields, so every caller shares the same
     * stateless object.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showConfirmDialog(Context activity, String title, String msg, String sure, DialogInterface.OnClickListener confirmOnClickListener, DialogInterface.OnClickListener cancelOnClickListener) {
        AlertDialog.Builder builder = null;
        // On Lollipop and later the dialog uses the platform's light Material alert theme; older
        // versions use the Context's default dialog theme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        // Back presses and outside taps cannot close the dialog; the user must press one of its
        // buttons.
        builder.setCancelable(false);

        // The confirm button appears only when the message is non-empty and a listener is given;
        // otherwise the dialog offers only the cancel button.
        if (!TextUtils.isEmpty(msg)) {
            if (confirmOnClickListener != null) {
                builder.setPositiveButton(sure, confirmOnClickListener);
            }
        }

        // The cancel button is always added, in the neutral slot. Its label comes from the
        // application's resources, not from the passed Context. A null listener still lets the
        // button dismiss the dialog.
        builder.setNeutralButton(AppHelper.getApplication().getString(com.common.common.R.string.cancel), cancelOnClickListener);
        builder.create().show();
    }

    /**
     * 显示带确定按钮的消息对话框
     */
    public void showMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        // The title is set only when it is non-empty, but the message is set even when it is null
        // or empty.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * 在主线程中显示对话框
     */
    public void showDialogOnUiThread(final Context context, final String title, final String msg, final String sure, final DialogInterface.OnClickListener confirmOnClickListener, final DialogInterface.OnClickListener cancelOnClickListener) {
        // Returns early unless the Context is an Activity that is not finishing, because the
        // dialog needs that Activity's window. runOnUiThread runs the task at once when already on
        // the UI thread, and queues it otherwise.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            COMLogger.logTaggedDebug("COM-MessageUtils", "没有有效的activity");
            return;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showConfirmDialog(context, title, msg, sure, confirmOnClickListener, cancelOnClickListener);
            }
        });
    }
}
