/*
 * Resolves, caches and stores the app's distribution channel, its numeric ids, a second-level
 * channel, a channel group and a region code, all held by a lazily created singleton. Raw values
 * come from the application manifest meta-data. getChannel reduces a possibly multi-entry channel
 * string to one channel, chosen at random or by weight, and stores it with its ids in
 * PreferenceStore so later calls return the stored result. init should run first, because most
 * preference reads and writes pass the Context it stores; when logging is on, init also lets
 * marker files in a test directory force a channel or region. Derived values (azb, ab, flag,
 * country, group) are cached both in fields and under their own preference keys.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.context.AppChannels;
import app.context.AppHelper;
import app.context.ConstantReader;
import com.common.common.AppType;
import com.common.common.BaseHelper;
import com.common.common.Channel;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 渠道工具类，负责读取和缓存渠道信息
 */
public class ChannelUtil {

    /**
     * Set only by init; setChannelId does nothing while this is null.
     */
    private Context context;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ChannelUtil app;

    //debug调试：测试目录中放置的文件所指定的渠道
    private String fileChannel;
    /**
     * Channel id as text, filled by getAbCode from preferences or by refreshChannelCodes.
     */
    private String abCode;

    @Nullable
    private String channelMeta = "";
    private String channel2Meta = "";


    /**
     * Channel id when it is a real id, otherwise 9 or 0 depending on the ad id; see
     * refreshChannelCodes.
     */
    private String azbCode;
    /**
     * Matches one name:weight entry such as google:6.
     */
    private static final Pattern channelPattern = Pattern.compile("([a-zA-Z0-9]+):([0-9]+)");

    /**
     * Not final: the constructor switches these keys to the DBT_ names for the SDK app type, and
     * they serve as both meta-data and preference keys.
     */
    private static String channelKey = "UMENG_CHANNEL";
    private static String channel2Key = "DBT_CHANNEL2";
    private static String channelIdKey = "UMENG_CHANNEL_ID";
    private static String adChannelIdKey = "UMENG_CHANNEL_AD_ID";

    private static String groupKey = "CHANNEL_GROUP";
    /**
     * null means not yet loaded; once loaded, even an empty group is kept.
     */
    private String groupCache;
    private String metaGroup;


    // debug调试：测试目录中放置的文件所指定的地区
    private String localOverride;

    // 渠道缓存
    private String flagCache;
    private String countryCache;

    private String publishLocalCache = "";
    /**
     * -1 means unset. init sets it to the position of the channel picked by a test marker file,
     * and getChannelId returns it ahead of preferences.
     */
    private int channelIdCache = -1;

    private ChannelUtil() {
        // The keys are static, so this swap happens when the single instance is built and applies
        // to every later lookup.
        if (AppType.SDK.name.equals(AppHelper.getAppTypeName())) {
            channelKey = "DBT_CHANNEL";
            channel2Key = "DBT_CHANNEL2";
            channelIdKey = "DBT_CHANNEL_ID";
            adChannelIdKey = "DBT_CHANNEL_AD_ID";
        }
    }

    /**
     * 初始化
     */
    public void init(Context activity) {
        this.context = activity;

        // Everything after this check is test-only: marker files are looked up only when logging
        // is enabled.
        if (!COMLogger.isShowLog()) return;
        String channel = getMetaChannel();

        // Marker file names are this prefix plus "_" and a channel name or region code, e.g.
        // prefix_huawei.
        String modelPath = TextUtils.isEmpty(COMLogger.testModelPath) ?
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + "APP_TOOLS" + File.separator + CommonUtil.getAppKey(AppChannels.appType.name, activity) + "_CommonTestModel"
                : COMLogger.testModelPath;

        // Only multi-entry channel strings are checked. The first entry whose marker file exists
        // wins, and its position becomes the channel id.
        if (!TextUtils.isEmpty(channel) && channel.contains("|")) {
            String[] channels = channel.split("\\|");
            for (int i = 0; i < channels.length; i++) {
                String current = channels[i];
                String item = current.split(":")[0];
                File fileChannel = new File(modelPath + "_" + item);
                if (fileChannel.exists()) {
                    this.fileChannel = item;
                    channelIdCache = i;
                    break;
                }
            }
        }

        String publishLocal = getPublishLocal();
        // Entries are read as key:code; the code after the colon is the marker suffix, and the
        // first existing file sets the region override and ends init.
        if (!TextUtils.isEmpty(publishLocal) && publishLocal.contains(",")) {
            String[] locals = publishLocal.split(",");
            for (int i = 0; i < locals.length; i++) {
                String current = locals[i];
                String item = current.split(":")[1];
                Log.e("COM-ChannelUtil", "init: " + item);
                File fileLocal = new File(modelPath + "_" + item);
                if (fileLocal.exists()) {
                    this.localOverride = item;
                    return;
                }
            }
        }

    }


