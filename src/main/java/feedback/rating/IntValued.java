/*
 * Serializable contract for a type that exposes a single int, implemented by Direction and Rating.
 */
package feedback.rating;

import java.io.Serializable;

public interface IntValued extends Serializable {
    int getValue();
}
