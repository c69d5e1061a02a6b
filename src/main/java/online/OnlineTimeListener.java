package online;

/**
 * 在线时长的监听：每个统计间隔结束时收到安装以来在前台的累计秒数与间隔秒数
 */
public interface OnlineTimeListener {
    void onTimeUpdate(Long onlineTimeSeconds, int intervalSeconds);
}
