package upsell

/**
 * A screen (parent fragment or hosting context) that shows UpgradeLimitDialog and wants to hear
 * when it goes away.
 */
interface UpgradeLimitHost {
    fun onUpgradeLimitDismissed()
}
