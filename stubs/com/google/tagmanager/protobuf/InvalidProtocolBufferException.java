// Stand-in for Google Tag Manager v3's private protobuf-lite (com.google.tagmanager.protobuf, in the
// legacy GoogleAnalyticsServices jar, not on Maven): a message's bytes are not valid protobuf.
package com.google.tagmanager.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String description) {
        super(description);
    }
}
