package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.common.common.R;

/**
 * 游戏的退出确认框：取消关闭对话框，确认执行 setPositiveListener 设置的退出操作；
 * 对话框显示/关闭时通知 setStateListener 设置的监听
 */
public class ExitDialog extends Dialog {

    private View.OnClickListener positiveListener;
    private ExitDialogListener stateListener;

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.exit_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.exit_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setStateListener(ExitDialogListener listener) {
        this.stateListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (stateListener != null) {
            stateListener.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (stateListener != null) {
            stateListener.onStop();
        }
    }
}