    /**
     * 外部设置渠道ID
     */
    public void setChannelId(int channelId) {
        // Ignored before init, since there is no context to store with.
        if (context != null) {
            PreferenceStore.getInstance().putInt(context, channelIdKey, channelId);
            COMLogger.logSdkDebug("外部设置渠道ID为:" + channelId);
        }
    }


    /**
     * 获取渠道ID
     */
    public int getChannelId() {
        // A test-file override wins; otherwise the id stored by applyChannel or setChannelId is
        // returned, or -1. If the int read throws, the value is read again as a string and parsed,
        // with -1 as the fallback.
        try {
            if (channelIdCache != -1) {
                return channelIdCache;
            }
            return PreferenceStore.getInstance().getInt(context, channelIdKey, -1);
        } catch (Exception e) {
            COMLogger.logSdkError("获取渠道ID出错:" + e.getMessage());
            try {
                String temp = PreferenceStore.getInstance().getString(context, channelIdKey, "-1");
                return PriceFormatter.parseInt(temp, -1);
            } catch (Exception e2) {
                COMLogger.logSdkError("获取渠道ID出错2:" + e2.getMessage());
            }
            return -1;
        }
    }


    /**
     * 获取广告渠道ID
     */
    public int getAdChannelId() {
        // Returns -1 without reading preferences whenever BaseHelper.isInstallVersion is false.
        if (!BaseHelper.isInstallVersion(context)) return -1;
        try {
            int res = PreferenceStore.getInstance().getInt(context, adChannelIdKey, -1);
            return res;
        } catch (Exception e) {
            COMLogger.logSdkError("获取渠道ID出错:" + e.getMessage());
            try {
                String temp = PreferenceStore.getInstance().getString(context, adChannelIdKey, "-1");
                return PriceFormatter.parseInt(temp, -1);
            } catch (Exception e2) {
                COMLogger.logSdkError("获取渠道ID出错2:" + e2.getMessage());
            }
            return -1;
        }
    }

