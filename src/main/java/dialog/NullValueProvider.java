/*
 * ValueProvider whose getValue always returns null, so callers must handle an absent value.
 */
package dialog;

public final class NullValueProvider implements ValueProvider {

    @Override
    public final Integer getValue() {
        return null;
    }

    public NullValueProvider() {
    }
}
