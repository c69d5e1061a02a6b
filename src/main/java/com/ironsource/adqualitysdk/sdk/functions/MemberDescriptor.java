package com.ironsource.adqualitysdk.sdk.functions;

import java.lang.reflect.Field;

/**
 * Describes the fields a script looks for: by name, by type, or both (what is not set matches any field).
 */
public final class MemberDescriptor {
    private final String name;
    private final Class<?> type;

    private MemberDescriptor(Builder builder) {
        this.name = builder.name;
        this.type = builder.type;
    }

    public boolean matches(Field field) {
        return (name == null || name.equals(field.getName()))
                && (type == null || type.isAssignableFrom(field.getType()));
    }

    public static final class Builder {
        private String name;
        private Class<?> type;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(Class<?> type) {
            this.type = type;
            return this;
        }

        public MemberDescriptor build() {
            return new MemberDescriptor(this);
        }
    }
}
