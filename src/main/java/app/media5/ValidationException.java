/*
 * Unchecked exception carrying a fixed message about a validator returning false.
 */
package app.media5;

public final class ValidationException extends RuntimeException {
    public ValidationException() {
        super("Validator returned false.");
    }
}
