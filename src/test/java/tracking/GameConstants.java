package tracking;

/**
 * The game build's ads constants (the class ConstantReader reads by reflection, com.adv.core.AdsConstant in a real
 * build) as the tests set them: the statistics go to the test servers the app names there, and AppsFlyer has a dev
 * key. Servers.start() points the test servers at the stand-in.
 */
public class GameConstants {
    public static boolean NDS_SEND_TO_TEST_SERVER = true;
    public static String NDS_EVENT_TEST_SERVER = "";
    public static String NDS_INFO_TEST_SERVER = "";
    public static String APPSFLYER_ID = "game-af-dev-key";
}
