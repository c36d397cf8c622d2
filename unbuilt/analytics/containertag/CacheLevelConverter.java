package analytics.containertag;

import com.google.analytics.containertag.proto.Serving$CacheOption;

/**
 * Maps numbers to {@code Serving$CacheOption.CacheLevel} values.
 */
public final class CacheLevelConverter implements f.d.h.a.l_2.b_2<Serving$CacheOption.CacheLevel> {

  /**
   * Resolves a wire number to its enum constant by delegating to valueOf.
   */
  @Override
  public Serving$CacheOption.CacheLevel a(int number) {
    // Whatever valueOf gives for a number it does not know is returned unchanged.
    return Serving$CacheOption.CacheLevel.valueOf(number);
  }
}
