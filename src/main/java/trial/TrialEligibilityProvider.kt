package trial

/**
 * Whether the user may still get a free trial.
 */
interface TrialEligibilityProvider {
    val isTrialEligible: Boolean
}
