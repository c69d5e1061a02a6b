package pay.billing;

import android.content.DialogInterface;
import android.content.Intent;

import app.context.ConstantReader;

import launcher.Flow;

import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.fail;

/** The build, the device and the host for the pay tests: the game screen runs the PayGame delegate. */
final class PayScreen {
    private PayScreen() {
    }

    /** The game is built with its products (GamePayConstants) and without the app's public key. */
    static void buildWithProducts() {
        ConstantReader.payClass = GamePayConstants.class;
    }

    /** Starts the app on a device online over Wi-Fi, accepts the privacy policy and opens the game screen. */
    static void openGame() throws Exception {
        Flow.online();
        Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        Intent game = Flow.nextStarted();
        Flow.useGameDelegate(PayGame.class);
        Flow.open(game);
    }

    /** Runs the main looper until the game got a map callback of that tag that matches (at most 10 s; work may finish on background threads). */
    static Map<?, ?> awaitCallback(String tag, Predicate<Map<?, ?>> matches) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Flow.idle();
            synchronized (PayGame.tags) {
                for (int j = 0; j < PayGame.tags.size(); j++) {
                    if (tag.equals(PayGame.tags.get(j)) && PayGame.args.get(j) instanceof Map && matches.test((Map<?, ?>) PayGame.args.get(j))) {
                        return (Map<?, ?>) PayGame.args.get(j);
                    }
                }
            }
            Thread.sleep(20);
        }
        fail("the game got no matching " + tag + ", got " + PayGame.tags + " " + PayGame.args);
        return null;
    }
}
