package addon;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * 蓝牙对战收到的数据：连接线程写入，游戏按长度取走
 */
public class MessageHelper {

    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public static synchronized void append(byte[] data, int length) {
        received.write(data, 0, length);
    }

    public static synchronized void clear() {
        received.reset();
    }

    /**
     * @return up to len bytes received and not yet taken, oldest first (empty when nothing arrived)
     */
    public static synchronized byte[] getMessage(int len) {
        byte[] all = received.toByteArray();
        int n = Math.max(0, Math.min(len, all.length));
        received.reset();
        received.write(all, n, all.length - n);
        return Arrays.copyOf(all, n);
    }
}
