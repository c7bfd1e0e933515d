/*
 * Five-level scale whose values run from 1 for HORRIBLE to 5 for AWESOME, in declaration order.
 */
package feedback.rating;

public enum Rating implements IntValued {
    HORRIBLE(1),
    BAD(2),
    MEH(3),
    GOOD(4),
    AWESOME(5);

    public final int value;

    Rating(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
