/*
 * UpsellNotification subtype with no state beyond the base's id string.
 */
package dialog;

public final class ShareEvent extends UpsellNotification {

    public ShareEvent(String id) {
        super(id);
    }
}
