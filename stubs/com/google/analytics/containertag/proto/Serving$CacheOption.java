// Stand-in for Google Tag Manager v3's Serving.CacheOption message (com.google.analytics.containertag.proto,
// in the legacy GoogleAnalyticsServices jar, not on Maven; named as the app's jadx-style imports
// name it): the message read from the wire, its fields kept by number.
package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.CodedInputStream;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;
import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.Internal;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;
import java.util.Map;

public final class Serving$CacheOption extends GeneratedMessageLite {
    public Serving$CacheOption(CodedInputStream input, ExtensionRegistryLite extensionRegistry, Object unused) throws InvalidProtocolBufferException {
        super(input, extensionRegistry);
    }

    /** A cache level by its wire number. */
    public static final class CacheLevel implements Internal.EnumLite {
        private static final Map<Integer, CacheLevel> VALUES = new HashMap<>();
        private final int number;

        private CacheLevel(int number) {
            this.number = number;
        }

        /**
         * Any number yields a cached instance and never null, where a generated valueOf returns
         * null for a number it does not define; the same number always gives the same instance.
         */
        public static synchronized CacheLevel valueOf(int number) {
            CacheLevel value = VALUES.get(number);
            if (value == null) {
                value = new CacheLevel(number);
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
