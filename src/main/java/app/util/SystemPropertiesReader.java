/*
 * Reads integer Android system properties by reflection on the hidden android.os.SystemProperties
 * class. The class and its methods are resolved once into static fields, and the caller's default
 * is returned on any failure.
 */
package app.util;

import java.lang.reflect.Method;

public class SystemPropertiesReader {

    private static Class<?> systemPropertiesClass;
    private static Method getMethod;
    private static Method getIntMethod;

    public static int getInt(String key, int def) {
        int defaultVal = def;
        initReflection();
        try {
            // getInt is static, so invoke ignores the receiver passed here. If setup failed,
            // getIntMethod is null, the catch runs, and def is returned.
            defaultVal = (int) getIntMethod.invoke(systemPropertiesClass, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    private static void initReflection() {
        try {
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getMethod = systemPropertiesClass.getDeclaredMethod("get", new Class<?>[]{String.class});
                getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", new Class<?>[]{String.class, int.class});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
