/*
 * UpsellNotification subtype that only passes its id string to the base class.
 */
package dialog;

public final class CancelEvent extends UpsellNotification {

    public CancelEvent(String id) {
        super(id);
    }
}
