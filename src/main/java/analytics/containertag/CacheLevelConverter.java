/*
 * Lets the protobuf lite runtime turn a wire number into a Serving$CacheOption.CacheLevel
 * constant; findValueByNumber only forwards to the enum's valueOf(int) and keeps no state.
 */
package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$CacheOption;

/**
 * Maps numbers to {@code Serving$CacheOption.CacheLevel} values.
 */
public final class CacheLevelConverter implements com.google.tagmanager.protobuf.Internal.EnumLiteMap<Serving$CacheOption.CacheLevel> {

  @Override
  public Serving$CacheOption.CacheLevel findValueByNumber(int number) {
    return Serving$CacheOption.CacheLevel.valueOf(number);
  }
}
