package zip;

import android.os.Handler;
import android.os.Looper;

import app.util.COMLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 文件到目录：在后台线程解压，结果在主线程回调；不允许条目写到目标目录之外
 */
public class ZipHelper {

    private static final String TAG = "COM-ZipHelper";
    private static final ZipHelper instance = new ZipHelper();

    public static ZipHelper getInstance() {
        return instance;
    }

    public void unzip(final String zipPath, final String destDir, final UnzipCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                extract(new File(zipPath), new File(destDir));
                main.post(() -> callback.onSuccess(destDir));
            } catch (IOException e) {
                COMLogger.logErrorTagged(TAG, "unzip " + zipPath + " failed: " + e.getMessage());
                main.post(() -> callback.onFailure(String.valueOf(e.getMessage())));
            }
        }, "unzip").start();
    }

    private static void extract(File zipFile, File destDir) throws IOException {
        if (!zipFile.isFile()) {
            throw new IOException("no zip file " + zipFile);
        }
        String destRoot = destDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(destRoot)) {
                    throw new IOException("entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    mkdirs(target);
                    continue;
                }
                mkdirs(target.getParentFile());
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(zip, out, buffer);
                }
            }
        }
    }

    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
