package crm

/**
 * Gives the external trigger that a deep link brought in, which the upsell selection goes by.
 */
interface DeepLinkExternalTrigger {
    fun provide(): String
}
