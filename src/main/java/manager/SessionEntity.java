package manager;

import org.json.JSONObject;

/**
 * A OneDT entity: the raw JSON text the Ignite service gave and its fields.
 */
public final class SessionEntity {
    public final String raw;
    public final JSONObject fields;

    public SessionEntity(String raw, JSONObject fields) {
        this.raw = raw;
        this.fields = fields;
    }

    @Override
    public String toString() {
        return "SessionEntity" + fields;
    }
}
