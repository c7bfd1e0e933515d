/*
 * Supplies the external deep-link trigger text by delegating to the resource manager.
 */
package app.bridge

import app.onboarding.DeepLinkExternalTriggerResource
import crm.DeepLinkExternalTrigger

class DeepLinkTriggerProvider(
    private val deepLinkExternalTriggerResourceManager: DeepLinkExternalTriggerResource
): DeepLinkExternalTrigger {
    /**
     * The text is returned as is, including null.
     */
    override fun provide(): String? {
        return deepLinkExternalTriggerResourceManager.getText()
    }
}
