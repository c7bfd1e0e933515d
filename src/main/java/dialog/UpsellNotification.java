/*
 * Base event type that stores its constructor's id string in the message field.
 */
package dialog;

public abstract class UpsellNotification {

    public final String message;

    public UpsellNotification(String upsellComponentId) {
        this.message = upsellComponentId;
    }
}
