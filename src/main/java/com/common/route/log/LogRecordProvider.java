package com.common.route.log;

import android.content.Context;

import provider.BaseProvider;

/**
 * 应用日志记录服务：把应用的日志写入文件，供反馈时收集
 */
public interface LogRecordProvider extends BaseProvider {
    void startRecord(Context ctx);
}
