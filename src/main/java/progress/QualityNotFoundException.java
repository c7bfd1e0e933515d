/*
 * Camera-unsupported exception with a fixed message about an unknown quality, returned from its
 * own field by getMessage.
 */
package progress;

public final class QualityNotFoundException extends CameraNotSupportedException {
    public final String message = "Unknown camera quality.";

    public QualityNotFoundException() {
        super("Unknown camera quality.");
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
