package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密与 Base64 编解码。
 * 密文为 Base64 字符串；iv 为 null 时使用 AES/ECB，否则使用 AES/CBC，填充均为 PKCS5。
 * 密钥为其 UTF-8 字节；不是 AES 的 16、24、32 字节长度时截短或补 0 到 16 字节。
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
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(decode(data.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            COMLogger.logErrorTagged("COM-CipherUtil", "decrypt error:" + e.getMessage());
            return null;
        }
    }

    /**
     * 加密，与 decrypt 相对，失败返回 null
     */
    public static String encrypt(String data, String key, String iv) {
        if (data == null || key == null) {
            return null;
        }
        try {
            return encode(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            COMLogger.logErrorTagged("COM-CipherUtil", "encrypt error:" + e.getMessage());
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
            keyBytes = Arrays.copyOf(keyBytes, 16);
        }
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher;
        if (iv == null) {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, keySpec);
        } else {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, keySpec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        }
        return cipher;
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
