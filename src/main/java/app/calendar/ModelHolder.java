/*
 * Keeps the DateRangeSource passed at construction in a final field.
 */
package app.calendar;

import app.user.model.DateRangeSource;

public class ModelHolder {
    private final DateRangeSource model;

    public ModelHolder(DateRangeSource model) {
        this.model = model;
    }

}
