package app.util;

import java.util.AbstractList;

/** A list view of two leading elements followed by the elements of an array. */
final class JoinedParts extends AbstractList<Object> {
    private final Object[] rest;
    private final Object first;
    private final Object second;

    JoinedParts(Object[] rest, Object first, Object second) {
        super();
        this.rest = rest;
        this.first = first;
        this.second = second;
    }

    /**
     * Positions 0 and 1 are the two leading values. Position n ≥ 2 reads rest[n - 2], so an
     * out-of-range index throws from the array.
     */
    @Override
    public Object get(int index) {
        if (index == 0) {
            return first;
        }
        if (index == 1) {
            return second;
        } else {
            return rest[index - 2];
        }
    }

    /**
     * For example, rest {c, d} gives [first, second, c, d] and size 4.
     */
    @Override
    public int size() {
        return rest.length + 2;
    }
}
