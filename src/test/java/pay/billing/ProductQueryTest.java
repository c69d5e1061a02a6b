package pay.billing;

import app.context.ConstantReader;

import com.android.billingclient.api.BillingClient;
import com.common.game.GameActHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The game loads its products; what Play lists (one-time or subscription) comes back with Play's price and
 * currency, what Play does not list gives no info.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductQueryTest {

    @Test
    public void loadedProductsCarryPlayPriceAndCurrency() throws Exception {
        ConstantReader.payClass = GamePayConstants.class;
        BillingClient.StandIn.addProduct("gold_100", "Gold (Game)", "100 gold", 1990000, "USD");
        BillingClient.StandIn.addSubscription("vip_month", "VIP (Game)", "VIP for a month", 4990000, "USD", "P1M");
        Flow.openGame();

        GameActHelper.loadProductInfoStatic("gold_100:no_ads:vip_month");
        Flow.idle();

        JsonObject gold = JsonParser.parseString(GameActHelper.getProductInfoStatic("gold_100")).getAsJsonObject();
        assertEquals("gold_100", gold.get("sku").getAsString());
        assertEquals("1.99", gold.get("price").getAsString());
        assertEquals("USD", gold.get("priceCountryCode").getAsString());
        JsonObject vip = JsonParser.parseString(GameActHelper.getProductInfoStatic("vip_month")).getAsJsonObject();
        assertEquals("4.99", vip.get("price").getAsString());
        assertEquals("", GameActHelper.getProductInfoStatic("no_ads"));
        assertEquals("Gold", GameActHelper.getProductNameStatic("gold_100"));
    }
}
