/*
 * Unchecked exception whose getMessage returns the stored text; the superclass itself receives no
 * message.
 */
package progress;

public class CameraNotSupportedException extends UnsupportedOperationException {
    public final String message;

    public CameraNotSupportedException(String str) {
        this.message = str;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
