/*
 * Camera-unsupported exception carrying a caller-supplied message, kept in both the superclass
 * field and its own.
 */
package progress;

public final class FacingNotSupportedException extends CameraNotSupportedException {
    public final String message;

    public FacingNotSupportedException(String str) {
        super(str);
        this.message = str;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
