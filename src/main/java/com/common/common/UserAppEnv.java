package com.common.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.util.COMLogger;
import app.util.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 应用环境(原为 native 库，这里用 Java 实现)：jniCall 按 key 完成各项操作
 * <ul>
 * <li>"0"：返回当前应用(UserApp)</li>
 * <li>"1"：初始化，准备请求加密用的密钥，返回是否可用</li>
 * <li>"3"：加密请求数据，返回 Base64 密文</li>
 * <li>"5"：加密请求数据，返回 URL 编码后的 Base64 密文(调用方直接拼进 URL)</li>
 * </ul>
 * 加密为 AES/ECB/PKCS5Padding，密钥为应用 appkey 的 MD5 十六进制串前 16 位(见 {@link #getCipherKey()})，
 * 接收方用 CryptoUtil.desDecrypt(getCipherKey(), 密文) 即可解密
 */
public class UserAppEnv {

    private static final String TAG = "COM-UserAppEnv";

    public static Application appContext;

    private static final UserAppEnv appEnv = new UserAppEnv();

    private static String cipherKey;

    public static UserAppEnv getAppEnv() {
        return appEnv;
    }

    /**
     * 绑定应用环境(原为加载 native 库)，可重复调用
     */
    public static void initStaticLibrary(Context context) {
        bindApplication(context);
        COMLogger.logTaggedDebug(TAG, "app env ready: " + (appContext != null ? appContext.getPackageName() : "no application"));
    }

    public Object jniCall(String key, Object arg) {
        switch (key) {
            case "0":
                if (arg instanceof Context) {
                    bindApplication((Context) arg);
                }
                return appContext;
            case "1":
                return getCipherKey() != null;
            case "3":
                return encrypt(arg);
            case "5":
                String data = encrypt(arg);
                try {
                    return data == null ? null : URLEncoder.encode(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            default:
                COMLogger.logErrorTagged(TAG, "unsupported jniCall key: " + key);
                return null;
        }
    }

    /**
     * 通过客户端通道下发数据：本应用没有这样的通道，数据未发送
     */
    public boolean sendDataByClient(String eventNamespace, String topic, String clientId, int acceptPolicy) {
        COMLogger.logTaggedDebug(TAG, "sendDataByClient " + eventNamespace + "/" + topic + ": no client channel, not sent");
        return false;
    }

    /**
     * 请求加密的 AES 密钥：appkey(PrjBuild 中的 build_appkey，没有时用包名算出的 appkey，同 CommonUtil.verifyAppKey)
     * 的大写 MD5 十六进制串的前 16 位；没有应用时为 null
     */
    public static synchronized String getCipherKey() {
        if (cipherKey == null) {
            try {
                String appKey = UserApp.getAppKey();
                if (TextUtils.isEmpty(appKey) && appContext != null) {
                    appKey = CryptoUtil.md5HexOfString(appContext.getPackageName()).toLowerCase(Locale.ENGLISH);
                }
                if (!TextUtils.isEmpty(appKey)) {
                    cipherKey = CryptoUtil.md5HexOfString(appKey).substring(0, 16);
                }
            } catch (Exception e) {
                COMLogger.logErrorTagged(TAG, "cipher key: " + e.getMessage());
            }
        }
        return cipherKey;
    }

    private static void bindApplication(Context context) {
        if (appContext == null && context != null && context.getApplicationContext() instanceof Application) {
            appContext = (Application) context.getApplicationContext();
        }
    }

    private static String encrypt(Object arg) {
        String key = getCipherKey();
        if (arg == null || key == null) {
            return null;
        }
        String plain = arg instanceof byte[] ? new String((byte[]) arg, StandardCharsets.UTF_8) : String.valueOf(arg);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "encrypt failed: " + e.getMessage());
            return null;
        }
    }
}
