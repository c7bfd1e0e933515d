/*
 * Concrete AlertDialogDelegate using FlowEventDelegate's behavior for UpsellNotification events,
 * with nothing added.
 */
package dialog;

import com.beldarex.common.eventdelegate.FlowEventDelegate;

public final class FlowFeedbackDelegate extends FlowEventDelegate<UpsellNotification> implements AlertDialogDelegate {
}
