/*
 * Supplies parsePartialFrom for Serving$Rule, the single abstract step AbstractParser builds its
 * parsing methods on; decoding happens in the message constructor, which may throw
 * InvalidProtocolBufferException.
 */
package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$Rule;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

/**
 * Parser for {@code Serving$Rule}.
 */
public final class RuleParser extends com.google.tagmanager.protobuf.AbstractParser<Serving$Rule> {

  @Override
  public Serving$Rule parsePartialFrom(com.google.tagmanager.protobuf.CodedInputStream input, com.google.tagmanager.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new Serving$Rule(input, extensionRegistry, null);
  }
}
