package util.function;

/**
 *  Calculates a result based on an input.
 *
 *  @param <Param1> the generic type of the input.
 *  @param <Return> the generic type of the output.
 */
public interface UnaryFunction<Param1, Return> {
    /**
     * No rule on null input or output is set here; each implementation chooses its own.
     */
    Return apply(Param1 param1);
}
