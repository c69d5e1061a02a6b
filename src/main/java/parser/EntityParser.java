package parser;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Log2;
import manager.SessionEntity;

/**
 * Parses the OneDT entity the Ignite service gives (a JSON object); null when the text is not one.
 */
public final class EntityParser {

    public static SessionEntity parse(String rawEntity) {
        try {
            return new SessionEntity(rawEntity, new JSONObject(rawEntity));
        } catch (JSONException e) {
            Log2.error("%s : one dt entity is not a JSON object : %s", "EntityParser", e.getMessage());
            return null;
        }
    }
}
