/*
 * Decodes TypeSystem$Value from a CodedInputStream as the AbstractParser subclass that protobuf's
 * parse methods call into: parsePartialFrom passes the stream and extension registry to the
 * message constructor, which reads the fields. Its InvalidProtocolBufferException reaches the
 * caller unchanged.
 */
package analytics.midtier.types;

import com.google.analytics.midtier.proto.containertag.TypeSystem$Value;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

import com.google.tagmanager.protobuf.AbstractParser;
import com.google.tagmanager.protobuf.CodedInputStream;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;

/**
 * Parser for {@code TypeSystem$Value}.
 */
public final class TypeValueParser extends AbstractParser<TypeSystem$Value> {

  @Override
  public TypeSystem$Value parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new TypeSystem$Value(input, extensionRegistry, null);
  }
}
