package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$CacheOption;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

/**
 * Parser for {@code Serving$CacheOption}.
 */
public final class CacheOptionParser extends f.d.h.a.c_2<Serving$CacheOption> {

  /**
   * Builds a new message straight from the input stream, passing the registry through.
   */
  @Override
  public Serving$CacheOption a(f.d.h.a.g_2 input, f.d.h.a.h_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    // The trailing null fills the constructor's third argument, left unset here.
    return new Serving$CacheOption(input, extensionRegistry, null);
  }
}
