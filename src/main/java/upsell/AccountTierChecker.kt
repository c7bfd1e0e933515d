package upsell

/**
 * A hosting context that can recheck the account tier, asked to do so when NoNetworkErrorDialog
 * is left.
 */
interface AccountTierChecker {
    fun checkAccountTier()
}
