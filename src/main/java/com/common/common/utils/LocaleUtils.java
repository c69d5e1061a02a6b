/*
 * Turns the asset app-locale-config.json into numeric country and script codes, parsing it once
 * with Gson into LocaleBean inside a lazily created singleton. getCountryCode looks up the
 * channel's locale in the country map, falling back to the "ot" entry. getScriptCode matches the
 * system language tag against per-language script keys, falling back to that language's default.
 * Both results are cached after the first call, and failures are only logged, leaving the defaults
 * 999 and 0.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.util.ChannelUtil;
import app.util.COMLogger;

/**
 * Function: 语言环境变量：国家地区、语言、脚本识别等
 */

public class LocaleUtils {
  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static LocaleUtils instance;
  /**
   * Set only after a successful parse; stays null while the asset is missing or empty, so each
   * later call reads the asset again.
   */
  private LocaleBean localeBean;
  /**
   * Null means not yet computed; once set, later calls return it even if the locale changes.
   */
  private Integer countryCode;
  private Integer scriptCode;

  private LocaleUtils() {
  }

  public static LocaleUtils getInstance() {
    if (instance == null) {
      instance = new LocaleUtils();
    }
    return instance;
  }

  /**
   * 获取config配置
   */
  private LocaleBean loadLocaleBean(Context context) {
    if (localeBean == null) {
      String str = readAssetText("app-locale-config.json", context);
      // Empty text (missing asset or read failure) returns null without caching, while text that
      // Gson maps to null throws; both public lookups catch that exception and log it.
      if (!TextUtils.isEmpty(str)) {
        Gson gson = new Gson();
        LocaleBean localeBean = gson.fromJson(str, LocaleBean.class);
        if (localeBean == null) {
          throw new RuntimeException("app-locale-config.json parse fail.");
        }
        this.localeBean = localeBean;
      }
    }
    return localeBean;
  }

