package tracking;

import android.content.DialogInterface;

import com.common.common.act.v2.BaseAgentAct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import launcher.Flow;

import org.robolectric.android.controller.ActivityController;

import standin.EventStatRoutes;

import static org.junit.Assert.fail;

/** What the host and the user do in these tests: open the game, leave the app, wait for the app's work. */
final class Screens {
    private static ActivityController<BaseAgentAct> welcome;
    private static ActivityController<BaseAgentAct> game;

    private Screens() {
    }

    /** Starts the app from the launcher, accepts the privacy policy and opens the game screen the app asks for. */
    static BaseAgentAct openGame() throws Exception {
        welcome = Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        Flow.useGameDelegate(TrackingGame.class);
        game = Flow.open(Flow.nextStarted());
        return game.get();
    }

    /** The user leaves the app: its screens stop and it is in the background. */
    static void leave() {
        game.pause().stop();
        welcome.pause().stop();
        Flow.idle();
    }

    /** Runs the main looper until the condition holds (at most 15 s); the work may end on other threads. */
    static void await(BooleanSupplier condition, String failure) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            Flow.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail(failure);
    }

    /** The events the statistics server has taken so far, each with its "_event" name and "props". */
    static List<JsonObject> uploadedEvents() {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject pack : EventStatRoutes.packages()) {
            for (JsonElement event : pack.getAsJsonArray("events")) {
                events.add(event.getAsJsonObject());
            }
        }
        return events;
    }

    /** The first uploaded event of that name, or null. */
    static JsonObject uploaded(String eventName) {
        for (JsonObject event : uploadedEvents()) {
            if (eventName.equals(event.get("_event").getAsString())) {
                return event;
            }
        }
        return null;
    }
}
