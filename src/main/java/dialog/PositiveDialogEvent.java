/*
 * UpsellNotification subtype carrying only the id it hands to the base.
 */
package dialog;

public final class PositiveDialogEvent extends UpsellNotification {

    public PositiveDialogEvent(String id) {
        super(id);
    }
}
