package util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import app.util.CommonUtil;

/**
 * 进程工具
 */
public class ProcessUtil {

    /**
     * 当前进程是否为主进程(进程名与包名相同)；无法取得进程名时视为主进程
     */
    public static boolean isMainProcess(Context context) {
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? Application.getProcessName()
                : CommonUtil.getProcessName(context, Process.myPid());
        if (TextUtils.isEmpty(processName)) {
            return true;
        }
        return processName.equals(context.getPackageName());
    }
}
