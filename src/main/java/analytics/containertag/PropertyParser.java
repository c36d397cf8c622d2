/*
 * Gives protobuf's AbstractParser the one method it needs for Serving$Property: parsePartialFrom
 * hands the stream and extension registry to the message constructor, which decodes and may throw
 * InvalidProtocolBufferException.
 */
package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$Property;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

/**
 * Parser for {@code Serving$Property}.
 */
public final class PropertyParser extends com.google.tagmanager.protobuf.AbstractParser<Serving$Property> {

  @Override
  public Serving$Property parsePartialFrom(com.google.tagmanager.protobuf.CodedInputStream input, com.google.tagmanager.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new Serving$Property(input, extensionRegistry, null);
  }
}
