package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密与 Base64 编解码。
 * 密文为 Base64 字符串；iv 为 null 时使用 AES/ECB，否则使用 AES/CBC，填充均为 PKCS5。
 */
public class CipherUtil {

    /**
     * 解密，失败返回 null
     */
    public static String decrypt(String data, String key, String iv) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher;
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            if (iv == null) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            }
            byte[] plain = cipher.doFinal(decode(data.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            COMLogger.logErrorTagged("COM-CipherUtil", "decrypt error:" + e.getMessage());
            return null;
        }
    }

    public static String aesCipher(String data, String key, String iv) {
        return decrypt(data, key, iv);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
