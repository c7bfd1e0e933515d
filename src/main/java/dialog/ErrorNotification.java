/*
 * UpsellNotification subtype that only forwards its id to the base class.
 */
package dialog;

public final class ErrorNotification extends UpsellNotification {

    public ErrorNotification(String id) {
        super(id);
    }
}
