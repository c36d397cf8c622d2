/*
 * Turns bytes on a CodedInputStream into a Serving$CacheOption; the protobuf AbstractParser base
 * builds its parseFrom variants on parsePartialFrom. The message constructor does the reading, and
 * its InvalidProtocolBufferException propagates unchanged.
 */
package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$CacheOption;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

/**
 * Parser for {@code Serving$CacheOption}.
 */
public final class CacheOptionParser extends com.google.tagmanager.protobuf.AbstractParser<Serving$CacheOption> {

  @Override
  public Serving$CacheOption parsePartialFrom(com.google.tagmanager.protobuf.CodedInputStream input, com.google.tagmanager.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new Serving$CacheOption(input, extensionRegistry, null);
  }
}
