/*
 * Supplies an Integer through getValue, which may be null, as NullValueProvider returns.
 */
package dialog;

public interface ValueProvider {

    Integer getValue();
}
