package upsell5

/**
 * Handles the result of an upsell flow: gives the advertising id the purchase is verified with,
 * or null when there is none.
 */
interface UpsellResultCallback {

    suspend fun process(): String?
}
