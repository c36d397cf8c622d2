package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$Rule;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

/**
 * Parser for {@code Serving$Rule}.
 */
public final class RuleParser extends f.d.h.a.c_2<Serving$Rule> {

  /**
   * Parses one rule message from the stream with the given extension registry.
   */
  @Override
  public Serving$Rule a(f.d.h.a.g_2 input, f.d.h.a.h_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    // The trailing null fills the constructor's third argument, left unset here.
    return new Serving$Rule(input, extensionRegistry, null);
  }
}
