package crm

/**
 * The trigger name of the CRM campaign the app was opened from; null or empty when there is none.
 */
interface CampaignCrmTriggerName {

    fun provide(): String?
}
