package pay.net;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.common.pay.NetResultBean;
import com.common.pay.PayNewOrderOut;
import com.common.pay.PayQryFixOrder;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PayQryStatus;
import com.common.pay.PayQryStatusOut;

import launcher.Flow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * In the started app, the verify and fix-order calls PayManagerCom makes go encrypted to the stand-in
 * order server (host.pay) and come back from its encrypted answers.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServerFlowTest {

    private Application app;

    @Before
    public void pointThePayHostAtTheServer() throws Exception {
        System.setProperty("host.pay", OrderServer.start());
        app = RuntimeEnvironment.getApplication();
    }

    /** A paid order reported by the client shows as paid; an order customer service re-sends is listed until fixed. */
    @Test
    public void paidAndFixOrdersAreQueried() throws Exception {
        String orderNo = newOrder("gem_5", "");
        Reply<NetResultBean> upload = new Reply<>();
        PayNetApi.uploadPlatPayResult(orderNo, "1", "GPA.1234", "ok", "receipt-1", 0.99f, "CNY", "1", 2, upload);
        upload.await();
        PayQryStatus status = status(orderNo);
        assertEquals("1", status.getClientPayStatus());
        assertEquals("GPA.1234", status.getPlatOrderNo());
        assertEquals(2, status.getProdNum());

        assertTrue(fixOrders().isEmpty());
        assertTrue(OrderServer.fixOrder(orderNo, "resend"));
        List<PayQryFixOrder> fix = fixOrders();
        assertEquals(1, fix.size());
        assertEquals(orderNo, fix.get(0).getOrderNo());
        assertEquals("gem_5", fix.get(0).getProdId());
        assertEquals("resend", fix.get(0).getAction());

        Reply<NetResultBean> fixed = new Reply<>();
        PayNetApi.fixOrderResult(orderNo, "1", "delivered", fixed);
        fixed.await();
        assertTrue(fixOrders().isEmpty());
    }

    /**
     * Verify (through RetryNetUtil): the server refuses a product that is not the order's and a purchase token that
     * Google Play holds no payment for, and accepts the token of the purchase Play holds for the order's product.
     */
    @Test
    public void verifyChecksTheProductAndThePurchaseWithPlay() throws Exception {
        BillingClient.StandIn.setPurchase(BillingClient.ProductType.INAPP, new Purchase("{\"orderId\":\"GPA.1\","
                + "\"productId\":\"coin_100\",\"purchaseState\":0,\"purchaseToken\":\"paid-token\",\"quantity\":1}", ""));
        String orderNo = newOrder("coin_100", "");
        assertEquals("2002", verify(orderNo, "gem_5", "paid-token"));
        assertEquals("2005", verify(orderNo, "coin_100", "made-up-token"));
        assertEquals("0", status(orderNo).getPlatStatus());

        assertEquals("ok", verify(orderNo, "coin_100", "paid-token"));
        assertEquals("1", status(orderNo).getPlatStatus());
    }

    private static String verify(String orderNo, String prodId, String token) throws InterruptedException {
        Verify answer = new Verify();
        PayNetApi.verifyOrder("google", orderNo, "GPA.1", prodId, 1, token, 1, "", answer);
        return answer.await();
    }

    private String newOrder(String prodId, String passData) throws Exception {
        Reply<PayNewOrderOut> created = new Reply<>();
        PayNetApi.newOrder(app, prodId, prodId, "test product", 0.99f, "", passData, created);
        PayNewOrderOut out = created.await();
        assertFalse(out.getOrderNo().isEmpty());
        assertFalse(out.getOrderSign().isEmpty());
        return out.getOrderNo();
    }

    private PayQryStatus status(String orderNo) throws Exception {
        Reply<PayQryStatusOut> reply = new Reply<>();
        PayNetApi.queryOrdersStatus(orderNo, reply);
        ArrayList<PayQryStatus> result = reply.await().getResult();
        assertEquals(1, result.size());
        return result.get(0);
    }

    private List<PayQryFixOrder> fixOrders() throws Exception {
        Reply<PayQryFixOrderOut> reply = new Reply<>();
        PayNetApi.queryFixOrders(app, reply);
        return reply.await().getListFixOrder();
    }

    /** Runs the main looper (where Volley delivers) until the answer is in; a failure answer fails the test. */
    private static class Reply<T> implements NetCallback<T> {
        final AtomicReference<Object> answer = new AtomicReference<>();

        @Override
        public void onSuccess(T result) {
            answer.set(result);
        }

        @Override
        public void onFailed(String code, String msg) {
            answer.set("failed " + code + " " + msg);
        }

        @SuppressWarnings("unchecked")
        T await() throws InterruptedException {
            Object result = awaitAnswer(answer);
            if (result instanceof String) {
                fail((String) result);
            }
            return (T) result;
        }
    }

    private static class Verify implements ResultCallback<NetResultBean> {
        final AtomicReference<Object> answer = new AtomicReference<>();

        @Override
        public void onSuccess(NetResultBean result) {
            answer.set("ok");
        }

        @Override
        public void onFailed(String code, String msg) {
            answer.set(code);
        }

        String await() throws InterruptedException {
            return (String) awaitAnswer(answer);
        }
    }

    private static Object awaitAnswer(AtomicReference<Object> answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Flow.idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the order server", answer.get());
        return answer.get();
    }
}
