package photo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.util.COMLogger;
import app.util.ChannelUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 游戏页的相册/相机：权限检查与申请(相册 9912，相机 9911)，从相册选图、相机拍照，
 * 结果图片保存为本地文件(需要时按比例居中裁剪)后回调其路径。
 * 选图/拍照的页面结果也以 9912/9911 返回。
 */
public class PermissionHelper {

    private static final String TAG = "COM-CameraUtil";

    public static final int REQUEST_CODE_CAMERA = 9911;
    public static final int REQUEST_CODE_ALBUM = 9912;

    /** 相机拍照的输出文件 */
    private static File cameraFile;

    private static String albumPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static boolean hasAlbumPermission(Activity activity, int requestCode) {
        boolean granted = isGranted(activity, albumPermission());
        COMLogger.logTaggedDebug(TAG, "hasAlbumPermission---requestCode:" + requestCode + ",granted:" + granted);
        return granted;
    }

    public static boolean hasCameraPermission(Activity activity, int requestCode) {
        boolean granted = isGranted(activity, Manifest.permission.CAMERA);
        COMLogger.logTaggedDebug(TAG, "hasCameraPermission---requestCode:" + requestCode + ",granted:" + granted);
        return granted;
    }

    public static void requestAlbumPermission(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{albumPermission()}, requestCode);
    }

    public static void requestCameraPermission(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    /**
     * 应用未在 Manifest 中申请的权限不需要(系统的选图与拍照页面无需本应用的权限)，视为已有
     */
    private static boolean isGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !isDeclared(context, permission)) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isDeclared(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (permission.equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            COMLogger.logErrorTagged(TAG, "read manifest permissions failed:" + e.getMessage());
        }
        return false;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionCallback callback) {
        if (requestCode != REQUEST_CODE_ALBUM && requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        COMLogger.logTaggedDebug(TAG, "onRequestPermissionsResult---requestCode:" + requestCode + ",granted:" + granted);
        if (callback != null) {
            callback.onResult(granted);
        }
    }

    /**
     * 打开系统相册选图，结果在 onPickResult 中处理
     */
    public static void pickImage(Activity activity, PickCallback callback) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } catch (ActivityNotFoundException e) {
            COMLogger.logErrorTagged(TAG, "no album app:" + e.getMessage());
        }
    }

    /**
     * 打开系统相机拍照，照片保存在应用目录 saveDir 下，结果在 onPickResult 中处理
     */
    public static void openCamera(Activity activity, String saveDir) {
        File baseDir = activity.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = activity.getFilesDir();
        }
        File dir = new File(baseDir, saveDir == null ? "" : saveDir);
        if (!dir.exists() && !dir.mkdirs()) {
            COMLogger.logErrorTagged(TAG, "cannot create " + dir);
            return;
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri output = ChannelUtils.getFileUri(activity, cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "open camera failed:" + e.getMessage());
            cameraFile = null;
        }
    }

    /**
     * 处理选图/拍照页面的返回：图片存为本地文件，isNeedCrop 时按 aspectX:aspectY 居中裁剪，再回调路径
     */
    public static void onPickResult(boolean isNeedCrop, int aspectX, int aspectY, PickCallback callback,
                                    Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_ALBUM && requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        File image = null;
        if (resultCode != Activity.RESULT_OK) {
            COMLogger.logTaggedDebug(TAG, "pick canceled, requestCode:" + requestCode);
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            image = copyPicked(activity, data == null ? null : data.getData());
        } else if (cameraFile != null && cameraFile.length() > 0) {
            image = cameraFile;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            cameraFile = null;
        }
        if (image == null) {
            return;
        }
        if (isNeedCrop && aspectX > 0 && aspectY > 0) {
            File cropped = crop(image, aspectX, aspectY);
            if (cropped != null) {
                image = cropped;
            }
        }
        COMLogger.logTaggedDebug(TAG, "image:" + image.getAbsolutePath());
        if (callback != null) {
            callback.onImagePath(image.getAbsolutePath());
        }
    }

    private static File copyPicked(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "copy picked image failed:" + e.getMessage());
            return null;
        }
    }

    private static File crop(File image, int aspectX, int aspectY) {
        Bitmap source = BitmapFactory.decodeFile(image.getAbsolutePath());
        if (source == null) {
            COMLogger.logErrorTagged(TAG, "not an image:" + image);
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if ((long) width * aspectY > (long) height * aspectX) {
            width = (int) ((long) height * aspectX / aspectY);
        } else {
            height = (int) ((long) width * aspectY / aspectX);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, Math.max(width, 1), Math.max(height, 1));
        File file = new File(image.getParentFile(), "crop_" + image.getName());
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "save cropped image failed:" + e.getMessage());
            return null;
        }
    }
}
