package util.function;

/**
 *  Calculates a result based on two input values.
 *
 *  @param <Param1> the generic type of the first parameter.
 *  @param <Param2> the generic type of the second parameter.
 *  @param <Return> the generic type of the output.
 */
public interface BinaryFunction<Param1, Param2, Return> {
    /**
     * Argument order can matter to implementations, and nothing here requires apply to be
     * symmetric.
     */
    Return apply(Param1 param1, Param2 param2);
}
