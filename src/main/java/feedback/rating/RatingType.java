/*
 * Rating kinds, each tagged with a fixed string label set at construction.
 */
package feedback.rating;

public enum RatingType {
    THUMBS("up_and_down "),
    STARS("score"),
    UNKNOWN("unknown");

    RatingType(String units) {
        this.label = units;
    }

    public final String label;
}
