package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$Resource;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

/**
 * Parser for {@code Serving$Resource}.
 */
public final class ResourceParser extends f.d.h.a.c_2<Serving$Resource> {

  /**
   * Parses one resource message from the stream with the given extension registry.
   */
  @Override
  public Serving$Resource a(f.d.h.a.g_2 input, f.d.h.a.h_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    // The trailing null fills the constructor's third argument, left unset here.
    return new Serving$Resource(input, extensionRegistry, null);
  }
}
