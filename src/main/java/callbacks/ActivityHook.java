package callbacks;

import android.os.Bundle;

/**
 * 代理在onCreate前后的初始化钩子
 */
public interface ActivityHook {
    void preOnCreateBeforeSuper(Bundle savedInstanceState);

    void preOnCreate(Bundle savedInstanceState);

    void preInit();
}
