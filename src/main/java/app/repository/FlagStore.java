package app.repository;

/**
 * FlagStore — stores string keys and checks whether a key is present.
 */
public interface FlagStore {
    /**
     * Checks whether a key has been stored.
     */
    boolean contains2(String key);
    void store(String token);
}
