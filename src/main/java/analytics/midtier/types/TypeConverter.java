/*
 * Forwards wire numbers to TypeSystem$Value.Type.valueOf(int) so the protobuf lite runtime can
 * resolve Type constants; it holds no state.
 */
package analytics.midtier.types;

import com.google.analytics.midtier.proto.containertag.TypeSystem$Value;

import com.google.tagmanager.protobuf.Internal;

/**
 * Maps numbers to {@code TypeSystem$Value.Type} values.
 */
public final class TypeConverter implements Internal.EnumLiteMap<TypeSystem$Value.Type> {

  @Override
  public TypeSystem$Value.Type findValueByNumber(int number) {
    return TypeSystem$Value.Type.valueOf(number);
  }
}
