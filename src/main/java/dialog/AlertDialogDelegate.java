/*
 * EventDelegate fixed to UpsellNotification events, adding no members of its own.
 */
package dialog;

import com.beldarex.common.eventdelegate.EventDelegate;

public interface AlertDialogDelegate extends EventDelegate<UpsellNotification> {
}
