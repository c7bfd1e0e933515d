package dialog;

/**
 * Sent whenever an alert dialog is dismissed, by cancel or by a button; carries only the dialog's tag.
 */
public final class DismissedNotification extends UpsellNotification {

    public DismissedNotification(String id) {
        super(id);
    }
}
