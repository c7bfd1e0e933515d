package util;

/**
 * Provides an instance of an object.
 *
 * @param <T> the type of an object or service.
 */
public interface Provider<T> {

    /**
     * Returns an instance.
     */
    T get();
}
