package com.seltedex.android.util;

/**
 * A form field that failed its check: which field, and the string resource of the message that
 * tells the user what to fix.
 */
public class ValidationFailedException extends Exception {
    private final String field;
    private final int errorMessage;

    public ValidationFailedException(String field, int errorMessage) {
        // The field name also becomes the exception's message.
        super(field);
        this.field = field;
        this.errorMessage = errorMessage;
    }

    /** The name of the field that failed. */
    public String getField() {
        return field;
    }

    /** The string resource id of the message to show. */
    public int getErrorMessage() {
        return errorMessage;
    }
}
