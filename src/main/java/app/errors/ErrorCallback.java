package app.errors;

/**
 * Receives errors raised elsewhere.
 */
public interface ErrorCallback {

    /**
     * Called when an error occurs.
     *
     * @param e     the exception that occurred.
     */
    void onError(Exception e);
}
