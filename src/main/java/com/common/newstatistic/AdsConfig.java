/*
 * Keeps process-wide analytics settings and forwards event calls to one NDAnalyticsSDK, which is
 * created on the first successful initSdk call. Callers run setup to prepare the NDConfig, then
 * initialize to activate it and build and start the SDK; before that, track calls only log a
 * warning and drop the event. Pluggable providers supply request params, the cache limit, a
 * timestamp, and the send interval and bulk size, which are read lazily so they can change after
 * startup. Each reader falls back to a default when its provider is unset.
 */
package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import app.statistic.StatLog;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsConfig {

  public interface ParamsProvider {
    public JSONObject getParams();
  }

  public interface IntervalProvider {
    public int getInterval();
  }

  public interface TimestampProvider {
    public long getTimestamp();
  }

  public interface BulkSizeProvider {
    public int getBulkSize();
  }

  public interface CacheLimitProvider {
    public int getCacheLimit();
  }

  private static AdsConfig instance;

  private ParamsProvider paramsProvider;
  private IntervalProvider intervalProvider;
  /**
   * Holds the interval last returned to the SDK, so a change can be detected and logged once, and
   * the value can be reused when no provider is set.
   */
  private Integer lastInterval;
  private BulkSizeProvider bulkSizeProvider;
  private Integer lastBulkSize;
  private NDAnalyticsSDK sdk;
  private TimestampProvider timestampProvider;
  private CacheLimitProvider cacheLimitProvider;
  private boolean debugEnabled = false;

  /**
   * Double-checked locking means only the first caller to find the instance null creates it, under
   * the class lock.
   */
  public static AdsConfig getInstance() {
    if (instance == null) {
      synchronized (AdsConfig.class) {
        if (instance == null) {
          instance = new AdsConfig();
        }
      }
    }
    return instance;
  }

  public void setup (Context context) {
    NDConfig config = NDConfig.getInstance(context);
    if (config != null) {
      config.prepare();
    }
  }

  /**
   * activate runs before initSdk, so the config is active when the SDK is built from it.
   */
  public void initialize (Context context, ParamsProvider provider, RemoteService remoteService) {
    NDConfig config = NDConfig.getInstance(context);
    if (config != null) {
      config.activate();
    }
    initSdk(context, provider, remoteService);
  }

  void setParamsProvider(ParamsProvider provider) {
    paramsProvider = provider;
  }

  public void setIntervalProvider(IntervalProvider currentProvider) {
    intervalProvider = currentProvider;
  }

  public void setTimestampProvider(TimestampProvider provider) {
    timestampProvider = provider;
  }

  public void setCacheLimitProvider(CacheLimitProvider provider) {
    cacheLimitProvider = provider;
  }

  public void setUserId(String userId) {
    if (sdk != null) {
      sdk.setUserId(userId);
    } else {
      StatLog.warn("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
    }
  }

  public void track(String eventType, JSONObject properties) {
    trackEvent(eventType, properties, null, false);
  }

  public void trackAds(String eventType, JSONObject properties) {
    trackEventWithType("ADS", eventType, properties, null, false);
  }

  /**
   * Events sent before initialization are not queued; they are logged and discarded.
   */
  public void trackEvent(String eventType, JSONObject properties, Long timestamp, boolean isBg) {
    if (sdk != null) {
      // _duration is added only when both arguments are non-null, and it is written into the
      // caller's own JSONObject.
      if (properties != null && timestamp != null) {
        try {
          properties.put("_duration", timestamp);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      sdk.track(eventType, properties, isBg);
    } else {
      StatLog.warn("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
    }
  }

  public void trackEventWithType(String type, String eventType, JSONObject properties, Long timestamp, boolean isBg) {
    if (sdk != null) {
      if (properties != null && timestamp != null) {
        try {
          properties.put("_duration", timestamp);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      sdk.trackWithType(type, eventType, properties, isBg);
    } else {
      StatLog.warn("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
    }
  }

  public void flush() {
    if (sdk != null) {
      sdk.flush();
    }
  }

  public void suspend() {
    if (sdk != null) {
      sdk.suspend();
    }
  }

  /**
   * Returns null when no params provider has been set.
   */
  JSONObject getParams() {
    JSONObject obj = null;
    if (paramsProvider != null) {
      obj = paramsProvider.getParams();
    }
    return obj;
  }

  /**
   * The default is 200 when no provider is set; the provider's value is passed on without range
   * checks.
   */
  int getCacheLimit() {
    int cacheLimit = 200;
    if (cacheLimitProvider != null) {
      cacheLimit = cacheLimitProvider.getCacheLimit();
    }
    return cacheLimit;
  }

  /**
   * Returns 0 when no timestamp provider is set, so callers cannot tell an unset provider from a
   * real zero.
   */
  long getTimestamp() {
    long timestamp = 0;
    if (timestampProvider != null) {
      timestamp = timestampProvider.getTimestamp();
    }
    return timestamp;
  }

  /**
   * The params provider is replaced on every call, even when the SDK already exists and the rest
   * of the method is skipped.
   */
  public void initSdk (Context context, ParamsProvider provider, RemoteService remoteService) {
    setParamsProvider(provider);
    if (sdk == null) {
      NDConfig config = NDConfig.getInstance(context);
      if (config == null) {
        StatLog.warn("NDStatistic.NDStatisticsAgent", "NDConfig initialized fail");
        return;
      }
      // The time zone and NORMAL mode are fixed here, and debugEnabled is read only once, at SDK
      // creation.
      config.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
      config.setMode(NDConfig.ModeEnum.NORMAL);
      config.setDebugEnabled(debugEnabled);
      // Without a provider, the last reported value (or the default) is used
      sdk = NDAnalyticsSDK.create(config, remoteService, new NDAnalyticsSDK.SendConfigProvider() {
        @Override
        public int getInterval() {
          // For example, with no provider and no earlier value, this returns 60000 ms and logs it
          // once; later calls return the cached value without logging.
          int interval = 60000;
          if (intervalProvider == null) {
            if (lastInterval != null) {
              interval = lastInterval;
            }
          } else {
            interval = intervalProvider.getInterval();
          }
          // Logging happens only when the value differs from the last one, so frequent polling
          // does not flood the log.
          if (lastInterval == null || lastInterval != interval) {
            StatLog.info("NDStatistic.NDStatisticsAgent", "Current Send Server Interval Time is == " + interval + "(ms)");
            lastInterval = interval;
          }
          return interval;
        }

        @Override
        public int getBulkSize() {
          // The default is 20 events per send until a provider or an earlier value replaces it.
          int bulkSize = 20;
          if (bulkSizeProvider == null) {
            if (lastBulkSize != null) {
              bulkSize = lastBulkSize;
            }
          } else {
            bulkSize = bulkSizeProvider.getBulkSize();
          }
          if (lastBulkSize == null || lastBulkSize != bulkSize) {
            StatLog.info("NDStatistic.NDStatisticsAgent", "Current Send Server Bulk Size is == " + bulkSize);
            lastBulkSize = bulkSize;
          }
          return bulkSize;
        }
      });
      // The SDK is started only on first creation; later calls never restart it.
      sdk.start();
    } else {
      StatLog.warn("NDStatistic.NDStatisticsAgent", "已经初始化SDK，请勿重复调用");
    }
  }
}
