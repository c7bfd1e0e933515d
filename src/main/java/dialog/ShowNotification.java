package dialog;

/**
 * Sent when an alert dialog is created; carries only the dialog's tag as its id.
 */
public final class ShowNotification extends UpsellNotification {

    public ShowNotification(String id) {
        super(id);
    }
}
