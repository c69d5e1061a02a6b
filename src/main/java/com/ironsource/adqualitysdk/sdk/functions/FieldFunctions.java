/*
 * Script-callable helpers that look up java.lang.reflect.Field objects through the shared
 * ReflectionHelper's reflection cache. Each method reads positional values with getArgument and
 * picks a cache lookup from the runtime types of the first two values. A Class argument is
 * searched directly, while any other object is searched through its runtime class. Lookups go by
 * name, by field type or by a MemberDescriptor, and getFieldCache returns a new
 * MemberDescriptor.Builder for building such descriptors.
 */
package com.ironsource.adqualitysdk.sdk.functions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FieldFunctions extends BaseFunction {

    /**
     * Expects a Class at index 0 and a field name at index 1, and returns whatever the cache finds
     * for that pair.
     */
    public static Field getField(List<Object> args) {
        Class clazz = getArgument(args, 0, Class.class);
        String fieldName = getArgument(args, 1, String.class);
        return ReflectionHelper.getInstance().getReflectionCache().getFieldByName(clazz, fieldName);
    }

    public static Field findField(List<Object> args) {
        // There are three cases. A Class followed by a Class searches by field type. A Class
        // followed by anything else reads a MemberDescriptor. Any other first value searches its
        // runtime class, so an instance and a type behave like its class and that type.
        if (args.get(0) instanceof Class) {
            Class clazz = getArgument(args, 0, Class.class);
            if (args.get(1) instanceof Class) {
                Class fieldType = getArgument(args, 1, Class.class);
                return ReflectionHelper.getInstance().getReflectionCache().findFieldByType(clazz, fieldType);
            } else {
                MemberDescriptor descriptor = getArgument(args, 1, MemberDescriptor.class);
                return ReflectionHelper.getInstance().getReflectionCache().findField(clazz, descriptor);
            }
        } else {
            Object target = getArgument(args, 0, Object.class);
            Class fieldType = getArgument(args, 1, Class.class);
            return ReflectionHelper.getInstance().getReflectionCache().findFieldByType(target.getClass(), fieldType);
        }
    }

    public static Field findFieldByDescriptor(List<Object> args) {
        Class clazz = getArgument(args, 0, Class.class);
        MemberDescriptor descriptor = getArgument(args, 1, MemberDescriptor.class);
        return ReflectionHelper.getInstance().getReflectionCache().findField(clazz, descriptor);
    }

    public static List<Field> getFields(List<Object> args) {
        // A Class with no second argument skips both lookups and falls through to the empty list
        // at the end.
        if (args.get(0) instanceof Class) {
            if (args.size() > 1) {
                Class clazz = getArgument(args, 0, Class.class);

                return ReflectionHelper.getInstance().getReflectionCache().findFields(clazz,
                        getArgument(args, 1, MemberDescriptor.class));
            }
        } else {
            Object target = getArgument(args, 0, Object.class);
            boolean candidatesOnly = false;
            if (args.size() > 1) {
                candidatesOnly = getArgument(args, 1, Boolean.class);
            }
            ReflectionHelper helper = ReflectionHelper.getInstance();


            // candidatesOnly stays false unless a Boolean is given at index 1; the -1 and null are
            // passed to collectFields unchanged on every call.
            Field[] fields = helper.getReflectionCache().collectFields(target.getClass(),
                    candidatesOnly, -1, null);
            if (fields != null) {
                // Arrays.asList gives a fixed-size list backed by the array, unlike the empty
                // ArrayList returned on the other paths.
                return Arrays.asList(fields);
            }
        }
        return new ArrayList<>();
    }

    public static MemberDescriptor.Builder getFieldCache() {
        // The cache is fetched but not used; the builder comes from the static
        // ReflectionCache.newBuilder.
        ReflectionHelper.getInstance().getReflectionCache();
        return ReflectionCache.newBuilder();
    }

}
