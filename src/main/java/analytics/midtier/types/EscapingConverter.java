/*
 * Maps a wire number to a TypeSystem$Value.Escaping constant for the protobuf lite runtime by
 * forwarding to the enum's valueOf(int), holding no state.
 */
package analytics.midtier.types;

import com.google.analytics.midtier.proto.containertag.TypeSystem$Value;

import com.google.tagmanager.protobuf.Internal;

/**
 * Maps numbers to {@code TypeSystem$Value.Escaping} values.
 */
public final class EscapingConverter implements Internal.EnumLiteMap<TypeSystem$Value.Escaping> {

  @Override
  public TypeSystem$Value.Escaping findValueByNumber(int number) {
    return TypeSystem$Value.Escaping.valueOf(number);
  }
}
