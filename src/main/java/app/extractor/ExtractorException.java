/*
 * Unchecked exception for extraction failures that carries an integer code next to the message and
 * optional cause.
 */
package app.extractor;

/**
 * Exception thrown whenever an error occurs during extraction.
 */
public final class ExtractorException extends RuntimeException {

    /**
     * The constructors without a code argument set this to -1.
     */
    public final int code;

    public ExtractorException(String message) {
        super(message);
        this.code = -1;
    }

    public ExtractorException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ExtractorException(String message, Exception cause) {
        super(message, cause);
        this.code = -1;
    }
    public ExtractorException(String message, Exception cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