  /**
   * 读取assets文件
   */
  private static String readAssetText(String fileName, Context context) {
    StringBuilder sb = new StringBuilder();
    InputStreamReader inputStreamReader = null;
    BufferedReader br = null;
    try {
      AssetManager assets = context.getAssets();
      // Lines are appended without separators; on IOException the text read so far, possibly
      // empty, is returned.
      inputStreamReader = new InputStreamReader(assets.open(fileName));
      br = new BufferedReader(inputStreamReader);

      String line;
      while ((line = br.readLine()) != null) {
        sb.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The buffered reader and the inner reader are closed separately, so one failed close does
      // not skip the other.
      if (br != null) {
        try {
          br.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (inputStreamReader != null) {
        try {
          inputStreamReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return sb.toString();
  }

  /**
   * 获取国家区域码
   */
  public int getCountryCode(Context context) {
    if (countryCode == null) {
      // The default is cached before the lookup, so any failure below leaves 999 in place and the
      // lookup is never retried.
      countryCode = 999;
      try {
        // Keyed by the channel's locale string, not by the system locale.
        String locale = ChannelUtil.getInstance().getLocale();
        LocaleBean localeBean = loadLocaleBean(context);
        if (localeBean == null) {
          return countryCode;
        }
        Map<String, Integer> countryMap = localeBean.getCountry();
        // A locale with its own entry gets that value; any other locale gets the value stored
        // under "ot".
        if (countryMap.containsKey(locale)) {
          countryCode = countryMap.get(locale);
        } else {
          countryCode = countryMap.get("ot");
        }
      } catch (Exception e) {
        // Also catches the parse failure thrown by loadLocaleBean and lookup errors such as a
        // missing country map.
        COMLogger.logTaggedDebug("COM-LocaleUtils", "app-locale-config.json 解析出现问题，请联系开发检测代码文件...");
      }
    }
    return countryCode;
  }

  /**
   * 获取系统当前语言
   * @return 语言码
   */
  public String getLanguage(Context context) {
    Locale locale = getLocale(context);
    return locale.getLanguage();
  }

  /**
   * 获取脚本识别码
   */
  public int getScriptCode(Context context) {
    if (scriptCode == null) {
      // 0 is cached first, so a failure below keeps 0 for the rest of the process.
      scriptCode = 0;
      try {
        String localeTag = getLocaleTag(context);
        LocaleBean localeBean = loadLocaleBean(context);
        if (localeBean == null) {
          return scriptCode;
        }
        Map<String, LocaleBean.LocaleData> langsMap = localeBean.getLanguages();
        if (localeTag.length() >= 2) {
          // The first two characters pick the language entry, e.g. "zh-Hant-TW" gives "zh";
          // shorter tags keep 0.
          String lang = localeTag.substring(0, 2);
          LocaleBean.LocaleData localeData = langsMap.get(lang);
          if (localeData != null) {
            Map<String, Integer> scriptMap = localeData.getScript();
            if (scriptMap != null) {
              Set<String> scriptMapKeySet = scriptMap.keySet();
              for (String key : scriptMapKeySet) {
                // A key matches if it occurs anywhere in the tag, so "Hant" matches "zh-Hant-TW";
                // the first match in the map's iteration order wins.
                if (localeTag.contains(key)) {
                  scriptCode = scriptMap.get(key);
                  // A null mapping returns 0 but leaves the cached field null, so the next call
                  // computes again.
                  return scriptCode == null ? 0 : scriptCode;
                }
              }
            }
            // When no script key occurs in the tag, the language's def is used; a language with no
            // entry keeps 0.
            scriptCode = localeData.getDef();
          }
        }
      } catch (Exception e) {
        COMLogger.logTaggedDebug("COM-LocaleUtils", "app-locale-config.json 解析出现问题，请联系开发检测代码文件...");
      }
    }
    return scriptCode;
  }

  public Locale getLocale(Context context){
    Locale locale;
    // From API 24 the first entry of the user's locale preference list is used; earlier releases
    // use the JVM default.
    if (Build.VERSION.SDK_INT >= 24) {
      locale = LocaleList.getDefault().get(0);
    } else {
      locale = Locale.getDefault();
    }
    return locale;
  }

  /**
   * [Language]-[Script]-[Region]
   * zh-Hant-CN
   * zh-Hant-TW
   * ...
   *
   * @return LanguageTag
   */
  public String getLocaleTag(Context context) {
    Locale locale = getLocale(context);
    // From API 21 toLanguageTag gives the hyphenated BCP 47 form such as "zh-Hant-TW"; older
    // releases use toString, which joins with underscores such as "zh_TW".
    if (Build.VERSION.SDK_INT >= 21) {
      return locale.toLanguageTag();
    }
    return locale.toString();
  }

  /**
   * 获取国家区域码（指定）
   */
  public int getCountryCodeFor(Context context, String locale) {
    // Same lookup as getCountryCode but for a key the caller supplies and without caching; this
    // local shadows the field, which stays untouched.
    int countryCode = 999;
    try {
      LocaleBean localeBean = loadLocaleBean(context);
      if (localeBean == null) {
        return countryCode;
      }
      Map<String, Integer> countryMap = localeBean.getCountry();
      if (countryMap.containsKey(locale)) {
        countryCode = countryMap.get(locale);
      } else {
        countryCode = countryMap.get("ot");
      }
    } catch (Exception e) {
      COMLogger.logTaggedDebug("COM-LocaleUtils", "app-locale-config.json 解析出现问题，请联系开发检测代码文件...");
    }
    return countryCode;
  }

  /**
   * app-locale-config.json 对应的实体类
   */
  @Keep
  public static class LocaleBean {
    @Keep
    public static class LocaleData {
      /**
       * def is the script code used when no script key matches; script maps substrings of the
       * language tag to codes.
       */
      public int def;
      public Map<String, Integer> script;

      public int getDef() {
        return def;
      }

      public Map<String, Integer> getScript() {
        return script;
      }

      public void setDef(int def) {
        this.def = def;
      }

      public void setScript(Map<String, Integer> script) {
        this.script = script;
      }
    }

    /**
     * Names must match the JSON keys: country maps locale keys, including "ot", to codes, and
     * languages maps two-letter language prefixes to LocaleData.
     */
    public Map<String, Integer> country;
    public Map<String, LocaleData> languages;
    public int version;

    public Map<String, Integer> getCountry() {
      return country;
    }

    public Map<String, LocaleData> getLanguages() {
      return languages;
    }

    public int getVersion() {
      return version;
    }

    public void setCountry(Map<String, Integer> country) {
      this.country = country;
    }

    public void setLanguages(Map<String, LocaleData> languages) {
      this.languages = languages;
    }

    public void setVersion(int version) {
      this.version = version;
    }
  }
}
