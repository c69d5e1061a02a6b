package pay.billing;

/**
 * The game build's pay constants (the class ConstantReader reads by reflection, com.pay.PayConstant in a real build):
 * the products the game sells. It has no Base64EncodedPublicKey: no key is made for the tests.
 */
public class GamePayConstants {
    public static String PayItems = "["
            + "{\"payId\":\"gold_100\",\"type\":1,\"price\":\"0.99\",\"title\":\"Gold\",\"des\":\"100 gold\"},"
            + "{\"payId\":\"no_ads\",\"type\":2,\"price\":\"2.99\",\"title\":\"No Ads\",\"des\":\"Removes the ads\"},"
            + "{\"payId\":\"vip_month\",\"type\":3,\"price\":\"4.99\",\"title\":\"VIP\",\"des\":\"VIP for a month\"}"
            + "]";
}
