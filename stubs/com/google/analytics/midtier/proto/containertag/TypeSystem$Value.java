// Stand-in for Google Tag Manager v3's TypeSystem.Value message
// (com.google.analytics.midtier.proto.containertag, in the legacy GoogleAnalyticsServices jar, not on
// Maven; named as the app's jadx-style imports name it): the value read from the wire, its fields
// kept by number.
package com.google.analytics.midtier.proto.containertag;

import com.google.tagmanager.protobuf.CodedInputStream;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;
import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.Internal;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;
import java.util.Map;

public final class TypeSystem$Value extends GeneratedMessageLite implements GeneratedMessageLite.ExtendableMessageOrBuilder<TypeSystem$Value> {
    public TypeSystem$Value(CodedInputStream input, ExtensionRegistryLite extensionRegistry, Object unused) throws InvalidProtocolBufferException {
        super(input, extensionRegistry);
    }

    /** A value type by its wire number. */
    public static final class Type implements Internal.EnumLite {
        private static final Map<Integer, Type> VALUES = new HashMap<>();
        private final int number;

        private Type(int number) {
            this.number = number;
        }

        /**
         * Any number yields a cached Type and never null, where a generated valueOf returns null
         * for an unknown number.
         */
        public static synchronized Type valueOf(int number) {
            Type value = VALUES.get(number);
            if (value == null) {
                value = new Type(number);
                VALUES.put(number, value);
            }
            return value;
        }

        @Override
        public int getNumber() {
            return number;
        }
    }

    /** A escaping by its wire number. */
    public static final class Escaping implements Internal.EnumLite {
        private static final Map<Integer, Escaping> VALUES = new HashMap<>();
        private final int number;

        private Escaping(int number) {
            this.number = number;
        }

        /**
         * Any number yields a cached Escaping and never null, where a generated valueOf returns
         * null for an unknown number.
         */
        public static synchronized Escaping valueOf(int number) {
            Escaping value = VALUES.get(number);
            if (value == null) {
                value = new Escaping(number);
                VALUES.put(number, value);
            }
            return value;
        }

        @Override
        public int getNumber() {
            return number;
        }
    }
}
