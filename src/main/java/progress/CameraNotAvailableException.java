/*
 * Camera-unsupported exception with a fixed message, kept in its own field and returned by
 * getMessage.
 */
package progress;

public final class CameraNotAvailableException extends CameraNotSupportedException {
    public final String message = "No cameras was found.";

    public CameraNotAvailableException() {
        super("No cameras was found.");
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