    /**
     * 获取单例
     */
    public static ChannelUtil getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (app == null) {
            synchronized (ChannelUtil.class) {
                if (app == null) {
                    app = new ChannelUtil();
                }
            }
        }
        return app;
    }

    /**
     * 获取Meta渠道
     */
    public String getMetaChannel() {
        // Cached only when non-empty, so a missing key or a failed lookup is retried on the next
        // call.
        if (TextUtils.isEmpty(channelMeta)) {
            try {
                PackageManager pm = AppHelper.getApplication().getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(AppHelper.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                channelMeta = PriceFormatter.toText(ai.metaData.get(channelKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channelMeta;
    }

    /**
     * 获取Meta二级渠道
     */
    public String getMetaChannel2() {
        if (TextUtils.isEmpty(channel2Meta)) {
            try {
                PackageManager pm = AppHelper.getApplication().getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(AppHelper.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                channel2Meta = PriceFormatter.toText(ai.metaData.get(channel2Key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channel2Meta;
    }


    /**
     * 获取Meta渠道组
     */
    public String getMetaGroup() {
        // Unlike the channel getters, a missing value or a failed read is cached as an empty
        // string, so the manifest is read at most once.
        if (metaGroup == null) {
            try {
                PackageManager pm = AppHelper.getApplication().getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(AppHelper.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                metaGroup = PriceFormatter.toText(ai.metaData.get(groupKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (metaGroup == null) {
                metaGroup = "";
            }
        }
        return metaGroup;
    }

    /**
     * 获取第一优先级渠道
     */
    public String getPrimaryChannel() {
        String result = "";

        try {
            String channel = getInstance().getMetaChannel();
            if (channel != null && !channel.isEmpty()) {
                // Takes the first entry and strips its weight, e.g. google:6|huawei:4 gives
                // google.
                result = channel.split("\\|")[0];
                //去掉权重值
                if (result.contains(":")) {
                    result = result.substring(0, result.indexOf(":"));
                }

                COMLogger.logSdkDebug("渠道标识:" + result);
            } else {
                COMLogger.logSdkDebug("渠道标识为空");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * 保存渠道到缓存
     *
     * @param state   渠道 id
     * @param adState 广告渠道 id
     */
    public String applyChannel(String channel, int state, int adState) {
        // 额外为 google和特殊标记打上 local
        boolean channelEndWithLocal = ConstantReader.getAdsBoolean("channelEndWithLocal", false);
        // Google channels, or every channel when channelEndWithLocal is set, get the region
        // appended, e.g. google becomes google-us.
        if (channel.contains("google") || channelEndWithLocal) {
            channel = channel + "-" + getLocale();
        }
        // Once stored, getChannel returns this value from preferences, so the random choice is not
        // repeated while the stored value remains.
        PreferenceStore.getInstance().putString(context, channelKey, channel);
        PreferenceStore.getInstance().putInt(context, channelIdKey, state);
        PreferenceStore.getInstance().putInt(context, adChannelIdKey, adState);
        COMLogger.logDebug("COM-ChannelUtil", "渠道,channel=" + channel + ", channel id = " + state + ", 广告渠道 id = " + adState);
        return channel;
    }

    /**
     * 融合abtest的变量
     */
    private String adjustForAbTest(String channel) {
        // Under the ads AB test the channel ends in 9: a trailing 1 is replaced (abc1 gives abc9),
        // anything else has 9 appended (abc gives abc9).
        if (BaseHelper.isAdsABTest()) {
            if (channel.endsWith("1")) {
                channel = channel.substring(0, channel.length() - 1) + "9";
            } else {
                channel += "9";
            }
        }
        return channel;
    }


    /**
     * 根据 channelId 和 adChannelId 重新计算 azb abCode
     */
    private void refreshChannelCodes() {
        int channelId = getInstance().getChannelId();
        int adChannelId = getInstance().getAdChannelId();
        // An ad id of -1 means no selection has been stored (or this is not an install version).
        // getChannel then runs the selection, which stores fresh ids, and both ids are read again.
        if (adChannelId == -1) {
            getInstance().getChannel();
            channelId = getInstance().getChannelId();
            adChannelId = getInstance().getAdChannelId();
        }
        int azbIint = 0;
        // A real channel id (neither 0 nor -1) is used as is. Otherwise the result is 9 when the
        // ad id is 1 and 0 when it is not. E.g. ids 0 and 1 give 9; ids 2 and -1 give 2.
        if (channelId == 0 || channelId == -1) {
            if (adChannelId == 1) {
                azbIint = 9;
            }
        } else {
            azbIint = channelId;
        }
        azbCode = azbIint + "";
        abCode = channelId + "";
        // Both codes are stored so getAzbCode and getAbCode find them and skip this step on later
        // runs.
        PreferenceStore.getInstance().putInt(AppHelper.getApplication(), "ND_CHNL_AZB", azbIint);
        PreferenceStore.getInstance().putInt(AppHelper.getApplication(), "ND_CHNL_AB", channelId);
    }

    /**
     * 获取渠道标识
     */
    public String getChannel() {
        // Order of sources: test marker override, then the stored choice, then a fresh selection
        // from the manifest.
        if (!TextUtils.isEmpty(fileChannel)) {
            return fileChannel;
        }

        String result;
        String temp = PreferenceStore.getInstance().getString(context, channelKey, "");
        //从缓存中获取渠道信息
        if (!TextUtils.isEmpty(temp)) {
            return temp;
        }

        try {
            String channel = getMetaChannel();
            if (TextUtils.isEmpty(channel)) {
                COMLogger.logError("COM-ChannelUtil", "渠道(channel)为空");
                return "";
            }
            // Three formats are handled: several names without weights, several name:weight
            // entries, or one entry. A single entry with a colon reaches the last branch and is
            // used as is, weight included.
            if (channel.contains("|") && !channel.contains(":")) {
                // 多渠道，如 google|huawei|lemon
                COMLogger.logDebug("COM-ChannelUtil", "多渠道。没有比例" + channel);

                String[] arr = channel.split("\\|");
                // The drawn index picks an entry and is also stored as the channel id.
                int index = CommonUtil.randomInt(0, arr.length - 1);
                String currentChannel = arr[index];

                // Only the first entry is split in two: ad state 0 keeps the name, and any other
                // state applies adjustForAbTest. Other entries are stored with ad id -1.
                if (index == 0) {
                    int adState = CommonUtil.randomInt(0, 1);
                    //对第一个渠道进行50%对半分处理
                    return applyChannel(adState == 0 ? currentChannel : adjustForAbTest(currentChannel), index, adState);
                } else {
                    return applyChannel(currentChannel, index, -1);
                }
            } else if (channel.contains("|") && channel.contains(":")) {
                COMLogger.logDebug("COM-ChannelUtil", "多渠道。有比例：" + channel);
                // 渠道权重 如 google:6|huawei:6|lemon:6
                ArrayList<ChannelWeight> channelWeights = new ArrayList<>();

                String[] arr = channel.split("\\|");
                int sum = 0;
                int id = 0;
                for (String str : arr) {
                    // Each entry must be name:integer. A malformed entry throws, which the catch
                    // below turns into an empty result and a toast.
                    String name = str.split(":")[0];
                    // 渠道权重
                    int cid = Integer.parseInt(str.split(":")[1]);

                    sum += cid;
                    //装载通道
                    channelWeights.add(new ChannelWeight(id, cid, name));
                    id++;
                }
                // 权重和为0的时候抛出异常
                if (sum == 0) {
                    throw new IllegalArgumentException("当前渠道配置有误，请检查渠道比例配置是否都为0");
                }
                // 渠道随机数(0-1)
                double channelRandomNum = Math.random();
                COMLogger.logDebug("COM-ChannelUtil", "渠道随机数：" + channelRandomNum);
                int tempCid = 0;
                // Each entry covers a slice of 0–1 in proportion to its weight. E.g.
                // google:6|huawei:2|lemon:2 gives 0–0.6, 0.6–0.8 and 0.8–1.0, so a draw of 0.7
                // picks huawei with id 1. Bounds are inclusive, so a draw on a boundary goes to
                // the earlier entry, and a zero-weight first entry is skipped by the tempCid > 0
                // test.
                for (int i = 0; i < channelWeights.size(); i++) {
                    //按区间划分
                    ChannelWeight channelWeight = channelWeights.get(i);
                    //设置渠道占总数所占比例的起点
                    channelWeight.setStart((tempCid / (sum * 1.0)));
                    //渠道占比：tempCid为当前渠道之前的所有渠道的比例总和
                    tempCid += channelWeight.getWeight();
                    //设置渠道占总数所占比例的终点
                    channelWeight.setEnd(tempCid / (sum * 1.0));
                    //渠道随机数（0,1） 是否在当前渠道占比推算出来的数值区间
                    if (tempCid > 0 && channelRandomNum >= channelWeight.getStart() && channelRandomNum <= channelWeight.getEnd()) {
                        COMLogger.logDebug("COM-ChannelUtil", "渠道随机数匹配到的区间：" + channelWeight.getStart() + "到" + channelWeight.getEnd());
                        int index = channelWeight.getId();
                        COMLogger.logDebug("COM-ChannelUtil", "渠道随机数匹配到的id：" + index);
                        String currentChannel = channelWeight.getName();
                        COMLogger.logDebug("COM-ChannelUtil", "渠道随机数匹配到的渠道：" + currentChannel);

                        // 第一个渠道
                        if (index == 0) {
                            // 随机一个比例
                            int adState = CommonUtil.randomInt(0, 1);
                            return applyChannel(adState == 0 ? currentChannel : adjustForAbTest(currentChannel), index, adState);
                        } else {
                            return applyChannel(currentChannel, index, -1);
                        }
                    }
                }
            } else {
                //只有单一渠道
                COMLogger.logDebug("COM-ChannelUtil", "只有单一渠道：" + channel);
                // A single channel is stored with channel id -1 and is split by ad state like the
                // first entry of a list.
                int adState = CommonUtil.randomInt(0, 1);
                return applyChannel(adState == 0 ? channel : adjustForAbTest(channel), -1, adState);
            }
            // Fallback when no weighted interval matched the draw.
            return "";
        } catch (Exception e) {
            result = "";
            COMLogger.logDebug("COM-ChannelUtil", "渠道读取异常：" + e.getMessage());
            // Any failure during selection is shown as a toast, and an empty channel is returned
            // without storing anything.
            ToastHelper.getInstance().show(context, "渠道读取异常:" + e.getMessage(), true);
        }

        return result;
    }

    /**
     * One weighted entry: its position id, its weight, its name, and the probability interval that
     * getChannel fills in.
     */
    static class ChannelWeight {
        private int id;
        private int weight;
        private String name;
        private double start;
        private double end;

        public ChannelWeight(int id, int weight, String name) {
            this.id = id;
            this.weight = weight;
            this.name = name;

        }

        public String getName() {
            return name;
        }

        public double getStart() {
            return start;
        }

        public int getWeight() {
            return weight;
        }

        public void setEnd(double end) {
            this.end = end;
        }

        public void setStart(double start) {
            this.start = start;
        }

        public int getId() {
            return id;
        }

        public double getEnd() {
            return end;
        }
    }

    /**
     * 检查当前渠道是否为多权重渠道
     */
    public boolean isWeightedChannel() {
        String channel = getMetaChannel();
        // True for any multi-entry string, with or without weights.
        return channel != null ? channel.contains("|") : false;
    }

    /**
     * 获取渠道名称，并在后面拼接上地区
     */
    public String getChannelName() {
        // Reads only the manifest: the first entry without its weight, plus any region suffix.
        // There is no random choice and no AB suffix, unlike getChannel.
        String result = "";
        try {
            String channel = getMetaChannel();
            if (channel != null && !channel.isEmpty()) {
                result = channel.split("\\|")[0];
                //去掉权重值
                if (result.contains(":")) {
                    result = result.substring(0, result.indexOf(":"));
                }

                // 额外为 google和特殊标记打上 local
                boolean channelEndWithLocal = ConstantReader.getAdsBoolean("channelEndWithLocal", false);
                if (result.contains("google") || channelEndWithLocal) {
                    result = result + "-" + getLocale();
                }
            } else {
                COMLogger.logDebug("COM-ChannelUtil", "友盟渠道为空");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * 获取地区码
     */
    public String getLocale() {
        // Order of sources: test override, then the region stored under APPLocal, then a fresh
        // match of the device area.
        if (!TextUtils.isEmpty(localOverride)) {
            return localOverride;
        }
        String temp = PreferenceStore.getInstance().getString(context, "APPLocal", "");
        if (!TextUtils.isEmpty(temp)) {
            COMLogger.logDebug("COM-ChannelUtil", "SP地区:" + temp);
            return temp;
        }

        //地区code
        String locale = "ot";
        // 获取当前地区
        String area = DevicesUtils.getArea(context);
        //获取语言
        String lang = LocaleUtils.getInstance().getLanguage(context);
        // 获取当前时区
        String timeZone = DevicesUtils.getTimeZoneName(context);

        // Default table of area suffix to region code, used when the PublishLocal setting is
        // absent or has no colon.
        String cacheStr = "cn:cn,jp:ja,us:us,hk:tw,tw:tw,mo:tw";
        // 读取配置的地区列表
        String configStr = ConstantReader.getAdsString("PublishLocal", cacheStr);
        if (configStr == null || configStr.length() == 0 || !configStr.contains(":")) {
            configStr = cacheStr;
        }

        COMLogger.logDebug("COM-ChannelUtil", "语言:" + lang + ",时区:" + timeZone + ",当前地区:" + area + ", 所有地区:" + configStr);

        // 遍历所有地区，匹配当前地区
        String[] arr = configStr.split(",");
        if (arr != null && arr.length > 0) {
            // Every entry is checked and the last match wins. The area only has to end with the
            // key, e.g. area hk matches hk:tw and gives tw. With no match the result stays ot.
            for (String str : arr) {
                String[] array = str.split(":");
                if (array.length == 2 && area.endsWith(array[0])) {
                    locale = array[1];
                }
            }
        }

        COMLogger.logDebug("COM-ChannelUtil", "首次获取地区:" + locale);
        //保存到缓存中
        PreferenceStore.getInstance().putString(context, "APPLocal", locale);
        return locale;
    }

    // 获取发布地区配置
    public String getPublishLocal() {
        // Retried on each call while the manifest value is empty.
        if (TextUtils.isEmpty(publishLocalCache)) {

            try {
                PackageManager pm = AppHelper.getApplication().getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(AppHelper.getApplication().getPackageName(),
                        PackageManager.GET_META_DATA);
                publishLocalCache = PriceFormatter.toText(ai.metaData.get("PUBLISH_LOCAL"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publishLocalCache;
    }

    /**
     * 是否为google等渠道
     */
    public boolean isStoreChannel() {
        String channelName = getChannelName();
        // Exact equality with getChannelName, whose result may carry a region suffix.
        return Channel.GOOGLE.equals(channelName)
                || Channel.SAMSUNG.equals(channelName)
                || Channel.AMAZON.equals(channelName);
    }


    /**
     * Preferences first, then the manifest. Only a non-empty manifest value is stored, so an
     * absent one is looked up again on every call.
     */
    public String getChannel2() {
        //从缓存中获取渠道信息
        String channel2 = PreferenceStore.getInstance().getString(context, channel2Key, "");
        if (!TextUtils.isEmpty(channel2)) {
            return channel2;
        }

        try {
            String result = getMetaChannel2();
            COMLogger.logDebug("COM-ChannelUtil", "getAppChannel2---channel2:" + result);

            if (!TextUtils.isEmpty(result)) {
                PreferenceStore.getInstance().putString(context, channel2Key, result);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        COMLogger.logDebug("COM-ChannelUtil", "二级渠道(dbt_channel2)为空");

        return "";
    }


    /**
     * 获取渠道组
     */
    public String getChannelGroup() {
        // Field, then the ND_CHNL_GROUP preference, then the manifest. Once stored, even when
        // empty, the manifest is not consulted again.
        if (groupCache == null) {
            String group =
                PreferenceStore.getInstance().getString(AppHelper.getApplication(), "ND_CHNL_GROUP", null);

            if (group == null) {
                group = ChannelUtil.getInstance().getMetaGroup();
                PreferenceStore.getInstance()
                    .putString(AppHelper.getApplication(), "ND_CHNL_GROUP", group);
            }
            this.groupCache = group;
        }

        return groupCache;
    }

    /**
     * 获取国家（缓存）
     */
    public String getCountry() {
        // Same field-then-preference caching as the group, falling back to getLocale and storing
        // its result under ND_CHNL_COUNTRY.
        if (countryCache == null) {
            String country =
                PreferenceStore.getInstance().getString(AppHelper.getApplication(), "ND_CHNL_COUNTRY", null);

            if (country == null) {
                country = ChannelUtil.getInstance().getLocale();
                PreferenceStore.getInstance()
                    .putString(AppHelper.getApplication(), "ND_CHNL_COUNTRY", country);
            }
            this.countryCache = country;
        }

        return countryCache;
    }

    /**
     * 获取渠道标志（缓存），取第一优先级渠道
     */
    public String getFlag() {
        // Same caching, falling back to getPrimaryChannel, so the flag is the first manifest entry
        // without its weight.
        if (flagCache == null) {
            String flag =
                PreferenceStore.getInstance().getString(AppHelper.getApplication(), "ND_CHNL_FLAG", null);

            if (flag == null) {
                flag = ChannelUtil.getInstance().getPrimaryChannel();
                PreferenceStore.getInstance()
                    .putString(AppHelper.getApplication(), "ND_CHNL_FLAG", flag);
            }
            this.flagCache = flag;
        }

        return flagCache;
    }

    /**
     * 获取azb值（缓存）
     */
    public String getAzbCode() {
        if (azbCode == null) {
            // -9999 marks a missing preference; refreshChannelCodes then computes and stores both
            // codes and sets azbCode itself.
            int azb = PreferenceStore.getInstance().getInt(AppHelper.getApplication(), "ND_CHNL_AZB", -9999);
            if (-9999 == azb) {
                refreshChannelCodes();
            } else {
                this.azbCode = azb + "";
            }
        }

        return azbCode;
    }

    /**
     * 获取ab值（缓存）
     */
    public String getAbCode() {
        if (abCode == null) {
            int result = PreferenceStore.getInstance().getInt(AppHelper.getApplication(), "ND_CHNL_AB", -9999);
            // Same -9999 sentinel as getAzbCode; refreshChannelCodes sets abCode to the channel id
            // text.
            if (-9999 == result) {
                refreshChannelCodes();
            } else {
                this.abCode = result + "";
            }
        }

        return abCode;
    }
}
