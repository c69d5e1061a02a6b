/*
 * Static helpers for reading app identifiers and settings (app key, game id, manifest meta-data,
 * backup URLs), querying the device and screen, converting units, doing date arithmetic, copying
 * to the clipboard and starting activities. Several lookups cache their results in static fields
 * (appKey, appVerType, metaCache, backupUrls), so the first non-empty result is reused for the
 * rest of the process and later changes to the source go unseen. Plain flags for logging, forced
 * debug, interstitial permission and GDPR display live as unsynchronized static state behind
 * getters and setters. Both activity launches in the class go through the startActivity helpers at
 * the end, which log each call and ignore null intents.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.common.common.R;
import com.common.common.utils.DevicesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import ads.AdzConfig;
import app.context.AppChannels;
import app.context.AppHelper;
import app.context.ConstantReader;
import app.onlineconfig.ConfigStore;
import device.SystemInfo;
import tools.LibInfo;
import tools.QrCodeHelper;

public class CommonUtil {
    /**
     * Cache filled by getAppKey; once non-empty it is returned as is, whatever source argument
     * later calls pass.
     */
    private static String appKey;
    /**
     * Lowercase hex alphabet for md5Hex, indexed by 4-bit nibble values 0 to 15.
     */
    private static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Empty means not yet resolved, so getAppVerType reads the manifest again on every call while
     * it stays empty.
     */
    private static String appVerType = "";
    /**
     * Null until the first getBackupUrl call; maps an original URL to its backup, with "" marking
     * a URL already looked up and found to have no backup.
     */
    private static Map<String, String> backupUrls = null;
    private static boolean forceDebug = false;
    private static boolean logEnabled = true;
    /**
     * Holds getMetaData results per key, including "" for keys with no usable value; a key whose
     * lookup threw is not stored and is read again next time.
     */
    public static HashMap<String, String> metaCache = new HashMap<>();
    private static boolean allowShowInter = true;
    private static boolean showGDPRSuccess = false;

    /**
     * With source "sdk" the key comes from the DBT_APPKEY preference, otherwise from the PrjBuild
     * asset; source must not be null because equals is called on it. On failure appKey keeps its
     * earlier value, so the result may be null, and an empty result is not treated as cached, so
     * the next call tries again.
     */
    public static String getAppKey(String source, Context context) {
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }
        if (source.equals("sdk")) {
            try {
                appKey = PreferenceStore.getInstance().getString(context, "DBT_APPKEY", "");
            } catch (Exception e) {
                COMLogger.logError("COM-CommonUtil", e.getMessage());
            }
        } else {
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                inputStreamReader = new InputStreamReader(AppHelper.getApplication().getResources().getAssets().open("PrjBuild"));
                bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String readLine;
                // Lines are joined with no separator, so line breaks in the asset are dropped
                // before decryption.
                while ((readLine = bufferedReader.readLine()) != null) {
                    stringBuilder.append(readLine);
                }
                // The PrjBuild asset holds an encrypted JSON document with the build app key
                JSONObject jsonObject = new JSONObject(CipherUtil.decrypt(stringBuilder.toString(), "YOUR_16_BYTE_KEY", null));
                // getString throws when build_appkey is absent; the catch below then leaves appKey
                // unchanged.
                appKey = jsonObject.getString("build_appkey");
                COMLogger.logError("GAMEAPPTEST", appKey);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return appKey;
    }

    public static String getGameId(Context context) {
        // Returns "" when no GameID has been stored, and logs the value on every call.
        String gameId = PreferenceStore.getInstance().getString(context, "GameID", "");
        COMLogger.logSdkDebug("获取GameID成功：" + gameId);
        return gameId;
    }

    /**
     * Opens the system app-details settings screen for the package of the current top activity,
     * which must be non-null; NEW_TASK lets the intent start outside the caller's task.
     */
    public static void jumpToAppSetting() {
        COMLogger.logDebug("COM-CommonUtil", "jumpToAppSetting");
        Activity topActivity = AppHelper.getTopActivity();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", topActivity.getPackageName(), null));
        startActivityFromActivity(topActivity, intent);
    }

    /**
     * Returns 0 unless the OpenMarketReview ads flag is true; only then is the inreview value
     * converted and parsed with 1 as the second argument.
     */
    public static int getMarketReview(Context context) {
        int review = 0;
        if (ConstantReader.getAdsBoolean("OpenMarketReview", false)) {
            review = PriceFormatter.parseInt(SafeStringHelper.convert(context, "inreview"), 1);
        }
        return review;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Reverses character order, so "abc" becomes "cba"; StringBuilder.reverse keeps surrogate
     * pairs together, and a null text throws.
     */
    public static String reverseString(String text) {
        return new StringBuilder(text).reverse().toString();
    }

    public static void setForceDebug(boolean enabled) {
        forceDebug = enabled;
    }

    /**
     * 是否允许切后台时显示插屏（应用自身跳出时关闭）
     */
    public static boolean isAllowShowInter() {
        return allowShowInter;
    }

    public static void setAllowShowInter(boolean allow) {
        allowShowInter = allow;
    }

    /**
     * 本次启动是否已弹出过GDPR
     */
    public static boolean getShowGDPRSuccess() {
        return showGDPRSuccess;
    }

    public static void setShowGDPRSuccess(boolean shown) {
        showGDPRSuccess = shown;
    }

    /**
     * 应用密钥：Manifest meta-data APP_SECRET
     */
    public static String getAppSecret(Context context) {
        try {
            // GET_META_DATA is needed, or metaData is not filled in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all, and that case falls
            // through to "".
            Object secret = applicationInfo.metaData == null ? null : applicationInfo.metaData.get("APP_SECRET");
            // Any value type becomes text, so an integer 42 gives "42".
            return secret == null ? "" : String.valueOf(secret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设计模式：平板布局返回1，手机布局返回0
     */
    public static int getDesignMode(Context context) {
        // A null context falls back to the application context.
        return DevicesUtils.isTablet(context == null ? AppHelper.getApplication() : context) ? 1 : 0;
    }

    public static String getLocalIpAddress() {
        return SystemInfo.getIpAddress();
    }

    /**
     * Returns the full screen height in pixels; on API 19 and above getRealSize includes system
     * bar areas, while getSize on older versions leaves them out.
     */
    @TargetApi(17)
    public static int getScreenHeight(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return point.y;
    }

    /**
     * Installation is judged only by whether getApplicationInfo finds the package; the
     * NameNotFoundException it throws is the not-installed signal.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            AppHelper.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds a QR code bitmap of content at the given size through QrCodeHelper rather than
     * loading an image.
     */
    public static Bitmap loadBitmap(String content, int size) {
        return QrCodeHelper.createQrCode(content, size);
    }

    /**
     * Returns null after showing a toast naming the file when the asset cannot be opened.
     */
    public static Drawable loadAssetDrawable(Context context, String fileName) {
        BitmapDrawable bitmapDrawable = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inScaled = true;
            // On screens above 240 dpi the asset is decoded as 160 dpi and scaled to 320 dpi,
            // doubling it, so a 100x100 asset becomes 200x200; lower densities use the default
            // decode.
            if (context.getResources().getDisplayMetrics().densityDpi > 240) {
                options.inTargetDensity = 320;
                options.inDensity = 160;
            }
            bitmapDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(context.getAssets().open(fileName), null, options));
        } catch (IOException e) {
            e.printStackTrace();
            AppHelper.showToast(context, AppHelper.getApplication().getString(R.string.no_share_img) + fileName, true);
        }
        return bitmapDrawable;
    }

    /**
     * Both bounds are inclusive: for min 1 and max 6, 1 + random*6 lies in [1, 7) and truncates to
     * 1 through 6.
     */
    public static int randomInt(int min, int max) {
        return (int) (((double) min) + (Math.random() * ((double) ((max - min) + 1))));
    }

    /**
     * True whenever the current version name differs from the stored LAST_USE_VERSION, including
     * the first run when the stored value is ""; it does not update the stored value.
     */
    public static boolean needsVersionUpdate(Context context) {
        String currentVersion = VersionUtils.getInstance().getVersionName(context);
        String lastVersion = PreferenceStore.getInstance().getString(context, "LAST_USE_VERSION", "");
        return !currentVersion.equals(lastVersion);
    }

    public static String getPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    /**
     * Returns 0 when the asset is missing, unreadable or has no non-empty line; otherwise the
     * first non-empty line is parsed with 0 as the second argument.
     */
    public static long getBuildInfoTime(Context context) {
        long buildTime = 0;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open("PublicRes/pub/build.info");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            // The first non-empty line holds the build time
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Blank lines are skipped, so content "\n12345" is parsed from "12345".
                if (readLine.length() > 0) {
                    buildTime = PriceFormatter.parseLong(readLine, 0);
                    break;
                }
            }
        } catch (IOException e) {
            AppHelper.logInfo("build.info读取失败:" + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buildTime;
    }

    /**
     * Returns null when the system gives no process list or no entry has the given pid.
     */
    public static String getProcessName(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == pid) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }

    /**
     * The value resolves to text, an int or a long, whichever the manifest holds; zero or negative
     * numbers, or a missing meta-data bundle (the NPE is caught), leave appVerType empty.
     */
    public static String getAppVerType(Context context) {
        if (TextUtils.isEmpty(appVerType)) {
            try {
                // 128 is PackageManager.GET_META_DATA.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                // The string check comes first because Bundle typed getters return their default
                // on a type mismatch, so getInt yields 0 for a string value.
                if (applicationInfo.metaData.getString("APPVER_TYPE") != null) {
                    appVerType = applicationInfo.metaData.getString("APPVER_TYPE");
                } else if (applicationInfo.metaData.getInt("APPVER_TYPE") > 0) {
                    // An int value such as 3 becomes "3"; Locale.ENGLISH keeps Western digits in
                    // any device locale.
                    appVerType = String.format(Locale.ENGLISH, "%d", new Object[]{Integer.valueOf(applicationInfo.metaData.getInt("APPVER_TYPE"))});
                } else if (applicationInfo.metaData.getLong("APPVER_TYPE") > 0) {
                    appVerType = PriceFormatter.longToString(applicationInfo.metaData.getLong("APPVER_TYPE"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appVerType;
    }

    /**
     * Uses the same string, then positive int, then positive long order as getAppVerType,
     * returning "" when none applies.
     */
    public static String getMetaData(String key) {
        String value = "";
        if (metaCache.containsKey(key)) {
            return metaCache.get(key);
        }
        try {
            ApplicationInfo applicationInfo = AppHelper.getApplication().getPackageManager().getApplicationInfo(AppHelper.getApplication().getPackageName(), 128);
            String metaValue = applicationInfo.metaData.getString(key) != null ? applicationInfo.metaData.getString(key) : applicationInfo.metaData.getInt(key) > 0 ? String.format(Locale.ENGLISH, "%d", new Object[]{Integer.valueOf(applicationInfo.metaData.getInt(key))}) : applicationInfo.metaData.getLong(key) > 0 ? PriceFormatter.longToString(applicationInfo.metaData.getLong(key)) : value;
            metaCache.put(key, metaValue);
            value = metaValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int px2dp(Context context, float px) {
        // Adding 0.5 before truncation rounds positive results: 301 px at density 2.0 gives 150.5
        // + 0.5 = 151 dp.
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static boolean isForceDebug() {
        return forceDebug;
    }

    @TargetApi(17)
    public static int getScreenWidth(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return point.x;
    }

    /**
     * Scans the keywords in order, and the first one contained in the channel name selects the
     * market package at the same index, so both AppChannels arrays must be parallel. Some packages
     * are first passed through resolveMarketPackage; the result is null for an empty channel or
     * when nothing matches.
     */
    public static String getChannelName() {
        String platform = AppHelper.getChannelName();
        if (platform != null && !platform.isEmpty()) {
            for (int i = 0; i < AppChannels.channelKeywords.length; i++) {
                if (platform.contains(AppChannels.channelKeywords[i])) {
                    String marketPackage = AppChannels.marketPackages[i];
                    return MarketPackageHelper.isOppoMarketPackage(marketPackage) ? MarketPackageHelper.resolveMarketPackage(marketPackage) : marketPackage;
                }
            }
        }
        return null;
    }

    /**
     * Accepts 14 to 17 characters not starting with "0000": "123456789012345" passes and
     * "000012345678901" fails; characters are not checked to be digits.
     */
    public static boolean isImeiValid(String imei) {
        if (TextUtils.isEmpty(imei)) {
            AppHelper.logMessage("COM-CommonUtil", "imei 为空 ");
            return false;
        }
        int length = imei.length();
        if (length < 14 || length > 17) {
            AppHelper.logMessage("COM-CommonUtil", "imei 长度错误 ");
            return false;
        }
        return !imei.startsWith("0000");
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static int px2sp(Context context, float px) {
        // scaledDensity includes the user's font-size setting, so the same px gives fewer sp with
        // larger system fonts.
        return (int) ((px / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static String getSignatureMd5(Context context) {
        try {
            // 64 is PackageManager.GET_SIGNATURES; only the first signing certificate is hashed,
            // giving lowercase hex.
            return md5Hex(context.getPackageManager().getPackageInfo(AppHelper.getPackageName(context), 64).signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Turns logging off for the whole process before doing anything else, and the flag stays off
     * after this returns.
     */
    public static boolean launchApp(Context context, String packageName) {
        setLogEnabled(false);
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            try {
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setPackage(packageInfo.packageName);
                // next() throws when the package has no launcher activity; the inner catch then
                // shows an alert and returns false.
                ResolveInfo resolveInfo = packageManager.queryIntentActivities(intent, 0).iterator().next();
                if (resolveInfo != null) {
                    String activityPackage = resolveInfo.activityInfo.packageName;
                    String activityName = resolveInfo.activityInfo.name;
                    Intent launchIntent = new Intent("android.intent.action.MAIN");
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.addCategory("android.intent.category.LAUNCHER");
                    // The explicit component makes this start the resolved launcher activity only.
                    launchIntent.setComponent(new ComponentName(activityPackage, activityName));
                    startActivityFromContext(context, launchIntent);
                    return true;
                }
            } catch (Exception e) {
                ToastHelper.getInstance().showAlert(context, context.getString(R.string.exception_exist), false);
                e.printStackTrace();
                return false;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the package is not installed.
            ToastHelper.getInstance().showText(context.getString(R.string.no_app));
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for a null URL, and also when no name matches and hashing fails.
     */
    public static String getUrlFileName(String url, String suffix) {
        if (url == null) {
            AppHelper.logMessage("COM-CommonUtil", "getUrlFileName url 为空");
            return null;
        }
        String fileName = null;
        Matcher matcher = Pattern.compile("[\\w\\-\\.]+[\\.](" + "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc" + ")").matcher(url);
        while (matcher.find()) {
            fileName = matcher.group();
        }
        if (TextUtils.isEmpty(fileName)) {
            try {
                // With no match, the name is the URL's MD5 hex plus the suffix, for example the
                // hash followed by ".tmp".
                fileName = CryptoUtil.md5HexOfString(url) + suffix;
            } catch (Exception e) {
                AppHelper.logMessage("COM-CommonUtil", "getUrlFileName md5 加密失败:" + e.getMessage());
            }
        }
        return fileName;
    }

    public static void copyInBackground(final String text) {
        final Context topActivity = AppHelper.getTopActivity();
        // Empty text only shows a toast on the top activity, which must be non-null.
        if (text == null || text.length() == 0) {
            AppHelper.showToast(topActivity, topActivity.getResources().getString(R.string.copy_empty), false);
            return;
        }
        new Thread("CopyMsgThread") {
            @Override
            public void run() {
                // A Looper is prepared so copyToClipboard can create toasts on this worker thread;
                // loop() then runs that thread's message queue.
                Looper.prepare();
                CommonUtil.copyToClipboard(topActivity, text);
                Looper.loop();
            }
        }.start();
    }

    public static String getBackupUrl(String url) {
        AppHelper.logInfo("调用获取备用域名getBackupUrlStatic 入参url:" + url);
        // The first call only creates the map, so the online config is always read at least once.
        if (backupUrls == null) {
            backupUrls = new HashMap<>();
        } else if (backupUrls.containsKey(url)) {
            String cachedUrl = backupUrls.get(url);
            if (!TextUtils.isEmpty(cachedUrl)) {
                AppHelper.logInfo("调用获取备用域名getBackupUrlStatic 有成功缓存返回url:" + cachedUrl);
                return cachedUrl;
            }
            AppHelper.logInfo("调用获取备用域名getBackupUrlStatic 有空缓存返回url:" + url);
            return url;
        }
        try {
            String onlineUrls = ConfigStore.getOnlineConfig("BackupUrls");
            AppHelper.logInfo("调用获取备用域名getBackupUrlStatic BackupUrls：" + onlineUrls);
            if (!TextUtils.isEmpty(onlineUrls)) {
                // The parsed map replaces the whole cache, dropping entries recorded by earlier
                // calls.
                backupUrls = (Map) new Gson().fromJson(onlineUrls, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (backupUrls.containsKey(url) && !TextUtils.isEmpty(backupUrls.get(url))) {
                    String backupUrl = backupUrls.get(url);
                    AppHelper.logInfo("调用获取备用域名getBackupUrlStatic 解析在线参数成功返回url:" + backupUrl);
                    return backupUrl;
                }
                // Records the miss so later calls for this URL skip parsing.
                backupUrls.put(url, "");
            }
        } catch (Exception e) {
            AppHelper.logInfo("游戏调用获取备用域名getBackupUrlStatic 获取在线参数解析报错：" + e.getMessage());
            e.printStackTrace();
        }
        AppHelper.logInfo("调用获取备用域名getBackupUrlStatic 返回url:" + url);
        return url;
    }

    /**
     * Returns null when MD5 is unavailable.
     */
    private static String md5Hex(byte[] bytes) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            byte[] digest = instance.digest();
            int length = digest.length;
            char[] hexChars = new char[(length * 2)];
            int index = 0;
            for (byte b : digest) {
                int next = index + 1;
                // ">>> 4 & 15" keeps only the high nibble despite sign extension, so byte 0xAB
                // (-85) becomes "a" then "b"; index advances two places per byte.
                hexChars[index] = hexDigits[(b >>> 4) & 15];
                index = next + 1;
                hexChars[next] = hexDigits[b & 15];
            }
            return new String(hexChars);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The formatter uses the default locale; an invalid pattern throws inside the try and yields
     * "".
     */
    public static String formatTime(long time, String pattern, TimeZone timeZone) {
        try {
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            simpleDateFormat.setTimeZone(timeZone);
            return String.valueOf(simpleDateFormat.format(date));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPackage(Context context) {
        return getPackageName(context);
    }

    public static int dp2px(Context context, float dp) {
        // Rounds positive results: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static boolean verifyAppKey(Context context, String key) {
        try {
            // The key is the lowercase MD5 hex of the package name, compared on its last 32
            // characters and case-sensitively; a null key or a shorter hash throws, which is
            // caught and gives false.
            String lowerCase = CryptoUtil.md5HexOfString(getPackage(context)).toLowerCase();
            COMLogger.logDeveloperDebug("realAppkey:" + lowerCase);
            if (key.equals(lowerCase.substring(lowerCase.length() - 32, lowerCase.length()))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getSdkVersion() {
        return ConfigStore.getInstance().getServerTimeZone();
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
            // Returns "" when the package lookup fails.
            applicationInfo = packageManager.getApplicationInfo(AppHelper.getPackageName(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            COMLogger.logDebug("COM-CommonUtil", "获取包名失败");
        }
        if (applicationInfo == null) {
            return "";
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static String getLibVersion() {
        return LibInfo.getVersion();
    }

    public static long getInstallTime() {
        return ConfigStore.getServerTime();
    }

    /**
     * Falls back in order: manifest DAU_APPID, then the KEY_DBT_JH_APPID config, then
     * AdzConfig.getAdzConfigAppId(Context) called by reflection; if reflection fails, the empty
     * value from the previous step is returned.
     */
    public static String getDauAppId() {
        String metaData = getMetaData("DAU_APPID");
        if (TextUtils.isEmpty(metaData)) {
            AppHelper.logError("DAU DAU-DEBUG Manifest 未配置广告ID ！！！！！");
            AppHelper.logError("DAU DAU-DEBUG Manifest 未配置广告ID ！！！！！");
            AppHelper.logError("DAU DAU-DEBUG Manifest 未配置广告ID ！！！！！");
            metaData = AppHelper.getConfigString("KEY_DBT_JH_APPID", "");
            if (TextUtils.isEmpty(metaData)) {
                try {
                    String configFile = AdzConfig.ADZ_CONFIG_FILE;
                    metaData = (String) AdzConfig.class.getMethod("getAdzConfigAppId", new Class[]{Context.class}).invoke(null, new Object[]{AppHelper.getApplication()});
                } catch (Exception e) {
                    return metaData;
                }
            }
        }
        return metaData;
    }

    /**
     * The context is only checked for null; a null context falls back to the application. libName
     * is passed to System.loadLibrary without the "lib" prefix or ".so" suffix.
     */
    public static boolean loadArmV7Library(Context context, String libName) {
        Context application = context == null ? AppHelper.getApplication() : context;
        if (application == null) {
            COMLogger.logError("COM-CommonUtil", "loadArmV7Library Context为空");
            return false;
        } else if (libName == null || libName.isEmpty()) {
            COMLogger.logError("COM-CommonUtil", "loadArmV7Library libName为空");
            return false;
        } else {
            try {
                COMLogger.logDebug("COM-CommonUtil", "loadArmV7Library, 系统函数加载:" + libName);
                System.loadLibrary(libName);
                return true;
            } catch (Exception | UnsatisfiedLinkError e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Order of arguments does not matter and the result counts calendar days in GMT+8, not 24-hour
     * spans; two instants a minute apart across midnight give 1.
     */
    public static int daysBetween(long time1, long time2) {
        Date laterDate;
        Date earlierDate;
        if (time1 > time2) {
            laterDate = new Date(time1);
        } else {
            laterDate = new Date(time2);
        }
        if (time1 > time2) {
            earlierDate = new Date(time2);
        } else {
            earlierDate = new Date(time1);
        }
        Calendar laterCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        laterCalendar.setTime(laterDate);
        Calendar earlierCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        earlierCalendar.setTime(earlierDate);
        // Fields 6 and 1 are Calendar.DAY_OF_YEAR and Calendar.YEAR.
        int earlierDay = earlierCalendar.get(6);
        int laterDay = laterCalendar.get(6);
        int earlierYear = earlierCalendar.get(1);
        int laterYear = laterCalendar.get(1);
        // Across years, each whole year from the earlier one up to the later one adds 365 or 366,
        // then the day-of-year difference is added: from day 365 of a common year to day 1 of the
        // next, 365 + (1 - 365) = 1.
        if (earlierYear != laterYear) {
            int days = 0;
            while (earlierYear < laterYear) {
                // Leap years have 366 days
                if (earlierYear % 4 == 0 && earlierYear % 100 != 0 || earlierYear % 400 == 0) {
                    days += 366;
                } else {
                    days += 365;
                }
                earlierYear++;
            }
            return days + (laterDay - earlierDay);
        }
        System.out.println("判断day2 - day1 : " + (laterDay - earlierDay));
        return laterDay - earlierDay;
    }

    public static void copyToClipboard(Context context, String text) {
        if (text == null || text.length() == 0) {
            ToastHelper.getInstance().showToast(context, context.getResources().getString(R.string.copy_empty));
            return;
        }
        try {
            // Below API 11 the text ClipboardManager is used; later versions set a plain-text clip
            // labelled "copytxt", and any failure shows the copy_fail toast.
            if (Build.VERSION.SDK_INT < 11) {
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
            } else {
                ((android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copytxt", text));
            }
            AppHelper.showToast(context.getResources().getString(R.string.copy_success));
        } catch (Exception e) {
            AppHelper.showToast(context.getResources().getString(R.string.copy_fail));
            e.printStackTrace();
        }
    }

    public static void startActivityFromActivity(Activity activity, Intent intent) {
        // Logs every call before the null check; a null intent is ignored, but the activity must
        // be non-null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void startActivityFromContext(Context context, Intent intent) {
        // Same as startActivityFromActivity for a Context; launchApp sets NEW_TASK on its intent
        // before calling this.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
