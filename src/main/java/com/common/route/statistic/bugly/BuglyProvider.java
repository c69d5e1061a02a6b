/*
 * Crash-reporting contract: initialize with a Context, post caught throwables, set exception
 * extras by name and type, report typed exception logs with tag, message, context and a crashed
 * flag, send active events with a detail map, and ask whether an exception has happened.
 */
package com.common.route.statistic.bugly;

import android.content.Context;

import provider.BaseProvider;

import java.util.Map;

public interface BuglyProvider extends BaseProvider {

    String TAG = "COM-BuglyProvider";

    /**
     * 初始化
     */
    void initBugly(Context context);

    /**
     * 发生了java异常
     */
    void postCatchedException(Throwable ex);

    void setExceptionExtrasFromGameStatic(String name, String type);

    /**
     * 上报异常日志
     */
    void reportException(int type, String tag, String msg, String context, boolean haveCrashed);

    void reportActiveEvent(String name, Map<String, Object> detail);

    /**
     * 是否发生了崩溃
     *
     * @return Boolean
     */
    boolean isHappenException();
}
