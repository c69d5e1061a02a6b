/*
 * Helpers to encrypt strings through a native call, decrypt strings with a fallback, and make
 * upper-case hex MD5 digests. The two native helpers differ only in the key they pass to
 * UserAppEnv's jniCall, and each returns null when the call throws. desDecrypt returns its input
 * unchanged when decryption throws. md5HexOfString encodes text as UTF-8 and passes the bytes to
 * md5Hex, which formats the digest with toHexString.
 */
package app.util;

import com.common.common.UserAppEnv;

import java.security.MessageDigest;

/**
 * 加密类(MD5+des)
 */
public class CryptoUtil {

    // 加密因子
    private static byte[] desKeyData = {0, 0, 0, 0, 0, 0, 0};
    private static byte[] des_iv = {0, 0, 0, 0, 0, 0, 0};
    private static String transformation = "DESede";

    /**
     * jni加密，使用 key 3
     */
    public static String encryptWithJni(String source) {
        try {
            String key = "3";
            // The native result is converted to text; any exception leads to null, which callers
            // must handle.
            Object bytes = UserAppEnv.getAppEnv().jniCall(key, source);
            String result = PriceFormatter.toText(bytes);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            COMLogger.logSdkDebug("加密失败:" + e.getMessage());
        }
        return null;
    }

    /**
     * 使用jni key 为5 对数据进行加密
     */
    public static String encryptWithJniAlt(String source) {
        try {
            String key = "5";
            // Same flow as encryptWithJni with a different key, and also null on failure.
            Object bytes = UserAppEnv.getAppEnv().jniCall(key, source);
            String result = PriceFormatter.toText(bytes);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            COMLogger.logSdkDebug("加密失败:" + e.getMessage());
        }
        return null;
    }


    /**
     * des 解密，失败时返回原字符串
     */
    public static String desDecrypt(String key, String source) {
        String res = source;
        try {
            // If decryption throws, res still holds the source, so a failure returns the input
            // unchanged.
            res = CipherUtil.decrypt(source, key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * MD5加密
     */
    public static String md5Hex(byte[] input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(input);
            return toHexString(messageDigest.digest());
        } catch (Exception e) {
            // Any digest failure is rethrown unchecked instead of returning a value.
            throw new RuntimeException(e);
        }
    }


    /**
     * 将byte[]转为16进制
     */
    public static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < b.length; i++) {
            // & 0xFF treats the byte as unsigned so negatives do not sign-extend. Single digits
            // get a leading zero, e.g. 0x0A gives 0a, and -1 gives ff; the result is upper-cased
            // at the end.
            String s = Integer.toHexString(b[i] & 0XFF);
            if (s.length() == 1) {
                sb.append("0" + s);
            } else {
                sb.append(s);
            }
        }
        return sb.toString().toUpperCase();
    }

    //编码格式
    private static String CHARSET_NAME = "UTF-8";

    /**
     * MD5加密
     */
    public static String md5HexOfString(String data) throws Exception {
        // Hashing UTF-8 bytes gives the same digest whatever the platform's default charset.
        return md5Hex(data.getBytes(CHARSET_NAME));
    }
}
