/*
 * Sends a POST through VolleyNetUtil.postRequest and, when the failure is a network error,
 * re-sends it after 6000 ms through a Handler message carrying the same arguments. delayTimes is
 * the remaining budget and drops by one on each resend; the budget is used differently when
 * offline and when online. Any other failure, and a network error once the budget is used up, is
 * passed straight to the caller's callback. A success ends the chain.
 */
package pay.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.context.AppHelper;
import app.network.NetworkUtils;
import app.util.ToastHelper;

import com.common.common.R;
import com.common.pay.ErrorCode;
import com.common.pay.NetResultBean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

//重试请求工具类
public class RetryNetUtil {

    /**
     * Eagerly created singleton; handleMessage re-enters postWithRetry on it for every scheduled
     * attempt.
     */
    private static final RetryNetUtil instance = new RetryNetUtil();

    private RetryHandler handler;

    private RetryNetUtil() {
    }

    /**
     * Decodes a retry message back into postWithRetry arguments. Type and callback travel in
     * msg.obj because the Bundle only carries the serializable bean, the URL parts and the
     * counter.
     */
    private static class RetryHandler extends Handler {
        private WeakReference<RetryNetUtil> instanceRef;

        public RetryHandler(RetryNetUtil instance) {
            this.instanceRef = new WeakReference<RetryNetUtil>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 2748 is the what value set on both scheduling paths in onFailed; other messages are
            // ignored.
            if (msg.what == 2748) {
                int delayTimes;
                String baseUrl;
                String action;
                Object bean;
                Object[] args = (Object[]) msg.obj;
                Type type = (Type) args[0];
                Bundle data = msg.getData();
                bean = data.getSerializable("bean");
                baseUrl = data.getString("baseUrl");
                action = data.getString("action");
                delayTimes = data.getInt("delayTimes");

                RetryNetUtil instance = instanceRef.get();
                if (instance == null) {
                    NetLogger.log(PayNetUtil.TAG,"COMVerifyRetryNetUtil---instance is null");
                } else {
                    instance.postWithRetry(bean, baseUrl, action, type, delayTimes, (ResultCallback<NetResultBean>) args[1]);
                }
            }
        }
    }


    public static RetryNetUtil getInstance() {
        return instance;
    }


    private ResultCallback<NetResultBean> callback;

    public void postWithRetry(Object bean, String baseUrl, String action, Type type, int delayTimes, ResultCallback<NetResultBean> callback) {
        // Created lazily by the no-Looper Handler constructor, so it binds to the Looper of the
        // first calling thread. That thread must have a Looper, and every later retry runs on it.
        if (handler == null) {
            handler = new RetryHandler(instance);
        }
        NetLogger.log(PayNetUtil.TAG,"COMVerifyRetryNetUtil---postDelay---baseUrl:" + baseUrl + ",action:" + action + ",delayTimes:" + delayTimes);
        this.callback = callback;
        VolleyNetUtil.postRequest(bean, baseUrl, action, type, new NetCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean result) {
                NetLogger.log(PayNetUtil.TAG,"COMVerifyRetryNetUtil---postDelay---success---baseUrl:" + baseUrl + ",action:" + action + ",delayTimes:" + delayTimes);
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                NetLogger.log(PayNetUtil.TAG,"COMVerifyRetryNetUtil---postDelay---onFailed---baseUrl:" + baseUrl + ",action:" + action + ",delayTimes:" + delayTimes + ",code:" + code + ",errorMsg:" + errorMsg);
                // Only NET_ERR, which VolleyNetUtil's error listener reports for any Volley error,
                // can lead to a retry; server-side codes fail at once.
                if (ErrorCode.NET_ERR.code.equals(code)) {
                    // An empty network type is treated as having no connection: the user sees a
                    // toast, and the retry uses the whole counter down to zero.
                    if (NetworkUtils.getNetworkType(AppHelper.getApplication()).equals("")) { //没联网,Toast
                        ToastHelper.getInstance().show(AppHelper.getTopActivity(), AppHelper.getApplication().getString(R.string.base_pay_network_error), true);
                        if (delayTimes > 0) {
                            Message message = Message.obtain();
                            message.what = 2748;
                            message.obj = new Object[]{type, callback};
                            Bundle data = new Bundle();
                            // bean must implement Serializable, or this cast throws before the
                            // retry is scheduled.
                            data.putSerializable("bean", (Serializable) bean);
                            data.putString("baseUrl", baseUrl);
                            data.putString("action", action);
                            data.putInt("delayTimes", delayTimes - 1);
                            message.setData(data);
                            handler.sendMessageDelayed(message, 6000);
                        }else {
                            if (null != callback) {
                                callback.onFailed(code, errorMsg);
                            }
                        }
                    } else {
                        // With a connection, retries continue only while delayTimes is above 7.
                        // For example, a start of 10 sends attempts at 10, 9, 8 and 7, and the
                        // failure at 7 reaches the callback. Offline, the same start would allow
                        // attempts from 10 down to 0.
                        if (delayTimes > 7) { //联网,重试
                            Message message = Message.obtain();
                            message.what = 2748;
                            message.obj = new Object[]{type, callback};
                            Bundle data = new Bundle();
                            data.putSerializable("bean", (Serializable) bean);
                            data.putString("baseUrl", baseUrl);
                            data.putString("action", action);
                            data.putInt("delayTimes", delayTimes - 1);
                            message.setData(data);
                            handler.sendMessageDelayed(message, 6000);
                        }else {
                            if (null != callback) {
                                callback.onFailed(code, errorMsg);
                            }
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onFailed(code, errorMsg);
                    }
                }
            }
        });
    }
}
