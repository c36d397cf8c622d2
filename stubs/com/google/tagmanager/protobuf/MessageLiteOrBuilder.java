// Stand-in for Google Tag Manager v3's private protobuf-lite (com.google.tagmanager.protobuf, in the
// legacy GoogleAnalyticsServices jar, not on Maven): a message or its builder.
package com.google.tagmanager.protobuf;

public interface MessageLiteOrBuilder {
    /**
     * Only isInitialized is declared; protobuf-lite also declares getDefaultInstanceForType.
     */
    boolean isInitialized();
}
