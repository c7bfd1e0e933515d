package crm

/**
 * The external trigger a deep link brought in; null or empty when there is none.
 */
interface DeepLinkExternalTrigger {

    fun provide(): String?
}
