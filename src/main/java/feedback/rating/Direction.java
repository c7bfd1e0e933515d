/*
 * Two directions with signed values, UP as 1 and DOWN as -1, read through IntValued.
 */
package feedback.rating;

public enum Direction implements IntValued {
    UP(1),
    DOWN(-1);

    public final int value;
    Direction(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
