package ignite;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last raw OneDT entity the Ignite service gave, in the app's SharedPreferences.
 */
public final class OneDtStore {
    static final String PREFS = "ignite_one_dt";
    static final String KEY_ENTITY = "one_dt_entity";

    private final SharedPreferences prefs;

    public OneDtStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void save(String rawEntity) {
        prefs.edit().putString(KEY_ENTITY, rawEntity).apply();
    }
}
