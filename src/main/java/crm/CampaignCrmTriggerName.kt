package crm

/**
 * Gives the name of the CRM campaign trigger that the upsell selection goes by.
 */
interface CampaignCrmTriggerName {
    fun provide(): String
}
