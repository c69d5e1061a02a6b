package pay;

import com.common.pay.NetResultBean;
import com.common.pay.PayNewOrderOut;

import launcher.Flow;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import pay.net.NetCallback;
import pay.net.PayNetApi;
import pay.net.ResultCallback;

import static org.junit.Assert.fail;

/** Orders a previous session made on the stand-in order server (host.pay), through the app's own PayNetApi calls. */
final class ServerOrders {
    private ServerOrders() {
    }

    /** A new order for the product; returns its order number. */
    static String create(String prodId) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        PayNetApi.newOrder(RuntimeEnvironment.getApplication(), prodId, prodId, "test product", 0.99f, "", "", callback(answer));
        return ((PayNewOrderOut) await(answer)).getOrderNo();
    }

    /** Google Play's purchase of the order was verified by the server (platStatus 1). */
    static void verify(String orderNo, String prodId, String token) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        PayNetApi.verifyOrder("google", orderNo, "GPA." + orderNo, prodId, 1, token, 1, "", new ResultCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean result) {
                answer.set(result);
            }

            @Override
            public void onFailed(String code, String msg) {
                answer.set("failed " + code + " " + msg);
            }
        });
        await(answer);
    }

    /** The client reported the order paid (clientPayStatus 1) with this quantity. */
    static void paid(String orderNo, int quantity) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        PayNetApi.uploadPlatPayResult(orderNo, "1", "GPA." + orderNo, "ok", "receipt-" + orderNo, 0.99f, "USD", "1", quantity,
                callback(answer));
        await(answer);
    }

    private static <T> NetCallback<T> callback(AtomicReference<Object> answer) {
        return new NetCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer.set(result);
            }

            @Override
            public void onFailed(String code, String msg) {
                answer.set("failed " + code + " " + msg);
            }
        };
    }

    private static Object await(AtomicReference<Object> answer) throws InterruptedException {
        Flow.await(() -> answer.get() != null, "no answer from the order server");
        if (answer.get() instanceof String) {
            fail((String) answer.get());
        }
        return answer.get();
    }
}
