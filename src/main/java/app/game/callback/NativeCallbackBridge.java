/*
 * Delivers events from the platform side to the game as named commands, and answers a few queries
 * by asking the game directly. Each event method logs its arguments, looks up the GLSurfaceView of
 * the MainGameAct held by ActivityHolder, and queues a Runnable on it. That Runnable builds a
 * HashMap of boxed values under fixed keys and passes it, with a command string, to
 * callGameWithMap; three methods pass a list to callGameWithList instead. The game therefore runs
 * on the GL renderer thread after the event method has returned. Six query methods call the game
 * on the caller's thread and convert its string reply with parseIntOrZero or parseBooleanResult.
 * The only state is the lazily created shared instance, so every call reads the current activity
 * from ActivityHolder at the moment it runs.
 */
package app.game.callback;

import android.opengl.GLSurfaceView;

import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import holder.ActivityHolder;

/**
 * NativeCallbackBridge 是一个单例类，把原生侧的回调投递到游戏的GL线程，
 * 再通过 MainGameAct 的通用回调接口转交给游戏。
 */
public class NativeCallbackBridge extends GameCallbackHelper {

    /** 单例对象的引用，使用volatile关键字确保对象的可见性和有序性 */
    private volatile static NativeCallbackBridge instance = null;

    /**
     * Private, so getInstance is the only way to obtain the object. The class has no instance
     * fields, so construction does nothing beyond allocating the object.
     */
    private NativeCallbackBridge() {
    }

    /**
     * 获取单例对象
     * @return 单例对象的引用
     */
    public static GameCallbackHelper getInstance() {
        // If singleton is not created, then synchronized using a class
        // As class is object, can synchronized it
        if (instance == null) {
            // Double-checked locking: the unsynchronized null test above keeps later calls
            // lock-free, and only callers that arrive before creation contend on the class
            // monitor. Two threads can both see null before either gets here, which is why the
            // test is repeated inside the lock so that only one object is ever built.
            synchronized (NativeCallbackBridge.class) {
                // Create a new instance only if not created yet.
                if (instance == null) {
                    // The field is volatile, so a thread reading it in the unlocked check sees
                    // either null or a fully constructed object, never a partly built one.
                    instance = new NativeCallbackBridge();
                }
            }
        }
        // The instance is returned as the parent type GameCallbackHelper, so callers reach it only
        // through the overridden callbacks; the two static call helpers at the end are reached by
        // class name.
        return instance;
    }

