package util;

import app.context.ConstantReader;

/**
 * Whether the welcome background is hidden when the game is entered (build constant WelcomeBgEnabled).
 */
public class WelcomeBgHelper {

    public static boolean isWelcomeBgEnabled() {
        return ConstantReader.getAdsBoolean("WelcomeBgEnabled", false);
    }
}
