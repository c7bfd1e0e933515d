/*
 * UpsellNotification subtype carrying just the id it passes to the base.
 */
package dialog;

public final class ContactSupportNotification extends UpsellNotification {

    public ContactSupportNotification(String id) {
        super(id);
    }
}
