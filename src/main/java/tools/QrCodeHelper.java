package tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import app.context.AppHelper;
import app.util.COMLogger;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成(zxing)：内容按 UTF-8 编码，纠错等级 M
 */
public class QrCodeHelper {
    private static final String TAG = "COM-QrCodeHelper";
    private static final int QUIET_ZONE = 4;

    /**
     * 生成 size x size 的二维码图片，四周留 4 个模块的空白；内容为空或过长时返回 null
     */
    public static Bitmap createQrCode(String content, int size) {
        return createBitmap(content, size, QUIET_ZONE);
    }

    /**
     * 生成二维码图片文件(PNG，放在缓存目录)，whiteSpace 为四周空白的模块数；失败返回空串
     */
    public static String createQrCode(String content, int size, int whiteSpace) {
        Bitmap bitmap = createBitmap(content, size, whiteSpace);
        if (bitmap == null) {
            return "";
        }
        File file = new File(AppHelper.getApplication().getCacheDir(),
                "qrcode_" + Integer.toHexString(content.hashCode()) + "_" + size + "_" + whiteSpace + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            COMLogger.logErrorTagged(TAG, "save qrcode failed: " + e.getMessage());
            return "";
        }
    }

    private static Bitmap createBitmap(String content, int size, int margin) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            COMLogger.logErrorTagged(TAG, "encode qrcode failed: " + e.getMessage());
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
