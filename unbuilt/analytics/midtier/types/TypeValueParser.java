package analytics.midtier.types;

import com.google.analytics.midtier.proto.containertag.TypeSystem$Value;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;

import f.d.h.a.c_2;
import f.d.h.a.g_2;
import f.d.h.a.h_2;

/**
 * Parser for {@code TypeSystem$Value}.
 */
public final class TypeValueParser extends c_2<TypeSystem$Value> {

  /**
   * Parses one type system value from the stream with the given extension registry.
   */
  @Override
  public TypeSystem$Value a(g_2 input, h_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    // The trailing null fills the constructor's third argument, left unset here.
    return new TypeSystem$Value(input, extensionRegistry, null);
  }
}
