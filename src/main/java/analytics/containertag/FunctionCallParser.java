/*
 * Reads a Serving$FunctionCall from a CodedInputStream for protobuf's AbstractParser, whose
 * parseFrom methods route through parsePartialFrom; the message's own constructor consumes the
 * stream, and parse errors surface as InvalidProtocolBufferException.
 */
package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$FunctionCall;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

/**
 * Parser for {@code Serving$FunctionCall}.
 */
public final class FunctionCallParser extends com.google.tagmanager.protobuf.AbstractParser<Serving$FunctionCall> {

  @Override
  public Serving$FunctionCall parsePartialFrom(com.google.tagmanager.protobuf.CodedInputStream input, com.google.tagmanager.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new Serving$FunctionCall(input, extensionRegistry, null);
  }
}
