package resource;

import android.content.Context;

import app.context.AppHelper;

/**
 * Looks up the app's resources by type and name.
 */
public class ResourceUtils {

    public static int getResourceId(String type, String name) {
        Context context = AppHelper.getApplication();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * @param uri "res://&lt;type&gt;/&lt;name&gt;", e.g. res://drawable/cl_google
     * @return the resource id, 0 when there is no such resource
     */
    public static int getDrawableId(String uri) {
        String path = uri.startsWith("res://") ? uri.substring("res://".length()) : uri;
        int slash = path.indexOf('/');
        if (slash < 0) {
            return getResourceId("drawable", path);
        }
        return getResourceId(path.substring(0, slash), path.substring(slash + 1));
    }

    /**
     * @return the string resource of that name, "" when there is none
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
