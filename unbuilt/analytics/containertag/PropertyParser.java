package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$Property;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

/**
 * Parser for {@code Serving$Property}.
 */
public final class PropertyParser extends f.d.h.a.c_2<Serving$Property> {

  /**
   * Parses one property message from the stream with the given extension registry.
   */
  @Override
  public Serving$Property a(f.d.h.a.g_2 input, f.d.h.a.h_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    // The trailing null fills the constructor's third argument, left unset here.
    return new Serving$Property(input, extensionRegistry, null);
  }
}
