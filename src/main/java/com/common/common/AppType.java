package com.common.common;

/**
 * 应用类型，name 为其字符串形式
 */
public enum AppType {
    APP("app"),
    SDK("sdk"),
    C_GAME_APP("c_game_app"),
    U3D_GAME_APP("u3d_game_app");

    public String name;

    AppType(String name) {
        this.name = name;
    }
}
