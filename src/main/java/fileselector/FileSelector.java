package fileselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import app.context.AppHelper;
import app.game.callback.GameCallbackHelper;
import app.util.COMLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统文件选择：按游戏给的文件格式（扩展名，多个用逗号分隔，"*" 为任意）打开系统的文件选择界面，
 * 选中的文件复制到应用缓存目录 file_selector/ 下，把该路径回调给游戏（取消或失败时为空串）。
 * 宿主 Activity 的 onActivityResult 需转给 handleActivityResult。
 */
public class FileSelector {

    private static final String TAG = "COM-FileSelector";

    public static final int REQUEST_CODE = 9913;

    public static void openFileSelector(String fileFormat) {
        Context context = AppHelper.getInstance().getContext();
        Activity activity = context instanceof Activity ? (Activity) context : AppHelper.getTopActivity();
        if (activity == null) {
            COMLogger.logErrorTagged(TAG, "openFileSelector: no activity");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        List<String> mimeTypes = toMimeTypes(fileFormat);
        if (mimeTypes.size() == 1) {
            intent.setType(mimeTypes.get(0));
        } else {
            intent.setType("*/*");
            if (!mimeTypes.isEmpty()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
            }
        }
        COMLogger.logTaggedDebug(TAG, "openFileSelector---format:" + fileFormat + ",mimeTypes:" + mimeTypes);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "no file selector:" + e.getMessage());
            GameCallbackHelper.getInstance().onSessionUpdate("");
        }
    }

    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        String path = "";
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            path = copyToCache(AppHelper.getApplication(), data.getData());
        }
        COMLogger.logTaggedDebug(TAG, "file selected---path:" + path);
        GameCallbackHelper.getInstance().onSessionUpdate(path);
        return true;
    }

    /** 扩展名列表 -> MIME 类型列表；"*" 或空表示任意类型 */
    private static List<String> toMimeTypes(String fileFormat) {
        List<String> mimeTypes = new ArrayList<>();
        if (TextUtils.isEmpty(fileFormat)) {
            mimeTypes.add("*/*");
            return mimeTypes;
        }
        for (String format : fileFormat.split("[,;|]")) {
            String ext = format.trim();
            if (ext.startsWith("*")) {
                ext = ext.substring(1);
            }
            if (ext.startsWith(".")) {
                ext = ext.substring(1);
            }
            String mimeType = ext.isEmpty() ? "*/*" : URLConnection.guessContentTypeFromName("file." + ext);
            if (mimeType == null) {
                mimeType = "application/octet-stream";
            }
            if (!mimeTypes.contains(mimeType)) {
                mimeTypes.add(mimeType);
            }
        }
        return mimeTypes;
    }

    private static String copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "file_selector");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File target = new File(dir, getDisplayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "copy selected file error:" + e.getMessage());
            return "";
        }
    }

    private static String getDisplayName(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            COMLogger.logTaggedDebug(TAG, "query display name error:" + e.getMessage());
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        return TextUtils.isEmpty(name) ? "selected_file" : new File(name).getName();
    }
}
