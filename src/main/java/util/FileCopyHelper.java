package util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import app.context.AppHelper;
import app.util.COMLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * 把文件（图片/视频）复制到系统相册目录 DCIM：Android 10 起写入 MediaStore，之前直接复制到 DCIM 目录并通知媒体扫描。
 * 结果回调 1 成功，0 失败。
 */
public class FileCopyHelper {

    private static final String TAG = "COM-FileCopyHelper";

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 0;

    private static final FileCopyHelper instance = new FileCopyHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CopyResultCallback {
        void onCopyFileResult(int result);
    }

    public static FileCopyHelper getInstance() {
        return instance;
    }

    public void copyFile(final Context context, final String path, final CopyResultCallback callback) {
        final Context appContext = context != null ? context.getApplicationContext() : AppHelper.getApplication();
        AppHelper.getExecutor().execute(() -> {
            int result = copyToDcim(appContext, path) ? RESULT_SUCCESS : RESULT_FAILED;
            COMLogger.logTaggedDebug(TAG, "copyFile---path:" + path + ",result:" + result);
            if (callback != null) {
                mainHandler.post(() -> callback.onCopyFileResult(result));
            }
        });
    }

    private boolean copyToDcim(Context context, String path) {
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) {
            COMLogger.logErrorTagged(TAG, "no such file:" + path);
            return false;
        }
        String mimeType = URLConnection.guessContentTypeFromName(source.getName());
        if (mimeType == null) {
            mimeType = "image/*";
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                Uri collection = mimeType.startsWith("video/")
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver = context.getContentResolver();
                Uri target = resolver.insert(collection, values);
                if (target == null) {
                    return false;
                }
                try (InputStream in = new FileInputStream(source); OutputStream out = resolver.openOutputStream(target)) {
                    copy(in, out);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                File target = new File(dir, source.getName());
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
            }
            return true;
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "copy error:" + e.getMessage());
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        if (out == null) {
            throw new java.io.IOException("no output stream");
        }
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
