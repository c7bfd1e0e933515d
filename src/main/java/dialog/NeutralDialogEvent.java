package dialog;

/**
 * Carries only the forwarded id; the subclass type itself is the signal.
 */
public final class NeutralDialogEvent extends UpsellNotification {

    public NeutralDialogEvent(String id) {
        super(id);
    }
}
