// Stand-in for Google Tag Manager v3's private protobuf-lite (com.google.tagmanager.protobuf, in the
// legacy GoogleAnalyticsServices jar, not on Maven): the base of the Tag Manager messages. It reads a message's fields from the wire and keeps
// their values by field number (varints and fixed values as Long, length-delimited ones as bytes).
package com.google.tagmanager.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class GeneratedMessageLite implements MessageLiteOrBuilder {
    private final Map<Integer, List<Object>> fields = new TreeMap<>();

    protected GeneratedMessageLite(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        for (int tag; (tag = input.readTag()) != 0; ) {
            Object value;
            switch (tag & 7) {
                case CodedInputStream.WIRETYPE_VARINT:
                    value = input.readRawVarint64();
                    break;
                case CodedInputStream.WIRETYPE_FIXED64:
                    value = input.readFixed64();
                    break;
                case CodedInputStream.WIRETYPE_LENGTH_DELIMITED:
                    value = input.readByteArray();
                    break;
                case CodedInputStream.WIRETYPE_FIXED32:
                    value = (long) input.readFixed32();
                    break;
                case CodedInputStream.WIRETYPE_END_GROUP:
                    return;
                default:
                    input.skipField(tag);
                    continue;
            }
            List<Object> values = fields.get(tag >>> 3);
            if (values == null) {
                values = new ArrayList<>();
                fields.put(tag >>> 3, values);
            }
            values.add(value);
        }
    }

    /** The values read for one field number, in wire order. */
    public List<Object> getFieldValues(int fieldNumber) {
        List<Object> values = fields.get(fieldNumber);
        return values == null ? Collections.emptyList() : Collections.unmodifiableList(values);
    }

    /**
     * Always true here, whereas a protobuf-lite message reports false while any of its required
     * fields is unset.
     */
    @Override
    public boolean isInitialized() {
        return true;
    }

    public interface ExtendableMessageOrBuilder<MessageType> extends MessageLiteOrBuilder {
    }
}
