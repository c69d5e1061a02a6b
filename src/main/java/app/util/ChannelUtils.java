package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 渠道读取与文件 Uri 工具
 */
public class ChannelUtils {

    private static String fileProviderAuthorities;

    /**
     * 应用渠道
     */
    public static String readChannel(Context context) {
        return ChannelUtil.getInstance().getChannel();
    }

    /**
     * 本应用在 Manifest 中声明的 FileProvider 的 authority；未声明时为 "包名.fileprovider"
     */
    public static String getFileProviderAuthorities(Context context) {
        if (!TextUtils.isEmpty(fileProviderAuthorities)) {
            return fileProviderAuthorities;
        }
        String authorities = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.name != null && provider.name.endsWith("FileProvider") && !TextUtils.isEmpty(provider.authority)) {
                        authorities = provider.authority.split(";")[0];
                        break;
                    }
                }
            }
        } catch (Exception e) {
            COMLogger.logErrorTagged("COM-ChannelUtils", "read providers error:" + e.getMessage());
        }
        if (TextUtils.isEmpty(authorities)) {
            authorities = context.getPackageName() + ".fileprovider";
        }
        fileProviderAuthorities = authorities;
        return authorities;
    }

    /**
     * 文件对外共享的 Uri：Android 7.0 起通过 FileProvider，之前为 file:// Uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, getFileProviderAuthorities(context), file);
        }
        return Uri.fromFile(file);
    }

    public static Uri buildFileUri(Context context, File file) {
        return getFileUri(context, file);
    }
}
