// Stand-in for Google Tag Manager v3's private protobuf-lite (com.google.tagmanager.protobuf, in the
// legacy GoogleAnalyticsServices jar, not on Maven): parses one message type from bytes.
package com.google.tagmanager.protobuf;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractParser<MessageType> {
    public abstract MessageType parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;

    /**
     * Returns the partial result unchecked, unlike protobuf's parseFrom, which also checks that
     * required fields are set.
     */
    public MessageType parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parsePartialFrom(CodedInputStream.newInstance(data), ExtensionRegistryLite.getEmptyRegistry());
    }

    public MessageType parseFrom(InputStream input) throws IOException {
        return parsePartialFrom(CodedInputStream.newInstance(input), ExtensionRegistryLite.getEmptyRegistry());
    }
}
