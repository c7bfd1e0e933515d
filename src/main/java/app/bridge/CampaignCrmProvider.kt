/*
 * Supplies the campaign CRM trigger name by delegating to the resource manager.
 */
package app.bridge

import app.onboarding.CampaignCrmResourceManager
import crm.CampaignCrmTriggerName

class CampaignCrmProvider(
    private val campaignCrmResourceManager: CampaignCrmResourceManager
) : CampaignCrmTriggerName {
    /**
     * The manager's key is returned unchanged, null included.
     */
    override fun provide(): String? = campaignCrmResourceManager.getKey()
}
