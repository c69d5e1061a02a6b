/*
 * Places a transparent full-screen RelativeLayout over an Activity's content that swallows every
 * touch, and after five seconds switches it to report touches to a CloseAdListener.
 * addFullScreenView stores the listener and runs addView on the main thread, posting it when
 * called from another thread. addView removes any earlier overlay, adds a new one and schedules
 * fullViewTask, while removeFullScreenView removes the overlay on the UI thread and cancels the
 * pending task. The Context must be an Activity, since it is cast for isFinishing, addContentView
 * and runOnUiThread.
 */
package ads.value;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FullScreenViewUtil {

    private final static String TAG = "FullScreenViewUtil  ";

    private RelativeLayout fullScreenView;
    private final Context mContext;
    private final Handler mHandler;
    private volatile CloseAdListener onTouchCloseAdListener = null;
    /**
     * Replaces the blocking listener: from now on each touch on the attached overlay calls the
     * listener and returns false instead of consuming the touch.
     */
    private Runnable fullViewTask = new Runnable() {
        @Override
        public void run() {
            if (fullScreenView != null) {
                fullScreenView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (fullScreenView != null && fullScreenView.getParent() != null) {
                            log("OnTouchListener 触发onTouch 关闭FullScreenView ");
                            onTouchCloseAdListener.onTouchCloseAd();
                        }
                        return false;
                    }
                });
            }
        }
    };

    public FullScreenViewUtil(Context context) {
        this.mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void addView() {

        log("addView ");

        // Nothing is added once the Activity is finishing.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        // Removing first keeps at most one overlay from this helper and cancels the previous
        // five-second task.
        removeView();
        fullScreenView = new RelativeLayout(mContext);
        fullScreenView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //屏蔽事件;
                return true;
            }
        });
        ((Activity) mContext).addContentView(fullScreenView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        mHandler.postDelayed(fullViewTask, 5000);

    }

    public void addFullScreenView(CloseAdListener touchCloseAdListener) {
        onTouchCloseAdListener = touchCloseAdListener;
        // View changes must happen on the main thread, so callers on other threads have addView
        // posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addView();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    addView();
                }
            });
        }
    }


    private void log(String msg) {
        AppLogger.LogDByDebug(TAG + msg);
    }

    private void removeView() {
        log("removeView ");
        // Nothing to do if no overlay was added or it is already detached.
        if (fullScreenView == null || fullScreenView.getParent() == null) {
            return;
        }
        if (fullScreenView.getParent() instanceof ViewGroup) {
            // Cancelled before removal so the delayed task cannot re-arm a touch listener on an
            // overlay that is going away.
            mHandler.removeCallbacks(fullViewTask);
            try {
                ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
                fullScreenView = null;
            } catch (Exception e) {
                log("removeView " + e.getMessage());

                // The reference is cleared only when removal succeeds; after a failure the overlay
                // stays in place but stops blocking touches.
                if (fullScreenView != null) {
                    fullScreenView.setOnTouchListener(
                            new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    //不再拦截触摸事件
                                    return false;
                                }
                            }
                    );
                }

            }
        }
    }

    public void removeFullScreenView() {
        log("removeFullScreenView ");

        // Skipped once the Activity is finishing, which leaves the overlay and its pending task as
        // they are.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeView();
            }
        });
    }

    public interface CloseAdListener {
        void onTouchCloseAd();
    }


}
