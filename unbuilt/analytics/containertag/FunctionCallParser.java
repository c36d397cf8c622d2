package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$FunctionCall;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

/**
 * Parser for {@code Serving$FunctionCall}.
 */
public final class FunctionCallParser extends f.d.h.a.c_2<Serving$FunctionCall> {

  /**
   * Parses one function call message from the stream with the given extension registry.
   */
  @Override
  public Serving$FunctionCall a(f.d.h.a.g_2 input, f.d.h.a.h_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    // The trailing null fills the constructor's third argument, left unset here.
    return new Serving$FunctionCall(input, extensionRegistry, null);
  }
}
