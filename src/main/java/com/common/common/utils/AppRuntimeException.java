package com.common.common.utils;

/**
 * 运行时错误
 */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }
}
