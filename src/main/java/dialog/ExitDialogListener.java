package dialog;

/**
 * 退出对话框显示(onStart)与关闭(onStop)的通知，游戏借此暂停/恢复
 */
public interface ExitDialogListener {
    void onStart();

    void onStop();
}
