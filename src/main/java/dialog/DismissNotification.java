/*
 * UpsellNotification subtype whose only data is the id given to the base.
 */
package dialog;

public final class DismissNotification extends UpsellNotification {

    public DismissNotification(String id) {
        super(id);
    }
}
