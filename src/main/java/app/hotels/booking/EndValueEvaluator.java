/*
 * Evaluator that ignores the fraction and start value and returns the end value, so animated
 * values jump between keyframes instead of blending.
 */
package app.hotels.booking;

import android.animation.TypeEvaluator;

public final class EndValueEvaluator<T> implements TypeEvaluator<Object> {
    public static final EndValueEvaluator INSTANCE = new EndValueEvaluator<>();

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        return endValue;
    }
}
