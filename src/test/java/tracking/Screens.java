package tracking;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.EventStatRoutes;

/** What the statistics server has taken. */
final class Screens {
    private Screens() {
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
