/*
 * Joiner subclass whose constructor hands a null prototype to Joiner's copying constructor.
 */
package app.util;

class JoinerBase extends Joiner {
    protected JoinerBase() {
        super((Joiner) null);
    }
}
