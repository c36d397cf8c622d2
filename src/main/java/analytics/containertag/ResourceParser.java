/*
 * Parses Serving$Resource messages: AbstractParser's entry points end in parsePartialFrom, which
 * passes the input stream and extension registry into the message constructor; decode failures
 * arrive as InvalidProtocolBufferException.
 */
package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$Resource;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

/**
 * Parser for {@code Serving$Resource}.
 */
public final class ResourceParser extends com.google.tagmanager.protobuf.AbstractParser<Serving$Resource> {

  @Override
  public Serving$Resource parsePartialFrom(com.google.tagmanager.protobuf.CodedInputStream input, com.google.tagmanager.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new Serving$Resource(input, extensionRegistry, null);
  }
}
