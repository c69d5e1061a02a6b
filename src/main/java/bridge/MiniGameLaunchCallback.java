package bridge;

/**
 * 小游戏启动结果：小游戏模块(GameBoxManager)启动小游戏后回调，结果转给游戏(launcherMiniGameCallback)
 */
public interface MiniGameLaunchCallback {

    /**
     * @return the game's answer to the launch result
     */
    default int onLaunchResult(int code, String msg) {
        return GameCallbackBridge.launcherMiniGameCallback(code, msg);
    }
}
