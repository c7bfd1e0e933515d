package dialog;

/**
 * Carries only the forwarded id; the subclass type itself is the signal.
 */
public final class NegativeDialogEvent extends UpsellNotification {

    public NegativeDialogEvent(String id) {
        super(id);
    }
}
