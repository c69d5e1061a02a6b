package com.ironsource.adqualitysdk.sdk.functions;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the fields of a class and its superclasses, made accessible, and keeps each class's fields once looked up.
 */
public final class ReflectionCache {
    private final Map<Class<?>, Field[]> fieldsByClass = new ConcurrentHashMap<>();

    public static MemberDescriptor.Builder newBuilder() {
        return new MemberDescriptor.Builder();
    }

    public Field getFieldByName(Class<?> clazz, String name) {
        for (Field field : allFields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    public Field findFieldByType(Class<?> clazz, Class<?> type) {
        return findField(clazz, newBuilder().type(type).build());
    }

    public Field findField(Class<?> clazz, MemberDescriptor descriptor) {
        for (Field field : allFields(clazz)) {
            if (descriptor.matches(field)) {
                return field;
            }
        }
        return null;
    }

    public List<Field> findFields(Class<?> clazz, MemberDescriptor descriptor) {
        List<Field> found = new ArrayList<>();
        for (Field field : allFields(clazz)) {
            if (descriptor.matches(field)) {
                found.add(field);
            }
        }
        return found;
    }

    // The fields of clazz and of at most maxDepth superclasses (-1: all) below stopAt (null: up to Object);
    // candidatesOnly leaves out static and synthetic fields, which hold no state of the object.
    public Field[] collectFields(Class<?> clazz, boolean candidatesOnly, int maxDepth, Class<?> stopAt) {
        List<Field> fields = new ArrayList<>();
        int depth = 0;
        for (Class<?> c = clazz; c != null && c != Object.class && c != stopAt; c = c.getSuperclass()) {
            if (maxDepth >= 0 && depth > maxDepth) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                if (candidatesOnly && (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                } catch (RuntimeException e) {
                    continue;
                }
                fields.add(field);
            }
            depth++;
        }
        return fields.toArray(new Field[0]);
    }

    private Field[] allFields(Class<?> clazz) {
        Field[] fields = fieldsByClass.get(clazz);
        if (fields == null) {
            fields = collectFields(clazz, false, -1, null);
            fieldsByClass.put(clazz, fields);
        }
        return fields;
    }
}
