package app.salesforce

import com.beldarex.data.preferences.PreferenceManager
import com.salesforce.marketingcloud.messages.iam.InAppMessage
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager

class InAppMessageEventListener : InAppMessageManager.EventListener {

    override fun shouldShowMessage(message: InAppMessage): Boolean {
        return if (ConsentFlags.inAppSuppressed) {
            true
        } else {
            // Keep the message id so the message can be handled later
            val storage: PreferenceManager = ConsentFlags.storage
            val messageId = message.id()
            if (messageId != null) {
                // A later id overwrites the earlier one; a null id stores nothing.
                storage.saveString("KEY_MESSAGE_ID", messageId)
            }
            // Returning false keeps the message from being shown now.
            false
        }
    }

    override fun didShowMessage(message: InAppMessage) {
        // Only resolves the storage; nothing is written when a message is shown
        ConsentFlags.storage
    }

    override fun didCloseMessage(message: InAppMessage) {
    }
}