    /**
     * 游戏日志上传成功回调
     */
    @Override
    public void onInit() {
        // The log text and the command below use a different name from the method, and the game
        // routes on the command string alone. Renaming the method has no effect on the game, but
        // editing the string does.
        logDebug("gameLogUploadSusCallback");
        // The activity from ActivityHolder is cast to MainGameAct, so it must be that type or a
        // ClassCastException is thrown on the caller's thread. The view is looked up on each call
        // rather than cached, so a recreated activity's view is the one used.
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        // When the view is null the event is dropped: nothing is queued and nothing is logged
        // beyond the line above, and no error reaches the caller.
        if (gameGLSurfaceView != null) {
            // queueEvent hands the Runnable to the GL renderer thread. This method returns before
            // the game sees the event, so callers must not expect any game-side effect on return.
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // An empty map is sent, not null, so the game receives an argument object with
                    // no keys. Compare onStart, clearCache and others, which pass null for their
                    // commands.
                    HashMap<String, Object> argsMap = new HashMap<>(1);
                    // callGameWithMap fetches the activity from ActivityHolder again when the task
                    // runs. If the activity changed between queuing and running, the command goes
                    // to the newer one.
                    callGameWithMap("gameLogUploadSusCallback", argsMap);
                }
            });
        }
    }

    /**
     * 服务器登录结果回调
     * @param type 登录类型
     */
    @Override
    public void setDeviceType(int type) {
        // This event is logged at info level, while most callbacks here log at debug level.
        logInfo("serverLoginResultCallBack---type:" + type);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The int parameter is boxed to Integer under key "type". The anonymous
                    // Runnable can read it because it is never reassigned, so it is effectively
                    // final.
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("type", type);
                    callGameWithMap("serverLoginResultCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 评论结束后的回调
     */
    @Override
    public void onStart() {
        // The log text and the command name match here, but the method name does not. The game
        // only ever sees "afterComment".
        logDebug("afterComment");
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        // Unlike most methods here, the view is not tested for null. This method therefore needs
        // the view to exist when it is called; a null view throws NullPointerException on the
        // caller's thread instead of dropping the event.
        gameGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // null is passed as the argument map, so the game receives no arguments object at
                // all for this command.
                callGameWithMap("afterComment", null);
            }
        });
    }

    /**
     * 应用进入后台回调
     */
    @Override
    public void clearCache() {
        // Sends "onAppEnterBackground" with no arguments. The method name plays no part in which
        // handler runs on the game side.
        logDebug("onAppEnterBackground");
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // A null map is passed, as with the other argument-free commands in this
                    // class.
                    callGameWithMap("onAppEnterBackground", null);
                }
            });
        }
    }

    /**
     * 应用回到前台回调
     */
    @Override
    public void onComplete() {
        // Pairs with clearCache: the two methods send the foreground and background commands, each
        // with a null map.
        logDebug("onAppEnterForeground");
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Queued like the others, so when background and foreground arrive close
                    // together the game sees them in the order they were queued.
                    callGameWithMap("onAppEnterForeground", null);
                }
            });
        }
    }

    /**
     * 修改用户金币
     * @param number 金币变化数
     * @return 游戏返回的结果，无法解析时为0
     */
    @Override
    public int getAdStatus(int number) {
        // This is one of the six query methods: it returns a value computed by the game instead of
        // only notifying it.
        logDebug("changeUserGold---number:" + number);
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("number", number);
        // The game is called directly, not through queueEvent, so it runs on whatever thread calls
        // this method. That is needed here because the reply must be available before this method
        // returns.
        String getBooleanResult = callGameWithMap("changeUserGold", argsMap);
        // Example: a reply of "15" gives 15. A reply of "ok", an empty string or null gives 0,
        // with the stack trace printed, so 0 cannot be told apart from a reply the parser
        // rejected.
        int result = parseIntOrZero(getBooleanResult);
        logDebug("changeUserGold---result:" + result);
        return result;
    }

    /**
     * 展示插屏广告结果回调
     *
     * @param code 展示结果
     */
    @Override
    public void setCode(int code) {
        // The log text says showInterstitialResultCallback, but the command sent below is
        // "interstitialResultCallback".
        logDebug("showInterstitialResultCallback---result:" + code);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        // There is no null check on the view, so a null view throws here on the caller's thread.
        gameGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> argsMap = new HashMap<>();
                // The code parameter is sent under key "result", not "code".
                argsMap.put("result", code);
                callGameWithMap("interstitialResultCallback", argsMap);
            }
        });
    }

    /**
     * 视频广告播放失败回调
     * @param videoFlag 视频广告标识
     */
    @Override
    public void setMode(int videoFlag) {
        // This method and setLegacyFlag and setDuration all send videoFlag under the same key;
        // only the command name differs.
        logDebug("afterVideoFailed---videoFlag:" + videoFlag);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        // The view is dereferenced without a null test, as in the other video callbacks.
        gameGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> argsMap = new HashMap<>();
                argsMap.put("videoFlag", videoFlag);
                callGameWithMap("afterVideoFailed", argsMap);
            }
        });
    }

    /**
     * 广告ECPM回调
     * @param adzType 广告位类型
     * @param ecpm    广告ECPM
     */
    @Override
    public void setAmount(int adzType, double ecpm) {
        // ecpm is a double and is concatenated into the log with Java's default double formatting.
        logDebug("adECPMCallBack adzType:" + adzType + " ecpm:" + ecpm);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("adzType", adzType);
                    // adzType is boxed to Integer and ecpm to Double, so the map holds two
                    // different number types. The game side must read each key with its matching
                    // type.
                    argsMap.put("ecpm", ecpm);
                    // The command starts with a capital A, unlike the log text. Command strings
                    // are compared exactly, so the case must stay as written.
                    callGameWithMap("AdECPMCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 视频展示回调
     * @param videoFlag 视频广告标识
     */
    @Override
    @Deprecated
    public void setLegacyFlag(int videoFlag) {
        // This method carries @Deprecated but still forwards "videoShow" to the game, so existing
        // callers keep working.
        logDebug("videoShow---videoFlag:" + videoFlag);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        // The view is used without a null check, as in setMode.
        gameGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> argsMap = new HashMap<>();
                argsMap.put("videoFlag", videoFlag);
                callGameWithMap("videoShow", argsMap);
            }
        });
    }

    /**
     * 视频广告播放结束回调，奖励时间只写入日志，不传给游戏
     * @param videoFlag  视频广告标识
     * @param rewardtime 奖励时间
     */
    @Override
    public void setDuration(int videoFlag, long rewardtime) {
        // rewardtime is written only to this log line; the map below carries videoFlag alone, so
        // the game never receives the reward time.
        logDebug("afterVideo---videoFlag:" + videoFlag + ",rewardTime:" + rewardtime);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        // The view is dereferenced without a null test, so this method needs an existing view.
        gameGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> argsMap = new HashMap<>();
                argsMap.put("videoFlag", videoFlag);
                callGameWithMap("afterVideo", argsMap);
            }
        });
    }

    /**
     * 分享应用后的回调
     * @param platType 分享平台类型
     */
    @Override
    public void setSlot(int platType) {
        // The log text contains full-width punctuation. The command sent to the game is
        // "afterShareApp".
        logDebug("afterShareApp， platType：" + platType);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        // The view is not checked for null here either.
        gameGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> argsMap = new HashMap<>();
                argsMap.put("platType", platType);
                callGameWithMap("afterShareApp", argsMap);
            }
        });
    }

    /**
     * 反馈结束回调
     * @param adTag 反馈的tag
     */
    @Override
    public void onBannerClick(String adTag) {
        // The parameter is named adTag, but it is sent under key "tag" to "feedbackOverCallback".
        logDebug("feedbackOverCallback tag:" + adTag);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Initial capacity 2 is only a sizing hint for the map; one entry is stored.
                    HashMap<String, Object> argsMap = new HashMap<>(2);
                    // adTag may be null. HashMap stores a null value, so the key "tag" is present
                    // even when the tag is absent.
                    argsMap.put("tag", adTag);
                    callGameWithMap("feedbackOverCallback", argsMap);
                }
            });
        }
    }

    /**
     * 积分墙广告获取奖励
     * @param adCode 广告code
     * @param reward 奖励数
     */
    @Override
    public void setPriority(String adCode, int reward) {
        // The parameter adCode is logged and sent under "adsCode", with an extra s; the game must
        // read that exact key.
        logDebug("offerWallAdsRewardCallback---adsCode:" + adCode + ",reward:" + reward);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("adsCode", adCode);
                    // reward is boxed to Integer alongside the adsCode string.
                    argsMap.put("reward", reward);
                    callGameWithMap("offerWallAdsRewardCallback", argsMap);
                }
            });
        }
    }

    /**
     * 积分墙广告页面关闭
     * @param adCode 广告code
     */
    @Override
    public void onNotice(String adCode) {
        // Shares the "adsCode" key with setPriority, so the game can match a closed offer-wall
        // page to the reward callbacks for the same ad code.
        logDebug("closedOfferWallAdsPageCallback---adsCode:" + adCode);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("adsCode", adCode);
                    callGameWithMap("closedOfferWallAdsPageCallback", argsMap);
                }
            });
        }
    }

    /**
     * 设置壁纸结果回调
     * @param result 是否设置成功
     */
    @Override
    public void setEnabled(boolean result) {
        // The boolean is concatenated into the log as "true" or "false".
        logDebug("setWallpaperForResult---result:" + result);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // The boolean is boxed to Boolean under key "result"; several other methods
                    // use the same key for Integer or String values.
                    argsMap.put("result", result);
                    callGameWithMap("setWallpaperForResult", argsMap);
                }
            });
        }
    }

    /**
     * 屏幕尺寸变化，通知游戏修改GL视图大小
     * @param width  宽度
     * @param height 高度
     */
    @Override
    public void setSize(final int width, final int height) {
        // width and height are declared final explicitly; the effect is the same as effectively
        // final capture in the other methods.
        logDebug("notifyScreenSizeChanged---width:" + width + ",height:" + height);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // Example: a call with width 1080 and height 2340 sends {width=1080,
                    // height=2340} to "changeGlViewSize" on the GL thread, after this method has
                    // returned.
                    argsMap.put("width", width);
                    argsMap.put("height", height);
                    callGameWithMap("changeGlViewSize", argsMap);
                }
            });
        }
    }

    /**
     * GDPR判断地理位置回调函数
     * @param result 是否位于欧洲经济区或未知地区
     */
    @Override
    public void setMuted(boolean result) {
        // The method name does not match the command. The game receives
        // "isRequestLocationInEeaOrUnknownCallback" with a Boolean under "result".
        logDebug("isRequestLocationInEeaOrUnknownCallback, result: " + result);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("result", result);
                    callGameWithMap("isRequestLocationInEeaOrUnknownCallback", argsMap);
                }
            });
        }
    }

    /**
     * 显示GDPR回调
     * @param iCode      请求类型
     * @param iErrorCode 结果码
     * @param reason     消息
     */
    @Override
    public void notifyStatus(final int iCode, final int iErrorCode, final String reason) {
        // The parameter names differ from the keys: iCode goes under "requestType", iErrorCode
        // under "code" and reason under "msg".
        logDebug("showGDPRInAppCallback---requestType:" + iCode + ",code:" + iErrorCode + ",msg:" + reason);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("requestType", iCode);
                    argsMap.put("code", iErrorCode);
                    // reason may be null. HashMap stores the null value, so the "msg" key is still
                    // present.
                    argsMap.put("msg", reason);
                    callGameWithMap("showGDPRInAppCallback", argsMap);
                }
            });
        }
    }

    /**
     * 登录应用服务器回调
     * @param code     错误码
     * @param userInfo 用户数据
     */
    @Override
    public void onLoginAppServer(int code, String userInfo) {
        // The full userInfo string is written to the debug log before it is forwarded.
        logDebug("loginAppServerCallback, code:" + code + ",userInfo:" + userInfo);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    // userInfo is forwarded as the raw string; no parsing happens here.
                    argsMap.put("userInfo", userInfo);
                    callGameWithMap("loginAppServerCallback", argsMap);
                }
            });
        }
    }

    /**
     * 兑换码核销回调
     * @param name 结果码
     * @param data 消息
     */
    @Override
    public void putValue(String name, String data) {
        // name is sent under "code" and data under "msg". The command is "redeemOffCode", without
        // the Callback suffix used in the log text.
        logDebug("redeemOffCodeCallback---code:" + name + ",msg:" + data);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", name);
                    argsMap.put("msg", data);
                    // Several redeem and exchange methods below also send "code" and "msg"
                    // strings, each under its own command name.
                    callGameWithMap("redeemOffCode", argsMap);
                }
            });
        }
    }

    /**
     * 登陆成功后获取数据
     * @param code 错误码
     * @param key  数据关键字
     * @param msg  获取的数据
     */
    @Override
    public void reportPurchase(final int code, final String key, final String msg) {
        // The msg parameter is logged as info and sent under key "value".
        logDebug("loginGetUserDataCallback---code:" + code + ",key:" + key + ",info:" + msg);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    argsMap.put("key", key);
                    // The game reads the fetched data from "value", so the key must stay "value"
                    // whatever the parameter is called.
                    argsMap.put("value", msg);
                    callGameWithMap("loginGetUserDataCallback", argsMap);
                }
            });
        }
    }

    /**
     * 复制到系统相册回调
     * @param status 复制状态
     */
    @Override
    public void setState(final int status) {
        // status is explicitly final and is captured by the Runnable unchanged.
        logDebug("copy2SystemDCIMCallback---status:" + status);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("status", status);
                    callGameWithMap("copy2SystemDCIMCallback", argsMap);
                }
            });
        }
    }

    /**
     * 登陆成功后上传数据的回调
     * @param errorCode    错误码
     * @param errorMessage 数据关键字
     */
    @Override
    public void notifyUpdate(int errorCode, String errorMessage) {
        // The errorMessage parameter is logged as "key" and sent under key "key".
        logDebug("loginUploadUserDataCallback---code:" + errorCode + ",key:" + errorMessage);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", errorCode);
                    // The game reads this string from "key", paired with the Integer "code" above.
                    argsMap.put("key", errorMessage);
                    callGameWithMap("loginUploadUserDataCallback", argsMap);
                }
            });
        }
    }

    /**
     * 新订单开始回调
     * @param orderId 订单ID
     */
    @Override
    public void onRegistrationId(String orderId) {
        // Logged at info level together with the order id.
        logInfo("startNewOrderCallback, orderId:" + orderId);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // This method, onAuthResult and notifyFailure all send "buyProductCallBack".
                    // The fixed "type" value (2 here, 3 and 4 there) is the only thing that tells
                    // the game which of the three sent it.
                    argsMap.put("type", 2);
                    argsMap.put("orderID", orderId);
                    // errorMsg is an empty string rather than an absent key, so the game always
                    // finds all three keys for this type.
                    argsMap.put("errorMsg", "");
                    callGameWithMap("buyProductCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 拉取云存档回调
     * @param code  错误码
     * @param msg   消息
     * @param key   存档关键字
     * @param value 存档数据
     */
    @Override
    public void reportSubmit(int code, String msg, String key, String value) {
        // Unlike most methods here, this one writes no log line before queuing.
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // All four values are forwarded as given; code is boxed to Integer and the
                    // other three stay strings, possibly null.
                    argsMap.put("code", code);
                    argsMap.put("msg", msg);
                    argsMap.put("key", key);
                    argsMap.put("value", value);
                    callGameWithMap("pullCloudArchiveCallback", argsMap);
                }
            });
        }
    }

    /**
     * Google资源下载成功回调
     * @param assetPath 模块名
     * @param key       资源路径
     */
    @Override
    public void setPreference(String assetPath, String key) {
        // The log line carries only the command name, not the arguments.
        logDebug("downloadGoogleAssetSuccessCallBack");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // The parameter named assetPath goes under key "moduleName", and the parameter
                    // named key goes under "assetPath"; the game reads them by these keys.
                    argsMap.put("moduleName", assetPath);
                    argsMap.put("assetPath", key);
                    callGameWithMap("downloadGoogleAssetSuccessCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 支付结果上报
     * @param orderID    订单ID
     * @param ordrStatus 订单状态
     * @param resMsg     结果消息
     * @param finishDate 完成时间
     */
    @Override
    public void reportSession(String orderID, String ordrStatus, String resMsg, long finishDate) {
        // The log spells order as "ordrID", matching the keys below.
        logInfo("trackPayResultToServer, ordrID:" + orderID + ",ordrStatus:" + ordrStatus + ", msg:" + resMsg + ", finishDate:" + finishDate);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // The keys use the spelling "ordr", and the game matches them exactly, so they
                    // must not be corrected on one side only.
                    argsMap.put("ordrID", orderID);
                    argsMap.put("ordrStatus", ordrStatus);
                    argsMap.put("resMsg", resMsg);
                    // finishDate is a long and is boxed to Long, not Integer.
                    argsMap.put("finishDate", finishDate);
                    callGameWithMap("trackPayResultToServer", argsMap);
                }
            });
        }
    }

    /**
     * 平台支付结果上报
     * @param orderId     订单ID
     * @param orderStatus 订单状态
     * @param resMsg      结果消息
     * @param platOrderId 平台订单ID
     * @param finishDate  完成时间
     * @param receipt     支付凭据
     */
    @Override
    public void reportRecord(String orderId, String orderStatus, String resMsg, String platOrderId, long finishDate, String receipt) {
        // Every argument, including the full receipt, is written to the info log.
        logInfo("trackPlatPayResultToServer---ordrID:" + orderId + ",orderStatus:" + orderStatus + ",resMsg:" + resMsg + ",platOrderID:" + platOrderId + ",finishDate:" + finishDate + ",receipt:" + receipt);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // These keys repeat the "ordr" spelling of reportSession and add "platOrderID"
                    // and "receipt".
                    argsMap.put("ordrID", orderId);
                    argsMap.put("ordrStatus", orderStatus);
                    argsMap.put("resMsg", resMsg);
                    argsMap.put("platOrderID", platOrderId);
                    // finishDate is boxed to Long, as in reportSession.
                    argsMap.put("finishDate", finishDate);
                    argsMap.put("receipt", receipt);
                    callGameWithMap("trackPlatPayResultToServer", argsMap);
                }
            });
        }
    }

    /**
     * 登陆后获取用户信息回调
     * @param userInfo 用户信息
     */
    @Override
    public void removeEntry(String userInfo) {
        // userInfo is logged in full and then forwarded as a single string.
        logDebug("loginGetUserInfoCallback, userInfo:" + userInfo);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // This is the only key sent, so the game gets userInfo as the whole payload.
                    argsMap.put("userInfo", userInfo);
                    callGameWithMap("loginGetUserInfoCallback", argsMap);
                }
            });
        }
    }

    /**
     * 第三方敏感信息检查回调
     * @param errorMsg 检查结果
     */
    @Override
    public void onSignOut(String errorMsg) {
        // The parameter errorMsg is sent under key "result" to "checkThirdSensitiveInfoCallback".
        logDebug("checkThirdSensitiveInfoCallback---result:" + errorMsg);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("result", errorMsg);
                    callGameWithMap("checkThirdSensitiveInfoCallback", argsMap);
                }
            });
        }
    }

    /**
     * 红包第三方用户登录回调
     * @param setEnabled 成功或失败
     * @param setValue   结果
     */
    @Override
    public void onItemSelected(int setEnabled, String setValue) {
        // The log labels the two arguments successOrFail and result, the names used as keys below.
        logDebug("hongbaoThirdUserLoginCallback---successOrFail:" + setEnabled + ",result:" + setValue);
        // These final locals only rename the parameters for the map; the parameters are already
        // effectively final.
        final int successOrFail = setEnabled;
        final String result = setValue;
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // successOrFail is boxed to Integer and result stays a String. The other
                    // "hongbao" methods use the same two keys.
                    argsMap.put("successOrFail", successOrFail);
                    argsMap.put("result", result);
                    callGameWithMap("hongbaoThirdUserLoginCallback", argsMap);
                }
            });
        }
    }

    /**
     * 向手表发送文件结果回调
     * @param channelUserId 结果码
     */
    @Override
    public void setFlags(int channelUserId) {
        // Only the command name is logged; the result code is not.
        logDebug("sendFileToWatchSendResultCallBack");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // The parameter channelUserId is sent under key "code".
                    argsMap.put("code", channelUserId);
                    callGameWithMap("sendFileToWatchOnSendResultCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 支付失败回调
     * @param orderID   订单ID
     * @param errorCode 错误码，-1时不传给游戏
     * @param userID    错误消息
     */
    @Override
    public void notifyFailure(String orderID, int errorCode, String userID) {
        // The log includes orderId and the message, but not errorCode.
        logInfo("payFailedCallback---orderId:" + orderID + ",errorMsg:" + userID);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // The type value 4 marks this sender of "buyProductCallBack", apart from types
                    // 2 and 3.
                    argsMap.put("type", 4);
                    argsMap.put("orderID", orderID);
                    // Example: ("A1", -1, "x") sends {type=4, orderID=A1, errorMsg=x} with no
                    // errorCode key, while ("A1", 7, "x") also sends errorCode=7. The game must
                    // therefore handle a missing "errorCode".
                    if (errorCode != -1) {
                        argsMap.put("errorCode", errorCode);
                    }
                    // The parameter named userID carries the message text and is sent as
                    // "errorMsg".
                    argsMap.put("errorMsg", userID);
                    callGameWithMap("buyProductCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 登陆成功后通过userId获取数据
     * @param code   错误码
     * @param userId 用户ID
     * @param key    数据关键字
     * @param info   获取的数据
     */
    @Override
    public void reportTransaction(int code, String userId, String key, String info) {
        // The log label is loginGetUserDataCallback, but the command below is
        // "loginGetUserDataWithUserIdCallback", which differs from the one reportPurchase sends.
        logDebug("loginGetUserDataCallback, code:" + code + ",userId:" + userId + ",key:" + key + ",info:" + info);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // Like reportPurchase, this sends the fetched data under "value", and adds
                    // "userId".
                    argsMap.put("code", code);
                    argsMap.put("userId", userId);
                    argsMap.put("key", key);
                    argsMap.put("value", info);
                    callGameWithMap("loginGetUserDataWithUserIdCallback", argsMap);
                }
            });
        }
    }

    /**
     * 相机与相册授权回调，只写日志
     */
    @Override
    public void setRange(int setCode, int setMsg) {
        // This method only logs. Neither argument reaches the game and nothing is queued, so
        // callers receive no game-side effect.
        logDebug("showPhotoCameraAuthorizationCallback, 暂无需求，暂不实现");
    }

    /**
     * 相机相册权限回调
     * @param permission 是否获得权限
     */
    @Override
    public void setVisible(boolean permission) {
        // The log text is in Chinese and the command is "cameraAlbumPermissionCallback".
        logDebug("图片相册和拍照获取成功的回调, permission:" + permission);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // permission is boxed to Boolean under "permission".
                    argsMap.put("permission", permission);
                    callGameWithMap("cameraAlbumPermissionCallback", argsMap);
                }
            });
        }
    }

    /**
     * 查询注销账号状态回调
     * @param errorCode    错误码
     * @param status       状态
     * @param errorMessage 结果
     */
    @Override
    public void notifyProgress(final int errorCode, final int status, final String errorMessage) {
        // All three parameters are explicitly final and are captured unchanged.
        logDebug("getCancelAccountStatusCallback---code:" + errorCode + ",status:" + status + ",result:" + errorMessage);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // This sends the same three keys (code, status, result) as notifyCodeChanged,
                    // but to a different command.
                    argsMap.put("code", errorCode);
                    argsMap.put("status", status);
                    argsMap.put("result", errorMessage);
                    callGameWithMap("getCancelAccountStatusCallback", argsMap);
                }
            });
        }
    }

    /**
     * 游戏服务获取用户信息回调
     * @param setCode 错误码
     * @param setMsg  用户信息
     */
    @Override
    public void setLabel(int setCode, String setMsg) {
        // The parameter names mirror setter names, but setCode goes under "code" and setMsg under
        // "userInfo".
        logDebug("gameServiceGetUserInfoCallback---code:" + setCode + ",userInfo:" + setMsg);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", setCode);
                    // userInfo is forwarded as one string with no parsing.
                    argsMap.put("userInfo", setMsg);
                    callGameWithMap("gameServiceGetUserInfoCallback", argsMap);
                }
            });
        }
    }

    /**
     * 位置回调
     * @param type        定位类型
     * @param country     国家
     * @param state       省份
     * @param city        城市
     * @param subLocality 区县
     * @param lat         纬度
     * @param lng         经度
     */
    @Override
    public void reportLocation(int type, String country, String state, String city, String subLocality, double lat, double lng) {
        // All seven arguments are logged at debug level, including the coordinates.
        logDebug("locationCallback---type:" + type + ",country:" + country + ",state:" + state + ",city:" + city + ",subLocality:" + subLocality + ",lat:" + lat + ",lng:" + lng);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // type is boxed to Integer, and lat and lng to Double; the four place strings
                    // may be null and are stored as null values.
                    argsMap.put("type", type);
                    argsMap.put("country", country);
                    argsMap.put("state", state);
                    argsMap.put("city", city);
                    argsMap.put("subLocality", subLocality);
                    argsMap.put("lat", lat);
                    // Example: lat 39.9 and lng 116.4 arrive in the map as the Double values 39.9
                    // and 116.4, not as strings.
                    argsMap.put("lng", lng);
                    callGameWithMap("locationCallback", argsMap);
                }
            });
        }
    }

    /**
     * 根据ip获取地理位置信息的回调
     * @param errorMsg 结果码
     * @param dic      消息
     */
    @Override
    public void reportAnalytics(String errorMsg, String dic) {
        // Here code is a String, errorMsg, not an int as in most callbacks.
        logDebug("locationByIpCallback---code:" + errorMsg + ",msg:" + dic);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // Both strings are forwarded unconverted under "code" and "msg".
                    argsMap.put("code", errorMsg);
                    argsMap.put("msg", dic);
                    callGameWithMap("locationByIpCallback", argsMap);
                }
            });
        }
    }

    /**
     * 文件选择回调
     * @param allData 选中的文件路径
     */
    @Override
    public void onSessionUpdate(final String allData) {
        // The selected path is logged, then sent under "path".
        logDebug("serverFileSelectorCallBack path:" + allData);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // This sends the same "path" key as onSyncComplete and onMessageReceived; the
                    // command name alone tells them apart.
                    argsMap.put("path", allData);
                    callGameWithMap("serverFileSelectorCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 图片拾取成功的回调
     * @param notifyUpdate 图片path
     */
    @Override
    public void onSyncComplete(final String notifyUpdate) {
        // This shares its log text with setVisible, but sends "imagePickCallback" with a path
        // rather than a permission flag.
        logDebug("图片相册和拍照获取成功的回调, path:" + notifyUpdate);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // notifyUpdate is a String path here, despite its name.
                    argsMap.put("path", notifyUpdate);
                    callGameWithMap("imagePickCallback", argsMap);
                }
            });
        }
    }

    /**
     * 解压回调
     * @param setCode 结果码
     * @param setMsg  信息
     */
    @Override
    public void notifyEvent(int setCode, String setMsg) {
        // Only the command name is logged.
        logDebug("unZipPathToPathCallback");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", setCode);
                    // setMsg goes under "info", not "msg".
                    argsMap.put("info", setMsg);
                    callGameWithMap("unZipPathToPathCallback", argsMap);
                }
            });
        }
    }

    /**
     * 设置视频按钮状态
     * @param posX 按钮状态
     */
    @Override
    public void setCount(final int posX) {
        // The log uses the native-prefixed name, but the command sent is "setVideoButtonStatus".
        logDebug("nativeSetVideoButtonStatus---status:" + posX);
        // Unlike the other methods, this one keeps the activity in a variable and tests it for
        // null before asking for its view.
        MainGameAct gameAct = ((MainGameAct) ActivityHolder.getInstance().getGameActivity());
        // getGameGLSurfaceView is called twice, once for the test and once to queue, so both calls
        // must return the same view for the test to cover the queue call.
        if (gameAct != null && gameAct.getGameGLSurfaceView() != null) {
            gameAct.getGameGLSurfaceView().queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("status", posX);
                    callGameWithMap("setVideoButtonStatus", argsMap);
                }
            });
        } else {
            // This is the only callback here that logs when the event is dropped because the
            // activity or its view is missing.
            logDebug("nativeSetVideoButtonStatus---gameAct or GLSurfaceView is null, return.");
        }
    }

    /**
     * 键盘返回回调
     */
    @Override
    public void onReset() {
        // Sends "backKeyBoard" with no arguments.
        logDebug("backKeyBoard");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        // The view is used without a null check, so this method needs an existing view.
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // A null map is passed, like the other argument-free commands.
                callGameWithMap("backKeyBoard", null);
            }
        });
    }

    /**
     * 空实现
     */
    @Override
    public void onEntityReceived(String entity) {
    }

    /**
     * 生成二维码的回调
     * @param msg 二维码图片路径
     */
    @Override
    public void onMessageReceived(final String msg) {
        // The log text is in Chinese; the command is "createQRcodeCallback".
        logDebug("获取二维码的回调, path:" + msg);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // msg is the image path and is sent under "path".
                    argsMap.put("path", msg);
                    callGameWithMap("createQRcodeCallback", argsMap);
                }
            });
        }
    }

    /**
     * 平台支付成功回调
     * @param orderId      订单ID
     * @param errorMessage 平台返回的json
     */
    @Override
    public void onAuthResult(String orderId, String errorMessage) {
        // The log labels the second argument as json, and it is forwarded untouched.
        logInfo("platSucceedCallback---orderId:" + orderId + ",json:" + errorMessage);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // type 3 distinguishes this sender of "buyProductCallBack" from
                    // onRegistrationId (2) and notifyFailure (4).
                    argsMap.put("type", 3);
                    argsMap.put("orderID", orderId);
                    // The platform JSON is sent under "errorMsg", the key the other two senders
                    // use for their message text.
                    argsMap.put("errorMsg", errorMessage);
                    callGameWithMap("buyProductCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 向手表发送文件的进度
     * @param adMinuteNums 进度
     */
    @Override
    public void setTimestamp(long adMinuteNums) {
        // Only the command name is logged, not the progress value.
        logDebug("querySendFileToWatchProgress");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // adMinuteNums is a long and is boxed to Long under "progress".
                    argsMap.put("progress", adMinuteNums);
                    callGameWithMap("querySendFileToWatchProgress", argsMap);
                }
            });
        }
    }

    /**
     * 按平台查询已赠送礼物的回调
     * @param currdownloadprogress 查询结果
     */
    @Override
    public void updateCategories(List<Map<String, String>> currdownloadprogress) {
        // The list is concatenated with its toString into the info log, so every entry appears in
        // the log.
        logInfo("getQryGivenGiftByPlatCallback---result:" + currdownloadprogress);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The Runnable captures the caller's list itself; no copy is made here, so the
                    // game reads it as it stands when the task runs. The log name says ByPlat, but
                    // the command sent is "getQryGivenGiftCallback".
                    callGameWithList("getQryGivenGiftCallback", currdownloadprogress);
                }
            });
        }
    }

    /**
     * 向手表发送消息结果
     *
     * @param code 结果码
     */
    @Override
    public void setRetryCount(final int code) {
        // Only the command name is logged.
        logDebug("sendMessageToWatchSendResultCallBack");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // code is boxed to Integer. The command uses the "OnSendResult" form, like
                    // setFlags.
                    argsMap.put("code", code);
                    callGameWithMap("sendMessageToWatchOnSendResultCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 实名认证回调
     * @param visible 认证结果
     */
    @Override
    public void setTimeout(int visible) {
        // The parameter named visible is the certification result; it is copied to result for the
        // map.
        logDebug("certificationCallback---result:" + visible);
        final int result = visible;
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // result is boxed to Integer, not Boolean.
                    argsMap.put("result", result);
                    callGameWithMap("certificationCallback", argsMap);
                }
            });
        }
    }

    /**
     * 查询是否为安装版本
     * @return 游戏返回"1"时为true
     */
    @Override
    public boolean isReady() {
        // This is one of the six query methods: the game is asked directly and its reply is
        // converted here.
        logDebug("isInstallVersion");
        // The game is called with a null map on the caller's thread, so the answer is known before
        // this method returns.
        String closedGetInstallVersionCallback = callGameWithMap("isInstallVersion", null);
        // Only the exact reply "1" gives true; "true", "0", "" or null all give false.
        boolean result = parseBooleanResult(closedGetInstallVersionCallback);
        logDebug("isInstallVersion---result:" + result);
        return result;
    }

    /**
     * 启动小游戏的回调
     * @param setCode 结果码
     * @param setMsg  消息
     * @return 游戏返回的结果，无法解析时为0
     */
    @Override
    public int getCount(int setCode, String setMsg) {
        // These final locals only rename the parameters; the call below is synchronous, so no
        // capture is needed.
        final int code = setCode;
        final String msg = setMsg;
        logDebug("launcherMiniGameCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("code", code);
        argsMap.put("msg", msg);
        // The call is synchronous, so the game runs on the caller's thread and its reply is read
        // straight away.
        String getBooleanResult = callGameWithMap("launcherMiniGameCallback", argsMap);
        // Example: a reply of "1" gives 1, and a reply of "done" or null gives 0 with a printed
        // stack trace.
        int result = parseIntOrZero(getBooleanResult);
        logDebug("launcherMiniGameCallback---result:" + result);
        return result;
    }

    /**
     * 红包积分兑换结果回调
     * @param setCode 成功或失败
     * @param setMsg  结果
     */
    @Override
    public void notifyPayload(int setCode, String setMsg) {
        // This is the same shape as onItemSelected and setTimerValue; only the command name
        // differs.
        logDebug("hongbaoExchangeScoreCallback---successOrFail:" + setCode + ",result:" + setMsg);
        final int successOrFail = setCode;
        final String result = setMsg;
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // successOrFail is boxed to Integer and result stays a String.
                    argsMap.put("successOrFail", successOrFail);
                    argsMap.put("result", result);
                    callGameWithMap("hongbaoExchangeScoreCallback", argsMap);
                }
            });
        }
    }

    /**
     * 把socket消息交给游戏处理
     * @param setCode socket消息
     * @param setMsg  ip
     * @param key     端口
     * @return 游戏返回的结果
     */
    @Override
    public String encodeValue(String setCode, String setMsg, short key) {
        // The parameters are renamed to match what they carry: setCode is the message, setMsg the
        // ip and key the port.
        final String socketMsg = setCode;
        final String ip = setMsg;
        final short port = key;
        logDebug("gameSocket---socketMsg:" + socketMsg + ",ip:" + ip + ",port:" + port);
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("socketMsg", socketMsg);
        argsMap.put("ip", ip);
        // The port is a short, so it is boxed to Short, not Integer; the game must read it as that
        // type.
        argsMap.put("port", port);
        // The call is synchronous and the reply is returned unchanged, including null, with no
        // parsing.
        String result = callGameWithMap("gameSocket", argsMap);
        logDebug("gameSocket---result:" + result);
        return result;
    }

    /**
     * 排行榜添加数据回调
     * @param userId 结果码
     * @param key    结果
     */
    @Override
    public void setValue(int userId, String key) {
        // The parameter userId is sent as "code" and key as "result".
        logDebug("ranklistAddRankDataCallback---code:" + userId + ",result:" + key);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", userId);
                    argsMap.put("result", key);
                    // The ranklist callbacks below use the same code and result keys.
                    callGameWithMap("ranklistAddRankDataCallback", argsMap);
                }
            });
        }
    }

    /**
     * 取消向手表发送文件的结果回调
     * @param code 结果码
     */
    @Override
    public void setMaxCount(int code) {
        // Only the command name is logged.
        logDebug("cancelFileToWatchCancelResultCallBack");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // code is boxed to Integer and sent to the cancel-result command.
                    argsMap.put("code", code);
                    callGameWithMap("cancelFileToWatchCancelResultCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 是否需要实名认证回调
     * @param code 结果
     */
    @Override
    @Deprecated
    public void setLegacyMode(int code) {
        // This method is @Deprecated, but it still forwards "needCertificationCallback".
        logDebug("needCertificationCallback---result:" + code);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // The int is sent under "result", as in setTimeout and setIndex.
                    argsMap.put("result", code);
                    callGameWithMap("needCertificationCallback", argsMap);
                }
            });
        }
    }

    /**
     * 红包登录回调
     * @param setCode 成功或失败
     * @param setMsg  结果
     */
    @Override
    public void setTimerValue(int setCode, String setMsg) {
        // This is the same shape as notifyPayload; only the command name differs.
        logDebug("hongbaoLoginCallback---successOrFail:" + setCode + ",result:" + setMsg);
        final int successOrFail = setCode;
        final String result = setMsg;
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // The two "hongbao" keys are shared by four methods in this class.
                    argsMap.put("successOrFail", successOrFail);
                    argsMap.put("result", result);
                    callGameWithMap("hongbaoLoginCallback", argsMap);
                }
            });
        }
    }

    /**
     * 插屏广告关闭回调
     */
    @Override
    public void resetState() {
        // The log uses the native-prefixed name, but the command sent is
        // "interstitialCloseCallback".
        logDebug("nativeInterstitialCloseCallback");
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        // The view is used without a null check, so a null view throws on the caller's thread.
        gameGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // A null map is passed, since the close event carries no arguments.
                callGameWithMap("interstitialCloseCallback", null);
            }
        });
    }

    /**
     * 查询用户排行榜回调
     * @param setCode 结果码
     * @param setMsg  结果
     */
    @Override
    public void setTitle(int setCode, String setMsg) {
        // The log and the command both use the "ranklistQueryUserRankList" name.
        logDebug("ranklistQueryUserRankListCallback---code:" + setCode + ",result:" + setMsg);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", setCode);
                    // setMsg is forwarded as the raw result string.
                    argsMap.put("result", setMsg);
                    callGameWithMap("ranklistQueryUserRankListCallback", argsMap);
                }
            });
        }
    }

    /**
     * 游戏登入回调
     * @param key    结果码
     * @param setMsg 用户信息
     */
    @Override
    public void reportAdEvent(int key, String setMsg) {
        // The log text is in Chinese, and the method name differs from the command
        // "loginCallback".
        logDebug("游戏登入回调, code:" + key + ",userInfo:" + setMsg);
        final GLSurfaceView gameGLSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (gameGLSurfaceView != null) {
            gameGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // The parameter named key is the result code and is sent under "code".
                    argsMap.put("code", key);
                    argsMap.put("userInfo", setMsg);
                    callGameWithMap("loginCallback", argsMap);
                }
            });
        }
    }

    /**
     * 收到手表消息的回调
     * @param setCode 消息内容
     */
    @Override
    public void onNotification(String setCode) {
        // Only the command name is logged, not the message content.
        logDebug("receiveMessageFromWatchCallBack");
        // The message is copied to a final local for the Runnable; the parameter itself would also
        // be effectively final.
        final String msg = setCode;
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("msg", msg);
                    // The command uses the "receiveDataFromWatchOn" form shared with setFlag and
                    // onWarning.
                    callGameWithMap("receiveDataFromWatchOnMessageCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 是否已实名认证的回调
     * @param code 结果
     */
    @Override
    public void setIndex(int code) {
        // The result is logged at debug level before queuing.
        logDebug("checkCertificationedCallback---result:" + code);
        // The final local only renames the parameter for the map.
        final int result = code;
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("result", result);
                    callGameWithMap("checkCertificationedCallback", argsMap);
                }
            });
        }

    }

    /**
     * 获取游戏ID
     * @return 游戏ID，无法解析时为0
     */
    @Override
    public int getBalance() {
        // This is a synchronous query: the game is called with a null map on the caller's thread.
        logDebug("getGameID");
        // Example: a reply of "1001" gives 1001, and null gives 0, so 0 also stands for a reply
        // that could not be read.
        int result = parseIntOrZero(callGameWithMap("getGameID", null));
        logDebug("getGameID---result:" + result);
        return result;
    }

    /**
     * 获取用户金币总数
     * @return 金币总数，无法解析时为0
     */
    @Override
    public int getSessionCount() {
        // This works like getBalance: a synchronous call followed by parseIntOrZero.
        logDebug("getTotalUserGold");
        // If the game replies with a number larger than Integer.MAX_VALUE, parseInt throws and
        // this method returns 0.
        int result = parseIntOrZero(callGameWithMap("getTotalUserGold", null));
        logDebug("getTotalUserGold---result:" + result);
        return result;
    }

    /**
     * 查询排行榜列表回调
     * @param code   结果码
     * @param result 结果
     */
    @Override
    public void onSubscribed(int code, String result) {
        // Same code and result keys as the other ranklist callbacks, sent to the list-query
        // command.
        logDebug("ranklistQueryRankListCallback---code:" + code + ",result:" + result);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    // result is forwarded as the raw string.
                    argsMap.put("result", result);
                    callGameWithMap("ranklistQueryRankListCallback", argsMap);
                }
            });
        }
    }

    /**
     * 查询排名回调
     * @param code   结果码
     * @param result 结果
     */
    @Override
    public void onPlacementFilled(int code, String result) {
        // This differs from onSubscribed only in the command name.
        logDebug("ranklistQueryRankCallback---code:" + code + ",result:" + result);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    // code is boxed to Integer and result stays a String.
                    argsMap.put("result", result);
                    callGameWithMap("ranklistQueryRankCallback", argsMap);
                }
            });
        }
    }

    /**
     * 红包获取用户积分回调
     * @param successOrFail 成功或失败
     * @param result        结果
     */
    @Override
    public void reportResult(int successOrFail, String result) {
        // The parameters already carry the key names, so no renaming locals are used.
        logDebug("hongbaoGetUserScoreCallback---successOrFail:" + successOrFail + ",result:" + result);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("successOrFail", successOrFail);
                    // This uses the same "hongbao" keys as the other three such methods.
                    argsMap.put("result", result);
                    callGameWithMap("hongbaoGetUserScoreCallback", argsMap);
                }
            });
        }
    }

    /**
     * 红包获取用户规则回调
     * @param successOrFail 成功或失败
     * @param result        结果
     */
    @Override
    public void onStatusChanged(int successOrFail, String result) {
        // Same shape as reportResult, sent to the rule command.
        logDebug("hongbaoGetUserRuleCallback---successOrFail:" + successOrFail + ",result:" + result);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("successOrFail", successOrFail);
                    // result is forwarded unparsed.
                    argsMap.put("result", result);
                    callGameWithMap("hongbaoGetUserRuleCallback", argsMap);
                }
            });
        }
    }

    /**
     * 兑换码校验回调
     * @param code 结果码
     * @param msg  消息
     */
    @Override
    public void sendEvent(String code, String msg) {
        // code is a String here, so the game receives "code" as text, not a number.
        logDebug("exchangeCodeVerifyCallback---code:" + code + ",msg:" + msg);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    argsMap.put("msg", msg);
                    // The command drops the Callback suffix shown in the log text.
                    callGameWithMap("exchangeCodeVerify", argsMap);
                }
            });
        }
    }

    /**
     * 兑换码确认回调
     * @param code 结果码
     * @param msg  消息
     */
    @Override
    public void addEntry(String code, String msg) {
        // This pairs with sendEvent: same keys, sent to the confirm command.
        logDebug("exchangeCodeConfirmCallback---code:" + code + ",msg:" + msg);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    argsMap.put("msg", msg);
                    // The command is "exchangeCodeConfirm", again without the suffix.
                    callGameWithMap("exchangeCodeConfirm", argsMap);
                }
            });
        }
    }

    /**
     * 获取全部兑换信息回调
     * @param code 结果码
     * @param msg  消息
     */
    @Override
    public void setUserProperty(String code, String msg) {
        // The log name ends in Callback, but the command "redeemGetAllInfo" does not.
        logDebug("redeemGetAllInfoCallback---code:" + code + ",msg:" + msg);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    argsMap.put("msg", msg);
                    // code and msg are both strings.
                    callGameWithMap("redeemGetAllInfo", argsMap);
                }
            });
        }
    }

    /**
     * 兑换码验证回调
     * @param code 结果码
     * @param msg  消息
     */
    @Override
    public void updateAccount(String code, String msg) {
        // Same keys as the other redeem methods, sent to "redeemVerifyCode".
        logDebug("redeemVerifyCodeCallback---code:" + code + ",msg:" + msg);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    argsMap.put("msg", msg);
                    // The command string must match the game exactly, suffix included.
                    callGameWithMap("redeemVerifyCode", argsMap);
                }
            });
        }
    }

    /**
     * 获取兑换码回调
     * @param code 结果码
     * @param msg  消息
     */
    @Override
    public void addTag(String code, String msg) {
        // Same keys as the other redeem methods, sent to "redeemGetCode".
        logDebug("redeemGetCodeCallback---code:" + code + ",msg:" + msg);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    argsMap.put("msg", msg);
                    // msg may be null; the key is still present.
                    callGameWithMap("redeemGetCode", argsMap);
                }
            });
        }
    }

    /**
     * 广告点击回调
     * @param adzType 广告位类型
     */
    @Override
    public void setPosition(int adzType) {
        // The log calls this onAdsClick, but the command is "adsClickCallback".
        logDebug("onAdsClick---adzType: " + adzType);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // This uses the same "adzType" key as setAmount.
                    argsMap.put("adzType", adzType);
                    callGameWithMap("adsClickCallback", argsMap);
                }
            });
        }
    }

    /**
     * 请求游戏结束大广告的回调
     * @param result 结果
     */
    @Override
    public void setLevel(int result) {
        // The int result is sent under "result".
        logDebug("requestGameOverBigAdsCallback---result:" + result);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // result is boxed to Integer.
                    argsMap.put("result", result);
                    callGameWithMap("requestGameOverBigAdsCallback", argsMap);
                }
            });
        }
    }

    /**
     * 初始化手表连接的回调
     * @param state 连接状态
     */
    @Override
    public void setOrientation(int state) {
        // Only the command name is logged, not the state value.
        logDebug("initWatchConnect");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // state is boxed to Integer and sent to "initWatchConnectCallBack".
                    argsMap.put("state", state);
                    callGameWithMap("initWatchConnectCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 手表消息连接状态回调
     * @param state 连接状态
     */
    @Override
    public void setFlag(int state) {
        // The log name differs from the command "receiveDataFromWatchOnConnectCallback".
        logDebug("receiveMessageConnectStateCallBack");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // state is an int, boxed under "state".
                    argsMap.put("state", state);
                    callGameWithMap("receiveDataFromWatchOnConnectCallback", argsMap);
                }
            });
        }
    }

    /**
     * 收到手表文件的回调
     * @param filePath 文件路径
     */
    @Override
    public void onWarning(String filePath) {
        // Only the command name is logged, not the path.
        logDebug("receiveFileFromWatchCallBack");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // The path is sent under "filePath", not "path".
                    argsMap.put("filePath", filePath);
                    callGameWithMap("receiveDataFromWatchOnFileCallback", argsMap);
                }
            });
        }
    }

    /**
     * 按平台查询失败订单的回调
     * @param orders 查询结果
     */
    @Override
    public void updateItemList(List<Map<String, String>> orders) {
        // The whole order list is written to the info log through its toString.
        logInfo("getFailedOrdersByPlatCallback---result:" + orders);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The list reference is passed on as it is, and the command drops the "get"
                    // prefix of the log name.
                    callGameWithList("failedOrdersByPlatCallback", orders);
                }
            });
        }
    }

    /**
     * 按平台查询待修复订单的回调
     * @param orders 查询结果
     */
    @Override
    public void updateOfferList(List<Map<String, String>> orders) {
        // This works like updateItemList, with the fix-orders command.
        logInfo("getFixOrdersByPlatCallback---result:" + orders);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The list goes unchanged to callGameWithList.
                    callGameWithList("fixOrdersByPlatCallback", orders);
                }
            });
        }
    }

    /**
     * 查询退款商品的回调
     * @param products 查询结果
     */
    @Override
    public void updateSearchResults(List<Map<String, String>> products) {
        // This logs at debug level, unlike the two order-list methods, which use info.
        logDebug("getRefundProductCallback---result:" + products);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The product list is passed to the game as given.
                    callGameWithList("refundProductCallback", products);
                }
            });
        }
    }

    /**
     * 服务器无界面登录回调
     * @param state 登录状态
     */
    @Override
    public void onTokenReceived(String state) {
        // The state string is logged at info level.
        logInfo("serverNoUiLoginCallBack state:" + state);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // state is a String here, unlike the int state of the watch callbacks.
                    argsMap.put("state", state);
                    callGameWithMap("serverNoUiLoginCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 订阅结果回调
     * @param productId   商品ID
     * @param status      订阅状态
     * @param expiresDate 到期时间
     */
    @Override
    public void cancelEvent(String productId, int status, String expiresDate) {
        // The log labels match the key names below.
        logInfo("getSubscriptionResultCallBack---pProductID:" + productId + ",iStatue:" + status + ",expiresDate:" + expiresDate);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    // The keys "pProductID" and "iStatue" keep their exact spelling, because the
                    // game matches them literally.
                    argsMap.put("pProductID", productId);
                    // status is boxed to Integer, and expiresDate stays a String.
                    argsMap.put("iStatue", status);
                    argsMap.put("expiresDate", expiresDate);
                    callGameWithMap("getSubscriptionResultCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 注销账号回调
     * @param code   错误码
     * @param status 状态
     * @param result 结果
     */
    @Override
    public void notifyCodeChanged(int code, int status, String result) {
        // Same keys as notifyProgress, sent to "cancelAccountCallback".
        logDebug("cancelAccountCallback---code:" + code + ",status:" + status + ",result:" + result);
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    argsMap.put("status", status);
                    // result is forwarded as the raw string.
                    argsMap.put("result", result);
                    callGameWithMap("cancelAccountCallback", argsMap);
                }
            });
        }
    }

    /**
     * 上传云存档回调
     * @param code 错误码
     * @param msg  消息
     * @param key  存档关键字
     */
    @Override
    public void notifyDetails(int code, String msg, String key) {
        // Like reportSubmit, this writes no log line.
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("code", code);
                    // The map matches reportSubmit without the "value" key.
                    argsMap.put("msg", msg);
                    argsMap.put("key", key);
                    callGameWithMap("uploadCloudArchiveCallback", argsMap);
                }
            });
        }
    }

    /**
     * Google资源下载失败回调
     * @param moduleName 模块名
     * @param errorCode  错误码
     */
    @Override
    public void setCookie(String moduleName, int errorCode) {
        // Only the command name is logged.
        logDebug("downloadGoogleAssetFailCallBack");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("moduleName", moduleName);
                    // errorCode is boxed to Integer alongside the module name.
                    argsMap.put("errorCode", errorCode);
                    callGameWithMap("downloadGoogleAssetFailCallBack", argsMap);
                }
            });
        }
    }

    /**
     * Google资源下载进度回调
     * @param moduleName   模块名
     * @param totalSize    总大小
     * @param downloadSize 已下载大小
     */
    @Override
    public void reportRange(String moduleName, long totalSize, long downloadSize) {
        // Only the command name is logged, so progress values do not appear in the log.
        logDebug("downloadGoogleAssetScheduleCallBack");
        final GLSurfaceView glSurfaceView = ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).getGameGLSurfaceView();
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> argsMap = new HashMap<>();
                    argsMap.put("moduleName", moduleName);
                    // Both sizes are longs and are boxed to Long. Example: a total of 5000000 with
                    // 1250000 downloaded lets the game compute 25 percent.
                    argsMap.put("totalSize", totalSize);
                    argsMap.put("downloadSize", downloadSize);
                    callGameWithMap("downloadGoogleAssetScheduleCallBack", argsMap);
                }
            });
        }
    }

    /**
     * 空实现
     */
    @Override
    public void updateHistory(List<Map<String, String>> list) {
    }

    /**
     * 空实现
     */
    @Override
    public void onError(int code, String msg) {
    }

    /**
     * 空实现
     */
    @Override
    public void showDialog(int code, String msg) {
    }

    /**
     * Turns the game's string reply into an int for the synchronous query methods. It never throws
     * for a bad reply; it falls back to 0.
     */
    private int parseIntOrZero(String intString) {
        int result = 0;
        try {
            // Integer.parseInt throws NumberFormatException for null, an empty string, non-digit
            // text or values outside the int range. All of these are caught below.
            result = Integer.parseInt(intString);
        } catch (NumberFormatException e) {
            // The failure is only printed; the result stays 0. Example: "-3" gives -3, and " 3"
            // with a leading space gives 0.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Converts the game's reply for isReady. The value is logged before and after the test.
     */
    private boolean parseBooleanResult(String result) {
        logDebug("getBooleanResult---before:" + result);
        boolean ret = false;
        // Testing for null first avoids a NullPointerException. The comparison is exact and
        // case-sensitive, so only "1" gives true.
        if (result != null && result.equals("1")) {
            ret = true;
        }
        logDebug("getBooleanResult---result:" + ret);
        return ret;
    }

    /**
     * Calls the game synchronously on the current thread and returns its string reply. The event
     * methods reach this only through a queued Runnable, so those calls run on the GL thread.
     */
    public static String callGameWithMap(String commandName, HashMap<String, Object> argsMap) {
        // The activity is read from ActivityHolder at call time and cast to MainGameAct; it must
        // be that type.
        final MainGameAct gameAct = (MainGameAct) ActivityHolder.getInstance().getGameActivity();
        // Both the command name and the map, which may be null, are passed through unchanged.
        return gameAct.commonCallbackByMap(commandName, argsMap);
    }

    /**
     * This is the list form of callGameWithMap, used by the three order and gift list callbacks.
     */
    public static String callGameWithList(String commandName, List<Map<String, String>> argsList) {
        final MainGameAct gameAct = (MainGameAct) ActivityHolder.getInstance().getGameActivity();
        // The list is handed to the game as the same object, with no copy made here.
        return gameAct.commonCallbackByList(commandName, argsList);
    }

}
