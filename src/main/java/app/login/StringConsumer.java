package app.login;

/**
 * StringConsumer — callback that receives a string value.
 */
public interface StringConsumer {
    /**
     * Receives one string value per call.
     */
    void accept(String value);
}
