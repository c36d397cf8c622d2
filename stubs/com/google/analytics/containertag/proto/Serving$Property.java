// Stand-in for Google Tag Manager v3's Serving.Property message (com.google.analytics.containertag.proto,
// in the legacy GoogleAnalyticsServices jar, not on Maven; named as the app's jadx-style imports
// name it): the message read from the wire, its fields kept by number.
package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.CodedInputStream;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;
import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

public final class Serving$Property extends GeneratedMessageLite {
    public Serving$Property(CodedInputStream input, ExtensionRegistryLite extensionRegistry, Object unused) throws InvalidProtocolBufferException {
        super(input, extensionRegistry);
    }
}
