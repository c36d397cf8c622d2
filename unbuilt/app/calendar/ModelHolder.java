package app.calendar;

import app.accounts.auth.data.DateRangeSource;

/**
 * Holds a DateRangeSource reference and exposes nothing.
 */
public class ModelHolder {
    private final DateRangeSource model;

    public ModelHolder(DateRangeSource model) {
        this.model = model;
    }

}
