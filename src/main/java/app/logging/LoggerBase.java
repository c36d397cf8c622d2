package app.logging;

/**
 * Base class of {@link LoggerHolder}.
 */
public abstract class LoggerBase {

}
