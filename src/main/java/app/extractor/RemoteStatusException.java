package app.extractor;

/**
 * Status exception that also carries a code and an offset.
 */
public final class RemoteStatusException extends r1.StatusCodeException {

    /**
     * Additional numeric error code.
     */
    public final int code;

    /**
     * Offset associated with the error.
     */
    public final long offset;

    /**
     * The status goes to the parent exception. The code and offset are only stored here, for
     * callers to read back.
     */
    public RemoteStatusException(int status, int code, long offset, String message) {
        super(status, message);
        this.code = code;
        this.offset = offset;
    }
}
